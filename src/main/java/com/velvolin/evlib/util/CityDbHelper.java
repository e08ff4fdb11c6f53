/*
 * Manages a province/city/zone SQLite file kept in the app's databases directory. Two methods open
 * it read-only to report its user version, and the third overwrites it with the copy bundled in
 * assets. Both version readers raise a stored version below 1 to 1. They differ only when the file
 * cannot be opened: getDbVersion then returns -1, while getDbVersionSafe returns 1.
 */
package com.velvolin.evlib.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 省市区数据库的版本读取与拷贝
 */
public class CityDbHelper {

    /**
     * 判断应用内的数据库是否存在，及获取数据库版本号
     * @return 如果返回值为-1则表示应用内没有数据库。返回值大于-1表示数据库版本号
     */
    public static int getDbVersion(Context context){
        int version = 1;
        SQLiteDatabase db = null;
        try{
            // The parent of the files directory plus databases/ is the same location
            // copyDbFromAssets writes to.
            String dbPath = context.getFilesDir().getParent()+"/databases/"+"china_province_city_zone.db";
            db = SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READONLY);
        }catch (SQLiteException e){

        }catch (Exception e){

        }

        // db is still null when opening failed, and that case is treated as no database. A fresh
        // SQLite file reports version 0, which is raised to 1.
        if(db != null){
            version = db.getVersion();
            if(version < 1)
                version = 1;
            db.close();
        }else{
            return -1;
        }

        return version;
    }

    /**
     * 安全地获取应用内数据库的版本号，返回值不会为-1
     * @return 数据库版本号,默认为1
     */
    public static int getDbVersionSafe(Context context){
        int version = 1;

        SQLiteDatabase db = null;
        try{
            String dbPath = context.getFilesDir().getParent()+"/databases/"+"china_province_city_zone.db";
            db = SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READONLY);
        }catch (SQLiteException e){

        }

        // When the open throws, the initial 1 comes back unchanged, so a caller cannot tell a
        // missing file from version 1.
        if(db != null){
            version = db.getVersion();
            if(version < 1)
                version = 1;
            db.close();
        }

        return version;
    }

    /**
     * Overwrites the database file with the bundled asset of the same name, creating the databases
     * directory on a fresh install.
     */
    public static void copyDbFromAssets(Context context) throws IOException {
        // The asset is opened first, so if it is absent the IOException propagates before any file
        // is touched.
        InputStream is = context.getAssets().open("china_province_city_zone.db");
        try {
            String dbPath = context.getFilesDir().getParent()+"/databases/"+"china_province_city_zone.db";
            // mkdirs returns false without error when the directory already exists. Its result is
            // ignored, so a real failure surfaces when FileOutputStream throws.
            new java.io.File(dbPath).getParentFile().mkdirs();
            // FileOutputStream truncates an existing file, so the old database is replaced, not
            // appended to.
            OutputStream os = new FileOutputStream(dbPath);
            try {
                int length;
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while((length = is.read(buffer)) > 0){
                    os.write(buffer,0,length);
                }
                os.flush();
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }
}
