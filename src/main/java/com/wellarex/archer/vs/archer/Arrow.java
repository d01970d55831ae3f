/*
 * A projectile with four states: reset puts it at a point as WAITING, shoot turns an angle and
 * speed into a velocity, and while SHOT each update adds World.GRAVITY, moves it, and turns its
 * angle to match its path. hit and disable only change state; stateTime grows every frame in every
 * state and restarts on each change.
 */
package com.wellarex.archer.vs.archer;

import com.wellarex.framework.DynamicGameObject;
import com.wellarex.framework.math.Vector2;

public class Arrow extends DynamicGameObject {
	public static final int STATE_WAITING = 0;
	public static final int STATE_SHOT = 1;
	public static final int STATE_HIT = 2;
	public static final int STATE_DISABLED = 3;
	public static final int MAX_SPEED = 1080;

	float angle;
	float speed;
	public int state = STATE_DISABLED;
	boolean isCharArrow;

	float stateTime;

	public Arrow() {
		// Starts at the origin with 8 by 8 bounds, disabled until reset.
		super(0, 0, 8, 8);
	}

	public void reset(float x, float y, boolean isCharArrow_) {
		position.set(x, y);
		// Bounds are refreshed after each move so collision checks match the new position.
		updateBounds();
		isCharArrow = isCharArrow_;
		state = STATE_WAITING;
		stateTime = 0;
	}

	public void update(float deltaTime) {
		switch (state) {
		case STATE_WAITING:
			break;

		case STATE_SHOT:

			velocity.add(World.GRAVITY.x * deltaTime, World.GRAVITY.y
					* deltaTime);
			// atan2 gives -180 to 180 degrees; adding 360 to negatives maps to 0 to 360, so
			// velocity (10, -10) gives -45, stored as 315.
			angle = (float) Math.atan2(velocity.y, velocity.x)
					* Vector2.TO_DEGREES;
			if (angle < 0) {
				angle += 360;
			}
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			updateBounds();
			break;

		case STATE_HIT:
			break;

		case STATE_DISABLED:
			break;
		}

		this.stateTime += deltaTime;
	}

	// angle is in degrees
	public void shoot(float angle, float speed) {
		this.angle = angle;
		this.speed = speed;
		state = STATE_SHOT;
		stateTime = 0;

		float radians = (angle * Vector2.TO_RADIANS);
		// Example: angle 90 and speed 100 give velocity about (0, 100).
		velocity.x = (float) (Math.cos(radians) * speed);
		velocity.y = (float) (Math.sin(radians) * speed);
	}

	public void hit() {
		state = STATE_HIT;
		stateTime = 0;
	}

	public void disable() {
		state = STATE_DISABLED;
		stateTime = 0;
	}
}
