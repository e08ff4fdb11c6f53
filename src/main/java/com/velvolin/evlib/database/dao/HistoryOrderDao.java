/*
 * Stores the current user's past orders in the historyorder table of that user's database, keeping
 * at most 20 rows. insertOrder first deletes any row with the same orderid, then trims rows to
 * make room, then inserts. Queries return raw cursors that the caller must close, and every
 * failure is printed and turned into -1, false or null.
 */
package com.velvolin.evlib.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.database.UserDatabaseHelper;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.util.TimeUtil;

/**
 * 功能说明：
 * 1.本地历史订单（搜索条数20条）
 */
public class HistoryOrderDao {
	private UserDatabaseHelper helper;
	private SQLiteDatabase database;
	
	public HistoryOrderDao(Context context){
		// The user name is read from ConfigPrefs only here, so this dao stays on that user's
		// database even if the stored name changes later.
		String userName = ConfigPrefs.getString(RequestParam.USERNAME.getValue());
		helper = new UserDatabaseHelper(context, userName);
		database = helper.getWritableDatabase();
	}
	
	public void clearCache(){
		
	}
	
	public long insertOrder(OrderInfo orderinfo){
		long rownum = -1;
		try{
			// Deleting any stored copy of the order first keeps the unique orderid column from
			// rejecting the insert below.
			Cursor cursor_temp = queryOrder(orderinfo.getOrderId());
			if(cursor_temp.getCount() > 0){
				while(cursor_temp.moveToNext()){
					deleteOrder(cursor_temp.getString(cursor_temp.getColumnIndex("orderid")));
				}
			}
			
			if(null != cursor_temp){
				cursor_temp.close();
			}
			
			synchronized (this) {
				ContentValues val = new ContentValues();
				
				val.put("orderid", orderinfo.getOrderId());
				val.put("startpoint", orderinfo.getStartPoint());
				val.put("endpoint", orderinfo.getEndPoint());
				// date holds what parseShortDateTime returns for the order's date, and queryOrders
				// sorts on it.
				val.put("date", TimeUtil.parseShortDateTime(orderinfo.getDate()));
				val.put("endtime", orderinfo.getEndTime());
				val.put("paymoney", orderinfo.getPayMoney());
				val.put("infringestatus", orderinfo.getInfringeStatus());
				val.put("accidentstatus", orderinfo.getAccidentStatus());
				val.put("orderstatus", orderinfo.getOrderStatus());

				if (!database.isOpen()) {
					database = helper.getWritableDatabase();
				}
				
				Cursor cursor = database.rawQuery("select * from historyorder", null);
				// With 20 rows stored, rownums is 20 - 20 + 1 = 1, so one row goes and the insert
				// brings the count back to 20; with 5 rows it is -14 and nothing is removed.
				int rownums = cursor.getCount() - 20 + 1;
				/**
				 * 检测表是否已经存了20条的历史订单
				 */
				if(rownums > 0){
					// Rows are removed in the order the unsorted select returns them, one
					// deleteOrder call per row.
					for(int i = 0; i < rownums; i++){
						cursor.moveToNext();
						String orderid = cursor.getString(cursor.getColumnIndex("orderid"));
						deleteOrder(orderid);
					}
				}
				
				cursor.close();
				// Returns the new row id, or -1 if the insert fails.
				rownum = database.insert("historyorder", null, val);
				
			}
			
		}catch(SQLiteException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return rownum;
	}
	
	/**
	 * Returns true only when exactly one row was deleted; no match or any error gives false.
	 */
	public boolean deleteOrder(String orderid){
		try {
			int count = 0;
			if (!database.isOpen()) {
				database = helper.getWritableDatabase();
			}

			if (database.isOpen()) {
				count = database.delete("historyorder", " orderid = ?",
						new String[]{String.valueOf(orderid)});
			}

			if (count == 1) {
				clearCache();
				return true;
			} else {
				clearCache();
				return false;
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public Cursor queryOrder(String orderid){
		Cursor cursor = null;
		try{
			if(!database.isOpen()){
				database = helper.getWritableDatabase();
			}
			
			if(database.isOpen()){
				// Binds orderid as a string, so the match is on the text form of the id.
				cursor = database.rawQuery("select * from historyorder where orderid = ?", new String[]{String.valueOf(orderid)});
			}
		}
		catch(SQLiteException e){
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return cursor;
	}
	public Cursor queryOrders(int offset, int limit){
		Cursor cursor = null;
		try{
			if(!database.isOpen()){
				database = helper.getWritableDatabase();
			}
			
			if(database.isOpen()){
				// Pages through orders newest date first; offset 0 and limit 10 build "limit 0 ,
				// 10", which in SQLite means skip 0 rows and return 10.
				cursor = database.rawQuery("select * from historyorder order by date desc " + " limit " + offset + " , " + limit, null);
			}
		}
		catch(SQLiteException e){
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return cursor;
	}
}
