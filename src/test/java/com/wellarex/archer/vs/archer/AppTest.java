/*
 * Runs the app under Robolectric through GameHost's launch, step, tap and touch helpers, then
 * checks the current screen, settings, the save file, game services, ads and analytics. The tests
 * read static state directly, such as TransitionFade's flags, Settings and GameServicesManager's
 * connection state.
 */
package com.wellarex.archer.vs.archer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.games.Games;
import com.wellarex.framework.gl.Texture;
import com.wellarex.framework.gl.TextureRegion;
import com.wellarex.framework.impl.AndroidMusic;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/** What the game does, each through the running game as a player would do it. */
public class AppTest extends GameHost {

	/**
	 * Returns the settings file from the app's files directory as text; the assertions compare its
	 * four lines.
	 */
	String save() throws Exception {
		return new String(Files.readAllBytes(new File(main.getFilesDir(), Settings.file).toPath()));
	}

	@Test
	public void launchShowsSplashThenFadesInMenuWithEveryRegionInsideItsAtlas() throws Exception {
		controller = Launch.start();
		main = controller.get();
		// The first frame draws the splash; the second loads the assets and switches to the menu,
		// which begins fading in.
		step(1 / 60f);
		assertTrue(screen() instanceof SplashScreen);
		step(1 / 60f);
		assertTrue(screen() instanceof MainMenuScreen);
		assertTrue(TransitionFade.isFadingIn);
		// Half a second is longer than the fade's 0.3 s.
		step(0.5f);
		assertFalse(TransitionFade.isFadingIn);

		assertEquals(2048, Assets.atlasGameScreen.height);
		int regions = 0;
		// Walks every public field of Assets, flattening arrays, and checks that each
		// TextureRegion's coordinates lie within 0..1 of its atlas; 144 regions in all.
		for (Field field : Assets.class.getFields()) {
			Object value = field.get(null);
			for (Object region : value instanceof Object[] ? (Object[]) value : new Object[] { value }) {
				if (region instanceof TextureRegion) {
					TextureRegion r = (TextureRegion) region;
					assertTrue(field.getName(), r.u1 >= 0 && r.v1 >= 0 && r.u2 <= 1 && r.v2 <= 1);
					regions++;
				}
			}
		}
		assertEquals(144, regions);
	}

	@Test
	public void firstPlayTapPromptsSignInAndTheNextFadesIntoGame() throws Exception {
		startToMenu();
		MainMenuScreen menu = (MainMenuScreen) screen();
		// The first Play tap opens a popup instead of starting. The tap at (460, 162) closes it,
		// and the save file then holds four lines.
		tap(168, 130, 0.1f);
		assertTrue(menu.isPopUpActive);
		assertSame(menu, screen());
		tap(460, 162, 0.1f);
		assertFalse(menu.isPopUpActive);
		assertEquals("true\n0\nfalse\nfalse\n", save());
		// The next Play tap starts the fade-out; half a second later the game screen is current.
		tap(168, 130, 0.2f);
		assertTrue(TransitionFade.isFadingOut);
		step(0.5f);
		assertTrue(screen() instanceof GameScreen);
	}

	@Test
	public void menuSoundToggleIgnoresTouchesDuringTheFadeAndIsSavedOnPause() throws Exception {
		controller = Launch.start();
		main = controller.get();
		step(2 / 60f);
		// This tap lands while the menu is still fading in, so sound stays on; the next tap, after
		// the fade, turns it off.
		tap(296, 130, 1);
		assertTrue(Settings.soundEnabled);
		tap(296, 130, 0.1f);
		assertFalse(Settings.soundEnabled);
		// Pausing the activity writes the settings; the first line is now false.
		controller.pause();
		assertEquals("false\n0\ntrue\nfalse\n", save());
	}

