package com.android.util;

/**
 * Debug log of the GL view; same as SsLogger.logDebug.
 */
public class b_2 {

	/**
	 * info goes to SsLogger.logDebug as it is; nothing is added or filtered.
	 */
	public static void c(String info) {
		SsLogger.logDebug(info);
	}
}
