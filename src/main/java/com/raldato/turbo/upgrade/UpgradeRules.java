/*
 * Decides when achievement rewards are earned and pays them. For each type 0-11,
 * GameState.levelStars holds the progress value and GameState.levelTimes the next level to earn,
 * where 3 means all three are done. initLevels derives those levels from stored progress.
 * tryUpgrade, updateSpeedReward and checkAchievements compare progress with getThreshold and call
 * grantReward, which pays diamonds and advances the level. Types 10 and 11 instead repeat at level
 * 0 by spending progress.
 */
package com.raldato.turbo.upgrade;

import com.android.tools.AnalyticsManager;
import com.android.util.SsLogger;
import com.raldato.turbo.AppHolder;
import com.raldato.turbo.GameProgress;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.PrefsStore;
import com.umeng.analytics.game.UMGameAgent;

public class UpgradeRules {
	
	/**
	 * 升级所需要的要素的值
	 * @param type 升级类型 (GameConstants.rewardKeys 的下标)
	 * @param level 当前等级(未升级) 0-2
	 */
	public static int getThreshold(int type,int level){
		// The array starts as zeros, so types 10 and 11 return 0 for levels 1 and 2, and an
		// unknown type returns 0 for every level. A level of 3 or more throws, which is why
		// callers first check that levelTimes is at most 2.
		int[] values = new int[3];
		switch (type) {
		case 0:
			values[0] = 60;
			values[1] = 120;
			values[2] = 180;
			break;
		case 1:
			values[0] = 200;
			values[1] = 800;
			values[2] = 3000;
			break;
		case 2:
			values[0] = 20;
			values[1] = 100;
			values[2] = 500;
			break;
		case 3:
			values[0] = 500;
			values[1] = 5000;
			values[2] = 50000;
			break;
		case 4:
			values[0] = 6;
			values[1] = 15;
			values[2] = 30;
			break;
		case 5:
			values[0] = 20;
			values[1] = 40;
			values[2] = 60;
			break;
		case 6:
			values[0] = 60;
			values[1] = 120;
			values[2] = 180;
			break;
		case 7:
			values[0] = 20;
			values[1] = 40;
			values[2] = 60;
			break;
		case 8:
			values[0] = 50000;
			values[1] = 150000;
			values[2] = 500000;
			break;
		case 9:
			values[0] = 15000;
			values[1] = 50000;
			values[2] = 200000;
		 	break;
		case 10:
			values[0] = 30000;
			break;
		case 11:
			values[0] = 8000;
			break;
	 	}
		return values[level];
	}
	
	/**
	 * Diamonds paid for reaching a level, looked up with the same type and level as getThreshold.
	 * For example, type 4 at level 2 pays 20. The same zero defaults apply.
	 */
	public static int getBonus(int type, int level){
		int[] values = new int[3];
		switch (type) {
		case 0:
			values[0] = 2;
			values[1] = 5;
			values[2] = 8;   
			break;
		case 1:
			values[0] = 2;
			values[1] = 5;
			values[2] = 8;
			break;
		case 2:
			values[0] = 2;
			values[1] = 5;
			values[2] = 8;
			break;
		case 3:
			values[0] = 2;
			values[1] = 4;
			values[2] = 6;
			break;
		case 4:
			values[0] = 3;
			values[1] = 7;
			values[2] = 20;
			break;
		case 5:
			values[0] = 2;
			values[1] = 5;
			values[2] = 8;
			break;
		case 6:
			values[0] = 2;
			values[1] = 5;
			values[2] = 8; 
			break;
		case 7:
			values[0] = 2;
			values[1] = 4;
			values[2] = 6;
			break;
		case 8:
			values[0] = 2;
			values[1] = 5;
			values[2] = 8;
			break;
		case 9:
			values[0] = 2;
			values[1] = 5;
			values[2] = 8;
		 	break;
		case 10:
			values[0] = 1;
			break;
		case 11:
			values[0] = 1;
			break;
	 	}
		return values[level];
	}
	
	/**
	 * 统计各关卡成绩，检查成就5-7
	 */
	public static void checkAchievements(){
		// Recomputes progress for types 5-7 from the 60 stage records instead of accumulating it.
		// It then pays at most one level per type per call, so a value that passes two thresholds
		// earns the second level on a later call.
		int firstPlaces = 0;
		int stars = 0;
		int fastLevels = 0;
		for(int i=0;i<60;i++){
			// Adds the set bits of the mask in bestStars[i]; for example, a mask of 5 adds 2.
			stars += countSetBits(i);
			if(GameState.speedLevels[i]  == 1){
				firstPlaces++;
			}
			if(GameState.bestCoins[i] <=500 && GameState.bestCoins[i] > 0){
				fastLevels++;
			}
		}
		GameState.levelStars[5] = firstPlaces;
		GameState.levelStars[6] = stars;
		GameState.levelStars[7] = fastLevels;

	    for (int i = 5; i <= 7; ++i)
	    {
	        if (GameState.levelTimes[i] <= 2)
	        {
	            if (GameState.levelStars[i] >= getThreshold(i, GameState.levelTimes[i]))
	            {
	                // reward Diamonds
	                grantReward(i);
	            }
	        }
	    }
	}
	
