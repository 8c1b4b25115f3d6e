package com.raldato.turbo.scene;

import com.raldato.turbo.GameProgress;

/**
 * Share gift, shop item 16, offered after a share.
 */
public class ShareGift {
	/**
	 * Called once item 16 is paid. It adds 100 diamonds and does not read itemId.
	 */
	public static void onPurchase(int itemId) {
		GameProgress.addDiamonds(100);
	}

	/**
	 * Not paid: nothing is granted.
	 */
	public static void onConfirm(int itemId) {
	}
}
