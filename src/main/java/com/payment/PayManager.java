/*
 * Drives two payment SDK instances, a primary and a secondary one, whose types come from online
 * config that is copied into local preferences. addSdkChannels fills the two lists of types that
 * retries cycle through. init must run before any payment or retry, since it stores the callback,
 * builds both SDKs and creates the retry handler. Each pay call reloads the config, rebuilds any
 * SDK whose type changed, keeps the request in currentInfo and routes it by resultCode.
 * showRetryDialog posts to the handler, which either asks the user or retries at once by moving to
 * the next SDK of a list and paying again.
 */
package com.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.tools.AnalyticsManager;
import com.android.util.SsLogger;
import com.android.util.StringUtils;
import com.android.util.pkg.PackageInfoUtils;
import com.payment.channel.RayPayment;
import com.payment.channel.SkyPayChannel;
import com.payment.dialog.AlertDialogResources;

import java.util.ArrayList;

/**
 * Routes payments to a primary and a secondary payment SDK and, after a failed
 * payment, retries with the next SDK of the matching list.
 */
public class PayManager {
	/**
	 * Type that primarySdk was built from; pay compares it by name with the stored setting to
	 * decide whether to rebuild.
	 */
	static PayFactory.ChannelType primarySdkType;
	/**
	 * Type that secondarySdk was built from, checked the same way against the payment_sdk setting.
	 */
	static PayFactory.ChannelType secondarySdkType;
	/**
	 * Serves result codes 100 to 800 in steps of 100; after init it may be the same object as
	 * secondarySdk.
	 */
	private static PayChannel primarySdk;
	/**
	 * SDKs the primary payment can switch between
	 */
	static ArrayList<PayFactory.ChannelType> primaryList = new ArrayList<PayFactory.ChannelType>();
	/**
	 * Serves every other result code; init reuses the primary instance when both types match.
	 */
	private static PayChannel secondarySdk;
	/**
	 * SDKs the secondary payment can switch between
	 */
	static ArrayList<PayFactory.ChannelType> secondaryList = new ArrayList<PayFactory.ChannelType>();
	/**
	 * Last requested payment, reused when a payment is retried
	 */
	static PayManager.PayInfo currentInfo;
	/**
	 * Handed to every SDK that is created, by init and by pay when it rebuilds.
	 */
	private static PayChannel.PayCallback callback;

	public static void setPaymentSdk(PayFactory.ChannelType type) {
		PaySdkDefaults.paymentSdk = type;
	}

	public static void setSmsSdk(PayFactory.ChannelType type) {
		PaySdkDefaults.smsSdk = type;
	}

	/**
	 * Sorts the given SDKs into the primary and secondary lists and initializes
	 * the ones that need it.
	 */
	public static boolean addSdkChannels(Context context, ArrayList<PayFactory.ChannelType> channelList) {
		// Entries are appended without a duplicate check, so calling this twice lists each type
		// twice; switchToNextSdk then stops at the first match.
		for (int i = 0; i < channelList.size(); i++) {
			PayFactory.ChannelType channelType = channelList.get(i);
			switch (channelType) {
			case UPAY:
				primaryList.add(channelType);
				break;
			case HUAWEIPAY:
				secondaryList.add(channelType);
				break;
			case RAYPAY:
				primaryList.add(channelType);
				// RAYPAY and SKYMOBI are initialized once per occurrence in channelList.
				RayPayment.initializeSdk(context);
				break;
			case ZZSDK:
				secondaryList.add(channelType);
				break;
			// SKYMOBI joins both lists, so either side can switch to it.
			case SKYMOBI:
				primaryList.add(channelType);
				secondaryList.add(channelType);
				SkyPayChannel.initPayApplication(context);
				break;
			default:
				break;
			}
		}
		return PayChannel.isAvailable(context);
	}

	/**
	 * Picks the SDK following the current one in the list, wrapping around at
	 * the end.
	 */
	public static void switchToNextSdk(ArrayList<PayFactory.ChannelType> channelList,
			PayFactory.ChannelType currentChannelType) {
		// For [UPAY, RAYPAY, SKYMOBI] with current SKYMOBI at index 2, (2 + 1) % 3 gives 0, so
		// UPAY follows. An empty list never reaches the modulo, and a type not in the list changes
		// nothing.
		int size = channelList.size();
		for (int i = 0; i < size; ++i) {
			if (channelList.get(i) == currentChannelType) {
				PayFactory.ChannelType nextChannelType = channelList.get((i + 1) % size);
				// This only changes the default of the list's side, which loadSdkConfig uses only
				// when the online config under SDK_KEY is blank.
				if (channelList == secondaryList) {
					setPaymentSdk(nextChannelType);
				} else {
					setSmsSdk(nextChannelType);
				}
				break;
			}
		}
	}

