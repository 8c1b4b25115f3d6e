// Stand-in for an obfuscated outside string check (com.android.a.c_2): true for a blank text, as StringUtils.isBlank.
package com.android.a;

import com.android.util.StringUtils;

public class c_2 {
	public static boolean a(String text) {
		return StringUtils.isBlank(text);
	}
}
