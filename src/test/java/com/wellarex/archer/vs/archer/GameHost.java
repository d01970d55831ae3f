package com.wellarex.archer.vs.archer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wellarex.framework.Screen;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the game as Launch does, steps it at 60 frames a second of game time, and touches the
 * GL view at world coordinates. The process-wide state a fresh start would have is set first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
	ActivityController<Main> controller;
	Main main;

	@Before
	public void freshProcess() {
		Settings.gameStart = true;
		Settings.promptSignIn = true;
		Settings.autoSignIn = false;
		Settings.soundEnabled = true;
		Settings.highscore = 0;
		GameServicesManager.mHelper = null;
		TransitionFade.isFadingIn = TransitionFade.isFadingOut = false;
		AnimButtons.goingDown = AnimButtons.goingUp = false;
	}

	Main startToMenu() {
		controller = Launch.start();
		main = controller.get();
		step(1);
		return main;
	}

	Screen screen() {
		return main.getCurrentScreen();
	}

	void step(float seconds) {
		for (int i = 0; i < seconds * 60; i++) {
			screen().update(1 / 60f);
			screen().present(1 / 60f);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	void touch(int action, float x, float y) {
		View view = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
				x / 720 * view.getWidth(), (1 - y / 480) * view.getHeight(), 0));
	}

	/** A tap, then a frame for the screen to take it, and time for what it starts. */
	void tap(float x, float y, float seconds) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		step(seconds);
	}

	GameScreen startGame() {
		Settings.promptSignIn = false;
		startToMenu();
		tap(168, 130, 1);
		return (GameScreen) screen();
	}
}
