package com.raldato.turbo.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.android.util.config.GameConfig;
import com.payment.PayChannel;
import com.payment.PayFactory;
import com.payment.PayManager;
import com.raldato.shell.ShellInitializer;
import com.raldato.shop.item.PurchaseTracker;
import com.raldato.shop.item.ShopItem;

import java.util.ArrayList;

/**
 * Base of the game activity: starts the payment of a shop item and grants the item only when the
 * payment succeeds.
 */
public class BaseGameActivity extends Activity {
	/**
	 * Payments start and their answers are handled on the main thread; SDKs may answer on others.
	 */
	private final Handler uiHandler = new Handler();

	/**
	 * Both answers are posted to uiHandler, so granting and tracking change only on the main
	 * thread.
	 */
	private final PayChannel.PayCallback payCallback = new PayChannel.PayCallback() {
		@Override
		public void onPaySuccess(final int flag, int resultCode) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					// The purchase is recorded before the subclass hears of it.
					PurchaseTracker.purchaseItem(flag);
					// flag is the itemId sent by deliverItem and indexes ShopItem.items, so an
					// item's itemId must equal its position there.
					onItemPurchased(ShopItem.items[flag]);
				}
			});
		}

		@Override
		public void onPayFailure(final int flag, int errorCode) {
			// Nothing is granted; the screen that offered the item goes on without it.
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					PurchaseTracker.confirmItem(flag);
				}
			});
		}

		@Override
		public void onPayMessage(String message) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the channels switched on in GameConfig are registered, in this order.
		ArrayList<PayFactory.ChannelType> channels = new ArrayList<PayFactory.ChannelType>();
		if (GameConfig.isSkymobiPaySupported()) channels.add(PayFactory.ChannelType.SKYMOBI);
		if (GameConfig.isMmPaySupported()) channels.add(PayFactory.ChannelType.MM);
		if (GameConfig.isMmSmsSupported()) channels.add(PayFactory.ChannelType.MMSMS);
		if (GameConfig.isUpayPaySupported()) channels.add(PayFactory.ChannelType.UPAY);
		if (GameConfig.isHuaweiPaySupported()) channels.add(PayFactory.ChannelType.HUAWEIPAY);
		if (GameConfig.isRaypaySupported()) channels.add(PayFactory.ChannelType.RAYPAY);
		if (GameConfig.isZzsdkSupported()) channels.add(PayFactory.ChannelType.ZZSDK);
		// Dialogs 123 and 124 are the activity's help dialogs (GameHostActivity.onCreateDialog).
		if (!PayManager.addSdkChannels(this, channels)) {
			showDialog(124);
		}
		// init runs even when adding channels failed, so both dialogs can be asked for.
		if (!PayManager.init(this, payCallback, null, null)) {
			showDialog(123);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause, so payments and tracking run only while the activity is in front.
		PayManager.resumePayments(this);
		ShellInitializer.startTracking(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PayManager.pausePayments(this);
		ShellInitializer.stopTracking(this);
	}

	/**
	 * Starts the payment of an item; it never grants the item itself. Items not enabled for
	 * purchase are refused.
	 */
	public void deliverItem(ShopItem item) {
		// A disabled item returns before any payment starts, and no callback follows.
		if (!item.enabled) {
			return;
		}
		final PayManager.PayInfo info = new PayManager.PayInfo();
		// flag comes back in both callbacks to find the item.
		info.flag = item.itemId;
		info.orderId = item.paymentCode;
		info.productName = item.title;
		info.extra = item.description;
		// The price routes the payment (PayManager.pay) and is the amount the channels charge.
		info.resultCode = item.priceCents;
		// Posted even when called on the main thread, so pay runs after the current work ends.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				PayManager.pay(BaseGameActivity.this, info);
			}
		});
	}

	/**
	 * Called after an item was paid for and granted.
	 */
	public void onItemPurchased(ShopItem item) {
	}
}
