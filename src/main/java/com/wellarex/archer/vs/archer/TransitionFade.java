package com.wellarex.archer.vs.archer;

import com.wellarex.framework.gl.Animation;
import com.wellarex.framework.impl.GLGame;

/**
 * The black fade between screens: Assets.fadingIn or Assets.fadingOut drawn over the whole view.
 */
public class TransitionFade {
	// Both fades play ten frames of 0.03 s.
	public static final float DURATION = 10 * 0.03f;

	public static boolean isFadingIn = false;
	public static boolean isFadingOut = false;
	static float stateTime;

	public static void fadeIn() {
		isFadingIn = true;
		isFadingOut = false;
		stateTime = 0;
	}

	public static void fadeOut() {
		isFadingOut = true;
		isFadingIn = false;
		stateTime = 0;
	}

	// True while the fade-in runs.
	public static boolean updateIn(float deltaTime) {
		stateTime += deltaTime;
		isFadingIn = stateTime < DURATION;
		return isFadingIn;
	}

	// True while the fade-out runs, and false once when it ends.
	public static boolean updateOut(float deltaTime) {
		stateTime += deltaTime;
		isFadingOut = stateTime < DURATION;
		return isFadingOut;
	}

	public static void render(GLGame glGame) {
		if (isFadingIn) {
			glGame.batcher.drawSprite(360, 240, 720, 480, Assets.fadingIn.getKeyFrame(stateTime, Animation.ANIMATION_NONLOOPING));
		} else if (isFadingOut) {
			glGame.batcher.drawSprite(360, 240, 720, 480, Assets.fadingOut.getKeyFrame(stateTime, Animation.ANIMATION_NONLOOPING));
		}
	}
}
