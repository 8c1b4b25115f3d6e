// Stand-in for the Wanbbs platform service (online config and stats): keeps the ids and the values a test sets; no network.
package com.android.tools.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
	public static String id, pid;
	/** Online values; only a test puts them. */
	public static final Map<String, String> params = new HashMap<String, String>();

	public static void setIds(Context context, String id, String pid) {
		PlatformConfig.id = id;
		PlatformConfig.pid = pid;
	}

	public static String getConfigParams(Context context, String key, String defaultValue) {
		String value = params.get(key);
		return value != null ? value : defaultValue;
	}
}
