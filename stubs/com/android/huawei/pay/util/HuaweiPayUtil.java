// Stand-in for the Huawei pay SDK helper (com.android.huawei.pay.util.HuaweiPayUtil).
package com.android.huawei.pay.util;

import java.util.Map;
import java.util.TreeMap;

public class HuaweiPayUtil {
	public static final String environment_live = "live";

	/** The parameters sorted by name, as one text. */
	public static String getSignData(Map<String, String> params) {
		return new TreeMap<String, String>(params).toString();
	}
}
