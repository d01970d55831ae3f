/*
 * Runs World's hit, kill, scoring and game-over rules in a game started from the menu, by placing
 * arrows directly instead of dragging the bow. The setup replaces World's listener so each test
 * can check which sounds the world asked for, in order, through heard. Tests read world, enemy and
 * Settings.world as they stand after GameHost.startGame, so each test starts with one live enemy.
 */
package com.wellarex.archer.vs.archer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;
import com.wellarex.framework.math.Vector2;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** World's rules, in a running game, with arrows placed where a shot would take them. */
public class WorldTest extends GameHost {
	World world;
	Enemy enemy;
	final List<String> heard = new ArrayList<String>();

	@Before
	public void game() {
		// JUnit runs GameHost's freshProcess before this, so Settings.highscore is 0 here and the
		// score checks below start from nothing.
		startGame();
		world = Settings.world;
		enemy = liveEnemy();
		world.listener = new World.WorldListener() {
			public void retainBow() { heard.add("retainBow"); }
			public void shootArrow() { heard.add("shootArrow"); }
			public void bodyShot() { heard.add("bodyShot"); }
			public void bodyBreaking() { heard.add("bodyBreaking"); }
			public void headShot() { heard.add("headShot"); }
		};
	}

	/**
	 * Returns the one enemy in STATE_ALIVE, or null if none; the assert fails if two are alive at
	 * once.
	 */
	Enemy liveEnemy() {
		Enemy live = null;
		for (Enemy e : world.enemies)
			if (e.state == Character.STATE_ALIVE) {
				assertTrue(live == null);
				live = e;
			}
		return live;
	}

	// An arrow that has just been shot at this spot; getArrow raises y by 12.
	Arrow shotAt(Character target, float dy, boolean isCharArrow) {
		// Subtracting 12 cancels getArrow's raise, so the arrow sits at the target's position plus
		// dy; angle 0 and speed 1 barely move it, and one tiny update lets the world test the hit.
		Arrow arrow = Template.getArrow(target.full.position.x, target.full.position.y + dy - 12, isCharArrow);
		arrow.shoot(0, 1);
		world.update(0.001f);
		return arrow;
	}

	@Test
	public void twoBodyShotsKillAndTheKillScoresAndSendsTheNextEnemy() {
		// 20 below the centre is a body shot, so the enemy loses one life.
		Arrow first = shotAt(enemy, -20, true);
		assertEquals(Arrow.STATE_HIT, first.state);
		assertEquals(1, enemy.life);
		Arrow second = shotAt(enemy, 0, true);
		assertEquals(Character.STATE_DEAD, enemy.state);
		assertEquals(List.of("bodyShot", "bodyShot", "bodyBreaking"), heard);
		assertEquals(1, world.score);
		assertEquals(1, Settings.highscore);
		assertNotSame(enemy, liveEnemy());
		// The hit arrow stays in STATE_HIT until this later update disables it.
		world.update(0.3f);
		assertEquals(Arrow.STATE_DISABLED, second.state);
	}

	@Test
	public void aHeadShotKillsAtOnceAndBumpsEveryAchievement() {
		// The stub client connects 1.5 s after connect, and increments only count once it is
		// connected, so two seconds of steps come first.
		GameServicesManager.connect();
		step(2);
		// Drops anything heard during those two seconds, so only the shot's sounds are checked.
		heard.clear();
		String lastAchievement = GameServicesManager.ACH_IDS[4];
		int steps = Games.Achievements.steps.getOrDefault(lastAchievement, 0);
		// 38 above the centre reaches the head.
		Arrow arrow = shotAt(enemy, 38, true);
		assertEquals(steps + 1, (int) Games.Achievements.steps.get(lastAchievement));
		assertEquals(Arrow.STATE_DISABLED, arrow.state);
		assertEquals(Character.STATE_DEAD, enemy.state);
		assertTrue(enemy.headShot);
		assertEquals(List.of("headShot"), heard);
		assertEquals(1, world.score);
	}

	@Test
	public void enemyArrowsHitOnlyThePlayerAndTheGameEndsASecondAfterItsDeath() {
		// An enemy arrow passes through the enemy without taking a life.
		shotAt(enemy, 0, false);
		assertEquals(Character.MAX_LIFE, enemy.life);
		shotAt(world.character, -20, false);
		shotAt(world.character, 0, false);
		assertEquals(Character.STATE_DEAD, world.character.state);
		assertEquals(World.WORLD_STATE_RUNNING, world.state);
		// The game-over state waits over a second after the player's death.
		world.update(1.1f);
		assertEquals(World.WORLD_STATE_GAME_OVER, world.state);
	}

	@Test
	public void anArrowLeavingTheViewIsDisabled() {
		// At speed 1000 the arrow moves 50 in 0.05 s, from x 715 to about 765, past the 720-wide
		// view.
		Arrow arrow = Template.getArrow(715, 200, true);
		arrow.shoot(0, 1000);
		world.update(0.05f);
		assertEquals(Arrow.STATE_DISABLED, arrow.state);
	}

	@Test
	public void aReleaseWithNoDragPutsTheBowBackAndFreesTheArrow() {
		Vector2 point = new Vector2(300, 300);
		// Down and up at the same point make a release with no drag.
		world.touchDown(point);
		Arrow arrow = world.charBow.arrow;
		assertEquals(Arrow.STATE_WAITING, arrow.state);
		world.touchUp(point);
		assertEquals(Bow.STATE_WAITING, world.charBow.state);
		assertEquals(Arrow.STATE_DISABLED, arrow.state);
		assertEquals(List.of("retainBow"), heard);
	}

	@Test
	public void mostOfTemplatesShotsReachThePlayer() {
		// The enemy is disabled so it cannot stop the template arrows.
		enemy.disable();
		int hits = 0;
		for (int t = 0; t < Template.NUM_TEMPLATES; t++) {
			for (int s = 0; s < Template.NUM_SHOTS; s++) {
				// Resetting the character before each shot means any life below MAX_LIFE comes
				// from that shot alone.
				world.character.reset(World.CHAR_X, World.CHAR_Y);
				Arrow arrow = Template.getArrow(Template.ENEMY_POSITION_X[t], Template.ENEMY_POSITION_Y[t], false);
				arrow.shoot(Template.ENEMY_SHOT_ANGLE[t][s], Template.ENEMY_SHOT_SPEED[t][s]);
				// Updates one frame at a time until the arrow leaves STATE_SHOT by hitting or
				// leaving the view.
				while (arrow.state == Arrow.STATE_SHOT)
					world.update(1 / 60f);
				if (world.character.life < Character.MAX_LIFE)
					hits++;
				arrow.disable();
			}
		}
		assertTrue("hits: " + hits, hits >= 70);
	}
}
