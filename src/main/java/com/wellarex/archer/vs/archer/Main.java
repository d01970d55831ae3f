/*
 * Android activity for the game. It forwards lifecycle callbacks to AdManager and
 * GameServicesManager, and starts on SplashScreen. On the first GL surface creation it loads
 * settings and the splash assets; on later creations it reloads the assets. On pause it saves
 * settings once the menu has allowed it.
 */
package com.wellarex.archer.vs.archer;

import android.os.Bundle;

import com.wellarex.framework.Screen;
import com.wellarex.framework.impl.GLGame;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Main extends GLGame {

	/**
	 * Separates the first surface creation, which loads everything, from later ones, which only
	 * reload assets.
	 */
	boolean firstTimeCreate = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdManager.onCreate(this, this);
		GameServicesManager.onCreate(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		AdManager.onStart();
		GameServicesManager.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		AdManager.onResume();
	}

	@Override
	public void onStop() {
		// The managers are stopped before the framework's own onStop runs.
		AdManager.onStop();
		GameServicesManager.onStop();
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// When AdManager returns true it has used the back press, and the activity does not handle
		// it.
		if (!AdManager.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	public Screen getStartScreen() {
		return new SplashScreen(this);
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		if (firstTimeCreate) {
			// glGame is set before Settings.load runs.
			Settings.glGame = this;
			Settings.load(getFileIO());
			Assets.loadSplashScreen(this);
			firstTimeCreate = false;
			dispatchLocalHits();
			trackerStartSession();
		} else {
			Assets.reload();
		}
	}
	
	@Override
    public void onPause() {
		// okToSave is first set in the MainMenuScreen constructor, so settings are not written
		// before the menu has been shown.
		if (okToSave) {
			Settings.save(getFileIO());
		}
		dispatchLocalHits();
		Assets.pauseAllMusic();
		AdManager.onPause();
		super.onPause();
	}
	
	@Override
    public void onDestroy() {
		Assets.dispose();
		AdManager.onDestroy();
		super.onDestroy();
	}

}
