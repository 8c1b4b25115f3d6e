/*
 * totalCost sums min(i, 10) + 10 for each i below level (3 gives 10 + 11 + 12 = 33); upgradeCost
 * falls 1000 per level below 7, then 500 per level, floored at 10000.
 */
package com.raldato.turbo.upgrade;

public class UpgradeCosts {
	
	public static int totalCost(int level) {
		 int t = 0;	    		
		 for (int i = 0; i < level; i++) {
				int c = ((i > 10)?10:i);
				c += 10;
				t += c;
		 }		 
		 return t;
	}
	
	public static int upgradeCost(int level) {
		 int v;
		 if (level < 7) {
			 v = 26000 - level * 1000;
		 } else {
			 v = 20000 - (level - 6) * 500;
			 if (v < 10000)
				 v = 10000;
		 }
		 return v;
	}
}
