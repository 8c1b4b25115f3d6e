/*
 * Charges orders through the com.a.a SDK and turns the activity result into payListener callbacks.
 * initialize loads the app ID and extra data from manifest meta-data and calls com.a.a.a_2.a with
 * the ID and an init callback; onResume repeats that call with a result callback. pay stores the
 * order and sends a charge request built from its resultCode. onActivityResult reports success or
 * failure against that stored order, so pay must run before a result arrives.
 */
package com.payment.channel;

import android.content.Context;
import android.content.Intent;

import com.android.tools.AnalyticsManager;
import com.android.util.SsLogger;
import com.android.util.StringUtils;
import com.android.util.pkg.PackageInfoUtils;
import com.payment.PayChannel;
import com.payment.PayManager;
import com.payment.PayManager.PayInfo;

import java.util.HashMap;
import java.util.Map;

public class RayPayment extends PayChannel {
	/**
	 * Static and shared by all instances; loadMetaData replaces them only with non-blank
	 * meta-data.
	 */
	private static String appId = "";
	private static String extraData = "luckyfruit";
	private PayInfo paymentOrder;
	private Context context;
	
	public static boolean initializeSdk(Context ctx) {
		loadMetaData(ctx);
		RayPayInitCallback callback = new RayPayInitCallback();
		com.a.a.a_2.a(ctx, appId, callback);
		return true;
	}

	@Override
	public boolean initialize(Context ctx) {
		super.initialize(ctx);
		this.context = ctx;
		loadMetaData(ctx);
		RayPayInitCallback callback = new RayPayInitCallback();
		com.a.a.a_2.a(ctx, appId, callback);
		return true;
	}

	public static void loadMetaData(Context ctx) {
		// App id
		String id = PackageInfoUtils.getMetaDataString(ctx,
				ctx.getPackageName(), "RAYPAY_APPID");
		// The stored ID gets a "000" prefix, so meta-data "12" becomes "00012".
		if (!StringUtils.isBlank(id))
			appId = "000" + id;

		// Extra data
		String extra = PackageInfoUtils.getMetaDataString(ctx,
				ctx.getPackageName(), "RAYPAY_EXTRA_DATA");
		if (!StringUtils.isBlank(extra))
			extraData = extra;
	}

	@Override
	public void onPause(Context ctx) {
		super.onPause(ctx);
	}

	@Override
	public void onResume(Context ctx) {
		super.onResume(ctx);
		RayPayResultCallback callback = new RayPayResultCallback();
		com.a.a.a_2.a(ctx, appId, callback);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SsLogger.logDebug("Raypay charge result = " + resultCode);
		Intent result = data;
		// data is read without a check, so this path needs a non-null Intent; a missing code
		// defaults to 0.
		int error_code = result.getIntExtra("charge_ret_code", 0);
		String ExtraData = result
				.getStringExtra("charge_user_extra_data");
		if (resultCode == 1) {
			SsLogger.logDebug("Raypay pay success");
			AnalyticsManager.EventTracker.onEvent(context, "raypay_payment_success");
			AnalyticsManager.EventTracker.onEvent(context, "raypay_pay_amount_"
					+ paymentOrder.resultCode);
			payListener.onPaySuccess(paymentOrder.flag,
					paymentOrder.resultCode);
		} else {
			// The listed error codes also show the retry dialog; every failure, listed or not, is
			// logged and reported with its code.
			switch (error_code) {
			case -126:
			case -160:
			case -125:
			case -161:
			case -162:
			case -120:
			case -110:
			case -121:
			case -140:
				PayManager.showRetryDialog(
						Boolean.valueOf(true), Boolean.valueOf(true));
				break;
			default:
				break;
			}
			SsLogger.logDebug("Raypay pay failed");
			AnalyticsManager.EventTracker.onEvent(context, "raypay_payment_fail");
			AnalyticsManager.EventTracker.onEvent(context, "raypay_payment_err_"
					+ error_code);
			payListener.onPayFailure(paymentOrder.flag,
					error_code);
			SsLogger.logDebug("" + error_code + ""
					+ ExtraData);
		}
	}

	@Override
	public void pay(Context ctx, PayInfo pi, Boolean isPrimary) {
		paymentOrder = pi;
		// Uses the context saved by initialize rather than ctx.
		submitCharge(context, paymentOrder.resultCode);
	}

	private static class RayPayInitCallback implements com.a.a.b {
	}

	private class RayPayResultCallback implements com.a.a.d {
	}

	private class RayPayChargeCallback implements com.a.a.c {
	}

	public void submitCharge(final Context ctx, int amount) {
		// The charge ID is "00" plus resultCode divided by 100 with truncation, so both 600 and
		// 650 give "006", while the request price is the amount unchanged.
		String chargeId = "00" + paymentOrder.resultCode / 100;
		String price = String.valueOf(amount);
		if (chargeId != null) {
			Map<String, String> requestMap = new HashMap<String, String>();
			requestMap.put("app_id", appId);
			requestMap.put("charge_id", chargeId);
			requestMap.put("request_price", price);

			RayPayChargeCallback callback = new RayPayChargeCallback();
			com.a.a.a_2.a(requestMap, callback);
		}
	}
}
