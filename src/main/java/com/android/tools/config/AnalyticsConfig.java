/*
 * Process-wide static switches for the analytics services, the updater and crash reporting. Each
 * setter updates its static field first and then saves the same value under its own key in the
 * private "analyticsconfig" preferences, so the in-memory value changes even if the save fails.
 * Fields without a setter, including the three provider slots, exist only in memory here, and the
 * providers stay null until assigned.
 */
package com.android.tools.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which analytics services are on and which one answers each kind of call, plus the switches read
 * from the online config. The switches are saved in the "analyticsconfig" preferences.
 */
public class AnalyticsConfig {

    public enum AnalyticsProvider {
        UMENG, WANBBS, TALKINGDATA
    }

    public static boolean umengEnabled = false;

    public static boolean wanbbsEnabled = false;

    public static boolean talkingDataEnabled = false;

    public static boolean updaterEnabled = false;

    public static boolean updaterOnlyWifi = false;

    public static boolean crashReportEnabled = false;

    public static AnalyticsProvider configProvider;

    public static AnalyticsProvider statsProvider;

    public static AnalyticsProvider eventProvider;

    public static void setUpdaterEnabled(Context context, boolean enabled) {
        updaterEnabled = enabled;
        save(context, "updater_enable", enabled);
    }

    public static void setUpdaterOnlyWifi(Context context, boolean onlyWifi) {
        updaterOnlyWifi = onlyWifi;
        save(context, "updater_onlywifi", onlyWifi);
    }

    public static void setCrashReportEnabled(Context context, boolean enabled) {
        crashReportEnabled = enabled;
        save(context, "crash_report_enable", enabled);
    }

    /**
     * Opens a new editor for each single key; commit writes synchronously, blocking the calling
     * thread, and its boolean success result is ignored.
     */
    private static void save(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("analyticsconfig",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
