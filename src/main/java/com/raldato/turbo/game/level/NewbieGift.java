package com.raldato.turbo.game.level;

import com.raldato.turbo.GameProgress;
import com.raldato.turbo.level.LevelScene;

/**
 * Newbie gift, shop item 10, offered by the gift prompt after the first level; the result panel
 * waits until it is answered.
 */
public class NewbieGift {
	public static void onPurchase(int itemId) {
		GameProgress.addDiamonds(60);
		GameProgress.addScore(60);
		GameProgress.addCoins(60000);
		// Both answers reactivate LevelScene, so the result panel never stays blocked.
		LevelScene.setActive(true);
	}

	/**
	 * Not paid: nothing is granted and the result panel goes on.
	 */
	public static void onConfirm(int itemId) {
		LevelScene.setActive(true);
	}
}
