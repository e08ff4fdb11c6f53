/*
 * Reads the versionName of this app's own package through the PackageManager and returns null when
 * the package lookup fails. Each call fetches a fresh PackageInfo and overwrites both fields, so
 * they only hold the latest lookup.
 */
package com.velvolin.evlib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 获取应用版本名
 */
public class AppVersionProvider {
    /* 包信息管理 */
    private PackageManager packageManager;
    /* 包信息 */
    private PackageInfo packageInfo = null;

    public String getVersionName(Context context){
        packageManager = context.getPackageManager();
        String version;
        try {
            // Flags 0 asks for the basic package record only; versionName is part of it.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
            e.printStackTrace();
        }
        return version;
    }
}
