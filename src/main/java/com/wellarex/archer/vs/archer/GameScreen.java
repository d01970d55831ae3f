/*
 * Runs one round of the archery game on a 720 by 480 camera. Each frame, update reads touches and
 * routes them by the screen state (running, paused or over) to the world or to menu buttons. It
 * then steps the world while the game is running. present draws the world, the UI for the current
 * state and the fade, all in one sprite batch. Several actions are set as flags by a touch and
 * carried out on a later update: opening achievements or leaderboards, connecting to game
 * services, and choosing between a new GameScreen and MainMenuScreen once a fade-out ends. A
 * listener hooked into the world turns its events into sounds.
 */
package com.wellarex.archer.vs.archer;

import com.wellarex.framework.Game;
import com.wellarex.framework.Input;
import com.wellarex.framework.gl.Animation;
import com.wellarex.framework.gl.Camera2D;
import com.wellarex.framework.gl.SpriteBatcher;
import com.wellarex.framework.impl.GLScreen;
import com.wellarex.framework.math.OverlapTester;
import com.wellarex.framework.math.Rectangle;
import com.wellarex.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The three GAME_STATE values drive both the touch routing in update and the overlay that renderUI
 * draws.
 */
public class GameScreen extends GLScreen {

	
	//---------------------------------------------------------------- CONSTANTS
	
	public static final int GAME_STATE_RUNNING = 0;
	public static final int GAME_STATE_PAUSED = 1;
	public static final int GAME_STATE_OVER = 2;
	
	//---------------------------------------------------------------- VARIABLES
	
	World.WorldListener listener = new World.WorldListener() {

		// Each world event plays its matching sound; the world reaches these methods through the
		// listener set on it in the constructor.
		@Override
		public void retainBow () {
			Assets.playSound( Assets.wRetainBow );
		}

		@Override
		public void shootArrow () {
			Assets.playSound( Assets.wShootArrow );
		}

		@Override
		public void bodyShot () {
			Assets.playSound( Assets.wBodyShot );
		}

		@Override
		public void bodyBreaking () {
		}

		@Override
		public void headShot () {
			Assets.playSound( Assets.wHeadShot );
		}

	};
	
	/**
	 * Taken from Settings rather than created here; the constructor calls Template.resetWorld on
	 * it and then attaches the listener.
	 */
	World world;
	Camera2D cam;
	SpriteBatcher batcher;
	Vector2 touchPoint;
	
	/**
	 * Covers the bottom-left corner, where the pause icon is drawn centred at 36, 39.
	 */
	Rectangle runningPauseBounds;
	
	/**
	 * Each menu rectangle sits half its size below and to the left of the sprite centre used in
	 * renderUI. For example, pausedPlayBounds at 164, 266 plus 48 gives 212, 314, which is where
	 * uiPlay is drawn.
	 */
	Rectangle pausedPlayBounds;
	Rectangle pausedRestartBounds;
	Rectangle pausedSoundBounds;
	Rectangle pausedAchievementsBounds;
	Rectangle pausedLeaderboardsBounds;
	Rectangle pausedMenuBounds;
	
	Rectangle overRestartBounds;
	Rectangle overAchievementsBounds;
	Rectangle overLeaderboardsBounds;
	Rectangle overMenuBounds;
	
	/**
	 * The Yes and No halves of the sign-in popup, side by side from x 160 to 560 inside the 480 by
	 * 320 popup drawn around the screen centre.
	 */
	Rectangle yesBounds;
	Rectangle noBounds;
	
	/**
	 * Set by a TOUCH_DOWN while paused or over, so a menu button only fires on a TOUCH_UP that
	 * follows a down.
	 */
	boolean touchedDown;
	/**
	 * Requests made by a button touch and carried out on the next update, after the transition and
	 * connect checks.
	 */
	boolean openAchievements;
	boolean openLeaderboards;