	public static boolean init(Context context, PayChannel.PayCallback callback, PayFactory.ChannelType smsType,
			PayFactory.ChannelType paySdkType) {
		// Stored before the SDKs are created so that createSdk hands it to them.
		PayManager.callback = callback;
		// A null or UNKNOWN argument keeps the current default.
		if (smsType != null && smsType != PayFactory.ChannelType.UNKNOWN) {
			PayManager.setSmsSdk(smsType);
		}
		if (paySdkType != null && paySdkType != PayFactory.ChannelType.UNKNOWN) {
			PayManager.setPaymentSdk(paySdkType);
		}
		loadSdkConfig(context);
		// SDKs already built by an earlier init or pay are kept; only the callback and the handler
		// are replaced.
		if (primarySdk == null) {
			primarySdkType = SdkConfig.getSmsSdk(context);
			SsLogger.logDebug("Current payment sdk: " + primarySdkType);
			primarySdk = createSdk(context, primarySdkType, PayManager.callback);
		}
		if (secondarySdk == null) {
			secondarySdkType = SdkConfig.getPaymentSdk(context);
			SsLogger.logDebug("Current payment sdk: " + secondarySdkType);
			// With equal types one instance serves both sides, so resumePayments, pausePayments
			// and onActivityResult reach it twice.
			if (secondarySdkType != primarySdkType) {
				secondarySdk = createSdk(context, secondarySdkType, PayManager.callback);
			} else {
				secondarySdk = primarySdk;
			}
		}
		// Handler() binds to the calling thread's Looper, so init must run on a thread that has
		// one. showRetryDialog posts here and fails until init has run.
		handler = new RetryHandler(context);
		return true;
	}

	public static boolean resumePayments(Context context) {
		if (primarySdk != null) {
			primarySdk.onResume(context);
		}
		if (secondarySdk != null) {
			secondarySdk.onResume(context);
		}
		return true;
	}

	public static void pausePayments(Context context) {
		if (primarySdk != null) {
			primarySdk.onPause(context);
		}
		if (secondarySdk != null) {
			secondarySdk.onPause(context);
		}
	}

	/**
	 * Forwards an activity result to both SDKs.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (primarySdk != null) {
			primarySdk.onActivityResult(requestCode, resultCode, data);
		}
		if (secondarySdk != null) {
			secondarySdk.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void pay(Context context, PayManager.PayInfo info) {
		loadSdkConfig(context);
		PayFactory.ChannelType smsType = SdkConfig.getSmsSdk(context);
		SsLogger.logDebug("Online payment sdk: " + smsType);
		// Types are compared by name. On a change the old instance is paused, the type just read
		// is written back, and a fresh SDK is built and initialized.
		if (primarySdk == null || !primarySdkType.toString().equals(smsType.toString())) {
			if (primarySdk != null) {
				primarySdk.onPause(context);
			}
			primarySdkType= smsType;
			SdkConfig.saveSmsSdk(context, smsType);
			primarySdk= createSdk(context, primarySdkType, callback);
		}

		PayFactory.ChannelType paymentType = SdkConfig.getPaymentSdk(context);
		if (secondarySdk== null || !secondarySdkType.toString().equals(paymentType.toString())) {
			if (secondarySdk != null) {
				secondarySdk.onPause(context);
			}
			secondarySdkType= paymentType;
			SdkConfig.savePaymentSdk(context, paymentType);
			secondarySdk= createSdk(context, secondarySdkType, callback);
		}
		// Kept so that a retry from the handler or from a dialog button can resend the same
		// request.
		currentInfo = info;
		// While primarySdk is null nothing is sent, not even codes meant for the secondary SDK.
		if (primarySdk!= null) {
			// these codes go through the primary SDK, all others through the secondary one
			switch (info.resultCode) {
			case 100:
			case 200:
			case 300:
			case 400:
			case 500:
			case 600:
			case 700:
			case 800:
				// This flag is the same one that payWithRetry forwards as isPrimary.
				primarySdk.pay(context, info, Boolean.valueOf(true));
				break;
			default:
				secondarySdk.pay(context, info, Boolean.valueOf(false));
				break;
			}
		}
	}

	/**
	 * Same refresh as pay, but the caller picks the side instead of resultCode; isPrimary is
	 * unboxed, so null throws NullPointerException.
	 */
	public static void payWithRetry(Context context, PayManager.PayInfo info, Boolean isPrimary) {
		loadSdkConfig(context);
		PayFactory.ChannelType smsType = SdkConfig.getSmsSdk(context);
		SsLogger.logDebug("Online payment sdk: " + smsType);
		if (primarySdk == null || !primarySdkType.toString().equals(smsType.toString())) {
			if (primarySdk != null) {
				primarySdk.onPause(context);
			}
			primarySdkType= smsType;
			SdkConfig.saveSmsSdk(context, smsType);
			primarySdk= createSdk(context, primarySdkType, callback);
		}

		PayFactory.ChannelType paymentType = SdkConfig.getPaymentSdk(context);
		if (secondarySdk== null || !secondarySdkType.toString().equals(paymentType.toString())) {
			if (secondarySdk != null) {
				secondarySdk.onPause(context);
			}
			secondarySdkType= paymentType;
			SdkConfig.savePaymentSdk(context, paymentType);
			secondarySdk= createSdk(context, secondarySdkType, callback);
		}
		currentInfo = info;
		// If the chosen side has no instance, nothing is sent.
		if (isPrimary && primarySdk!= null) {
			primarySdk.pay(context, info, isPrimary);
		} else if (!isPrimary && secondarySdk != null) {
			secondarySdk.pay(context, info, isPrimary);
		}
	}

