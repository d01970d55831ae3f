/*
 * Base for screens of a GLGame; it keeps the game cast to GLGame along with its graphics.
 */
package com.wellarex.framework.impl;

import com.wellarex.framework.Game;
import com.wellarex.framework.Screen;

public abstract class GLScreen extends Screen {
	protected final GLGraphics glGraphics;
	protected final GLGame glGame;

	public GLScreen(Game game) {
		super(game);
		// Throws ClassCastException if the game is not a GLGame.
		glGame = (GLGame) game;
		glGraphics = glGame.getGLGraphics();
	}
}
