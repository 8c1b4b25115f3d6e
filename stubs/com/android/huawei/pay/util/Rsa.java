// Stand-in for the Huawei pay SDK signature helper (com.android.huawei.pay.util.Rsa): no signature passes.
package com.android.huawei.pay.util;

public class Rsa {
	/** Answer of doCheck; only a test may set it true. */
	public static boolean checkResult = false;

	public static String sign(String data, String privateKey) {
		return "";
	}

	public static boolean doCheck(String data, String sign, String publicKey) {
		return checkResult;
	}
}