	private static PayChannel createSdk(Context context, PayFactory.ChannelType channelType, PayChannel.PayCallback callback) {
		// Every new instance is initialized here, so each rebuild in pay initializes the
		// replacement SDK.
		PayChannel channel = PayFactory.create(channelType, callback);
		channel.initialize(context);
		return channel;
	}

	/**
	 * Copies the SDK choice from the online config into the local settings.
	 */
	private static void loadSdkConfig(Context context) {
		// Runs first so that SDK_KEY carries the channel suffix before it is looked up.
		updateChannelKey(context);
		// A non-blank value under SDK_KEY sets both the SMS and the payment setting to the same
		// type.
		String sdk = AnalyticsManager.ConfigProvider.getConfig(context, SdkConfig.SDK_KEY);
		if (!StringUtils.isBlank(sdk)) {
			SdkConfig.saveSmsSdk(context, PayFactory.ChannelType.fromString(sdk));
		} else {
			// Otherwise the payment_sms_sdk config is read, falling back to PaySdkDefaults.smsSdk,
			// which setSmsSdk and switchToNextSdk change.
			sdk = AnalyticsManager.ConfigProvider.getConfigWithDefault(context, "payment_sms_sdk",
					PaySdkDefaults.smsSdk.toString());
			// A blank result leaves the stored setting as it was.
			if (!StringUtils.isBlank(sdk)) {
				SdkConfig.saveSmsSdk(context, PayFactory.ChannelType.fromString(sdk));
			}
		}
		// The same key is read again for the payment side; when it is blank, payment_sdk and
		// PaySdkDefaults.paymentSdk take its place.
		sdk = AnalyticsManager.ConfigProvider.getConfig(context, SdkConfig.SDK_KEY);
		if (!StringUtils.isBlank(sdk)) {
			SdkConfig.savePaymentSdk(context, PayFactory.ChannelType.fromString(sdk));
		} else {
			sdk = AnalyticsManager.ConfigProvider.getConfigWithDefault(context, "payment_sdk",
					PaySdkDefaults.paymentSdk.toString());
			if (!StringUtils.isBlank(sdk)) {
				SdkConfig.savePaymentSdk(context, PayFactory.ChannelType.fromString(sdk));
			}
		}
	}

