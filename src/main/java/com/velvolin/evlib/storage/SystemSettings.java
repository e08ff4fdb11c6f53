/*
 * Reads and writes a few string flags in the system-wide Settings.System table, which is shared
 * across apps rather than private to this one. Every call catches and prints exceptions instead of
 * throwing, so callers never learn whether a write took effect; booleans are stored as the strings
 * "true" and "false".
 */
package com.velvolin.evlib.storage;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * 系统设置保存
 *
 */
public class SystemSettings {
    private final static String TAG = SystemSettings.class.getSimpleName();

    /**
     * 获取保存的ClientId
     */
    public static String getClientId(Context context) {
        // Stays "" only when the lookup throws; an unset key makes Settings.System.getString
        // return null.
        String clientId = "";

        try {
            clientId = Settings.System.getString(context.getContentResolver(), "clientID");

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, TAG + " getExistedClientId clientId=" + clientId);
        return clientId;
    }

    /**
     * 保存ClientId
     */
    public static void saveClientId(Context context, String clientId) {
        try {
            Settings.System.putString(context.getContentResolver(), "clientID", clientId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the value is logged even when the write failed.
            Log.d(TAG, TAG + " setExistedClientId clientId = " + clientId);
        }

    }

    /**
     * 设置开机时是否显示广告
     */
    public static void setNeedSplashShow(Context context, boolean needShow) {
        try {
            // Converted to text because Settings.System stores strings; isNeedSplashShow compares
            // it back against "true".
            String value = needShow ? "true" : "false";
            Settings.System.putString(context.getContentResolver(), "isNeedSplashShow", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开机时是否显示广告
     */
    public static boolean isNeedSplashShow(Context context) {

        String isSplashShow = "false";

        try {
            isSplashShow = Settings.System.getString(context.getContentResolver(), "isNeedSplashShow");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unset key (null), an exception, or any text other than "true" all give false.
        return "true".equals(isSplashShow);
    }

    /**
     * 设置是否需要显示更新弹框
     */
    public static void setNeedUpdateShow(Context context, boolean needShow) {
        try {
            String value = needShow ? "true" : "false";
            Settings.System.putString(context.getContentResolver(), "isNeedUpdateShow", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
