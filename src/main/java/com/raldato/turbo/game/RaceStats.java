package com.raldato.turbo.game;

import java.util.Arrays;

/**
 * Per-race counters read by the objectives: 11 flawless, 12 player score (coins picked up),
 * 15 result score, 17 time in tenths of a second, 18 bonus coins, 21 checkpoints, 22 metres.
 */
public class RaceStats {

	/**
	 * Indexed by condition id; 24 slots cover ids 0 to 23.
	 */
	public static final int[] values = new int[24];

	/**
	 * Zeroes in place, so ObjectiveChecker.stats keeps pointing at the same array.
	 */
	public static void reset() {
		Arrays.fill(values, 0);
	}
}
