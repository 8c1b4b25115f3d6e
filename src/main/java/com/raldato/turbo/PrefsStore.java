/*
 * Wraps one private SharedPreferences file named "save" behind static methods for engine sound
 * settings, per-character level stars, and plain int and long values. init must run first. The
 * loaders and writers silently skip when prefs is null, but getInt and getLong call it directly
 * and throw NullPointerException before init. Every write uses commit, which finishes on the
 * calling thread.
 */
package com.raldato.turbo;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldato.engine.core.EngineConfig;

import java.util.HashMap;

public class PrefsStore {
    private static SharedPreferences prefs;
    private static HashMap<String, Integer> defaults;
    private static Context context;

    public static void init(Context context) {
        PrefsStore.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = PrefsStore.context.getSharedPreferences("save", Context.MODE_PRIVATE);
    }

    public static void loadSettings() {
        if (prefs != null) {
            EngineConfig.musicEnabled = prefs.getBoolean("F_M", true);
            EngineConfig.soundEnabled = prefs.getBoolean("F_S", true);
        }
    }

    public static void saveLevels() {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            for (int i = 0; i < 12; i++) {
                // Keys are the character number, then "L", then the level index, so character 1
                // writes "1L0" through "1L11".
                editor.putInt(GameState.character + "L" + i, GameState.levelStars[i]);
            }
            editor.commit();
        }
    }

    public static int getDefault(String key) {
        // Built lazily on the first lookup; a key with no entry falls back to 0.
        if (defaults == null) {
            defaults = new HashMap<>();
            initDefaults();
        }
        Integer dv = defaults.get(key);
        return dv == null ? 0 : dv;
    }

    public static int getInt(String key) {
        int defVal = getDefault(key);
        return prefs.getInt(key, defVal);
    }

    public static long getLong(String key) {
        int defVal = getDefault(key);
        // The int default widens to long; a key that was stored with putInt makes
        // SharedPreferences.getLong throw ClassCastException.
        return prefs.getLong(key, defVal);
    }

    public static void putInt(String key, int value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            // commit writes synchronously and returns a success flag, which is ignored here.
            editor.commit();
        }
    }

    public static void putLong(String key, long value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public static void saveSettings() {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("F_M", EngineConfig.musicEnabled);
            editor.putBoolean("F_S", EngineConfig.soundEnabled);
            editor.commit();
        }
    }

    // 目前没有预设的默认值
    private static void initDefaults() {
    }
}