	/**
	 * True while the sign-in popup is shown. It is raised when showing achievements or
	 * leaderboards returns false, and while it is true it takes every touch away from the state's
	 * buttons.
	 */
	boolean isPopUpActive;
	/**
	 * Chooses where a finished fade-out leads: true opens a fresh GameScreen, false goes to
	 * MainMenuScreen.
	 */
	boolean fadeRestart;
	/**
	 * Set by the popup's Yes; the connect call runs on the next update, and that update then
	 * returns before anything else.
	 */
	boolean connect;
	
	int state;
	
	//---------------------------------------------------------------- CONSTRUCTOR / DISPOSE
	
	public GameScreen (Game game) {
		super( game );

		world = Settings.world;
		Template.resetWorld();
		world.listener = listener;
		
		// Gives the fixed 720 by 480 coordinate space that every bounds rectangle and sprite here
		// uses; touchToWorld maps screen touches into it.
		cam = new Camera2D( glGraphics, 720, 480 );
		batcher = glGame.batcher;
		touchPoint = new Vector2();
		
		runningPauseBounds = new Rectangle( 0, 0, 72, 80 );
		
		pausedPlayBounds = new Rectangle( 164, 266, 96, 96 );
		pausedRestartBounds = new Rectangle( 312, 266, 96, 96 );
		pausedSoundBounds = new Rectangle( 460, 266, 96, 96 );
		pausedAchievementsBounds = new Rectangle( 164, 118, 96, 96 );
		pausedLeaderboardsBounds = new Rectangle( 312, 118, 96, 96 );
		pausedMenuBounds = new Rectangle( 460, 118, 96, 96 );
		
		overRestartBounds = new Rectangle( 120, 82, 96, 96 );
		overAchievementsBounds = new Rectangle( 248, 82, 96, 96 );
		overLeaderboardsBounds = new Rectangle( 376, 82, 96, 96 );
		overMenuBounds = new Rectangle( 504, 82, 96, 96 );
		
		yesBounds = new Rectangle( 160, 114, 200, 96 );
		noBounds = new Rectangle( 360, 114, 200, 96 );
		
		touchedDown = false;
		openAchievements = false;
		openLeaderboards = false;
		isPopUpActive = false;
		fadeRestart = false;
		connect = false;
		
		state = GAME_STATE_RUNNING;
		
		Assets.playMusic( Assets.wAmbience );
		TransitionFade.fadeIn();
		
	}

	@Override
	public void dispose () {
	}
	
	//---------------------------------------------------------------- SYSTEM
	
