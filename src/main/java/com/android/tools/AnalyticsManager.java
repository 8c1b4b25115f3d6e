/*
 * Routes analytics work to third-party SDKs through static state in AnalyticsConfig. init marks
 * which providers are enabled, picks one provider for online config and stats and one for events,
 * with Umeng preferred, starts each enabled SDK, then fetches online config and applies three
 * settings from it. ActivityTracker, EventTracker and ConfigProvider read the same static fields,
 * so they should be used after init has run.
 */
package com.android.tools;

import android.app.Activity;
import android.content.Context;

import com.android.tools.config.AnalyticsConfig;
import com.android.tools.sdk.PlatformConfig;
import com.android.tools.sdk.TalkingDataSdk;
import com.android.tools.sdk.UmengInitializer;
import com.android.util.SsLogger;
import com.android.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Set;

public class AnalyticsManager {

    public static void init(Context context, Set<AnalyticsConfig.AnalyticsProvider> providers, Map<String, String> options) {
        // Flags are only ever set to true here, so calling init again adds providers and never
        // removes earlier ones.
        for (AnalyticsConfig.AnalyticsProvider provider : providers) {
            switch (provider) {
                case UMENG:
                    AnalyticsConfig.umengEnabled = true;
                    break;
                case WANBBS:
                    AnalyticsConfig.wanbbsEnabled = true;
                    break;
                case TALKINGDATA:
                    AnalyticsConfig.talkingDataEnabled = true;
                    break;
            }
        }

        // Example: with WANBBS and TALKINGDATA, config and stats go to WANBBS and events go to
        // TALKINGDATA; TALKINGDATA alone leaves config and stats as they were.
        if (AnalyticsConfig.umengEnabled) {
            AnalyticsConfig.configProvider = AnalyticsConfig.AnalyticsProvider.UMENG;
            AnalyticsConfig.statsProvider = AnalyticsConfig.AnalyticsProvider.UMENG;
        } else if (AnalyticsConfig.wanbbsEnabled) {
            AnalyticsConfig.configProvider = AnalyticsConfig.AnalyticsProvider.WANBBS;
            AnalyticsConfig.statsProvider = AnalyticsConfig.AnalyticsProvider.WANBBS;
        }

        if (AnalyticsConfig.umengEnabled) {
            AnalyticsConfig.eventProvider = AnalyticsConfig.AnalyticsProvider.UMENG;
        } else if (AnalyticsConfig.talkingDataEnabled) {
            AnalyticsConfig.eventProvider = AnalyticsConfig.AnalyticsProvider.TALKINGDATA;
        }

        // The value forced here becomes the default passed in applyConfig, so an online
        // updater_enable value can still turn it back on.
        if (AnalyticsConfig.statsProvider == AnalyticsConfig.AnalyticsProvider.WANBBS) {
            // Disable updaters when using wanbbs.
            AnalyticsConfig.updaterEnabled = false;
        }

        if (AnalyticsConfig.umengEnabled) {
            UmengInitializer.initialize(context);
        }

        if (AnalyticsConfig.wanbbsEnabled) {
            // A missing key in options passes null to setIds.
            PlatformConfig.setIds(context, options.get("_ID"), options.get("_PID"));
        }

        if (AnalyticsConfig.talkingDataEnabled) {
            String id = options.get("TD_APP_ID");
            String pid = options.get("TD_CHANNEL_ID");
            SsLogger.logInfo("TalkingData id: " + id);
            SsLogger.logInfo("TalkingData pid: " + pid);
            TalkingDataSdk.init(context, id, pid);
        }

        // Config is refreshed before applyConfig so the settings are read after the fetch is
        // requested.
        ConfigProvider.updateOnlineConfig(context);
        applyConfig(context);
    }

    /**
     * Each key is read with the current AnalyticsConfig value as its default, so an absent key
     * writes that value back. parseBoolean gives true only for "true" in any case, so "yes"
     * becomes false.
     */
    private static void applyConfig(Context context) {
        // updater_enable
        String updaterEnable = ConfigProvider.getConfigWithDefault(context, "updater_enable", String.valueOf(AnalyticsConfig.updaterEnabled));
        if (!StringUtils.isBlank(updaterEnable)) {
            AnalyticsConfig.setUpdaterEnabled(context, Boolean.parseBoolean(updaterEnable));
        }
        // updater_onlywifi
        String updaterOnlyWifi = ConfigProvider.getConfigWithDefault(context, "updater_onlywifi", String.valueOf(AnalyticsConfig.updaterOnlyWifi));
        if (!StringUtils.isBlank(updaterOnlyWifi)) {
            AnalyticsConfig.setUpdaterOnlyWifi(context,  Boolean.parseBoolean(updaterOnlyWifi));
        }

        // crash_report_enable
        String crashReport = ConfigProvider.getConfigWithDefault(context, "crash_report_enable", String.valueOf(AnalyticsConfig.crashReportEnabled));
        if (!StringUtils.isBlank(crashReport)) {
            AnalyticsConfig.setCrashReportEnabled(context, Boolean.parseBoolean(crashReport));
        }
    }


    public static class ActivityTracker {
        public static void onResume(final Context context) {
            if (AnalyticsConfig.umengEnabled) {
                MobclickAgent.onResume(context);
            }

            if (AnalyticsConfig.talkingDataEnabled) {
                // The cast needs an Activity whenever TalkingData is enabled; any other context
                // throws ClassCastException.
                TalkingDataSdk.onResume((Activity)context);
            }
        }

        public static void onPause(final Context context) {
            if (AnalyticsConfig.umengEnabled) {
                MobclickAgent.onPause(context);
            }

            if (AnalyticsConfig.talkingDataEnabled) {
                TalkingDataSdk.onPause((Activity)context);
            }
        }
    }

    public static class EventTracker {
        public static void onEvent(final Context context, final String eventName) {
            // Log event
            switch (AnalyticsConfig.eventProvider) {
                case UMENG:
                    MobclickAgent.onEvent(context, eventName);
                    break;
                case TALKINGDATA:
                    TalkingDataSdk.onEvent(context, eventName);
                    break;
            }
        }
    }

    public static class ConfigProvider {
        public static void updateOnlineConfig(final Context context) {
            // Only Umeng fetches config here; WANBBS values are read on demand through
            // PlatformConfig.
            if (AnalyticsConfig.configProvider == AnalyticsConfig.AnalyticsProvider.UMENG) {
                MobclickAgent.updateOnlineConfig(context);
            }
        }

        public static String getConfig(final Context context, String key) {
            // Returns null when the key is missing or blank.
            return getConfigWithDefault(context, key, null);
        }

        /**
         * A null, empty or whitespace result from either source becomes defaultValue, and a
         * provider with no case leaves result null, which also yields the default.
         */
        public static String getConfigWithDefault(final Context context, String key, String defaultValue) {
            String result = null;

            switch (AnalyticsConfig.configProvider) {
                case WANBBS:
                    result = PlatformConfig.getConfigParams(context, key, defaultValue);
                    break;
                case UMENG:
                    result = MobclickAgent.getConfigParams(context, key);
                    break;
            }

            return StringUtils.isBlank(result) ? defaultValue : result;
        }
    }
}
