/*
 * Adds a timed shooting loop to Character. While ALIVE, the enemy waits 1.5 s, aims for 0.5 s and
 * shoots, then holds for 0.5 s before waiting again, so it fires every 2.5 s. Each shot's angle
 * and speed come from the next entry of a shuffled list of Template shot indices.
 */
package com.wellarex.archer.vs.archer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Enemy extends Character {
    public static final float WAIT_TIMER = 1.5f, AIM_TIMER = 0.5f;

    public static final int BOW_STATE_WAITING = 0, BOW_STATE_AIMING = 1, BOW_STATE_SHOOT = 2;

    public int angle;
    int speed, shotNum, template;
    int bowState;
    float bowStateTime;

    List<Integer> shotOrder;

    public Enemy() {
        super();

        shotOrder = new ArrayList<Integer>();
        // shotOrder holds each index from 0 to Template.NUM_SHOTS - 1 exactly once.
        for (int i = 0; i < Template.NUM_SHOTS; i++) {
            shotOrder.add(i);
        }
    }

    public void reset(float charX, float charY, int template) {
        super.reset(charX, charY);

        this.template = template;
        bowState = BOW_STATE_WAITING;
        bowStateTime = 0;
        angle = 0;
        speed = 0;
        shotNum = 0;
        Collections.shuffle(shotOrder);
        // It shuffles again until the first entry is not 4, so the enemy's first shot after a
        // reset never uses that index.
        for (;;) {
            if (shotOrder.get(0) != 4) {
                break;
            }
            Collections.shuffle(shotOrder);
        }
    }

    public void update(float deltaTime) {
        super.update(deltaTime);
        bowStateTime += deltaTime;

        if (state == STATE_ALIVE) {
            switch (bowState) {
                default:
                    break;
                case BOW_STATE_WAITING:
                    if (bowStateTime >= WAIT_TIMER) {
                        aim();
                        Assets.playSound(Assets.wRetainBow);
                    }
                    break;
                case BOW_STATE_AIMING:
                    if (bowStateTime >= AIM_TIMER) {
                        shoot();
                        Assets.playSound(Assets.wShootArrow);
                    }
                    break;
                case BOW_STATE_SHOOT:
                    if (bowStateTime >= AIM_TIMER) {
                        bowState = BOW_STATE_WAITING;
                        bowStateTime = 0;
                    }
                    break;
            }
        }
    }

    private void aim() {
        bowState = BOW_STATE_AIMING;
        bowStateTime = 0;

        angle = Template.getShotAngle(shotOrder.get(shotNum));
        speed = Template.getShotSpeed(shotOrder.get(shotNum));
        shotNum++;
        // It reshuffles after five shots, so only the first five entries of each order are used.
        if (shotNum > 4) {
            Collections.shuffle(shotOrder);
            shotNum = 0;
        }
    }

    private void shoot() {
        bowState = BOW_STATE_SHOOT;
        bowStateTime = 0;
        Arrow arrow = Template.getArrow(full.position.x, full.position.y, false);
        arrow.shoot(angle, speed);
    }

    /**
     * Resetting the bow timers means that after the next reset the enemy waits the full 1.5 s
     * before it aims.
     */
    public void die() {
        super.die();
        bowState = BOW_STATE_WAITING;
        bowStateTime = 0;
    }
}