	@Override
	public void update (float deltaTime) {

		game.getInput().getKeyEvents();
		// Touches are fetched before the transition check, so a frame that is spent fading does
		// not handle them.
		List<Input.TouchEvent> touchEvents =  game.getInput().getTouchEvents();
		
		// While a fade runs, and on the frame it switches screens, nothing else updates, so the
		// world stands still during fades.
		if (updateTransitions( deltaTime )) {
			return;
		}
		
		if (connect) {
			connect = false;
			GameServicesManager.connect();
			return;
		}
		
		// The connection timer is only advanced while paused or over, the two states that draw the
		// connection state.
		if (state != GAME_STATE_RUNNING) {
			GameServicesManager.checkConnectionTimer( deltaTime );
		}
		
		if (openAchievements) {
			openAchievements = false;
			// When the service cannot show its screen, the sign-in popup is raised instead.
			if (!GameServicesManager.showAchievements()) {
				isPopUpActive = true;
			}
		}
		
		if (openLeaderboards) {
			openLeaderboards = false;
			if (!GameServicesManager.showLeaderboards()) {
				isPopUpActive = true;
			}
		}
		
		// Touch events
		for (int i = 0; i < touchEvents.size(); i++) {
			Input.TouchEvent event = touchEvents.get( i );
			touchPoint.set( event.x, event.y );
			cam.touchToWorld( touchPoint );
			
			// The popup is modal: a touch outside Yes and No is skipped, and either answer stores
			// autoSignIn and saves settings before returning.
			if (isPopUpActive) {
				if (OverlapTester.pointInRectangle( yesBounds, touchPoint )) {
					isPopUpActive = false;
					Settings.autoSignIn = true;
					Settings.save( game.getFileIO() );
					connect = true;
					return;
				}
				if (OverlapTester.pointInRectangle( noBounds, touchPoint )) {
					isPopUpActive = false;
					Settings.autoSignIn = false;
					Settings.save( game.getFileIO() );
					return;
				}
				continue;
			}
			
			switch (state) {
				case GAME_STATE_RUNNING:
					// Pausing needs a TOUCH_DOWN inside the corner. The return also skips this
					// frame's world update and any later touches in the list.
					if (OverlapTester.pointInRectangle( runningPauseBounds, touchPoint ) && event.type == Input.TouchEvent.TOUCH_DOWN) {
						state = GAME_STATE_PAUSED;
						Assets.pauseMusic( Assets.wAmbience );
						return;
					}
					// The world only receives touches while the character is alive, the state in
					// which renderChar draws the character with the bow.
					if(world.character.state == Character.STATE_ALIVE) {
						if (event.type == Input.TouchEvent.TOUCH_DOWN) {
							world.touchDown( touchPoint );
						} else if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
							world.touchDragged( touchPoint );
						} else if (event.type == Input.TouchEvent.TOUCH_UP) {
							world.touchUp( touchPoint );	
						}
					}
					break;

				case GAME_STATE_PAUSED:
					// A tap here is a down followed by an up. Drags, and an up with no earlier
					// down, are skipped, and the button is picked at the position of the up.
					if (event.type == Input.TouchEvent.TOUCH_DOWN) {
						touchedDown = true;
						continue;
					}
					if (event.type == Input.TouchEvent.TOUCH_UP && touchedDown) {
						touchedDown = false;
					}
					else {
						continue;
					}
					if (OverlapTester.pointInRectangle( pausedPlayBounds, touchPoint )) {
						Assets.playSound( Assets.uiClick );
						state = GAME_STATE_RUNNING;
						Assets.playMusic( Assets.wAmbience );
						return;
					}
					if (OverlapTester.pointInRectangle( pausedRestartBounds, touchPoint )) {
						Assets.playSound( Assets.uiClick );
						fadeRestart = true;
						TransitionFade.fadeOut();
						return;
					}
					// Only the in-memory flag changes here; nothing is saved on this branch.
					if (OverlapTester.pointInRectangle( pausedSoundBounds, touchPoint )) {
						Settings.soundEnabled = !Settings.soundEnabled;
						Assets.playSound( Assets.uiClick );
						return;
					}
					if (OverlapTester.pointInRectangle( pausedAchievementsBounds, touchPoint )) {
						Assets.playSound( Assets.uiClick );
						openAchievements = true;
						return;
					}
					if (OverlapTester.pointInRectangle( pausedLeaderboardsBounds, touchPoint )) {
						Assets.playSound( Assets.uiClick );
						openLeaderboards = true;
						return;
					}
					if (OverlapTester.pointInRectangle( pausedMenuBounds, touchPoint )) {
						Assets.playSound( Assets.uiClick );
						// Menu shares the fade-out with restart; with fadeRestart false,
						// updateTransitions opens MainMenuScreen when the fade ends.
						fadeRestart = false;
						TransitionFade.fadeOut();
						return;
					}
					break;

				case GAME_STATE_OVER:
					if (event.type == Input.TouchEvent.TOUCH_DOWN) {
						touchedDown = true;
						continue;
					}
					if (event.type == Input.TouchEvent.TOUCH_UP && touchedDown) {
						touchedDown = false;
					}
					else {
						continue;
					}
					if (OverlapTester.pointInRectangle( overRestartBounds, touchPoint )) {
						Assets.playSound( Assets.uiClick );
						fadeRestart = true;
						TransitionFade.fadeOut();
						return;
					}
					if (OverlapTester.pointInRectangle( overAchievementsBounds, touchPoint )) {
						Assets.playSound( Assets.uiClick );
						openAchievements = true;
						return;
					}
					if (OverlapTester.pointInRectangle( overLeaderboardsBounds, touchPoint )) {
						Assets.playSound( Assets.uiClick );
						openLeaderboards = true;
						return;
					}
					if (OverlapTester.pointInRectangle( overMenuBounds, touchPoint )) {
						Assets.playSound( Assets.uiClick );
						fadeRestart = false;
						TransitionFade.fadeOut();
						return;
					}
					break;
			}
			
		}
		
