package com.wellarex.framework;

import com.wellarex.framework.math.Rectangle;
import com.wellarex.framework.math.Vector2;

/**
 * A moving object: position is its centre, bounds the box used for hit tests, and bottom the
 * y of its lower edge.
 */
public class DynamicGameObject {
	public final Vector2 position;
	public final Vector2 velocity;
	public final Rectangle bounds;
	public float bottom;

	public DynamicGameObject(float x, float y, float width, float height) {
		position = new Vector2(x, y);
		velocity = new Vector2();
		bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
		bottom = bounds.lowerLeft.y;
	}

	public void updateBounds() {
		bounds.lowerLeft.set(position.x - bounds.width / 2, position.y - bounds.height / 2);
		bottom = bounds.lowerLeft.y;
	}
}
