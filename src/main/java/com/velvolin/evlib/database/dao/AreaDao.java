/*
 * Looks up areas in a province, city and zone database: a province name prefix gives its ProSort,
 * which together with a city name prefix gives the city's CitySort, which selects that city's
 * zones. One shared instance keeps an open database and reopens it through the helper whenever it
 * finds it closed. Each query returns a cursor already moved to its first row, or null when
 * nothing matches, and the caller must close it.
 */
package com.velvolin.evlib.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvolin.evlib.model.AreaZone;
import com.velvolin.evlib.util.CityDbHelper;

import java.util.ArrayList;

/**
 * 功能说明：省市区数据库的查询接口类
 */
public class AreaDao {
	private static AreaDao instance;
	private SQLiteDatabase database;
	private AreaDbHelper helper;
	
	private AreaDao(Context context,int version){
		helper = new AreaDbHelper(context, version);
		// Opened once here and kept in the shared instance for every later query.
		database = helper.getWritableDatabase();
		
		instance = this;
	}
	
	public static AreaDao getInstance(Context context){
		if(null == instance){
			// The version from CityDbHelper is read only on the first call; later calls ignore the
			// context and return the same instance.
			int version = CityDbHelper.getDbVersionSafe(context);
			instance = new AreaDao(context, version);
		}
		
		return instance;
	}
	/**
	 * 功能说明：创建全国的省市区数据库的帮助类
	 */
	class AreaDbHelper extends SQLiteOpenHelper{
		public AreaDbHelper(Context context, int version){
			super(context, 
					"china_province_city_zone.db", null, 
					version);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
		
	}
	
	/**
	 * Matches provinces whose ProName starts with prvname, so a prefix such as the first
	 * characters of a name finds that province.
	 */
	public Cursor queryProvince(String prvname){
		Cursor cursor = null;
		if(!database.isOpen()){
			database = helper.getWritableDatabase();
		}
		
		if(database.isOpen()){
			cursor = database.rawQuery(
					"select * from T_Province where ProName like ?", new String[]{prvname + "%"});
			
			// On a new cursor moveToNext moves onto the first row, which the caller reads without
			// moving; an empty result is closed here and reported as null.
			if(cursor.moveToNext()){
				return cursor;
			}else{
				cursor.close();
				return null;
			}
		}
		
		return cursor;
	}
	
	/**
	 * prvsort is the province's ProSort and is compared with T_City.ProID; the city name is
	 * matched as a prefix.
	 */
	public Cursor queryCity(String cityname,String prvsort){
		Cursor cursor = null;
		if(!database.isOpen()){
			database = helper.getWritableDatabase();
		}
		
		if(database.isOpen()){
			cursor = database.rawQuery(
					"select * from T_City where CityName like ? and ProID = ?",
					new String[]{cityname + "%", String.valueOf(prvsort)});
			
			if(cursor.moveToNext()){
				return cursor;
			}else{
				cursor.close();
				return null;
			}
		}
		
		return cursor;
	}
	
	public Cursor queryZone(String citysort){
		Cursor cursor = null;
		if(!database.isOpen()){
			database = helper.getWritableDatabase();
		}
		
		if(database.isOpen()){
			cursor = database.rawQuery(
					"select * from T_Zone where CityID = " + citysort, null);
			
			if(cursor.moveToNext()){
				return cursor;
			}else{
				cursor.close();
				return null;
			}
		}
		
		return cursor;
	}
	
	/**
	 * Chains queryProvince, queryCity and queryZone, then adds one AreaZone per zone row to list
	 * (a new list when null is passed). If the province or the city is not found, the list comes
	 * back unchanged.
	 */
	public ArrayList loadZones(ArrayList list, String provincename, String cityname){
		if(null == list){
			list = new ArrayList<AreaZone>();
		}
		Cursor cursor = queryProvince(provincename);
		String prvsort = null;
		if(null != cursor){
			prvsort = cursor.getString(cursor.getColumnIndexOrThrow("ProSort"));
			cursor.close();
		}
		
		if(null != prvsort){
			cursor = queryCity(cityname, prvsort);
			if(null != cursor){
				// The city cursor is closed before queryZone replaces it, so only the zone cursor
				// is left to close below.
				String citysort = cursor.getString(cursor.getColumnIndexOrThrow("CitySort"));
				cursor.close();
				cursor = queryZone(citysort);
			}
		}
		
		// The zone cursor already sits on its first row, so each pass reads first and then moves;
		// the loop ends once isAfterLast is true.
		while(null != cursor && !cursor.isAfterLast()){
			int columnIndex = cursor.getColumnIndexOrThrow("ZoneID");
			int columnTextIndex = cursor.getColumnIndexOrThrow("ZoneName");
			
			String id = cursor.getString(columnIndex);
			String label = cursor.getString(columnTextIndex);
			
			// Each AreaZone gets ZoneName as its label, ZoneID as its id and null as its third
			// value.
			list.add(new AreaZone(label, id, null));
			
			cursor.moveToNext();
		}
		
		if(null != cursor){
			cursor.close();
		}
		
		return list;
	}
	
	/**
	 * citysort first holds the province's ProSort and is then replaced by the city's CitySort. It
	 * is null when the province or the city is not found.
	 */
	public String queryCitySort(String provincename, String cityname){
		String citysort = null;
		
		Cursor cursor = queryProvince(provincename);
		if(null != cursor){
			citysort = cursor.getString(cursor.getColumnIndexOrThrow("ProSort"));
			cursor.close();
		}
		
		if(null != citysort){
			cursor = queryCity(cityname, citysort);
			if(null != cursor){
				citysort = cursor.getString(cursor.getColumnIndexOrThrow("CitySort"));
				cursor.close();
			}else{
				// Reset so that a found province with no matching city returns null rather than
				// the province's ProSort.
				citysort = null;
			}
		}
		
		return citysort;
	}
	
	
	
}
