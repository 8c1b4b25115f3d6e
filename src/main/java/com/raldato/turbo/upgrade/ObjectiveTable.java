package com.raldato.turbo.upgrade;

/**
 * Objectives as rows {conditionId, target}; conditionId is a RaceStats slot: 15 place, 17 time in
 * tenths of a second, 21 checkpoints, 22 metres.
 */
public class ObjectiveTable {

	/**
	 * Star i of every level: place 5 or better, 3 or better, first. These are the masks
	 * GameView.validateBlocks expects for a best place of 4-5, 2-3 and 1.
	 */
	private static final int[][] LEVEL = { { 15, 5 }, { 15, 3 }, { 15, 1 } };

	/** One list per mode 1-4 (regular, relay, timing, chase); row 0 of mode 0 is never read. */
	private static final int[][][] MODES = {
		LEVEL,
		{ { 15, 5 }, { 15, 4 }, { 15, 3 }, { 15, 2 }, { 15, 1 } },
		{ { 21, 1 }, { 21, 2 }, { 21, 3 }, { 21, 4 }, { 21, 5 }, { 21, 6 }, { 21, 8 } },
		{ { 22, 500 }, { 22, 700 }, { 22, 900 }, { 22, 1100 }, { 22, 1300 }, { 22, 1500 } },
		{ { 17, 600 }, { 17, 450 }, { 17, 350 }, { 17, 300 }, { 17, 250 } }
	};

	/**
	 * Every level gets the same three stars; level is not read.
	 */
	public static int[][] getLevelObjectives(int level) {
		return LEVEL;
	}

	/**
	 * The index grows with each success; past the last row the last one stays.
	 */
	public static int[] getModeObjective(int mode, int index) {
		// mode must be 0-4. For example, mode 2 with index 9 gives the last row, {21, 8}.
		int[][] t = MODES[mode];
		return t[Math.min(index, t.length - 1)];
	}
}
