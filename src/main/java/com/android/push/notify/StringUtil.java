package com.android.push.notify;

class StringUtil {

    /**
     * True for null and "".
     */
    static boolean isEmpty(String str) {
        // Text of only spaces counts as not empty.
        return str == null || str.length() == 0;
    }
}