	/**
	 * Appends the app's distribution channel from the manifest to the config key.
	 */
	private static void updateChannelKey(Context context) {
		// UMENG_CHANNEL meta-data wins; JPUSH_CHANNEL is read only when it is blank.
		String channel = PackageInfoUtils.getMetaDataString(context, context.getPackageName(), "UMENG_CHANNEL");
		if (StringUtils.isBlank(channel)) {
			channel = PackageInfoUtils.getMetaDataString(context, context.getPackageName(), "JPUSH_CHANNEL");
		}
		// The endsWith check keeps repeated calls from stacking suffixes: payment_sdk with channel
		// c1 becomes payment_sdk_c1 once and stays so. SDK_KEY is static, so the change lasts for
		// the process.
		if (!StringUtils.isBlank(channel) && !SdkConfig.SDK_KEY.endsWith(channel)) {
			SdkConfig.SDK_KEY += "_" + channel;
		}

		SsLogger.logDebug("payment_sdk_channel_key = " + SdkConfig.SDK_KEY);
	}

	/**
	 * Request data handed to the SDKs; in pay, resultCode also picks which side sends it.
	 */
	public static class PayInfo {
		public int flag;
		public String orderId;
		public String productName;
		public int resultCode;
		public String extra;
	}

	/**
	 * Set by init and null until then.
	 */
	private static Handler handler;

	/**
	 * what 100 asks the user before retrying, 101 retries at once;
	 * arg1 201 uses the primary list, any other value the secondary one.
	 */
	static class RetryHandler extends Handler {
		/**
		 * Context from init, used for the dialog and the retried pay call; the click listeners
		 * read it through the handler.
		 */
		Context context;

		public RetryHandler(Context context) {
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				if (msg.arg1 == 201) {
					final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
					// Not cancelable, so back presses and outside touches leave it open.
					alertDialog.setCancelable(false);
					// show() comes before setContentView so that the custom layout replaces the
					// content AlertDialog installs when first shown.
					alertDialog.show();
					Window window = alertDialog.getWindow();
					window.setContentView(AlertDialogResources.AlertDialogLayout.getLayoutResId(context));
					TextView tvTitle = (TextView) window.findViewById(AlertDialogResources.AlertDialogIds.getTitleResId(context));
					tvTitle.setText("支付失败，是否重试？");
					Button confirmBtn = (Button) window.findViewById(AlertDialogResources.AlertDialogIds.getConfirmBtnResId(context));
					confirmBtn.setOnClickListener(new PrimaryRetryClickListener(this, alertDialog));
					Button cancelBtn = (Button) window.findViewById(AlertDialogResources.AlertDialogIds.getCancelBtnResId(context));
					cancelBtn.setOnClickListener(new PrimaryCancelClickListener(this, alertDialog));
				} else {
					final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
					alertDialog.setCancelable(false);
					alertDialog.show();
					Window window = alertDialog.getWindow();
					window.setContentView(AlertDialogResources.AlertDialogLayout.getLayoutResId(context));
					TextView tvTitle = (TextView) window.findViewById(AlertDialogResources.AlertDialogIds.getTitleResId(context));
					tvTitle.setText("支付失败，是否重试？");
					Button confirmBtn = (Button) window.findViewById(AlertDialogResources.AlertDialogIds.getConfirmBtnResId(context));
					confirmBtn.setOnClickListener(new SecondaryRetryClickListener(this, alertDialog));
					Button cancelBtn = (Button) window.findViewById(AlertDialogResources.AlertDialogIds.getCancelBtnResId(context));
					cancelBtn.setOnClickListener(new SecondaryCancelClickListener(this, alertDialog));
				}
				break;
			case 101:
				// Retrying at once: advance the matching list, then pay again.
				if (msg.arg1 == 201) {
					switchToNextSdk(primaryList, primarySdkType);
				} else {
					switchToNextSdk(secondaryList, secondarySdkType);
				}
				// pay routes by currentInfo.resultCode, so that code, not arg1, decides which SDK
				// sends the retry.
				pay(context, currentInfo);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Both flags are unboxed, so null throws. haveRetry chooses between asking the user (what 100)
	 * and retrying at once (what 101), and arg1 201 or 202 names the list.
	 */
	public static void showRetryDialog(Boolean isPrimary, Boolean haveRetry) {
		if (isPrimary && primaryList.size() > 1) {
			if (haveRetry) {
				Message msg = new Message();
				msg.what = 100;
				msg.arg1 = 201;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 101;
				msg.arg1 = 201;
				handler.sendMessage(msg);
			}
		} else if (secondaryList.size() > 1) {
			if (haveRetry) {
				Message msg = new Message();
				msg.what = 100;
				msg.arg1 = 202;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 101;
				msg.arg1 = 202;
				handler.sendMessage(msg);
			}
		}
	}

}
