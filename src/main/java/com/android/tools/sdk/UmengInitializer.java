package com.android.tools.sdk;

import android.content.Context;

import com.android.util.SsLogger;

/**
 * Start of the Umeng service. Umeng reads its app key and channel from the manifest itself and its
 * online config is refreshed by AnalyticsManager, so there is nothing more to set here.
 */
public class UmengInitializer {

    /**
     * Only logs, so calling it again has no further effect.
     */
    public static void initialize(Context context) {
        SsLogger.logInfo("Umeng on for " + context.getPackageName());
    }
}
