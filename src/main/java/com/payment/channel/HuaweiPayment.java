/*
 * Sends orders to a Huawei pay plugin and turns its JSON reply into payListener callbacks.
 * initialize loads the app label, IDs and RSA keys into static fields, then starts the plugin
 * framework and keeps the first pay service it finds. pay formats the order's resultCode as a
 * decimal amount, signs the request with the private key and starts payment with a ResultHandler.
 * The handler checks the reply's signature with the public key before it reports success.
 * currentOrder holds the latest order, so the handler reports against whatever pay stored last.
 */
package com.payment.channel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.tools.AnalyticsManager;
import com.android.util.SsLogger;
import com.android.util.StringUtils;
import com.android.util.config.GameConfig;
import com.android.util.pkg.PackageInfoUtils;
import com.android.huawei.pay.plugin.IHuaweiPay;
import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.deviceCloud.microKernel.manager.update.IUpdateNotifier;
import com.payment.PayChannel;
import com.payment.PayManager.PayInfo;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HuaweiPayment extends PayChannel {

	/**
	 * These static fields are shared by every instance and keep the values last loaded by
	 * loadAppInfo.
	 */
	private static String userName;
	private static String userId;
	private static String applicationId;
	private static String publicKey;
	private static String privateKey;
	public static final HashMap<String, String> valueMap = new HuaweiValueMap();
	private PayInfo currentOrder;
	private IHuaweiPay huaweiPayService = null;

	@Override
	public boolean initialize(Context ctx) {
		super.initialize(ctx);
		loadAppInfo(ctx);
		// 启动华为支付插件
		return startHuaweiPlugin(ctx);
	}

	public void loadAppInfo(Context ctx) {
		userName = PackageInfoUtils.getAppLabel(ctx);

		String appid = PackageInfoUtils.getMetaDataString(ctx,
				ctx.getPackageName(), "");
		// A blank meta-data value leaves the previous static value in place, which is null if
		// nothing was ever loaded.
		if (!StringUtils.isBlank(appid)) {
			applicationId = appid;
		}

		String uid = PackageInfoUtils.getMetaDataString(ctx,
				ctx.getPackageName(), "");
		if (!StringUtils.isBlank(uid)) {
			userId = uid;
		}

		privateKey = GameConfig.getHuaweiPayRsaPrivate();

		publicKey = GameConfig.getHuaweiPayRsaPublic();
	}

	@Override
	public void pay(Context ctx, PayInfo pi, Boolean isPrimary) {
		// Without a pay service from startHuaweiPlugin, the order is dropped and no listener
		// callback is made.
		if (null == huaweiPayService) {
			return;
		}

		// Stored before the async call so ResultHandler can report this order's flag and
		// resultCode.
		currentOrder = pi;
		String productName = pi.productName;
		String productDesc = pi.extra;

		// resultCode is read as hundredths, so 150 gives "1.50", 105 gives "1.05" and 1000 gives
		// "10.00". Values from 1 to 99 are passed as whole numbers, so 5 gives "5". Zero or a
		// negative value leaves the amount blank and skips payment.
		String amount = "";
		if (pi.resultCode <= 0) {// 资费为<=0时
			amount = "";
		} else if (pi.resultCode < 10) {// 资费为1～9时
			amount = "" + pi.resultCode;
		} else if (pi.resultCode < 100) {
			amount = "" + pi.resultCode;
		} else if (pi.resultCode % 100 < 10) {
			// A remainder below 10 needs a padding zero, otherwise 105 would format as "1.5".
			amount = pi.resultCode / 100 + ".0" + pi.resultCode % 100;
		} else {
			amount = pi.resultCode / 100 + "." + pi.resultCode % 100;
		}

		if (!StringUtils.isBlank(amount)) {
			Map<String, Object> paramsMap = new HashMap<String, Object>();

			SimpleDateFormat sdf = new SimpleDateFormat("");
			String requestId = sdf.format(new Date());
			// The six signed fields are also sent in paramsMap below with the same values;
			// HuaweiPayUtil.getSignData builds the string that Rsa.sign signs with the private
			// key.
			Map<String, String> signParams = new HashMap<String, String>();
			signParams.put("userID", userId);
			signParams.put("applicationID", applicationId);
			signParams.put("amount", amount);
			signParams.put("productName", productName);
			signParams.put("productDesc", productDesc);
			signParams.put("requestId", requestId);
			String sign = Rsa.sign(HuaweiPayUtil.getSignData(signParams),
					privateKey);

			paramsMap.put("amount", amount);
			paramsMap.put("productName", productName);
			paramsMap.put("requestId", requestId);
			paramsMap.put("productDesc", productDesc);
			paramsMap.put("userName", userName);
			paramsMap.put("applicationID", applicationId);
			paramsMap.put("userID", userId);
			paramsMap.put("sign", sign);
			paramsMap.put("notifyUrl", null);
			paramsMap.put("environment", HuaweiPayUtil.environment_live);
			paramsMap.put("accessToken", "");
			paramsMap.put("showLog", true); // If show the log

			SsLogger.logDebug("Huaweipay all parameters : "
					+ paramsMap.toString());

			ResultHandler handler = new ResultHandler(ctx);
			// ctx must be an Activity or the cast throws; 1000 is the message code that
			// ResultHandler handles.
			huaweiPayService.startPay((Activity) ctx, paramsMap, handler, 1000);
		}
	}

	private boolean startHuaweiPlugin(Context ctx) {
		MicroKernelFramework framework = MicroKernelFramework
				.getInstance(ctx);
		framework.start();

		framework.checkSinglePlugin("",
				new UpdateProgressNotifier((Activity) ctx, framework));

		List<Object> services = framework.getService("");
		if (null != services) {
			SsLogger.logDebug("get HuaweiPaySDK services size:"
					+ services.size());
		} else {
			SsLogger.logDebug("get empty HuaweiPaySDK services");
		}

		// The plugin is loaded only when no service was found, and the service is then read again
		// from the plugin context below.
		if ((null == services) || (services.size() == 0)) {
			SsLogger.logDebug("Begin to load HuaweiPaySDK");
			framework.loadPlugin("");
		}

		// Takes the first service in the list. A null entry makes initialize return false and
		// leaves huaweiPayService null, so later pay calls return early.
		Object retObj = framework.getPluginContext().getService("").get(0);
		if (null == retObj) {
			SsLogger.logError("No huaweipay interface HuaweiPayApk");
			return false;
		}

		huaweiPayService = (IHuaweiPay) retObj;

		return true;
	}

	/**
	 * Holds the activity and framework given at check time. percentFormat is shared by all
	 * instances and limited to one fraction digit, so 0.1234 formats as 12.3%.
	 */
	public static class UpdateProgressNotifier implements IUpdateNotifier {
		private static final String tag = UpdateProgressNotifier.class
				.getSimpleName();
		private Activity activity = null;
		private ProgressDialog progressDialog = null;
		private MicroKernelFramework frameworkInstance = null;
		private static final NumberFormat percentFormat = NumberFormat
				.getPercentInstance();

		static {
			percentFormat.setMaximumFractionDigits(1);
		}

		public UpdateProgressNotifier(Activity activity,
				MicroKernelFramework frameworkInstance) {
			super();
			this.activity = activity;
			this.frameworkInstance = frameworkInstance;
		}

	}

	/**
	 * Runs on the Looper of the thread that created it in pay, and handles only message code 1000,
	 * the one passed to startPay.
	 */
	private class ResultHandler extends Handler {

		private Context ctx;

		public ResultHandler(Context ctx) {
			this.ctx = ctx;
		}

		@Override
		public void handleMessage(Message msg) {
			SsLogger.logDebug("HuaweiPay callback handleMessage");
			try {
				switch (msg.what) {
				case 1000: {
					String payResult = (String) msg.obj;
					SsLogger.logDebug("GET PAY RESULT " + payResult);
					JSONObject payJsonobj = new JSONObject(payResult);
					String returnCode = payJsonobj.getString("returnCode");
					String retVuale = "";
					// Success needs both returnCode "0" and errMsg "success". A returnCode of "0"
					// with any other errMsg reports nothing to payListener and only sends the
					// message below.
					if (returnCode.equals("0")) {
						String errMsg = payJsonobj.getString("errMsg");
						if (errMsg.equals("success")) {
							retVuale = "";
							String amount = payJsonobj.getString("amount");
							String sign = payJsonobj.getString("sign");
							String orderID = payJsonobj.getString("orderID");
							String requestId = payJsonobj
									.getString("requestId");
							String userName = payJsonobj.getString("userName");
							String time = payJsonobj.getString("time");

							// The reply's six fields are checked against its sign using the public
							// key; a failed check is reported as a failure with code 0 parsed from
							// returnCode.
							Map<String, String> signData = new HashMap<String, String>();
							signData.put("userName", userName);
							signData.put("orderID", orderID);
							signData.put("amount", amount);
							signData.put("errMsg", errMsg);
							signData.put("time", time);
							signData.put("requestId", requestId);
							// 验证签名是否正确
							boolean result = Rsa.doCheck(
									HuaweiPayUtil.getSignData(signData), sign,
									publicKey);

							if (result) {
								AnalyticsManager.EventTracker.onEvent(ctx,
										"huawei_payment_success");
								payListener.onPaySuccess(currentOrder.flag, currentOrder.resultCode);
							} else {
								AnalyticsManager.EventTracker.onEvent(ctx,
										"huawei_payment_fail");
								payListener.onPayFailure(currentOrder.flag, Integer.parseInt(returnCode));
							}
							SsLogger.logDebug("Rsa.doChec = " + result);

						} else {
							retVuale = "";
						}

					} else {
						// Every nonzero code is reported first and then mapped to an analytics
						// event; codes not listed fall back to huawei_payment_fail.
						payListener.onPayFailure(currentOrder.flag, Integer.parseInt(returnCode));

						if (returnCode.equals("30000")) {
							retVuale = "";
							AnalyticsManager.EventTracker.onEvent(ctx,
									"huawei_payment_cancel");
						} else if (returnCode.equals("30001")) {
							retVuale = "";
							AnalyticsManager.EventTracker.onEvent(ctx,
									"huawei_payment_fail_params_error");
						} else if (returnCode.equals("30002")) {
							retVuale = "";
							AnalyticsManager.EventTracker.onEvent(ctx,
									"huawei_payment_fail_timeout");
						} else if (returnCode.equals("30004")) {
							retVuale = "";
							AnalyticsManager.EventTracker.onEvent(ctx,
									"huawei_payment_fail_request_unavailable");

						} else if (returnCode.equals("30005")) {
							retVuale = "";
							AnalyticsManager.EventTracker.onEvent(ctx,
									"huawei_payment_fail_network_error");
						} else if (returnCode.equals("30006")) {
							retVuale = "";
							AnalyticsManager.EventTracker.onEvent(ctx,
									"huawei_payment_fail_system_updating");
						} else if (returnCode.equals("30099")) {
							retVuale = "";
							AnalyticsManager.EventTracker.onEvent(ctx,
									"huawei_payment_fail_system_error");
						} else {
							retVuale = "";
							AnalyticsManager.EventTracker.onEvent(ctx,
									"huawei_payment_fail");
						}
					}
					SsLogger.logInfo(retVuale + "");
					// Sent after every result this case parses, whatever the outcome.
					payListener.onPayMessage(retVuale);
					break;
				}
				}
			} catch (Exception e) {
				// Any JSON, cast or number error ends here, so the listener gets neither a result
				// nor a message.
				e.printStackTrace();
			}
		}

	}
}
