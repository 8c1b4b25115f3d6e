/*
 * Gates info, debug and error output to Android's Log behind one shared on/off flag and one shared
 * tag. Both are static, so any setting applies to the whole process.
 */
package com.android.util;

import android.util.Log;

public class SsLogger {
	private static String logTag = "SSLib";
	private static boolean enabled;

	static {
		// Logging starts off, so nothing reaches Log until setEnabled(true) is called.
		enabled = false;
	}

	public static void setTag(final String tag) {
		logTag = tag;
	}

	public static void setEnabled(final boolean enable) {
		enabled = enable;
	}

	public static void logInfo(final String info) {
		if (enabled) {
			Log.i(logTag, info);
		}
	}

	public static void logDebug(final String info) {
		if (enabled) {
			Log.d(logTag, info);
		}
	}

	public static void logError(final String info) {
		if (enabled) {
			Log.e(logTag, info);
		}
	}
}
