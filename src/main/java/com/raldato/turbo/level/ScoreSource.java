package com.raldato.turbo.level;

/**
 * The race result LevelScene reads: the score (place in modes 0 and 1, checkpoints in mode 2)
 * and the coins picked up in the race.
 */
public interface ScoreSource {

	/**
	 * Its meaning depends on the race mode.
	 */
	int getScore();

	int getBonus();
}
