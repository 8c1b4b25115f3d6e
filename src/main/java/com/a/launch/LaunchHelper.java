/*
 * Declares static launch entry points: two take a context and launch type with a Callback or
 * Listener, and one takes a string map with a MapHandler.
 */
package com.a.launch;

import android.content.Context;

import java.util.Map;

public class LaunchHelper {

	public static void launchWithCallback(final Context context, final String launchType, final Callback callback) {}

	
	public static void launchWithParams(final Map<String, String> params, final MapHandler mapHandler) {}
	
	public static void launchWithListener(final Context context, 
			final String launchType, final Listener listener) {}
	
}
