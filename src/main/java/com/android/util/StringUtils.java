package com.android.util;

public class StringUtils {
	/**
	 * 
	 * @param str String to test
	 * @return <code>true</code> if the given string is blank, either <code>null</code> or containing  only white space
	 */
	public static boolean isBlank(final String str) {
		// Null, empty and whitespace-only strings all count as blank.
		return str == null || (str != null && "".equals(str.trim()));
	}

}
