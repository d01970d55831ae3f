/*
 * Static state for a button group that moves from its up position to its down position, reports
 * the frame it lands, then moves back up and stops. setPositions must run before goDown, because
 * goDown snaps to the stored up position.
 */
package com.wellarex.archer.vs.archer;

public class AnimButtons {
	/**
	 * 1440 units per second; at deltaTime 0.016 that is 23.04 units per frame.
	 */
	public static final float MOVING_SPEED = 4 * 360;

	public static boolean goingDown = false;
	public static boolean goingUp = false;
	public static float positionY;
	public static float positionUpY, positionDownY;

	// Returns true on the frame the buttons reach the bottom position
	public static boolean update(float deltaTime) {
		boolean reachedBottom = false;

		if (goingUp) {
			positionY += MOVING_SPEED * deltaTime;
			if (positionY >= positionUpY) {
				// Clamping stops overshoot past the end position; the same is done at the bottom.
				positionY = positionUpY;
				goingUp = false;
			}
		} else if (goingDown) {
			positionY -= MOVING_SPEED * deltaTime;
			if (positionY <= positionDownY) {
				positionY = positionDownY;
				reachedBottom = true;
				goingDown = false;
				// Reversal happens on the same frame, so update returns true exactly once per trip
				// down.
				goingUp = true;
			}
		}

		return reachedBottom;
	}

	public static void setPositions(int positionUp, int positionDown) {
		positionUpY = positionUp;
		positionDownY = positionDown;
		positionY = positionUpY;
	}

	public static void goDown() {
		goingDown = true;
		goingUp = false;
		positionY = positionUpY;
	}

	public static boolean isMoving() {
		return (goingDown || goingUp);
	}
}
