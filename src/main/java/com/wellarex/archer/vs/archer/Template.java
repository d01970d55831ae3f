/*
 * Enemy placement tables and pool helpers for the shared World. There are 20 spawn positions, and
 * each has five shot angles and speeds. sendNewEnemy reuses a disabled enemy and places it at a
 * random position that no active enemy holds. The shot getters read the row of enemyPosition,
 * which is the last position chosen, not necessarily the position of the enemy that is asking.
 * sortBg picks the background index.
 */
package com.wellarex.archer.vs.archer;

public class Template {

	/**
	 * ENEMY_POSITION_X and ENEMY_POSITION_Y are parallel arrays indexed by the position number 0
	 * to 19.
	 */
	public static final int ENEMY_POSITION_X[] = {
		316, 418, 514, 652, 564, 467, 370, 611, 416, 525,
		660, 460, 599, 396, 512, 660, 347, 555, 461, 616
	};
	public static final int ENEMY_POSITION_Y[] = {
		394, 405, 414, 413, 386, 362, 314, 322, 278, 272,
		284, 220, 227, 171, 174, 172, 144, 113, 96, 90
	};
	/**
	 * Rows are indexed by position and columns by shot index 0 to NUM_SHOTS - 1. ENEMY_SHOT_SPEED
	 * uses the same layout.
	 */
	public static final int ENEMY_SHOT_ANGLE[][] = {
		{192, 200, 217, 219, 212},
		{198, 158, 203, 209, 203},
		{164, 190, 201, 205, 198},
		{172, 205, 198, 196, 192},
		{188, 205, 172, 196, 193},
		{184, 211, 201, 199, 195},
		{185, 156, 199, 205, 193},
		{142, 191, 183, 188, 185},
		{154, 178, 193, 187, 185},
		{175, 193, 184, 184, 168},
		{144, 190, 168, 182, 179},
		{169, 161, 172, 178, 174},
		{156, 170, 178, 174, 174},
		{161, 150, 170, 174, 165},
		{164, 166, 174, 171, 160},
		{155, 180, 170, 174, 168},
		{147, 150, 164, 170, 159},
		{156, 146, 164, 167, 161},
		{152, 146, 163, 161, 156},
		{156, 171, 166, 162, 160}
	};
	public static final int ENEMY_SHOT_SPEED[][] = {
		{497, 1080, 1080, 1080, 1080},
		{1080, 393, 586, 1080, 1080},
		{393, 1080, 1080, 1080, 1080},
		{545, 1080, 1080, 1080, 1080},
		{1080, 1080, 382, 1080, 1080},
		{1080, 1080, 1080, 1080, 1080},
		{1080, 339, 1080, 1080, 1080},
		{444, 715, 771, 1080, 1080},
		{393, 1080, 1080, 1080, 1080},
		{1056, 1080, 1080, 880, 564},
		{513, 1080, 578, 1080, 1080},
		{1080, 585, 531, 1080, 1080},
		{605, 1080, 1080, 665, 1080},
		{1080, 593, 1080, 1080, 1080},
		{1080, 500, 1080, 1080, 644},
		{701, 1080, 1080, 1080, 1080},
		{607, 1080, 1080, 1080, 1080},
		{1080, 633, 1080, 1080, 1080},
		{1080, 857, 1080, 1080, 1080},
		{1080, 1080, 1080, 1080, 1080}
	};
	public static final int NUM_TEMPLATES = 20;
	public static final int NUM_SHOTS = 5;
	/**
	 * Holds the last value getFreeEnemyPosition tried, which is the one it returned.
	 */
	public static int enemyPosition = 0;
	public static int bg;
	
	public static World w = Settings.world;
	
	//////////////////////////
	// Sorters
	//////////////////////////

	public static void resetWorld() {
		for (Enemy e : w.enemies) {
			e.disable();
		}
		for (Arrow a : w.arrows) {
			a.disable();
		}
		// Every enemy and arrow is disabled before the world itself resets.
		w.reset();
		sortBg();
	}
	
	public static Enemy sendNewEnemy() {
		// Returns null when no enemy is disabled.
		for (int i = 0; i < World.NUM_ENEMIES; i++) {
			Enemy e = w.enemies[i];
			if (e.state == Character.STATE_DISABLED) {
				// For example, position 7 places the enemy at (611, 322) and records template 7.
				int pos = getFreeEnemyPosition();
				e.reset(ENEMY_POSITION_X[pos], ENEMY_POSITION_Y[pos], pos);
				return e;
			}
		}
		return null;
	}
	
	public static int getFreeEnemyPosition() {
		boolean isFree = false;
		// Keeps drawing random positions until it finds one held by no active enemy, so it relies
		// on at least one of the NUM_TEMPLATES positions being free.
		while (!isFree) {
			isFree = true;
			enemyPosition = Settings.random.nextInt(NUM_TEMPLATES);
			for (Enemy e : w.enemies) {
				if (e.state != Character.STATE_DISABLED && e.template == enemyPosition) {
					isFree = false;
				}
			}
		}
		return enemyPosition;
	}
	
	public static Arrow getArrow(float x, float y, boolean isCharArrow) {
		for (Arrow a : w.arrows) {
			// A disabled arrow is free
			if (a.state == Arrow.STATE_DISABLED) {
				// A reused arrow starts 12 units above the given y.
				a.reset(x, y + 12, isCharArrow);
				return a;
			}
		}
		return null;
	}
	
	public static int getShotAngle(int shotIndex) {
		// With enemyPosition 0, shot index 2 gives angle 217, and getShotSpeed(2) gives 1080.
		return ENEMY_SHOT_ANGLE[enemyPosition][shotIndex];
	}

	public static int getShotSpeed(int shotIndex) {
		return ENEMY_SHOT_SPEED[enemyPosition][shotIndex];
	}

	public static void sortBg() {
		// bg is always between 0 and 3.
		bg = Settings.random.nextInt(4);
	}

}
