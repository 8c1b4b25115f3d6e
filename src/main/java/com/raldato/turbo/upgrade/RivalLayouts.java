package com.raldato.turbo.upgrade;

/**
 * Rival rows for a race: one level array per rival, with the meaning of
 * GameState.achievementFlags. GameScene starts rows 0-6 at 70..490 and later rows 500 apart.
 */
public class RivalLayouts {

	/**
	 * Mode 0: seven rivals whose equipment grows by one level every two levels, the rivals
	 * further ahead a little stronger.
	 */
	public static int[][] layoutFor(int level) {
		int[][] m = new int[7][];
		for (int i = 0; i < 7; i++) {
			// Equipment is level/2 + i - 3, floored at 0. At level 10 the seven rivals get 2
			// through 8.
			m[i] = row(level / 2 + i - 3, level);
		}
		return m;
	}

	/**
	 * Modes 1-4: a full field (regular), three runners (relay, timing), nine runners without
	 * upgrades of which the last two start 1000 and 1500 ahead (chase).
	 */
	public static int[][] layoutForMode(int mode) {
		int n = (mode == 1) ? 7 : (mode == 4) ? 9 : 3;
		int[][] m = new int[n][];
		for (int i = 0; i < n; i++) {
			// Modes 1-3 use level-20 skills and equipment mode*2 + i; for example, relay rivals
			// get 4, 5 and 6.
			m[i] = (mode == 4) ? row(0, 0) : row(mode * 2 + i, 20);
		}
		return m;
	}

	/**
	 * Equipment at e on both characters' slots; skills follow the level: boost and rocket jump
	 * from the start, rush from level 10, double jump from 20, turbo from 30.
	 */
	private static int[] row(int e, int level) {
		int[] r = new int[21];
		e = Math.max(0, e);
		// Skill level is 0 to 5. At level 30 it is 3, which gives turbo slots 1.
		int s = Math.min(level / 10, 5);
		for (int i = 0; i < 21; i++) {
			r[i] = (i < 8) ? e : (i < 14) ? s : 0;
		}
		// Below level 10, slots 14-20 stay 0.
		if (level >= 10) r[15] = r[16] = r[17] = s;
		if (level >= 20) r[14] = 1;
		if (level >= 30) r[18] = r[19] = r[20] = s - 2;
		return r;
	}
}
