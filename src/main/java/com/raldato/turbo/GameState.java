/*
 * Holds the game's shared mutable state as public static fields: progress, per-level records, shop
 * and upgrade data, display toggles and the current music clip. Any class reads and writes these
 * directly, with no accessors. Arrays with an initializer start zero-filled at a fixed length. The
 * rest start null.
 */
package com.raldato.turbo;

import com.raldato.engine.audio.SoundClip;

public class GameState {

    public static int gemCount;
    public static boolean seasonCleared = false;
    public static boolean walletMode = false;
    public static boolean tutorialDone = false;
    /**
     * Twelve zero-filled slots at class load, so indices 0 to 11 are valid.
     */
    public static int[] bonusSlots = new int[12];
    /**
     * Declared without an initializer, so this and every other array here without one is null
     * until some code assigns it; indexing it before then throws NullPointerException.
     */
    public static int[] trapCounts;
    public static int score;
    public static int lives;
    public static int levelsDone;
    public static int[] bestStars;
    public static int[] bestTimes;
    public static int[] bestDistances;
    public static int[] bestCoins;
    public static int[] bestKills;
    public static int[] bestItems;
    public static int season = 0;
    public static int lastStage;
    public static int diamonds;
    public static int hearts;
    public static int livesLeft;
    /**
     * PrefsStore.saveLevels puts this value in front of each saved key, so each character keeps
     * its own level stars; character 2 with level index 5 gives the key "2L5".
     */
    public static int character;
    public static int level;
    public static int shootLevel;
    public static int jumpLevel;
    public static boolean paused;
    public static boolean rated = false;
    public static boolean adShown = false;
    public static boolean firstGiftShown = false;
    public static boolean vip = false;
    /**
     * One SoundClip reference, null until some code stores a clip here.
     */
    public static SoundClip currentMusic;
    public static boolean secondGiftShown = false;
    public static boolean showHints = true;
    public static boolean showTips = true;
    public static boolean showTrails = true;
    public static boolean showCoins = true;
    public static boolean showTimer = true;
    public static boolean showScore = true;
    public static boolean showLives = true;
    public static boolean showCombo = true;
    public static boolean showPause = true;
    public static boolean showShop = true;
    public static boolean showMenu = true;
    public static boolean showIntro = true;
    /**
     * Twenty-one zero-filled entries, valid indices 0 to 20.
     */
    public static int[] achievementFlags = new int[21];
    public static int[] skinIds;
    public static int[] stageFlags = new int[15];
    public static int[] shopPrices;
    public static int[] upgradeLevels;
    public static int[] upgradeCosts;
    public static int[] stageTargets;
    public static int[] stageRewards;

    public static int[] levelUnlocks;
    /**
     * Must keep at least 12 entries, because PrefsStore.saveLevels writes indices 0 through 11
     * from here.
     */
    public static int[] levelStars = new int[12];
    public static int[] levelScores;
    public static int[] levelTimes = new int[12];

    public static int stageCount = 0;
    public static int unlockedCount = 0;
    public static int starCount = 0;
    /**
     * Twenty-six zero-filled entries; itemLimits and rewardCounts below have five each.
     */
    public static int[] itemCounts = new int[26];
    public static int[] itemLimits = new int[5];
    public static int[] rewardCounts = new int[5];
    public static int coins;
    public static int raceMode;
    public static boolean otbgEnabled;
    public static boolean firstGiftEnabled = true;
    public static boolean secondGiftEnabled = true;
    public static int[] jumpLevels;
    public static int[] shootLevels;
    public static int[] speedLevels;
    public static int[] unlockCounts;
}
