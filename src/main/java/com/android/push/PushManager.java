package com.android.push;

import android.content.Context;

import com.android.util.SsLogger;

/**
 * Push handling. The push service itself is outside the app: nothing connects or posts here. A
 * message that arrives is shown with new PushNotifier(context, message).show().
 */
public class PushManager {

    /**
     * Only logs the package name; nothing connects or registers for push here.
     */
    public static void initialize(Context context) {
        SsLogger.logInfo("push ready for " + context.getPackageName());
    }
}
