/*
 * Picks one frame of a fixed-rate sequence of texture regions from the time since the sequence
 * started.
 */
package com.wellarex.framework.gl;

public class Animation {
	public static final int ANIMATION_LOOPING = 0;
	public static final int ANIMATION_NONLOOPING = 1;

	final TextureRegion[] keyFrames;
	final float frameDuration;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	/**
	 * A looping animation starts over; a non-looping one holds its last frame.
	 */
	public TextureRegion getKeyFrame(float stateTime, int mode) {
		// Example with 0.03 s frames: 0.07 s gives frame 2. At 0.5 s, 16 frames have passed: a
		// ten-frame non-looping animation stays on frame 9, and a looping one wraps to frame 6.
		int frameNumber = (int) (stateTime / frameDuration);

		if (mode == ANIMATION_NONLOOPING) {
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		} else {
			frameNumber = frameNumber % keyFrames.length;
		}
		return keyFrames[frameNumber];
	}
}
