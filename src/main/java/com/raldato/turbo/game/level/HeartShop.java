package com.raldato.turbo.game.level;

import com.raldato.turbo.GameProgress;

/**
 * Hearts, shop item 15, offered when hearts run short before a race.
 */
public class HeartShop {
	public static void onPurchase(int itemId) {
		// Hearts are credited through addScore, 60 per purchase.
		GameProgress.addScore(60);
	}

	/**
	 * Not paid: nothing is granted.
	 */
	public static void onConfirm(int itemId) {
	}
}
