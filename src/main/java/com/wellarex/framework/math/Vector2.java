/*
 * A mutable 2D vector: set, add and sub change this vector and return it, so calls can chain.
 */
package com.wellarex.framework.math;

public class Vector2 {
	/**
	 * pi/180 turns degrees into radians; 90 becomes about 1.5708.
	 */
	public static final float TO_RADIANS = (1 / 180.0f) * (float) Math.PI;
	/**
	 * 180/pi turns radians into degrees.
	 */
	public static final float TO_DEGREES = (1 / (float) Math.PI) * 180;
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 other) {
		return set(other.x, other.y);
	}

	public Vector2 add(float x, float y) {
		this.x += x;
		this.y += y;
		return this;
	}

	public Vector2 sub(Vector2 other) {
		this.x -= other.x;
		this.y -= other.y;
		return this;
	}

	/**
	 * The direction in degrees, 0 to 360, counter-clockwise from the x axis.
	 */
	public float angle() {
		// atan2 gives -180 to 180; (0, -1) gives -90, which the next step turns into 270.
		float angle = (float) Math.atan2(y, x) * TO_DEGREES;
		if (angle < 0)
			angle += 360;
		return angle;
	}

	public float dist(Vector2 other) {
		float distX = this.x - other.x;
		float distY = this.y - other.y;
		// Euclidean distance: from (0, 0) to (3, 4) is 5.
		return (float) Math.sqrt(distX * distX + distY * distY);
	}
}
