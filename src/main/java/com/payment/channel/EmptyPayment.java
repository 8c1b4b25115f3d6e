/*
 * A channel whose pay accepts any order and returns without charging or calling the listener.
 */
package com.payment.channel;

import android.content.Context;

import com.payment.PayChannel;
import com.payment.PayManager.PayInfo;

public class EmptyPayment extends PayChannel {

	@Override
	public void pay(Context ctx, PayInfo pi, Boolean isPrimary) {

	}

}
