package com.wellarex.archer.vs.archer;

import com.wellarex.framework.math.OverlapTester;
import com.wellarex.framework.math.Vector2;

/**
 * The rules of a game: the player on the left shoots at one enemy at a time on the right, and
 * each kill sends the next. Built by Settings before Template and Assets, so the constructor
 * touches neither.
 */
public class World {
	public interface WorldListener {
		public void retainBow();

		public void shootArrow();

		public void bodyShot();

		public void bodyBreaking();

		public void headShot();
	}

	public static final float WORLD_WIDTH = 720, WORLD_HEIGHT = 480;
	public static final Vector2 GRAVITY = new Vector2(0, -500);
	// Template's shot tables aim at a player standing here.
	public static final float CHAR_X = 125, CHAR_Y = 230;
	public static final int WORLD_STATE_RUNNING = 0, WORLD_STATE_GAME_OVER = 1;
	// Enough for every archer's arrows in flight and stuck, since Enemy shoots without a null check.
	public static final int NUM_ENEMIES = 10, NUM_ARROWS = 40;

	public WorldListener listener;
	public final Character character;
	public final Bow charBow;
	public final Enemy[] enemies;
	public final Arrow[] arrows;
	public int state;
	public int score;

	public World() {
		character = new Character();
		charBow = new Bow();
		enemies = new Enemy[NUM_ENEMIES];
		for (int i = 0; i < NUM_ENEMIES; i++) {
			enemies[i] = new Enemy();
		}
		arrows = new Arrow[NUM_ARROWS];
		for (int i = 0; i < NUM_ARROWS; i++) {
			arrows[i] = new Arrow();
		}
	}

	public void reset() {
		character.reset(CHAR_X, CHAR_Y);
		charBow.reset();
		score = 0;
		state = WORLD_STATE_RUNNING;
		Template.sendNewEnemy();
	}

	public void touchDown(Vector2 point) {
		if (charBow.state == Bow.STATE_WAITING) {
			charBow.arrow = Template.getArrow(character.full.position.x, character.full.position.y, true);
			charBow.trigger(point);
			listener.retainBow();
		}
	}

	public void touchDragged(Vector2 point) {
		if (charBow.state == Bow.STATE_TRIGGERED || charBow.state == Bow.STATE_AIMING) {
			charBow.aim(point);
		}
	}

	public void touchUp(Vector2 point) {
		if (charBow.state == Bow.STATE_AIMING) {
			charBow.shoot(point, charBow.arrow);
			listener.shootArrow();
		} else if (charBow.state == Bow.STATE_TRIGGERED) {
			charBow.reset();
			charBow.arrow.disable();
		}
	}

	public void update(float deltaTime) {
		character.update(deltaTime);
		charBow.update(deltaTime);
		for (Enemy enemy : enemies) {
			enemy.update(deltaTime);
		}
		for (Arrow arrow : arrows) {
			arrow.update(deltaTime);
			if (arrow.state == Arrow.STATE_SHOT) {
				checkArrow(arrow);
			}
		}
		// Character disables itself a second after it dies, which ends the game.
		if (character.state == Character.STATE_DISABLED) {
			state = WORLD_STATE_GAME_OVER;
		}
	}

	private void checkArrow(Arrow arrow) {
		Vector2 p = arrow.position;
		if (p.x < 0 || p.x > WORLD_WIDTH || p.y < 0 || p.y > WORLD_HEIGHT) {
			arrow.disable();
		} else if (!arrow.isCharArrow) {
			checkHit(arrow, character);
		} else {
			for (Enemy enemy : enemies) {
				if (checkHit(arrow, enemy)) {
					if (enemy.state == Character.STATE_DEAD) {
						score++;
						Settings.checkHighscore(score);
						GameServicesManager.incrementAchievements(enemy.headShot);
						Template.sendNewEnemy();
					}
					break;
				}
			}
		}
	}

	/**
	 * Tests a live character's head box first, then its body box; returns whether the arrow hit.
	 */
	private boolean checkHit(Arrow arrow, Character target) {
		if (target.state != Character.STATE_ALIVE) {
			return false;
		}
		if (OverlapTester.overlapRectangles(arrow.bounds, target.head.bounds)) {
			target.headShot();
			listener.headShot();
			arrow.disable();
		} else if (OverlapTester.overlapRectangles(arrow.bounds, target.full.bounds)) {
			arrow.hit();
			target.bodyShot(arrow);
			listener.bodyShot();
			if (target.state == Character.STATE_DEAD) {
				listener.bodyBreaking();
			}
		} else {
			return false;
		}
		return true;
	}
}
