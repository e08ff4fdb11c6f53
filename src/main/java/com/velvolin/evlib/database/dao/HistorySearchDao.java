/*
 * Keeps up to 10 recent searches, each with a historyid, a latitude and longitude and a text, in
 * history.db. Rows are found by historyid, not by _id, and insertSearch trims the table before
 * adding a row. Each method reopens the database through the helper when it finds it closed.
 */
package com.velvolin.evlib.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.velvolin.evlib.model.HistoryItem;
import com.velvolin.evlib.database.HistoryDatabaseHelper;

/**
 * 功能说明:
 * 1.历史搜索(搜索条数10条)
 */
public class HistorySearchDao {
	private HistoryDatabaseHelper helper;
	private SQLiteDatabase database;
	
	public HistorySearchDao(Context context){
		helper = new HistoryDatabaseHelper(context);
		database = helper.getWritableDatabase();
	}
	
	/**
	 * Rewrites all four fields of the row whose historyid equals oldid with the values in item; it
	 * returns null whatever happens.
	 */
	public Cursor updateSearch(HistoryItem item, long oldid){
		if(!database.isOpen()){
			database = helper.getWritableDatabase();
		}
		
		if(database.isOpen()){
			ContentValues val = new ContentValues();
			
			val.put("historyid", item.getHistoryId());
			val.put("latitude", item.getLatitude());
			val.put("longitude", item.getLongitude());
			val.put("content", item.getContent());
			
			// oldid + "" turns the long into its decimal text for the bound argument.
			database.update("historysearch", val, "historyid=?", new String[]{oldid + ""});
		}
		
		return null;
	}
	
	public long insertSearch(HistoryItem item){
		long rownum = -1;
		ContentValues val = new ContentValues();
		
		val.put("historyid", item.getHistoryId());
		val.put("latitude", item.getLatitude());
		val.put("longitude", item.getLongitude());
		val.put("content", item.getContent());
		
		if(!database.isOpen()){
			database = helper.getWritableDatabase();
		}
		
		if(database.isOpen()){
			
			Cursor cursor = database.rawQuery("select * from historysearch", null);
			// With 10 rows stored, 10 - 10 + 1 = 1 row is deleted before the insert, so the table
			// ends with at most 10.
			int rownums = cursor.getCount() - 10 + 1;
			/**
			 * 检测表是否已经存了10条的搜索记录
			 */
			if(rownums > 0){
				for(int i = 0; i < rownums; i++){
					cursor.moveToNext();
					double id = cursor.getDouble(cursor.getColumnIndex("historyid"));
					// historyid is read as a double and cast to long, so any fractional part is
					// dropped before deleteSearch matches on it.
					deleteSearch((long)id);
				}
			}
			
			cursor.close();
			rownum = database.insert("historysearch", null, val);
		}
		
		return rownum;
	}
	
	/**
	 * Returns true only when exactly one row matched; the id is written into the where text as a
	 * plain number.
	 */
	public boolean deleteSearch(long id){
		if(!database.isOpen()){
			database = helper.getWritableDatabase();
		}
		int count = 0;
		if(database.isOpen()){
			count = database.delete("historysearch", " historyid = " + id, null);
		}
		if(count == 1){
			return true;
		}else{
			return false;
		}
	}
	
	
	
	/**
	 * Returns every row in no set order, or null when the database could not be opened; the caller
	 * closes the cursor.
	 */
	public Cursor queryAll(){
		Cursor cursor = null;
		if(!database.isOpen()){
			database = helper.getWritableDatabase();
		}
		
		if(database.isOpen()){
			cursor = database.rawQuery("select * from historysearch", null);
		}
		
		return cursor;
	}
	
	/**
	 * 清空所有记录
	 */
	public int deleteAll(){
		// Reopens the database and deletes all rows, returning how many there were.
		database = helper.getWritableDatabase();
		int count = (int) DatabaseUtils.queryNumEntries(database, "historysearch");
		database.execSQL("delete from historysearch");
		return count;
	}
}
