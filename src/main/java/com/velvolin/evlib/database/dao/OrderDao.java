/*
 * Reads and writes the oder table in one given user's database, where each row ties an orderid to
 * a car id, user name and user id. Methods reopen the database through the helper when they find
 * it closed, for example after close, and print errors instead of throwing, returning -1 or null.
 */
package com.velvolin.evlib.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.velvolin.evlib.model.OrderRequest;
import com.velvolin.evlib.database.UserDatabaseHelper;

/**
 * 功能说明：
 * 1.对订单的操作
 */
public class OrderDao {
	private UserDatabaseHelper helper;
	private SQLiteDatabase database;
	
	public OrderDao(Context context, String userName){
		helper = new UserDatabaseHelper(context, userName);
		database = helper.getWritableDatabase();
	}
	
	public void clearCache(){
		
	}
	
	/**
	 * Closes the database; the queries reopen it through helper when they find it closed.
	 */
	public void close(){
		helper.close();
	}
	
	/**
	 * Returns the open helper's file name, e.g. user1_evlib.db, or null when the helper is missing
	 * or the call throws.
	 */
	public String getDbName(){
		String result = null;
		try{
			if(null != helper){
				result = helper.getDatabaseName();
			}
		}
		catch(SQLiteException e){
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Builds a name from the argument alone by the same rule as UserDatabaseHelper, without
	 * looking at the open database.
	 */
	public String buildDbName(String userName){
		return userName + "_" + "evlib.db";
	}
	
	/**
	 * 功能说明:插入一条order的数据记录
	 * @param request
	 * @return
	 */
	public long insertOrder(OrderRequest request){
		long rownum = -1;
		try{
			ContentValues val = new ContentValues();
			
			val.put("orderid", request.getOrderId());
			val.put("carid", request.getCarId());
			val.put("username", request.getUserName());
			val.put("userid", request.getUserId());
			
			if(!database.isOpen()){
				database = helper.getWritableDatabase();
			}
			
			if(database.isOpen()){
				// Returns the new row id, or -1 when the insert fails, as it does for a second row
				// with the same orderid since that column is the primary key.
				rownum = database.insert("oder", null, val);
			}
			
		}
		catch(SQLiteException e){
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return rownum;
	}
	
	/**
	 * 功能说明：查询某个用户的订单信息列表
	 * @param username
	 * @return
	 */
	public Cursor queryOrdersByUser(String username){
		try{
			if(!database.isOpen()){
				database = helper.getWritableDatabase();
			}
			
			// The cursor returned holds every row whose username equals the argument exactly; the
			// caller must close it.
			if(database.isOpen()){
				//查询名字相等的order
				return database.rawQuery("select * from oder where username = ?", new String[]{username});
			}
		}
		catch(SQLiteException e){
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 功能说明：清空订单表
	 */
	public void clearOrders(){
		try{
			// Reopens the database every time and then removes every row; errors are printed and
			// ignored.
			database = helper.getWritableDatabase();
			database.execSQL("delete from oder");
		}catch(SQLiteException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
