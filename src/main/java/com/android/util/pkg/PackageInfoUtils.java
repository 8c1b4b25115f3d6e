/*
 * Queries PackageManager for installed packages: version code and name by package name, this app's
 * label, and a meta-data value rendered as a string. Each lookup catches NameNotFoundException and
 * falls back to -1 or null.
 */
package com.android.util.pkg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

public class PackageInfoUtils {
	public static int getInstalledVersionCode(final Context context, final String packageName) {
		// -1 marks a package that is not installed, because the catch leaves this default in
		// place.
		int code = -1;
		try {
			final PackageManager packageManager = context.getPackageManager();
			final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			code = packageInfo.versionCode;
		} catch (final NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	public static String getInstalledVersionName(final Context context, final String packageName) {
		String versionName = null;
		try {
			final PackageManager packageManager = context.getPackageManager();
			final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
		} catch (final NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String getAppLabel(final Context context) {
		ApplicationInfo ai = null;
		PackageManager pm = null;
		try {
			// The package manager comes from the application context, but the package name is the
			// passed context's own.
			pm = context.getApplicationContext().getPackageManager();
			ai = pm.getApplicationInfo(context.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
		}

		// getApplicationLabel returns a CharSequence, which is cast here to String.
		final String appName = (String) pm.getApplicationLabel(ai);// 获得应用名称
		return appName;
	}

	public static String getMetaDataString(final Context context, final String pkgName,
			final String key) {
		final PackageManager packageManager = context.getPackageManager();
		try {
			final PackageInfo info = packageManager.getPackageInfo(pkgName,
					PackageManager.GET_META_DATA);
			final Bundle metaData = info.applicationInfo.metaData;
			// packages without any meta-data have no bundle
			if (metaData == null) {
				return null;
			}
			// Strings pass through unchanged, while Integers and any other type go through
			// String.valueOf. For example, an integer meta-data value 42 gives "42" and a boolean
			// true gives "true".
			final Object valObj = metaData.get(key);
			if (null != valObj) {
				if (valObj instanceof String) {
					return (String) valObj;
				} else if (valObj instanceof Integer) {
					final Integer valInt = (Integer) valObj;
					return String.valueOf(valInt);
				} else {
					return String.valueOf(valObj);
				}
			}
		} catch (final NameNotFoundException e) {
			e.printStackTrace();
		}
		// This is reached when the key is absent or the package is not installed.
		return null;
	}
}
