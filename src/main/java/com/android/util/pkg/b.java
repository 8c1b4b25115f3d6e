package com.android.util.pkg;

import android.content.Context;

/**
 * The application's label, as PackageInfoUtils.getAppLabel gives it.
 */
public class b {

	/**
	 * Not cached: each call asks PackageInfoUtils again.
	 */
	public static String a(Context context) {
		return PackageInfoUtils.getAppLabel(context);
	}
}
