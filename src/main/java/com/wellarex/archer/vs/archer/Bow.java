/*
 * Turns a touch gesture into a shot: trigger stores the touch-down point, aim tracks the drag and
 * sets the angle, and shoot uses the release point to set the angle and power and then fires the
 * given Arrow. The angle points from the current touch back toward the touch-down point. The state
 * moves WAITING → TRIGGERED → AIMING → SHOOT, and update returns it to WAITING 0.5 s after a shot.
 */
package com.wellarex.archer.vs.archer;

import com.wellarex.framework.math.Vector2;

public class Bow {
    public static final int STATE_WAITING = 0, STATE_TRIGGERED = 1,
                            STATE_AIMING = 2, STATE_SHOOT = 3;

    public static final int DIRECTION_RIGHT = 1, DIRECTION_LEFT = -1;

    Arrow arrow;
    int state;
    float stateTime;

    /**
     * aux keeps the touch-down point for getDistance, because shoot changes and then zeroes
     * pointDown.
     */
    Vector2 pointDown, copyPointDown,
            pointDragged, aux,
            pointUp;
    public float angle;
    int direction;
    float distance;

    public Bow() {
        state = STATE_WAITING;
        stateTime = 0;

        pointDown = new Vector2();
        copyPointDown = new Vector2();
        pointDragged = new Vector2();
        pointUp = new Vector2();
        aux = new Vector2();
        angle = 0;
        direction = DIRECTION_RIGHT;
        distance = 0;
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;

        if (state == STATE_SHOOT && stateTime > 0.5f) {
            reset();
        }
    }

    // stateWaiting
    public void trigger(Vector2 point) {
        state = STATE_TRIGGERED;
        stateTime = 0;
        pointDown.set(point);
        aux.set(point);
    }

    // stateTriggered
    public void aim(Vector2 point) {
        state = STATE_AIMING;
        pointDragged.set(point);

        copyPointDown.set(pointDown);
        angle = copyPointDown.sub(point).angle();
        normalizeAngle();
    }

    // stateAiming
    public void shoot(Vector2 point, Arrow arrow) {
        pointUp.set(point);

        angle = pointDown.sub(pointUp).angle();
        normalizeAngle();
        // SHOOT must be set before getDistance, so that it measures from pointUp.
        state = STATE_SHOOT;

        distance = getDistance();
        arrow.shoot(angle, distance);
        stateTime = 0;
        pointDown.set(0, 0);
        pointUp.set(0, 0);
    }

    public float getDistance() {
        switch (state) {
            case STATE_WAITING:
            case STATE_TRIGGERED:
                return distance;
            case STATE_AIMING:
                distance = pointDragged.dist(aux);
                break;
            case STATE_SHOOT:
                distance = pointUp.dist(aux);
                break;
        }

        // Clamping to 120 px and then scaling makes a 60 px drag give half of Arrow.MAX_SPEED. Any
        // longer drag gives the full speed.
        if (distance > 120) {
            distance = 120;
        }

        distance= distance / 120 * Arrow.MAX_SPEED; // scale the drag length to at most the arrow's top speed

        return distance;
    }

    public void reset() {
        state = STATE_WAITING;
        stateTime = 0;
    }

    /**
     * direction is RIGHT for angles below 90 or above 270 and LEFT otherwise.
     */
    private void normalizeAngle() {
        if (angle < 90 || angle > 270) {
            direction = DIRECTION_RIGHT;
        } else {
            direction = DIRECTION_LEFT;
        }
    }
}
