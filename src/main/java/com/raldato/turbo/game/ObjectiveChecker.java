package com.raldato.turbo.game;

/**
 * Tests one objective row {conditionId, target} of ObjectiveTable against the race stats.
 */
public class ObjectiveChecker {

	/**
	 * The same array as RaceStats.values; it stays valid because RaceStats.reset zeroes in place.
	 */
	public static final int[] stats = RaceStats.values;

	/**
	 * A place (15, used only in modes 0 and 1) and a time (17) are met at or below the target;
	 * every other count at or above it.
	 */
	public static boolean isMet(int conditionId, int target) {
		// Lower is better for a place and a time.
		if (conditionId == 15 || conditionId == 17) {
			return stats[conditionId] <= target;
		}
		return stats[conditionId] >= target;
	}
}
