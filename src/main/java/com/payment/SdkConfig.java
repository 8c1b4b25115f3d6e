/*
 * Persists the two chosen SDK types by name in the private "paymentconfig" SharedPreferences,
 * under payment_sms_sdk and payment_sdk, and turns them back into types with
 * ChannelType.fromString. It also holds SDK_KEY, which PayManager extends with a channel suffix
 * and reads when it loads the config.
 */
package com.payment;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkConfig {
	/**
	 * Online config key of the payment SDK; a channel suffix may be appended.
	 */
	public static String SDK_KEY = "payment_sdk";

	/**
	 * Writes a value into the "paymentconfig" preferences.
	 */
	private static void putString(Context context, String key, String value) {
		// commit writes synchronously, so a read right after sees the value; its boolean result is
		// not checked.
		SharedPreferences shared = context.getSharedPreferences("paymentconfig",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Reads a value from the "paymentconfig" preferences.
	 */
	private static String getString(Context context, String key,
			String defaultValue) {
		SharedPreferences shared = context.getSharedPreferences("paymentconfig",
				Context.MODE_PRIVATE);
		// Returns defaultValue when the key was never written.
		return shared.getString(key, defaultValue);
	}

	public static PayFactory.ChannelType getSmsSdk(Context context) {
		String value = getString(context, "payment_sms_sdk",
				PaySdkDefaults.paymentSdk.toString());
		return PayFactory.ChannelType.fromString(value);
	}

	public static void saveSmsSdk(Context context, PayFactory.ChannelType sdk) {
		// Stores the type's toString, the form that fromString reads back.
		putString(context, "payment_sms_sdk", sdk.toString());
	}

	public static PayFactory.ChannelType getPaymentSdk(Context context) {

		String value = getString(context, "payment_sdk",
				PaySdkDefaults.paymentSdk.toString());
		return PayFactory.ChannelType.fromString(value);
	}

	public static void savePaymentSdk(Context context, PayFactory.ChannelType sdk) {
		putString(context, "payment_sdk", sdk.toString());
	}
}
