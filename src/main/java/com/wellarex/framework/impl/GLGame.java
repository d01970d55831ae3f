/*
 * Creates graphics, file access, audio, input, a shared sprite batcher and an analytics tracker
 * when the activity starts. From then on, GLSurfaceView's callbacks drive the current Screen.
 * onSurfaceCreated picks the start screen the first time and resumes the screen on every new
 * surface. onDrawFrame measures the time since the last frame and calls update, then present.
 * onPause pauses the screen and disposes of it if the activity is finishing. Subclasses supply
 * getStartScreen.
 */
package com.wellarex.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.wellarex.archer.vs.archer.AdManager;
import com.wellarex.framework.Audio;
import com.wellarex.framework.FileIO;
import com.wellarex.framework.Game;
import com.wellarex.framework.Input;
import com.wellarex.framework.Screen;
import com.wellarex.framework.gl.SpriteBatcher;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity: a GLSurfaceView that renders the current screen each frame. The GL thread and
 * the main thread take turns through stateChanged; neither ever waits for the other's next frame.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
	GLSurfaceView glView;
	GLGraphics glGraphics;
	Audio audio;
	Input input;
	FileIO fileIO;
	Screen screen;
	Tracker tracker;
	/**
	 * Held by onSurfaceCreated, onDrawFrame and onPause, so a pause never lands in the middle of
	 * an update or present.
	 */
	final Object stateChanged = new Object();
	/**
	 * Reset on each new surface, so the first frame's delta leaves out the time spent paused.
	 */
	long startTime = System.nanoTime();

	public SpriteBatcher batcher;
	public boolean okToSave = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		setContentView(glView);

		glGraphics = new GLGraphics(glView);
		fileIO = new AndroidFileIO(this);
		audio = new AndroidAudio(this);
		input = new AndroidInput(glView);
		// Room for 1000 sprites per batch, shared by every screen.
		batcher = new SpriteBatcher(glGraphics, 1000);
		// The tracker id is the two AdManager constants joined together.
		tracker = GoogleAnalytics.getInstance(this).newTracker(AdManager.ANALYTICS1 + AdManager.ANALYTICS2);
	}

	@Override
	public void onResume() {
		super.onResume();
		// GLSurfaceView needs the activity's resume and pause forwarded to it.
		glView.onResume();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Stored first, because textures and screens fetch GL from GLGraphics.
		glGraphics.setGL(gl);
		synchronized (stateChanged) {
			// Only the first surface chooses the start screen; later surfaces resume the screen
			// already current.
			if (screen == null)
				screen = getStartScreen();
			screen.resume();
			// Restarts the clock so the next delta counts from this surface.
			startTime = System.nanoTime();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (stateChanged) {
			long now = System.nanoTime();
			// Nanoseconds to seconds: about 16,666,667 ns at 60 fps becomes 0.0167 s.
			float deltaTime = (now - startTime) / 1000000000.0f;
			startTime = now;
			// A screen set during update is the one whose present runs in this same frame.
			screen.update(deltaTime);
			screen.present(deltaTime);
		}
	}

	@Override
	public void onPause() {
		synchronized (stateChanged) {
			if (screen != null) {
				screen.pause();
				// Only a finishing activity disposes of the screen; a plain pause keeps it for the
				// next resume.
				if (isFinishing())
					screen.dispose();
			}
		}
		// Called after the lock is released, because pausing the view waits for the GL thread,
		// which may need the same lock.
		glView.onPause();
		super.onPause();
	}

	public void trackerStartSession() {
		// A session-start hit: key sc with value start.
		tracker.send(hit("sc", "start"));
	}

	public void trackerSendEvent(String category, String action, String label, long value) {
		// An event hit: ec, ea, el and ev carry the category, action, label and value as text.
		tracker.send(hit("t", "event", "ec", category, "ea", action, "el", label, "ev", Long.toString(value)));
	}

	public void dispatchLocalHits() {
		GoogleAnalytics.getInstance(this).dispatchLocalHits();
	}

	/**
	 * Pairs the arguments into a map, each key at an even index followed by its value; the count
	 * must be even.
	 */
	private static Map<String, String> hit(String... keysAndValues) {
		Map<String, String> hit = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			hit.put(keysAndValues[i], keysAndValues[i + 1]);
		return hit;
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public void setScreen(Screen screen) {
		// The outgoing screen pauses and disposes before the new one resumes, and the field
		// changes last. A current screen must already exist.
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		this.screen = screen;
	}

	public Screen getCurrentScreen() {
		return screen;
	}
}
