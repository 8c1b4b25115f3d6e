package com.raldato.turbo.upgrade;

/**
 * Prepares the achievement data of UpgradeCatalog and UpgradeRules before the first race.
 */
public class RewardTable {

	/**
	 * Sets each achievement's claimed tier (GameState.levelTimes) from its saved counter.
	 */
	public static void init() {
		// Only delegates; all of the setup is done in UpgradeRules.initLevels.
		UpgradeRules.initLevels();
	}
}
