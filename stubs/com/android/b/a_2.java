// Stand-in for an obfuscated outside SDK (com.android.b.a_2: the call of message 2 and the "more" page of message 11): keeps its last call, shows nothing.
package com.android.b;

import android.content.Context;

public class a_2 {
	public static String last;

	public static void a(Context context) {
		last = "a";
	}

	public static void c(Context context, int page) {
		last = "c " + page;
	}
}
