package com.raldato.turbo.scene;

import com.raldato.shop.item.PurchaseTracker;
import com.raldato.shop.item.ShopItem;
import com.raldato.turbo.AppHolder;

/**
 * Requests from the game's dialogs that need the main thread (message 3).
 */
public class SceneController {

	/**
	 * "Share": opens the SMS composer with a share text (message 12), then offers the share gift
	 * (item 16, ShareGift).
	 */
	public static void handleUiRequest() {
		// The share text is requested first; the gift then goes through PurchaseTracker, the same
		// path shop purchases use.
		AppHolder.sendMessage(12, 0);
		PurchaseTracker.deliverItem(ShopItem.items[16]);
	}
}
