/*
 * Keeps one SQLite database per user, named from the user name plus _evlib.db, at schema version
 * 3. A new file gets four tables, oder, pushmsg, historyorder and user, which the DAOs in the dao
 * package reach through this helper. Moving up from an older version drops getuipushmsg and then
 * creates pushmsg.
 */
package com.velvolin.evlib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

/**
 * 功能说明：
 * 1.表user(头像)
 * 2.表pushmsg
 * 3.表historyorder
 * 4.表oder
 */
public class UserDatabaseHelper extends SQLiteOpenHelper {
	private String userDbName;

	public UserDatabaseHelper(Context context, String userName) {
		// super must be called first, so the name is built before the empty check; for an empty
		// name the exception is thrown only after this call.
		super(context, userName + "_" + "evlib.db", null, 3);
		if (TextUtils.isEmpty(userName)) {
			throw new IllegalArgumentException(
					"Cannot open database with a empty user name.");
		}
		// Kept so UserDao can compare it with buildDbName for the current user and swap helpers
		// when the two differ.
		userDbName = userName + "_" + "evlib.db";
	}

	/**
	 * 功能说明：生成一个基于用户名称的database名称
	 * @param userName
	 * @return
	 */
	public String buildDbName(String userName) {
		// Uses the same rule as the constructor and reads no field, e.g. user1 gives
		// user1_evlib.db whatever user this helper was opened for.
		return userName + "_" + "evlib.db";
	}
	
	public String getUserDbName(){
		return userDbName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// oder links each orderid, which is the primary key, to a car id, user name and user id;
		// OrderDao inserts, reads and clears it.
		db.execSQL("CREATE TABLE oder(orderid varchar(8) PRIMARY KEY,"
				+ "carid varchar(8) NOT NULL,"
				+ "username varchar(20) NOT NULL,"
				+ "userid varchar(8) NOT NULL)");

		
		// msgid is unique, so adding a second message with the same msgid fails.
		db.execSQL("CREATE TABLE pushmsg(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "msgid double NOT NULL UNIQUE,"
				+ "orderid varchar(20),"
				+ "type varchar(6) NOT NULL,"
				+ "status INTEGER NOT NULL, "
				+ "title varchar(20) NOT NULL,"
				+ "time varchar(20) NOT NULL, "
				+ "content varchar(200),"
				+ "imageurl varchar(30),"
				+ "infringestatus varchar(10),"
				+ "accidentstatus varchar(10),"
				+ "orderstatus varchar(10))");
		
		// historyorder is kept to at most 20 rows by HistoryOrderDao; orderid is unique and date
		// is the column its paging sorts on.
		db.execSQL("CREATE TABLE historyorder(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "orderid varchar(20) UNIQUE NOT NULL,"
				+ "startpoint varchar(20) not null,"
				+ "endpoint varchar(20) not null,"
				+ "date long not null,"
				+ "paymoney varchar(10) not null,"
				+ "infringestatus varchar(5),"
				+ "accidentstatus varchar(5),"
				+ "orderstatus varchar(5) not null,"
				+ "endtime varchar(20) not null);");

		// UserDao updates this table with no where clause, so it is used as one row; each upload
		// flag starts at -1.
		db.execSQL("CREATE TABLE user (_id INTEGER PRIMARY KEY,"
				+ "headshot BLOB,"
				+ "headshotuploadflag INTEGER DEFAULT -1,"
				+ "headshoturi varchar(256),"
				+ "idcardsc BLOB,"
				+ "idcardscuploadflag INTEGER DEFAULT -1,"
				+ "idcardscuri varchar(256),"
				+ "idcardzz BLOB,"
				+ "idcardzzuploadflag INTEGER DEFAULT -1,"
				+ "uri TEXT,"
				+ "idcardzzuri varchar(256)"
				+ ")"
				);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs for any version step; the old table is dropped before pushmsg is created with the
		// same schema as in onCreate.
		db.execSQL("drop table getuipushmsg");
		db.execSQL("CREATE TABLE pushmsg(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "msgid double NOT NULL UNIQUE,"
				+ "orderid varchar(20),"
				+ "type varchar(6) NOT NULL,"
				+ "status INTEGER NOT NULL, "
				+ "title varchar(20) NOT NULL,"
				+ "time varchar(20) NOT NULL, "
				+ "content varchar(200),"
				+ "imageurl varchar(30),"
				+ "infringestatus varchar(10),"
				+ "accidentstatus varchar(10),"
				+ "orderstatus varchar(10))");
	}

}
