package com.raldato.turbo.upgrade;

/**
 * Level values of the 21 upgrade slots of GameConstants.levelKeys, indexed like
 * GameState.achievementFlags. Entry l of each array belongs to upgrade level l (0 to maxLevel);
 * price[l] is what reaching level l costs: coins for the equipment slots 0-7, diamonds for the
 * skills 8-20. The hat shows its price as coins, the glove as extra (UpgradeText).
 */
public class LevelTable {

	/**
	 * Every array holds maxLevel + 1 entries, indexed by level.
	 */
	public static class Level {
		public int[] values, coins, extra, price;
		public int maxLevel;
	}

	private static Level[] levels;

	/**
	 * values per slot: 0/4 hat top speed in km/h; 1/5 glove acceleration bonus in percent (shown
	 * +100), coins = energy per coin; 2/6 cloth recovery after a hit in ms, coins = invincible time
	 * in ms; 3/7 shoe jump power in percent; 8-10 boost speed, duration and pickup rate in percent;
	 * 11-13 rocket jump height, speed and pickup rate in percent; 14 air jumps; 15 rush energy cost
	 * (0 = not learned); 16 rush cooldown in ms; 17 rush speed in percent; 18 turbo energy needed (0
	 * = not learned); 19 turbo speed in percent; 20 turbo time in ms.
	 */
	public static void init() {
		levels = new Level[21];
		for (int s = 0; s < 8; s++) {
			// Equipment has 30 levels, and level l costs 300 * l coins; for example, level 10
			// costs 3000.
			Level e = table(30, 300, 0);
			for (int l = 0; l <= 30; l++) {
				// Slots s and s + 4 get the same curve.
				switch (s % 4) {
				case 0:
					e.values[l] = 36 + l;
					break;
				case 1:
					e.values[l] = l * 2;
					e.coins[l] = 10 + l / 3;
					break;
				case 2:
					// Recovery drops 40 ms per level, from 2000 at level 0 to 800 at level 30.
					e.values[l] = 2000 - l * 40;
					e.coins[l] = 1000 + l * 50;
					break;
				case 3:
					e.values[l] = 100 + l * 2;
					break;
				}
			}
			// This assigns the array itself, not a copy. The hat's coins and the glove's extra are
			// the price array, so writing one changes the other.
			if (s % 4 == 0)
				e.coins = e.price;
			if (s % 4 == 1)
				e.extra = e.price;
			levels[s] = e;
		}
		// Skills have 5 levels, and level l costs 10 * l diamonds.
		levels[8] = steps(50, 10);
		levels[9] = steps(100, 20);
		levels[10] = steps(100, 20);
		levels[11] = steps(100, 20);
		levels[12] = steps(100, 20);
		levels[13] = steps(100, 20);
		// Air jumps have a single level costing 30, with value 0 or 1.
		levels[14] = table(1, 30, 1);
		// Level 0 means not learned, so 0 replaces 110 there. Levels 1 to 5 then run from 100 down
		// to 60.
		levels[15] = steps(110, -10);
		levels[15].values[0] = 0;
		// Cooldown runs from 10000 ms at level 0 down to 5000 at level 5.
		levels[16] = steps(10000, -1000);
		levels[17] = steps(150, 10);
		levels[18] = steps(110, -10);
		levels[18].values[0] = 0;
		levels[19] = steps(200, 10);
		levels[20] = steps(3000, 500);
	}

	public static Level getLevel(int slot) {
		return levels[slot];
	}

	/**
	 * A skill of five levels whose value starts at base and moves by step per level.
	 */
	private static Level steps(int base, int step) {
		Level e = table(5, 10, 0);
		for (int l = 0; l <= 5; l++)
			e.values[l] = base + step * l;
		return e;
	}

	/**
	 * Level l costs l * unit (level 0 is free); valueStep fills values with l * valueStep.
	 */
	private static Level table(int maxLevel, int unit, int valueStep) {
		// price and values are always filled. coins and extra stay zero unless the caller sets
		// them.
		Level e = new Level();
		e.maxLevel = maxLevel;
		e.values = new int[maxLevel + 1];
		e.coins = new int[maxLevel + 1];
		e.extra = new int[maxLevel + 1];
		e.price = new int[maxLevel + 1];
		for (int l = 0; l <= maxLevel; l++) {
			e.price[l] = l * unit;
			e.values[l] = l * valueStep;
		}
		return e;
	}
}
