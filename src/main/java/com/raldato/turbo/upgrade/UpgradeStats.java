package com.raldato.turbo.upgrade;

import com.raldato.turbo.GameState;

public class UpgradeStats {

	private static int baseSpeed;
	private static int speedStep;
	
	private static int baseRange;
	private static int rangeStep;
	
	private static int speedStepB;
	
	/**
	 * Returns 1200 for any i.
	 */
	public static int getFixedValue(int i) {
		return 1200;
	}
	
	public static int getCoinReward(int i) {
		float multiplier;
		// Slot 1 is worth the most and slot 5 or higher the least. Any i outside 1 to 4, including
		// 0 or a negative value, gets 50.
		int v = (i == 1)?500:(i == 2)?300:(i == 3)?200:(i == 4)?100:50;
		
		// The multiplier rises with level. For example, 3 gives 0.5, 12 gives 0.5 + 2 × 0.1 =
		// 0.7, and 59 or more gives 2. Integer division means it moves in steps of five.
		if (GameState.level < 4)
			
			multiplier = 0.2f + GameState.level * 0.1f;
		
		else if (GameState.level < 59)
			
			multiplier = 0.5f + (GameState.level / 5) * 0.1f;
		else
			
			multiplier = 2;
		
		return (int) (v * multiplier);
	}
	
	public static int getRegularReward(int i) {
		// From i = 9 on the reward is 0 or negative.
		return (i == 1)?1000:(900 - i*100);
	}
	
	public static int getRelayReward(int i) {
		return (i == 0)?50:(200 + i * 100);
	}
	
	/**
	 * Levels above 4 are capped at 4. Unknown stat indexes return 0. The results stay 0 until
	 * initDefaults has been called.
	 */
	public static int getStatValue(int i, int lvl) {
		int v = 0;
		if (lvl > 4)
			lvl = 4;
		switch (i) {
		case 0:
			v = baseRange + rangeStep * lvl;
			break;
		case 1:
			v = baseSpeed + speedStep * lvl;
			break;
		case 2:
			// Shares baseSpeed with case 1 but uses the smaller step.
			v = baseSpeed + speedStepB * lvl;
			break;
		}
		return v;
	}
	
	public static int getTwoThirds(int v) {
		// The multiplication happens before the division, so truncation occurs only once. Example:
		// 10 gives 6. Very large v can overflow.
		return v * 2 / 3;
	}
	
	public static void initDefaults() {		
		baseSpeed = 5;
		baseRange = 10;

		speedStepB = 5;
		rangeStep = 10;	
		speedStep = 15;
	}	
}
