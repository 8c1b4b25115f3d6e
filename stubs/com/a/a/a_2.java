// Stand-in for the RayPay SDK (com.a.a.a_2): does nothing; results come only through onActivityResult.
package com.a.a;

import android.content.Context;

import java.util.Map;

public class a_2 {
	public static void a(Context context, String appId, b callback) {
	}

	public static void a(Context context, String appId, d callback) {
	}

	public static void a(Map<String, String> request, c callback) {
	}
}