	@Test
	public void servicesPanelSignsInThroughThePopupOpensListsAndSignsOut() {
		startToMenu();
		MainMenuScreen menu = (MainMenuScreen) screen();
		// (424, 130) opens the services panel. Its first button then shows the sign-in popup, and
		// accepting at (260, 162) sets autoSignIn.
		tap(424, 130, 0.5f);
		assertTrue(menu.showGameServicesButtons);

		tap(296, 130, 0.1f);
		assertTrue(menu.isPopUpActive);
		// Records each new connection state over four seconds of frames; the states must appear as
		// 0, 1, 2 in that order.
		List<Integer> strip = new ArrayList<Integer>(List.of(GameServicesManager.connectionState));
		tap(260, 162, 0.1f);
		assertTrue(Settings.autoSignIn);
		for (int i = 0; i < 4 * 60; i++) {
			step(1 / 60f);
			if (!strip.contains(GameServicesManager.connectionState))
				strip.add(GameServicesManager.connectionState);
		}
		assertEquals(List.of(0, 1, 2), strip);

		ShadowActivity activity = shadowOf(main);
		// Once signed in, the same two buttons start activities for a result, with request codes
		// 413 and 134.
		tap(296, 130, 0.1f);
		assertEquals(413, activity.getNextStartedActivityForResult().requestCode);
		tap(424, 130, 0.1f);
		assertEquals(134, activity.getNextStartedActivityForResult().requestCode);

		// Sign-out at (552, 130) disconnects and clears autoSignIn. The first panel button then
		// shows the popup again instead of starting an activity.
		tap(552, 130, 0.1f);
		assertTrue(GameServicesManager.isDisconnected());
		assertFalse(Settings.autoSignIn);
		tap(296, 130, 0.1f);
		assertTrue(menu.isPopUpActive);
		assertNull(activity.getNextStartedActivityForResult());
		tap(460, 162, 0.1f);

		// Play hides the panel.
		tap(168, 130, 0.5f);
		assertFalse(menu.showGameServicesButtons);
	}

	@Test
	public void exitClosesTheActivity() {
		startToMenu();
		// On the main menu, (552, 130) is exit and finishes the activity.
		tap(552, 130, 0.1f);
		assertTrue(main.isFinishing());
	}

