package com.raldato.turbo.game.data;

/**
 * Fixed race data for Track, Player and Spawner.
 */
public class StaticData {

	/** Percent of track segments with a gap, per season spring..winter. */
	public static int[] gapChance;
	/** Pickup kinds in ItemTextures order: boost, rocket jump, snow ball, slow ball, swap ball. */
	public static final int BOOST = 0, ROCKET = 1, SNOW = 2, SLOW = 3, SWAP = 4;
	/** Base boost time, rocket jump and jump heights, scaled by the percent upgrades (9, 11, 3/7). */
	public static int boostTime, rocketHeight, jumpHeight;
	/** Rush time in ms; shell range in world units for the player. */
	public static int rushTime, shellRange;

	public static void init() {
		// Indexed by GameState.season.
		gapChance = new int[] { 15, 20, 25, 30 };
		boostTime = 3000;
		rocketHeight = 300;
		// At 100% shoes the jump speed is sqrt(2 * 2000 * 160) = 800 units a second.
		jumpHeight = 160;
		rushTime = 1000;
		shellRange = 2000;
	}
}
