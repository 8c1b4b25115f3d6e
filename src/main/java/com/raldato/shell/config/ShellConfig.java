/*
 * Holds in-memory default switch values and persists switch values as "true"/"false" strings in
 * the private SharedPreferences file "mgshellconfig". ShellInitializer uses the static booleans as
 * fallbacks for remote lookups and calls the two setters to store the results; the setters write
 * only to preferences and leave the static fields unchanged.
 */
package com.raldato.shell.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sdk开关配置
 *
 */
public class ShellConfig {

    /**
     * Every switch default is false, so with no remote value a stored switch becomes "false".
     */
    public static boolean adsEnabled = false;

    public static boolean yimengAdsEnabled = false;

    public static boolean yimengYpushEnabled = false;

    public static boolean yimengUnlockEnabled = false;

    public static boolean yimengYbEnabled = false;

    public static boolean iadpushEnabled = false;

    public static boolean yotianEnabled = false;

    public static String installSserviceKey = "install_sservice_enable";

    public static String installSserviceAltKey = "install_sservice_enable";

    public static boolean sessionFlag = false;

    public static String dailyResetTime = "midnight";

    public static int maxRetries = 10;

    public static boolean enabledByDefault = true;



    /**
     * 保存字符串
     *
     * @param context
     * @param key
     * @param value
     */
    private static void saveString(Context context, String key, String value) {
        // Each save reopens the preferences file; MODE_PRIVATE keeps it readable only by this app.
        SharedPreferences preferences = context.getSharedPreferences("mgshellconfig",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit() writes synchronously and blocks the caller until the write finishes, so each of
        // the six switches costs one disk write; its boolean result is not checked.
        editor.commit();
    }

    /**
     * 设置是否允许广告
     */
    public static void setAdsEnabled(Context context, boolean enabledAds) {
        // Stored under the fixed key "ads_enable" rather than a key passed in by the caller.
        saveString(context, "ads_enable", String.valueOf(enabledAds));
    }

    /**
     * Stores one ad switch as "true" or "false" under its online config key.
     */
    public static void setSwitchEnabled(Context context, String key, boolean enabled) {
        // The caller supplies the key, so a typo here creates a new entry instead of updating an
        // existing one.
        saveString(context, key, String.valueOf(enabled));
    }

}
