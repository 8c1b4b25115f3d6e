package com.raldato.turbo.scene;

import com.raldato.turbo.GameProgress;

/**
 * Exit gift, shop item 12. Once it is answered the exit dialog opens.
 */
public class ExitGift {
	/**
	 * itemId is ignored and the grant is fixed.
	 */
	public static void onPurchase(int itemId) {
		GameProgress.addDiamonds(80);
		// Score counts hearts here; startRace spends one with addScore(-1).
		GameProgress.addScore(80);
		GameProgress.addCoins(80000);
		RateDialog.setVisible(true);
	}

	/**
	 * Not paid: nothing is granted.
	 */
	public static void onConfirm(int itemId) {
		RateDialog.setVisible(true);
	}
}
