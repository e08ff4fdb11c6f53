/*
 * Keeps the current user's profile images and flags in the user table of that user's database,
 * used as a single row. Each access first calls refreshHelper, which follows the user name in
 * ConfigPrefs and switches to that user's database when it differs. Closing the old helper leaves
 * database closed, so the isOpen check that follows reopens it through the new helper. The save
 * methods insert a row when the table is empty and otherwise update every row; the get methods
 * read the first row.
 */
package com.velvolin.evlib.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvolin.evlib.database.UserDatabaseHelper;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import java.io.ByteArrayOutputStream;

/**
 * 功能说明：
 * 1.对用户头像资料的操作
 */
public class UserDao {
	private UserDatabaseHelper helper;
	private SQLiteDatabase database;
	/**
	 * Kept so refreshHelper can build a new helper after close or when the user changes.
	 */
	private Context context;
	
	public UserDao(Context context, String userName){
		helper = new UserDatabaseHelper(context, userName);
		database = helper.getWritableDatabase();
		this.context = context;
	}
	
	/**
	 * Compares buildDbName for the stored user name with the name the helper was opened on;
	 * switching from user1 to user2 gives user2_evlib.db, which differs, so the old helper is
	 * closed and replaced. After close, helper is null and a new one is made for the current user.
	 */
	private void refreshHelper()
	{
		String userName = ConfigPrefs.getString(RequestParam.USERNAME.getValue());
		if(helper == null)
		{
			helper = new UserDatabaseHelper(context, userName);
		}
		else 
		{
			String userdbName = helper.buildDbName(userName);
			if(!userdbName.equals(helper.getUserDbName()))
			{
				helper.close();
				helper = new UserDatabaseHelper(context, userName);
			}
		}
	}
	
	public void close()
	{
		if(helper != null)
		{
			helper.close();
			// Setting helper to null makes the next refreshHelper create a fresh helper, and the
			// closed database makes the next access reopen through it.
			helper = null;
		}
	}
	
	public long insertUser(ContentValues vals){
		long result = -1;
		refreshHelper();
		// This check is what moves database onto the new helper once refreshHelper has closed the
		// old one.
		if(!database.isOpen()){
			database = helper.getWritableDatabase();
		}
		
		if(database.isOpen()){
			result = database.insert("user", null, vals);
		}
		
		
		return result;
	}
	
	public Cursor queryUser(){
		Cursor cursor = null;
		
		refreshHelper();
		
		if(!database.isOpen()){
			database = helper.getWritableDatabase();
		}
		
		if(database.isOpen()){
			cursor = database.rawQuery("select * from user", new String[0]);
		}
		
		return cursor;
	}

	public int updateUser(ContentValues vals){
		int count = 0;
		refreshHelper();
		if(!database.isOpen()){
			database = helper.getWritableDatabase();
		}
		
		if(database.isOpen()){
			// A null where clause updates every row, which fits a table that holds one row.
			count = database.update("user", vals, null, null);
		}
		
		return count;
	}
	
	/* 根据参数指定类型转换得到byte[] */
	private byte[] bitmapToBytes(Bitmap bitmap){
		
		/* 将Bitmap转换成ByteArrayOutputStream类 */
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		try{
			/* 以JPEG格式、质量100压缩到ByteArrayOutputStream */
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			baos.close();
		}catch(SQLiteException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		/* bitmap转为byte[] */
		return baos.toByteArray();
	}
	/**
	* 解析光标，读取byte的图片数据
	* @param cursor Cursor 对象
	* @param columnIndex 索引号
	* @return bitmap 对象
	*/
	Bitmap readBitmap( Cursor cursor, int columnIndex )
	{
	// byte[] 数据读全cursor
		byte[] blob = cursor.getBlob( columnIndex );
		try
		{
			// 字节，字节转成 bitmap
			return BitmapFactory.decodeByteArray( blob, 0, blob.length );
		}
		catch ( SQLiteException e )
		{
			e.printStackTrace();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public void saveInt(String columnName, int value)
	{
		Cursor c = queryUser();
		ContentValues vals = new ContentValues();
		vals.put(columnName, value);
		// With a cursor that has no row, a first row is inserted holding only this column; when a
		// row exists or the cursor is null, updateUser changes every row.
		if (c != null && !c.moveToNext()) {
			insertUser(vals);
		} else {
			updateUser(vals);
		}

		if (c != null) {
			c.close();
		}
	}
	
	public int getInt(String columnName)
	{
		Cursor c = queryUser();
		int retVal = 0;
		// Returns 0 when there is no row, the column does not exist or reading fails.
		if (c != null && c.moveToNext()) {
			try {
				int columnIndex = c.getColumnIndexOrThrow(columnName);
				retVal = c.getInt(columnIndex);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SQLiteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (c != null) {
				c.close();
			}
		}
		return retVal;
	}
	
	public void saveBitmap(String columnName, Bitmap bitmap)
	{
		Cursor c = queryUser();
		// The image is stored as the JPEG bytes from bitmapToBytes, under the same
		// insert-or-update rule as saveInt.
		byte[] image = bitmapToBytes(bitmap);
		ContentValues vals = new ContentValues();
		vals.put(columnName, image);
		if (c != null && !c.moveToNext()) {
			insertUser(vals);
		} else {
			updateUser(vals);
		}

		if (c != null) {
			c.close();
		}
	}
	
	public Bitmap getBitmap(String columnName)
	{
		Bitmap retVal = null;
		Cursor c = queryUser();
		// Returns null when there is no row, the column does not exist or the stored bytes do not
		// decode.
		if (c != null && c.moveToNext()) {
			try {
				int columnIndex = c.getColumnIndexOrThrow(columnName);
				retVal = readBitmap(c, columnIndex);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SQLiteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (c != null) {
				c.close();
			}
		}
		return retVal;
	}
	
	public String getDbName(){
		// Null after close until the next query builds a new helper through refreshHelper.
		return null != helper ? helper.getDatabaseName() : null;
	}
	
	/**
	 * Builds a name from the argument alone, the same rule refreshHelper compares against.
	 */
	public String buildDbName(String userName){
		return userName + "_" + "evlib.db";
	}
}