	/**
	 * 尝试升级
	 * @param type 满足触发条件的type
	 */
	public static void tryUpgrade(int type){
        // This check keeps getThreshold's index within 0-2. Types 4-7 do nothing here: type 4 goes
        // through updateSpeedReward and types 5-7 through checkAchievements.
        if (GameState.levelTimes[type] <= 2)
        {
            switch (type)
            {
                case 0:
                case 1:
                case 2:
                case 3:
                case 8:
                case 9:
                    if (GameState.levelStars[type] >= getThreshold(type, GameState.levelTimes[type]))
                    {
                        // Persisted under "<character>L<type>", e.g. "0L3" for type 3 when
                        // character is 0; the same key form is used for types 4, 10 and 11.
                        PrefsStore.putInt((GameState.character) + "L" + type, GameState.levelStars[type]);
                        grantReward(type);
                    }
                    break;
                case 10:
                case 11:
                    if (GameState.levelStars[type] >= getThreshold(type, 0))
                    {
                        // Repeatable types spend the threshold instead of advancing a level. For
                        // example, type 10 with 45000 keeps 15000 and pays once, and any leftover
                        // waits for the next call.
                        GameState.levelStars[type] -= getThreshold(type, 0);
                        PrefsStore.putInt((GameState.character) + "L" + type, GameState.levelStars[type]);

                        // reward Diamonds
                        grantReward(type);
                    }
                    break;
            }
        }

	}
	

	/**
	 * Takes the highest of achievementFlags 0-7 as the type 4 value and saves it only when it
	 * beats the stored best, so progress never falls. For example, a best of 16 at level 1
	 * (threshold 15) pays 7 diamonds and moves to level 2. The early return at level 3 keeps
	 * getThreshold in range.
	 */
	public static void updateSpeedReward(){
        int lv = 0;
        if(GameState.levelTimes[4] == 3){
        	return; 
        }

        for (int i = 0; i <= 7; ++i)
        {
            if (GameState.achievementFlags[i] > lv)
            {
                lv = GameState.achievementFlags[i];
            }
        }

        // 更新历史最佳成绩
        if (GameState.levelStars[4] < lv)
        {
        	GameState.levelStars[4] = lv;
            PrefsStore.putInt((GameState.character) + "L" + 4, lv);
        }
        if (GameState.levelStars[4] >= getThreshold(4, GameState.levelTimes[4]))
        {
        	grantReward(4);
        }
    }

    /**
     * For each type except 10 and 11, the level becomes the first one whose threshold exceeds
     * stored progress, or 3 if none does. For example, type 1 with 900 passes 200 and 800, stops
     * at 3000 and gets level 2.
     */
    public static void initLevels(){
  	  for(int i=0;i<12;i++){
  		  if(i!=10 && i!=11){
  			  GameState.levelTimes[i] = 3;
  	  		  for(int j= 0;j<3;j++){
  				if(getThreshold(i,j)>GameState.levelStars[i]){
  					GameState.levelTimes[i] = j;
  					break;
  				}
  	  		 }
  		  }
  	  }
    }
    
    /**
     * 返回置位二进制数(成就使用)
     */
    private static int countSetBits(int number){
    	// The argument is a stage index, and the bits counted are those of bestStars at that
    	// index. A zero or negative value gives 0.
    	int num = GameState.bestStars[number];
    	int count = 0;
    	while(num>0){
    		if(num%2==1){
    			count++;
    		}
    		num /= 2;
    	}
    	return count;
    }
    
	// reward points
	private static void grantReward(int type){
        // Types 10 and 11 use level 0 for the bonus, the event name and the dispatch, and leave
        // levelTimes unchanged. Other types pay the current level's bonus and name the event with
        // that level counted from one. They dispatch it and only then increment levelTimes, so
        // GameView receives the level just earned.
        switch (type)
        {
            case 10:
            case 11:
                GameProgress.addDiamonds(getBonus(type, 0));
                UMGameAgent.bonus(getBonus(type, 0), 3);
                
                if (GameState.character == 0)
                {
                	// character 0 picks the "boy" event prefix and any other value picks
                	// "girl".
                	AnalyticsManager.EventTracker.onEvent(AppHolder.getContext(), "boy" + GameConstants.rewardKeys[type]);
                    SsLogger.logDebug("################# boy" + GameConstants.rewardKeys[type]);
                }
                else
                {
                	AnalyticsManager.EventTracker.onEvent(AppHolder.getContext(), "girl" + GameConstants.rewardKeys[type]);
                    SsLogger.logDebug("################# girl" + GameConstants.rewardKeys[type]);
                }
                GameView.dispatchActivityResult(type, 0, 0);
                break;

            default:
                // reward Diamonds
                GameProgress.addDiamonds(getBonus(type, GameState.levelTimes[type]));
                UMGameAgent.bonus(getBonus(type, GameState.levelTimes[type]), 3);
                if (GameState.character == 0)
                {
                	AnalyticsManager.EventTracker.onEvent(AppHolder.getContext(), "boy" + GameConstants.rewardKeys[type] + (GameState.levelTimes[type] + 1));
                    SsLogger.logDebug("################# boy" + GameConstants.rewardKeys[type] + (GameState.levelTimes[type] + 1));
                }
                else
                {
                    AnalyticsManager.EventTracker.onEvent(AppHolder.getContext(), "girl" + GameConstants.rewardKeys[type] + (GameState.levelTimes[type] + 1));
                    
                    SsLogger.logDebug("################# girl" + GameConstants.rewardKeys[type] + (GameState.levelTimes[type] + 1));
                }
                GameView.dispatchActivityResult(type, GameState.levelTimes[type], 0);
                GameState.levelTimes[type]++;
                break;
        }
	}

}
