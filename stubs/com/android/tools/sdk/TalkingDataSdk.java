// Stand-in for the TalkingData analytics SDK: records what it is given; no network.
package com.android.tools.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps init's ids and logs each call in calls; sends nothing.
 */
public class TalkingDataSdk {
	public static String appId, channelId;
	public static final List<String> calls = new ArrayList<String>();

	public static void init(Context context, String appId, String channelId) {
		TalkingDataSdk.appId = appId;
		TalkingDataSdk.channelId = channelId;
	}

	public static void onResume(Activity activity) {
		calls.add("resume");
	}

	public static void onPause(Activity activity) {
		calls.add("pause");
	}

	public static void onEvent(Context context, String eventName) {
		calls.add("event " + eventName);
	}
}