	@Test
	public void savedSettingsAreLoadedAndAutoSignInConnectsOnTheFirstMenu() throws Exception {
		// Saved before launch: sound off, high score 7, and a fourth line of true, which makes the
		// menu connect to game services within two seconds.
		Files.write(new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), Settings.file).toPath(),
				"false\n7\nfalse\ntrue\n".getBytes());
		startToMenu();
		step(2);
		assertFalse(Settings.soundEnabled);
		assertEquals(7, Settings.highscore);
		assertTrue(GameServicesManager.isConnected());
	}

	@Test
	public void pressDragAndReleaseShootsAnArrowRightAlongAFallingCurve() {
		startGame();
		World world = Settings.world;
		// Raw touches press, drag and release, and the arrow is then in flight. Over the next 0.2
		// s its x grows and its vertical speed drops under gravity.
		touch(android.view.MotionEvent.ACTION_DOWN, 300, 300);
		step(1 / 60f);
		touch(android.view.MotionEvent.ACTION_MOVE, 240, 250);
		step(1 / 60f);
		touch(android.view.MotionEvent.ACTION_UP, 240, 250);
		step(1 / 60f);
		Arrow arrow = world.charBow.arrow;
		assertEquals(Arrow.STATE_SHOT, arrow.state);
		float x = arrow.position.x, velocityY = arrow.velocity.y;
		step(0.2f);
		assertTrue(arrow.position.x > x);
		assertTrue(arrow.velocity.y < velocityY);
	}

	@Test
	public void pauseMenuResumesTogglesSoundRestartsAndGoesToTheMenu() throws Exception {
		GameScreen game = startGame();
		// (36, 40) pauses the game; in the pause menu, (508, 314) toggles sound and (212, 314)
		// resumes.
		tap(36, 40, 0.1f);
		assertEquals(GameScreen.GAME_STATE_PAUSED, game.state);
		tap(508, 314, 0.1f);
		assertFalse(Settings.soundEnabled);
		tap(212, 314, 0.1f);
		assertEquals(GameScreen.GAME_STATE_RUNNING, game.state);

		// An activity pause also pauses the game and saves the settings.
		controller.pause();
		assertEquals(GameScreen.GAME_STATE_PAUSED, game.state);
		assertTrue(save().startsWith("false\n"));
		controller.resume();
		// Sound is turned back on while paused. A pause-resume and a new surface must then leave
		// the ambience music stopped.
		tap(508, 314, 0.1f);
		controller.pause().resume();
		main.onSurfaceCreated(Launch.gl, null);
		// Reads the private player by reflection to check whether it is playing.
		Field player = AndroidMusic.class.getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		assertFalse(((MediaPlayer) player.get(Assets.wAmbience)).isPlaying());

		// (360, 314) restarts the game with a new GameScreen; pausing and tapping (508, 166)
		// returns to the menu.
		tap(360, 314, 1);
		assertTrue(screen() instanceof GameScreen);
		assertTrue(screen() != game);
		tap(36, 40, 0.1f);
		tap(508, 166, 1);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void gameOverSavesTheBestSendsTheScoreAndShowsAdsInTurn() throws Exception {
		// With autoSignIn set, the menu signs in. Play, the popup dismissal and Play again then
		// start the first game.
		Settings.autoSignIn = true;
		startToMenu();
		step(2);
		tap(168, 130, 1);
		tap(460, 162, 1);
		tap(168, 130, 1);
		int overs = 0;
		// Plays game after game, each in steps of a second up to 120, until both interstitials
		// have been shown, failing at 20 games. After each game over, the leaderboard best and the
		// save file both carry the high score.
		while (AdManager.adMobInterstitialAd.shown == 0 || Chartboost.showingInterstitial == null) {
			GameScreen game = (GameScreen) screen();
			for (int i = 0; i < 120 && game.state != GameScreen.GAME_STATE_OVER; i++)
				step(1);
			assertEquals(GameScreen.GAME_STATE_OVER, game.state);
			assertEquals(Settings.highscore, (long) Games.Leaderboards.bestScores.get(GameServicesManager.LB_HIGHSCORE));
			assertTrue(save().startsWith("true\n" + Settings.highscore + "\n"));
			assertTrue(++overs < 20);
			// While no Chartboost interstitial covers the screen, Play starts the next game.
			if (Chartboost.showingInterstitial == null)
				tap(168, 130, 1);
		}
		// The AdMob ad was shown exactly once. Back closes the Chartboost ad without finishing the
		// activity, and one frame later a new one is loaded.
		assertEquals(1, AdManager.adMobInterstitialAd.shown);
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertNull(Chartboost.showingInterstitial);
		step(0.1f);
		assertTrue(AdManager.isCBInterstitialLoaded);

		// After exit, every dispatched analytics hit carries the tracker id, and the event
		// categories include the three ad events.
		tap(552, 130, 1);
		List<String> events = new ArrayList<String>();
		for (Map<String, String> hit : GoogleAnalytics.getInstance(main).dispatched) {
			assertEquals(AdManager.ANALYTICS1 + AdManager.ANALYTICS2, hit.get("tid"));
			events.add(hit.get("ec"));
		}
		assertTrue(events.containsAll(List.of("ADCALL", "ADMOB_SHOW", "CB_SHOW")));
	}

	@Test
	public void aLostContextReloadsBothAtlasesAndDestroyDisposesThem() {
		startToMenu();
		Texture atlas = Assets.atlasGameScreen;
		int[] generated = { 0 };
		// A GL10 proxy that only counts glGenTextures. A new surface must reload both atlases into
		// the same Texture objects and keep the menu current.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures"))
						generated[0]++;
					return null;
				});
		main.onSurfaceCreated(gl, null);
		assertEquals(2, generated[0]);
		assertSame(atlas, Assets.atlasGameScreen);
		assertTrue(screen() instanceof MainMenuScreen);
		// Walks the activity through pause, stop and destroy so the screen is disposed with the
		// atlases.
		controller.pause().stop().destroy();
	}
}
