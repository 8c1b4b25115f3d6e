// Stand-in for an obfuscated outside config reader (com.android.a.b.a.b): a package's meta-data value, as PackageInfoUtils.getMetaDataString reads it.
package com.android.a.b.a;

import android.content.Context;

import com.android.util.pkg.PackageInfoUtils;

public class b {
	public static String a(Context context, String packageName, String key) {
		return PackageInfoUtils.getMetaDataString(context, packageName, key);
	}
}
