/*
 * Tracks an archer's hit boxes, its life, and the arrows stuck in it. reset places it and makes it
 * ALIVE. A body shot costs one life, and a head shot kills at once. While DEAD, update disables
 * the stuck arrows after 0.2 s and the character itself after 1 s.
 */
package com.wellarex.archer.vs.archer;

import com.wellarex.framework.DynamicGameObject;

public class Character {
    public static final int MAX_LIFE = 2;

    public static final int STATE_ALIVE = 0, STATE_DEAD = 1, STATE_DISABLED = 2;

    public static final int WIDTH = 16, CHAR_HEIGHT = 96, HEAD_HEIGHT = 20, BODY_HEIGHT = CHAR_HEIGHT - HEAD_HEIGHT;

    DynamicGameObject full, head;
    int state;
    int life;
    int hitsTaken;
    float stateTime;
    Arrow[] arrowsHit;
    boolean arrowsDisabled;
    boolean headShot;

    /**
     * It starts DISABLED, so it stays out of play until reset is called.
     */
    public Character() {
        full = new DynamicGameObject(0, 0, 0, 0);
        head = new DynamicGameObject(0, 0, 0, 0);

        disable();

        arrowsHit = new Arrow[MAX_LIFE];
    }

    public void reset(float charX, float charY) {
        full = new DynamicGameObject(charX, charY, WIDTH, CHAR_HEIGHT);
        // The head box starts at charY + 48 - 10 = charY + 38.
        head = new DynamicGameObject(charX, charY+CHAR_HEIGHT/2-10, WIDTH, HEAD_HEIGHT);
        life = MAX_LIFE;
        full.updateBounds();
        head.updateBounds();
        state = STATE_ALIVE;
        stateTime = 0;
        hitsTaken = 0;
        arrowsDisabled = false;
        headShot = false;
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;

        switch (state) {
            default:
                break;
            case STATE_DEAD:
                // The arrowsDisabled flag makes sure the stuck arrows are disabled only once
                // during the death.
                if (!arrowsDisabled && stateTime >= 0.2f) {
                    for (int i = 0; i < hitsTaken; i++) {
                        arrowsHit[i].disable();
                    }
                    arrowsDisabled = true;
                }
                if (stateTime > 1) {
                    disable();
                }
                break;
        }
    }

    public void headShot() {
        headShot = true;
        die();
    }

    public void bodyShot(Arrow arrow) {
        // hitsTaken indexes arrowsHit, which has MAX_LIFE slots.
        arrowsHit[hitsTaken] = arrow;
        hitsTaken++;
        life--;

        if (life <= 0) {
            die();
        }
    }

    public void die() {
        life = 0;
        state = STATE_DEAD;
        stateTime = 0;
    }

    public void disable() {
        state = STATE_DISABLED;
        stateTime = 0;
    }
}