		// Only a running game steps the world and adds to the ad playing time. checkGameOver comes
		// after the step so it sees the state that step produced.
		if (state == GAME_STATE_RUNNING) {
			world.update( deltaTime );
			AdManager.playingTime += deltaTime;
			checkGameOver( deltaTime );
		}
		
	}
	
	/**
	 * Returns true when update should stop for this frame. During a fade-in it returns true while
	 * updateIn reports the fade still running; on the frame the fade ends it falls through to
	 * false, so play resumes at once. During a fade-out, once updateOut reports done, it replaces
	 * this screen and returns true.
	 */
	private boolean updateTransitions (float deltaTime) {
		if (TransitionFade.isFadingIn) {
			if (TransitionFade.updateIn( deltaTime )) {
				return true;
			}
		}
		else if (TransitionFade.isFadingOut) {
			if (TransitionFade.updateOut( deltaTime )) {
				return true;
			}
			else {
				if (fadeRestart) {
					game.setScreen( new GameScreen( game ) );
				}
				else {
					game.setScreen( new MainMenuScreen( game ) );
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Runs once, on the first frame the world is over. It changes state to over, and update
	 * only calls it while running, so the save, the interstitial and the score upload are not
	 * repeated.
	 */
	private void checkGameOver (float deltaTime) {
		if (world.state == World.WORLD_STATE_GAME_OVER) {
			state = GAME_STATE_OVER;
			Assets.pauseMusic( Assets.wAmbience );
			
			glGame.dispatchLocalHits();
			
			Settings.save( game.getFileIO() );
			
			AdManager.tryToShowInterstitial();
			
			GameServicesManager.sendNewScore( world.score );
		}
	}
	
	@Override
	public void present (float deltaTime) {
	
		GL10 gl = glGraphics.getGL();
		
		// Drawing goes back to front inside one batch on the game atlas: the world first, then the
		// state's UI, then the fade on top of everything.
		cam.setViewportAndMatrices();
		
		gl.glEnable( GL10.GL_TEXTURE_2D );
		
		batcher.beginBatch( Assets.atlasGameScreen );
		gl.glEnable( GL10.GL_BLEND );
		gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		renderWorld( deltaTime );
		
		renderUI();
		
		TransitionFade.render( glGame );
		
		batcher.endBatch();
		gl.glDisable( GL10.GL_BLEND );
		
		gl.glDisable( GL10.GL_TEXTURE_2D );
		
	}
	
	//---------------------------------------------------------------- AUXILIAR METHODS
	
	private void renderWorld (float deltaTime) {
		renderBackground();
		renderChar();
		renderEnemies();
		renderArrows();
	}
	
	private void renderBackground () {
		batcher.drawSprite( 360, 240, 720, 480, Assets.wBackground[Template.bg] );
	}
	
	private void renderChar () {
		Character character = world.character;
		Bow bow = world.charBow;
		
		switch (character.state) {
		
			case Character.STATE_ALIVE:
				renderGround( character );
				// bow.direction gives the width its sign, so the same sprite is mirrored to the
				// bow's side; the +10 and +20 offsets lift the bow above the body's centre.
				batcher.drawSprite( character.full.position.x, character.full.position.y, 32 * bow.direction, 96, Assets.wChar );
				switch (world.charBow.state) {
					case Bow.STATE_WAITING:
					case Bow.STATE_TRIGGERED:
						batcher.drawSprite( character.full.position.x, character.full.position.y + 10, 160 * bow.direction, 96, Assets.wCharBowFrames[3] );
						break;

					case Bow.STATE_AIMING:
						// When the bow is rotated by bow.angle, direction signs the height instead
						// of the width, so the flip is about the axis the bow is turned along.
						batcher.drawSprite( character.full.position.x, character.full.position.y + 20, 160, 96 * bow.direction, bow.angle, Assets.wCharBowAnimation.getKeyFrame( world.charBow.stateTime, Animation.ANIMATION_NONLOOPING ) );
						break;

					case Bow.STATE_SHOOT:
						batcher.drawSprite( character.full.position.x, character.full.position.y + 20, 160, 96 * bow.direction, bow.angle, Assets.wCharBowFrames[4] );
						break;

				}
				break;
		
			case Character.STATE_DEAD:
				renderGround( character );
				// Without a head shot, two dying animations are layered. With a head shot, the
				// blood animation is drawn at the head instead. All of them are keyed on the same
				// stateTime.
				if (!character.headShot) {
					batcher.drawSprite( character.full.position.x, character.full.position.y, 160, 96, Assets.wCharDyingHS.getKeyFrame( character.stateTime, Animation.ANIMATION_NONLOOPING ) );
					batcher.drawSprite( character.full.position.x, character.full.position.y, 160, 96, Assets.wCharDying.getKeyFrame( character.stateTime, Animation.ANIMATION_NONLOOPING ) );
				}
				else {
					batcher.drawSprite( character.full.position.x, character.full.position.y, 160, 96, Assets.wCharDying.getKeyFrame( character.stateTime, Animation.ANIMATION_NONLOOPING ) );
					batcher.drawSprite( character.head.position.x, character.head.position.y, 160, 160, Assets.wBlood160.getKeyFrame( character.stateTime, Animation.ANIMATION_NONLOOPING ) );
				}
				break;
				
			default: break;
		}		
	}
	
	private void renderEnemies () {
		// Enemies use the Character state values and are passed to renderGround, so Enemy is a
		// Character. Their negative widths mirror them against the positive-width character
		// sprite.
		for (Enemy enemy : world.enemies) {
			
			switch (enemy.state) {
				
				case Character.STATE_ALIVE:
					renderGround( enemy );
					batcher.drawSprite( enemy.full.position.x, enemy.full.position.y, -32, 96, Assets.wEnemy );
					switch (enemy.bowState) {
						case Enemy.BOW_STATE_WAITING:
							batcher.drawSprite( enemy.full.position.x, enemy.full.position.y + 10, -160, 96, Assets.wEnemyBowFrames[3] );
							break;
		
						case Enemy.BOW_STATE_AIMING:
							batcher.drawSprite( enemy.full.position.x, enemy.full.position.y + 20, 160, 96, enemy.angle, Assets.wEnemyBowAnimation.getKeyFrame( enemy.bowStateTime, Animation.ANIMATION_NONLOOPING ) );
							break;
		
						case Enemy.BOW_STATE_SHOOT:
							batcher.drawSprite( enemy.full.position.x, enemy.full.position.y + 20, 160, 96, enemy.angle, Assets.wEnemyBowFrames[4] );
							break;
						}
					break;
					
				case Character.STATE_DEAD:
					renderGround( enemy );
					if (!enemy.headShot) {
						batcher.drawSprite( enemy.full.position.x, enemy.full.position.y, -160, 96, Assets.wEnemyDyingHS.getKeyFrame( enemy.stateTime, Animation.ANIMATION_NONLOOPING ) );
						batcher.drawSprite( enemy.full.position.x, enemy.full.position.y, -160, 96, Assets.wEnemyDying.getKeyFrame( enemy.stateTime, Animation.ANIMATION_NONLOOPING ) );
						// A score badge is drawn 48 units above a dead enemy: the body badge here,
						// the head badge on a head shot.
						batcher.drawSprite( enemy.full.position.x, enemy.full.position.y + 48, 48, 48, Assets.uiScoreBody.getKeyFrame( enemy.stateTime, Animation.ANIMATION_NONLOOPING ) );
					}
					else {
						batcher.drawSprite( enemy.full.position.x, enemy.full.position.y, -160, 96, Assets.wEnemyDying.getKeyFrame( enemy.stateTime, Animation.ANIMATION_NONLOOPING ) );
						batcher.drawSprite( enemy.head.position.x, enemy.head.position.y, 160, 160, Assets.wBlood160.getKeyFrame( enemy.stateTime, Animation.ANIMATION_NONLOOPING ) );
						batcher.drawSprite( enemy.full.position.x, enemy.full.position.y + 48, 48, 48, Assets.uiScoreHead.getKeyFrame( enemy.stateTime, Animation.ANIMATION_NONLOOPING ) );
					}
					break;					
			}
			
		}
	}
	
	private void renderGround (Character character) {
		// The empty bar, the fill and then the frame are drawn in that order so the frame overlays
		// the fill; all three sit 8 units below the body's bottom edge.
		batcher.drawSprite( character.full.position.x, character.full.bottom - 8, 64, 16, Assets.uiLifeEmpty );
		// The bar's width scales with life over MAX_LIFE, so life 2 fills the whole 64 units and
		// life 1 fills 32. The fill is centred at x - 32 + lifeWidth/2, which keeps its left edge
		// at the left edge of the empty bar, so it shrinks from the right.
		float lifeWidth = (float) character.life / Character.MAX_LIFE * 64;
		batcher.drawSprite( character.full.position.x - 32 + lifeWidth / 2, character.full.bottom - 8, lifeWidth, 16, Assets.uiLifeFull );
		batcher.drawSprite( character.full.position.x, character.full.bottom - 8, 64, 16, Assets.uiLifeFrame );
	}
	
	private void renderArrows () {
		for (Arrow arrow : world.arrows) {
			// Only shot and hit arrows are drawn, and a hit one also draws a blood animation at
			// the arrow.
			if (arrow.state == Arrow.STATE_SHOT || arrow.state == Arrow.STATE_HIT) {
				if (arrow.isCharArrow) {
					batcher.drawSprite( arrow.position.x, arrow.position.y, 64, 32, arrow.angle, Assets.wCharArrow );
				}
				else {
					batcher.drawSprite( arrow.position.x, arrow.position.y, 64, 32, arrow.angle, Assets.wEnemyArrow );
				}
				if (arrow.state == Arrow.STATE_HIT) {
					batcher.drawSprite( arrow.position.x, arrow.position.y, 96, 96, Assets.wBlood96.getKeyFrame( arrow.stateTime, Animation.ANIMATION_NONLOOPING ) );
				}
			}
		}
	}
	 
	// ----------------------------------------------------- RENDER UI -----------------------------------------------------
	
	private void renderUI () {
		
		// Paused and over dim the world with black overlays at index 5 and 7 of
		// colorBlackAlpha10_100. An open popup adds index 4 on top and hides the buttons, and
		// update's popup check then ignores their bounds.
		switch (state) {
			
			case GAME_STATE_RUNNING:
				batcher.drawSprite( 76, 452, 112, 24, Assets.uiScore24Red);
				renderNumbers24( 152, 452, world.score, false, false );
				batcher.drawSprite( 64, 412, 88, 24, Assets.uiBest24Red);
				renderNumbers24( 128, 412, Settings.highscore, false, false );
				batcher.drawSprite( 36, 39, 32, 48, Assets.uiPause );
				break;
			
			case GAME_STATE_PAUSED:
				batcher.drawSprite( 360, 240, 720, 480, Assets.colorBlackAlpha10_100[5] );
				batcher.drawSprite( 632, 12, 176, 24, Assets.uiConnectionState[GameServicesManager.connectionState] );
				batcher.drawSprite( 76, 452, 112, 24, Assets.uiScore24White);
				renderNumbers24( 152, 452, world.score, false, true );
				batcher.drawSprite( 64, 412, 88, 24, Assets.uiBest24White);
				renderNumbers24( 128, 412, Settings.highscore, false, true );
				if (isPopUpActive) {
					batcher.drawSprite( 360, 240, 720, 480, Assets.colorBlackAlpha10_100[4] );
					batcher.drawSprite( 360, 240, 480, 320, Assets.uiPopUp );
				}
				else {
					batcher.drawSprite( 212, 314, 96, 96, Assets.uiPlay );
					batcher.drawSprite( 360, 314, 96, 96, Assets.uiRestart );
					if (Settings.soundEnabled) {
						batcher.drawSprite( 508, 314, 96, 96, Assets.uiSoundOn );
					}
					else {
						batcher.drawSprite( 508, 314, 96, 96, Assets.uiSoundOff );
					}
					batcher.drawSprite( 212, 166, 96, 96, Assets.uiAchievements );
					batcher.drawSprite( 360, 166, 96, 96, Assets.uiLeaderboard );
					batcher.drawSprite( 508, 166, 96, 96, Assets.uiMainMenu );
				}
				break;
			
			case GAME_STATE_OVER:
				batcher.drawSprite( 360, 240, 720, 480, Assets.colorBlackAlpha10_100[7] );
				batcher.drawSprite( 632, 12, 176, 24, Assets.uiConnectionState[GameServicesManager.connectionState] );
				batcher.drawSprite( 360, 372, 112, 24, Assets.uiScore24White);
				renderNumbers48( 360, 314, world.score, true );
				batcher.drawSprite( 324, 242, 88, 24, Assets.uiBest24White);
				renderNumbers24( 388, 242, Settings.highscore, false, true );
				if (isPopUpActive) {
					batcher.drawSprite( 360, 240, 720, 480, Assets.colorBlackAlpha10_100[4] );
					batcher.drawSprite( 360, 240, 480, 320, Assets.uiPopUp );
				}
				else {
					batcher.drawSprite( 168, 130, 96, 96, Assets.uiRestart );
					batcher.drawSprite( 296, 130, 96, 96, Assets.uiAchievements );
					batcher.drawSprite( 424, 130, 96, 96, Assets.uiLeaderboard );
					batcher.drawSprite( 552, 130, 96, 96, Assets.uiMainMenu );
				}
				break;
			
			default: break;
			
		}
		
	}
	
	/**
	 * Settings.aux1 and aux2 serve as scratch strings, so each call overwrites them. Each digit is
	 * drawn 24 wide at 20-unit steps, and the +12 makes x the left edge of the first digit. With
	 * isCenter, 3 digits at x 360 start at 360 - (30 - 4) = 334. The returned x lies one step past
	 * the last digit.
	 */
	private float renderNumbers24 (float x, float y, int number, boolean isCenter, boolean isWhite) {
		Settings.aux1 = String.valueOf( number );
		if (isCenter) {
			x = x - (Settings.aux1.length() * 10 - 4);
		}
		for (int i = 0; i < Settings.aux1.length(); i++) {
			Settings.aux2 = Settings.aux1.substring( i, i+1 );
			if (isWhite) {
				batcher.drawSprite( 12 + x, y, 24, 24, Assets.uiNumbers24White[Integer.parseInt( Settings.aux2 )] );
			}
			else {
				batcher.drawSprite( 12 + x, y, 24, 24, Assets.uiNumbers24Red[Integer.parseInt( Settings.aux2 )] );
			}
			x += 20;
		}
		return x;
	}
	
	/**
	 * The same layout at twice the scale: 48-wide digits every 40 units. A score of 125 centred at
	 * 360 starts at 360 - (60 - 8) = 308, with digits centred at 332, 372 and 412.
	 */
	private float renderNumbers48 (float x, float y, int number, boolean isCenter) {
		Settings.aux1 = String.valueOf( number );
		if (isCenter) {
			x = x - (Settings.aux1.length() * 20 - 8);
		}
		for (int i = 0; i < Settings.aux1.length(); i++) {
			Settings.aux2 = Settings.aux1.substring( i, i+1 );
			batcher.drawSprite( 24 + x, y, 48, 48, Assets.uiNumbers48[Integer.parseInt( Settings.aux2 )] );
			x += 40;
		}
		return x;
	}
	
	//---------------------------------------------------------------- SYSTEM
	
	@Override
	public void pause () {
		
		// A running game is moved to paused so it waits for the play button after coming back.
		// resume then sees paused and leaves the music off until play restarts it.
		if (state == GAME_STATE_RUNNING) {
			state = GAME_STATE_PAUSED;
		}
		
		Settings.save( game.getFileIO() );

		Assets.pauseMusic( Assets.wAmbience );
		
	}

	@Override
	public void resume () {

		if (state == GAME_STATE_RUNNING) {
			Assets.playMusic( Assets.wAmbience );
		}
	}

}
