/*
 * Main menu screen. It draws the background, the logo, the connection status and a row of four
 * buttons, whose meaning switches between play, sound, game services and exit on one side and
 * back, achievements, leaderboards and sign in/out on the other. update runs the fade transitions
 * and the button slide first, and touches are handled only when neither is active. Sign-in and the
 * Games screens are requested through flags that run on the next update. A popup asks whether to
 * sign in and saves the answer to Settings. When a fade-out ends, the game moves to GameScreen.
 */
package com.wellarex.archer.vs.archer;

import com.wellarex.framework.Game;
import com.wellarex.framework.Input;
import com.wellarex.framework.gl.Camera2D;
import com.wellarex.framework.gl.SpriteBatcher;
import com.wellarex.framework.impl.GLScreen;
import com.wellarex.framework.math.OverlapTester;
import com.wellarex.framework.math.Rectangle;
import com.wellarex.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen {

	SpriteBatcher batcher = glGame.batcher;
	
	Camera2D cam;
	Vector2 touchPoint;
	/**
	 * The rectangles are 96 by 96 with their left edges at 120, 248, 376 and 504. They match the
	 * sprites drawn centred at 168, 296, 424 and 552 (for example 120 + 48 = 168), and at y 130,
	 * where AnimButtons starts.
	 */
	Rectangle button1, button2, button3, button4;
	Rectangle yesBounds, noBounds;

	/**
	 * While the popup is shown, only yesBounds and noBounds respond to touches.
	 */
	boolean isPopUpActive = false;
	/**
	 * Chooses which of the two button sets is drawn and handled. It flips each time
	 * AnimButtons.update returns true.
	 */
	boolean showGameServicesButtons = false;
	/**
	 * These three flags postpone their action until an update in which no transition or button
	 * slide is running.
	 */
	boolean connect = false;
	boolean openAchievements = false;
	boolean openLeaderboards = false;
	
	public MainMenuScreen(Game game) {
		super(game);
		cam = new Camera2D(glGraphics, 720, 480);
		touchPoint = new Vector2();
		button1 = new Rectangle(120, 82, 96, 96);
		button2 = new Rectangle(248, 82, 96, 96);
		button3 = new Rectangle(376, 82, 96, 96);
		button4 = new Rectangle(504, 82, 96, 96);
		yesBounds = new Rectangle(160, 114, 200, 96);
		noBounds = new Rectangle(360, 114, 200, 96);

		glGame.dispatchLocalHits();
		glGame.okToSave = true;

		Template.sortBg();

		// Auto sign-in happens only when the first menu of a run is built, because gameStart is
		// cleared below.
		if (Settings.autoSignIn && Settings.gameStart)
			GameServicesManager.connect();

		TransitionFade.fadeIn();
		AnimButtons.setPositions(130, -96);
		Settings.gameStart = false;

	}
	
	@Override
	public void update(float deltaTime) {
		// Key events are read and thrown away.
		game.getInput().getKeyEvents();
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		
		// The connection timer runs every frame, even during fades and slides.
		GameServicesManager.checkConnectionTimer(deltaTime);
		
		if (updateTransitions(deltaTime))
			return;
		
		if (AnimButtons.update(deltaTime)) {
			showGameServicesButtons = !showGameServicesButtons;
		}
		
		// The touch events already read this frame are thrown away while the buttons move.
		if (AnimButtons.isMoving())
			return;
		
		if (connect) {
			connect = false;
			GameServicesManager.connect();
			// The return drops any touches from the frame in which sign-in starts.
			return;
		}
		
		if (openAchievements) {
			openAchievements = false;
			GameServicesManager.showAchievements();
		}
		
		if (openLeaderboards) {
			openLeaderboards = false;
			GameServicesManager.showLeaderboards();
		}
		
		for (Input.TouchEvent event : touchEvents) {
			touchPoint.set(event.x, event.y);
			cam.touchToWorld(touchPoint);
			// Touch up
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (!isPopUpActive) {
					
					// Play/Back (Animated Button)
					if (OverlapTester.pointInRectangle(button1, touchPoint)) {
						Assets.playSound(Assets.uiClick);
						// In the game services set this button is Back, which slides the buttons
						// away again.
						if (showGameServicesButtons) {
							AnimButtons.goDown();
							return;
						} else {
							// The first Play press while promptSignIn is true opens the sign-in
							// popup instead of starting. Later presses start the fade to
							// GameScreen.
							if (!Settings.promptSignIn) {
								TransitionFade.fadeOut();
							} else {
								Settings.promptSignIn = false;
								isPopUpActive = true;
							}
						}
						return;
					}
					
					// Sound/Achievements
					if (OverlapTester.pointInRectangle(button2, touchPoint)) {
						if (showGameServicesButtons) {
							Assets.playSound(Assets.uiClick);
							if (GameServicesManager.isConnected()) {
								openAchievements = true;
							} else {
								isPopUpActive = true;
							}
							return;
						} else {
							Settings.soundEnabled = !Settings.soundEnabled;
							Assets.playSound(Assets.uiClick);
						}
						// Toggling sound does not end the loop, so later events in the same batch
						// are still handled.
						continue;
					}
					
					// Game Services/Leaderboards (Animated Button)
					if (OverlapTester.pointInRectangle(button3, touchPoint)) {
						Assets.playSound(Assets.uiClick);
						if (showGameServicesButtons) {
							if (GameServicesManager.isConnected()) {
								openLeaderboards = true;
							} else {
								isPopUpActive = true;
							}
						} else {
							AnimButtons.goDown();
						}
						return;
					}
					
					// Exit/(Game Service Sign In Bounds) (Animated Button)
					if (OverlapTester.pointInRectangle(button4, touchPoint)) {
						Assets.playSound(Assets.uiClick);
						if (showGameServicesButtons) {
							// Signs in when fully disconnected. Otherwise it signs out and turns
							// off auto sign-in, and the loop goes on with no return.
							if (GameServicesManager.isDisconnected()) {
								connect = true;
								Settings.promptSignIn = false;
								Settings.autoSignIn = true;
								Settings.save(game.getFileIO());
								return;
							} else {
								Settings.promptSignIn = false;
								Settings.autoSignIn = false;
								Settings.save(game.getFileIO());
								GameServicesManager.mHelper.signOut();
							}
						} else {
							Assets.playSound(Assets.uiClick);
							glGame.finish();
							return;
						}
					}
				} else {
					// PopUp Connect Buttons
					if (OverlapTester.pointInRectangle(yesBounds, touchPoint)) {
						isPopUpActive = false;
						Settings.promptSignIn = false;
						Settings.autoSignIn = true;
						Settings.save(game.getFileIO());
						connect = true;
						return;
					}
					if (OverlapTester.pointInRectangle(noBounds, touchPoint)) {
						isPopUpActive = false;
						Settings.promptSignIn = false;
						Settings.autoSignIn = false;
						Settings.save(game.getFileIO());
						return;
					}
				}
			}
		}

	}

	/**
	 * Returns true while a fade-in is still running, and on every frame of a fade-out. When
	 * updateOut returns false, the screen changes to GameScreen.
	 */
	private boolean updateTransitions(float deltaTime) {
		if (TransitionFade.isFadingIn) {
			if (TransitionFade.updateIn(deltaTime)) {
				return true;
			}
		} else if (TransitionFade.isFadingOut) {
			if (!TransitionFade.updateOut(deltaTime)) {
				game.setScreen(new GameScreen(game));
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		cam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.atlasGameScreen);

		// Background
		batcher.drawSprite(360, 240, 720, 480, Assets.mmsBackground);
		
		// Title
		batcher.drawSprite(360, 328, 400, 240, Assets.mmsLogo);

		// The cached connectionState picks one of three status sprites.
		batcher.drawSprite(632, 12, 176, 24, Assets.uiConnectionState[GameServicesManager.connectionState]);

		// Buttons
		if (isPopUpActive) {
			// The dimmed overlay and the popup replace the buttons completely.
			batcher.drawSprite(360, 240, 720, 480, Assets.colorBlackAlpha10_100[4]);
			batcher.drawSprite(360, 240, 480, 320, Assets.uiPopUp);
		} else {
			float y = AnimButtons.positionY;
			if (showGameServicesButtons) {
				batcher.drawSprite(168, y, 96, 96, Assets.uiBack);
				batcher.drawSprite(296, y, 96, 96, Assets.uiAchievements);
				batcher.drawSprite(424, y, 96, 96, Assets.uiLeaderboard);
				// The sign-in or sign-out icon comes from the live client status, not from the
				// cached connectionState.
				batcher.drawSprite(552, y, 96, 96, GameServicesManager.isDisconnected() ? Assets.uiSignIn : Assets.uiSignOut);
			} else {
				batcher.drawSprite(168, y, 96, 96, Assets.uiPlay);
				batcher.drawSprite(296, y, 96, 96, Settings.soundEnabled ? Assets.uiSoundOn : Assets.uiSoundOff);
				batcher.drawSprite(424, y, 96, 96, Assets.uiGameServices);
				batcher.drawSprite(552, y, 96, 96, Assets.uiExit);
			}
		}
		// The fade is drawn last in the batch, so it covers everything else.
		TransitionFade.render(glGame);
		
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	@Override
	public void pause() {}
	
	@Override
	public void resume() {}
	
	@Override
	public void dispose() {}
	
}
