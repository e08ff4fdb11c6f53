/*
 * Opens history.db at schema version 1 and creates its single historysearch table the first time
 * the file is made; onUpgrade is empty, so a higher version would leave the table as it is.
 */
package com.velvolin.evlib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDatabaseHelper extends SQLiteOpenHelper {

	public HistoryDatabaseHelper(Context context) {
		super(context, "history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// historyid is a double column, and HistorySearchDao finds, updates and deletes rows by
		// this value rather than by _id.
		db.execSQL("CREATE TABLE historysearch(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "historyid double NOT NULL,"
				+ "latitude double not null,"
				+ "longitude double not null,"
				+ "content varchar(50) not null)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
