package com.raldato.turbo.promo;

import com.payment.PayFactory;
import com.raldato.internal.Config;
import com.raldato.turbo.GameProgress;

/**
 * Diamond packs, shop items 0 to 5 (the shop's recharge tab).
 */
public class DiamondPromotion {
	/**
	 * This is fixed once, when the class loads.
	 */
	private static final boolean MM_SDK = Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM
			|| Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS;
	/**
	 * Diamonds of each pack, as its title in ShopItem names them; packs 4 and 5 differ by SDK
	 * there too.
	 */
	private static final int[] diamonds = { 40, 70, 110, 160, MM_SDK ? 200 : 1000, MM_SDK ? 300 : 3000 };

	/**
	 * itemId must be 0-5 because it indexes diamonds directly.
	 */
	public static void onPurchase(int itemId) {
		GameProgress.addDiamonds(diamonds[itemId]);
	}
}
