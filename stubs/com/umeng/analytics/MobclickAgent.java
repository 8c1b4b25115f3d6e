// Stand-in for the Umeng analytics SDK: records what it is given; online values only as a test sets them (unset keys give null); no network.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	public static final List<String> calls = new ArrayList<String>();
	public static final Map<String, String> params = new HashMap<String, String>();

	public static void onResume(Context context) {
		calls.add("resume");
	}

	public static void onPause(Context context) {
		calls.add("pause");
	}

	public static void onEvent(Context context, String eventId) {
		calls.add("event " + eventId);
	}

	public static void updateOnlineConfig(Context context) {
		calls.add("update");
	}

	public static String getConfigParams(Context context, String key) {
		return params.get(key);
	}
}
