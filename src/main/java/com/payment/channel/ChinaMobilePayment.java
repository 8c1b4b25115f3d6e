/*
 * Bridges the app's payment flow to the Purchase billing SDK. initialize configures the shared
 * Purchase instance with the MM billing app ID and key from GameConfig and registers one
 * PurchaseCallback. pay stores the order and submits its orderId, and the SDK later calls
 * onBillingFinish, which reports to payListener. initialize must run before pay, because pay uses
 * the static purchase it sets. Only the latest order is kept, so each result is matched to
 * whatever pay stored last.
 */
package com.payment.channel;

import android.content.Context;

import com.android.util.SsLogger;
import com.android.util.StringUtils;
import com.android.util.config.GameConfig;
import com.payment.PayChannel;
import com.payment.PayManager.PayInfo;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * China mobile payment.  
 */
public class ChinaMobilePayment extends PayChannel {
	/**
	 * Static, so every instance shares the one SDK object set by the most recent initialize call.
	 */
	private static Purchase purchase;
	private OnPurchaseListener listener;
	/**
	 * Read by the callback to fill onPaySuccess and onPayFailure, and overwritten by each pay
	 * call.
	 */
	private PayInfo paymentOrder;
	
	@Override
	public boolean initialize(Context ctx) {
		super.initialize(ctx);
		String mmbillingAppID = GameConfig.getMmBillingAppId();
		String mmbillingAppKey = GameConfig.getMmBillingAppKey();
		listener = new PurchaseCallback();
		purchase = Purchase.getInstance();
		purchase.setAppInfo(mmbillingAppID, mmbillingAppKey);
		// App info is set before init, and the same listener is later passed with every order.
		purchase.init(ctx, listener);
		purchase.enableCache(true);
		return true;
	}

	@Override
	public void pay(Context ctx, PayInfo pi, Boolean isPrimary) {
		String orderIdValue = pi.orderId;
		paymentOrder = pi;
		// A null orderId ends here with no SDK call and no listener callback, so the caller never
		// gets a result.
		if (orderIdValue != null)
			purchase.order(ctx, orderIdValue, listener);
	}
	
	/**
	 * 支付结果回调.
	 * 
	 */
	private class PurchaseCallback implements OnPurchaseListener {
		@Override
		public void onAfterApply() {
			SsLogger.logInfo("====PayResultCallback::onAfterApply====");
		}

		@Override
		public void onAfterDownload() {
			SsLogger.logInfo("====PayResultCallback::onAfterDownload====");
		}

		@Override
		public void onBeforeApply() {
			SsLogger.logInfo("====PayResultCallback::onBeforeApply====");
		}

		@Override
		public void onBeforeDownload() {
			SsLogger.logInfo("====PayResultCallback::onBeforeDownload====");
		}

		@Override
		public void onBillingFinish(int code, HashMap arg1) {
			SsLogger.logInfo("====PayResultCallback::onBillingFinish  " + "code:" + code
					+ "  result:" + Purchase.getReason(code));

			if (102 == code || 104 == code) {// 102、104 表示计费成功
				if (null != arg1) {
					// 订单剩余天数
					String leftday = (String) arg1.get("LeftDay");
					if (!StringUtils.isBlank(leftday))
						SsLogger.logInfo("" + leftday);

					// 订单ID
					String orderID = (String) arg1.get("OrderId");
					if (!StringUtils.isBlank(orderID))
						SsLogger.logInfo("orderID: " + orderID);

					// 计费点
					String paycode = (String) arg1.get("Paycode");
					if (!StringUtils.isBlank(paycode))
						SsLogger.logInfo("" + paycode);

					// 交易流水号
					String tradeID = (String) arg1.get("TradeID");
					if (!StringUtils.isBlank(tradeID))
						SsLogger.logInfo("tradeID: " + tradeID);

					// 订单类型
					String ordertype = (String) arg1.get("OrderType");
					if (!StringUtils.isBlank(ordertype))
						SsLogger.logInfo("ordertype: " + ordertype);
				}
				
				// Reports the order's own resultCode, not the SDK code; the map fields above are
				// only logged.
				payListener.onPaySuccess(paymentOrder.flag, paymentOrder.resultCode);
			} else {
				// Every other code is passed through unchanged as the failure reason, so callers
				// see the SDK's own codes.
				payListener.onPayFailure(paymentOrder.flag, code);
			}
		}

		@Override
		public void onInitFinish(int code) {
			// Only logged; an init result never reaches payListener.
			SsLogger.logInfo("====PayResultCallback::onInitFinish" + "  " + "code:" + code
					+ "  result:" + Purchase.getReason(code));
		}

		@Override
		public void onQueryFinish(int code, HashMap arg1) {
			SsLogger.logInfo("====PayResultCallback::onQueryFinish====");
		}

		@Override
		public void onUnsubscribeFinish(int code) {
			SsLogger.logInfo("====PayResultCallback::onUnsubscribeFinish====");
		}
	}
}
