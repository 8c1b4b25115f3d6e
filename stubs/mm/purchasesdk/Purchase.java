// Stand-in for the China Mobile MM purchase SDK (mm.purchasesdk.Purchase): every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	/** Code every order answers with; only a test may set a paid code (102 or 104). */
	public static int billingCode = 401;
	/** Order details handed back with the code; a test may fill it. */
	public static HashMap<String, String> billingResult;
	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public static String getReason(int code) {
		return "code " + code;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
	}

	public void enableCache(boolean enable) {
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		// Answers synchronously and ignores payCode, unlike the real SDK.
		listener.onBillingFinish(billingCode, billingResult);
	}
}
