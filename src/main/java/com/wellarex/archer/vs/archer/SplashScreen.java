/*
 * Draws the splash image each frame and, on the first update after a draw, loads every asset and
 * hands over to the main menu. The flag links the two steps: present sets it, and the next update
 * reads it.
 */
package com.wellarex.archer.vs.archer;

import com.wellarex.framework.Game;
import com.wellarex.framework.gl.Camera2D;
import com.wellarex.framework.impl.GLScreen;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the splash for one frame, then loads the game's assets and opens the main menu.
 */
public class SplashScreen extends GLScreen {
	Camera2D cam;
	boolean shown = false;

	public SplashScreen(Game game) {
		super(game);
		// The camera spans 720 by 480 world units, so a 720 x 480 sprite at (360, 240) fills the
		// whole view.
		cam = new Camera2D(glGraphics, 720, 480);
	}

	@Override
	public void update(float deltaTime) {
		// On frame one, update finds the flag unset and only present draws. GLGame runs update
		// before present, so frame two's update sees the flag and swaps screens before the splash
		// draws again.
		if (shown) {
			Assets.load(glGame);
			game.setScreen(new MainMenuScreen(game));
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		cam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		glGame.batcher.beginBatch(Assets.atlasSplashScreen);
		glGame.batcher.drawSprite(360, 240, 720, 480, Assets.splashBackground);
		glGame.batcher.endBatch();
		gl.glDisable(GL10.GL_TEXTURE_2D);
		shown = true;
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}
}
