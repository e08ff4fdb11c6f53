/*
 * Static store like ConfigPrefs but backed by its own private "globalconfig" preferences file, so
 * keys here never collide with ConfigPrefs keys or get wiped by ConfigPrefs.clear. The file is
 * opened lazily on first use; writes commit synchronously, and reads return null for missing
 * strings and false for missing booleans.
 */
package com.velvolin.evlib.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.velvolin.evlib.MyApplication;

/**
 * 全局配置保存
 *
 */
public class GlobalConfig {
    //用于保存信息
    private static SharedPreferences prefs;

    /**
     * Named saveString, not putString; the write finishes before return and its commit result is
     * discarded.
     */
    public static void saveString(String key, String val) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("globalconfig", Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public static String getString(String key) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("globalconfig", Context.MODE_PRIVATE);
        }
        String result = prefs.getString(key, null);
        return result;
    }

    public static void saveBoolean(String key, boolean val) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("globalconfig", Context.MODE_PRIVATE);
        }
        Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    public static boolean getBoolean(String key) {
        if (prefs == null) {
            prefs = MyApplication.getInstance().getSharedPreferences("globalconfig", Context.MODE_PRIVATE);
        }
        // An absent key and a stored false both read as false.
        boolean result = prefs.getBoolean(key, false);
        return result;
    }

}
