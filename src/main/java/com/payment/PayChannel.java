package com.payment;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Base of every payment channel. PayFactory sets payListener, which receives the result of every
 * payment made through the channel.
 */
public abstract class PayChannel {
	/**
	 * Set by PayFactory.create right after construction; null before that.
	 */
	protected PayCallback payListener;

	/**
	 * Channels that wrap an SDK call this first and set the SDK up after it.
	 */
	public boolean initialize(Context context) {
		// The base has nothing to set up and always reports success.
		return true;
	}

	/**
	 * isPrimary is true for the primary (SMS) slot and false for the secondary one.
	 */
	public abstract void pay(Context context, PayManager.PayInfo info, Boolean isPrimary);

	/**
	 * The lifecycle hooks are empty here; channels override the ones they need.
	 */
	public void onPause(Context context) {
	}

	public void onResume(Context context) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * The channels bill through the phone's carrier, so payment needs a ready SIM card.
	 */
	public static boolean isAvailable(Context context) {
		// No telephony service counts as unavailable, the same as an absent or locked SIM.
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * flag is the PayInfo.flag of the payment; SDK answers may arrive on any thread.
	 */
	public interface PayCallback {
		void onPaySuccess(int flag, int resultCode);

		void onPayFailure(int flag, int errorCode);

		void onPayMessage(String message);
	}
}
