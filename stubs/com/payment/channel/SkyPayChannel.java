// Stand-in for the Skymobi pay SDK channel (com.payment.channel.SkyPayChannel over the outside Skymobi SDK): every payment answers unpaid.
package com.payment.channel;

import android.content.Context;

import com.payment.PayChannel;
import com.payment.PayManager.PayInfo;

public class SkyPayChannel extends PayChannel {
	/** Only a test may set this, to answer paid. */
	public static boolean paid = false;

	public static void initPayApplication(Context context) {
	}

	@Override
	public void pay(Context ctx, PayInfo pi, Boolean isPrimary) {
		if (paid) {
			payListener.onPaySuccess(pi.flag, pi.resultCode);
		} else {
			payListener.onPayFailure(pi.flag, -1);
		}
	}
}
