/*
 * Static key-value store backed by the private SharedPreferences file "config", opened lazily by
 * whichever accessor runs first and then shared by all of them. Each write opens an editor and
 * commits synchronously, so the value is on disk when the call returns. Reads fall back to fixed
 * defaults when a key is absent: null, 0, false, or special values for latitude and longitude.
 */
package com.velvolin.evlib.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.velvolin.evlib.MyApplication;

/**
 * 用于保存配置信息
 *
 */
public class ConfigPrefs {
    //用于保存信息
    private static SharedPreferences prefs;

    /**
     * Returns the cached instance without opening it, so this is null until another method here
     * has run once.
     */
    public static SharedPreferences getPrefs() {
        return prefs;
    }

    public static void putString(String key, String val) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        editor.putString(key, val);
        // commit writes synchronously and its boolean result is ignored, so a failed write is not
        // reported to the caller.
        editor.commit();
    }

    public static String getString(String key) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // A missing key yields null, so callers must handle null.
        String result = prefs.getString(key, null);
        return result;
    }

    public static void putBoolean(String key, boolean val) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    public static void putLong(String key, long val) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public static long getLong(String key) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // Unset keys read as 0, which cannot be told apart from a stored 0.
        long result = prefs.getLong(key, 0);
        return result;
    }

    public static boolean getBoolean(String key) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        boolean result = prefs.getBoolean(key, false);
        return result;
    }

    public static void clear() {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        // Removes every key in the config file, including the systemReady flag.
        editor.clear();
        editor.commit();
    }

    public static void putInt(String key, int val) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public static int getInt(String key) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, 0);
    }

    /**
     * 保存系统是否准备就绪
     */
    public static void setSystemReady(boolean val) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        // Same key as getBoolean("systemReady"), so both paths see one value.
        editor.putBoolean("systemReady", val);
        editor.commit();
    }

    public static boolean isSystemReady() {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // Reads false until setSystemReady has been called, and again after clear.
        return prefs.getBoolean("systemReady", false);
    }

    /**
     * 存储浮点值
     */
    public static void putFloat(String key, float val) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        // Stored as a float; reading this key back through getInt or getLong throws
        // ClassCastException, since SharedPreferences keeps the stored type.
        editor.putFloat(key, val);
        editor.commit();
    }

    public static void remove(String key) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        // Removing a key makes later reads return the defaults, unlike clear, which drops all
        // keys.
        editor.remove(key);
        editor.commit();
    }

    /**
     * 获取存储的浮点值
     */
    public static float getFloat(String key) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // Only latitude and longitude get non-zero defaults; every other key falls back to 0
        // below.
        if ("latitude".equals(key)) {
            // Example: with nothing stored, getFloat("latitude") returns 30.214762f, while
            // getFloat("altitude") returns 0.
            return prefs.getFloat(key, 30.214762f);
        } else if ("longitude".equals(key)) {
            return prefs.getFloat(key, 120.225365f);
        }
        // Any other key without a stored float returns 0.
        return prefs.getFloat(key, 0);
    }
}
