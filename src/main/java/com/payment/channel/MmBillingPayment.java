/*
 * Connects orders to the mm.a.a.b billing object. initialize calls billing.a with the MM billing
 * app ID and key from GameConfig, then calls it again with the context and one BillingCallback.
 * pay stores the order and passes its non-null orderId to billing.a with that callback.
 */
package com.payment.channel;

import android.content.Context;

import com.android.util.config.GameConfig;
import com.payment.PayChannel;
import com.payment.PayManager.PayInfo;

/**
 * China mobile payment.  
 */
public class MmBillingPayment extends PayChannel {
	private static mm.a.a.b billing;
	private mm.a.a.a_2 callback;
	private PayInfo paymentOrder;
	
	@Override
	public boolean initialize(Context ctx) {
		super.initialize(ctx);
		String mmbillingAppID = GameConfig.getMmBillingAppId();
		String mmbillingAppKey = GameConfig.getMmBillingAppKey();
		callback = new BillingCallback();
		billing = mm.a.a.b.a();
		billing.a(mmbillingAppID, mmbillingAppKey);
		billing.a(ctx, callback);
		return true;
	}

	@Override
	public void pay(Context ctx, PayInfo pi, Boolean isPrimary) {
		String orderIdValue = pi.orderId;
		paymentOrder = pi;
		if (orderIdValue != null)
			billing.a(ctx, orderIdValue, callback);
	}
	
	/**
	 * 支付结果回调.
	 * 
	 */
	private class BillingCallback implements mm.a.a.a_2 {
	}
}
