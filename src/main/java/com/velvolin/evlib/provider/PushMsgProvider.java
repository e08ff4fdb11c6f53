/*
 * Serves the "pushmsg" table of a per-user SQLite database through a ContentProvider. Every query,
 * insert, delete and update first calls openDatabase, which reads the current username from
 * ConfigPrefs and swaps in that user's database helper, so a user change moves all later calls to
 * another database. The CRUD methods are synchronized on the provider, which serializes them
 * around the shared dbHelper. Each successful write notifies observers of the collection URI.
 */
package com.velvolin.evlib.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velvolin.evlib.database.UserDatabaseHelper;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

public class PushMsgProvider extends ContentProvider {
	/**
	 * Code 1 is the whole table ("pushmsg") and code 2 is one row ("pushmsg/#", digits only), so
	 * ContentUris.parseId always gets a numeric last segment.
	 */
	private static final UriMatcher uriMatcher;
	/**
	 * Created lazily by openDatabase and replaced when the user's database name changes; it must
	 * be set by openDatabase before any getWritableDatabase call.
	 */
	private UserDatabaseHelper dbHelper;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.velvolin.evlib.provider", "pushmsg", 1);
		uriMatcher.addURI("com.velvolin.evlib.provider", "pushmsg/#", 2);
	}

	@Override
	public boolean onCreate() {
		// No database work happens here; each data call opens the helper itself through
		// openDatabase.
		return false;
	}

	/**
	 * Compares buildDbName(userName) with the open helper's name and rebuilds only on a mismatch,
	 * closing the old helper first; e.g. moving from user "a" to "b" closes a's helper and opens
	 * b's.
	 */
	private void openDatabase() {
		String userName = ConfigPrefs
				.getString(RequestParam.USERNAME.getValue());
		if (dbHelper == null) {
			dbHelper = new UserDatabaseHelper(getContext(), userName);
		} else {
			String newDbName = dbHelper.buildDbName(userName);
			if (!newDbName.equals(dbHelper.getUserDbName())) {
				dbHelper.close();
				dbHelper = new UserDatabaseHelper(getContext(), userName);
			}
		}
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;

		openDatabase();

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The caller's sortOrder is not used; rows always come back ordered by msgid descending.
		switch (uriMatcher.match(uri)) {
		case 1:
			try {
				cursor = db.query("pushmsg", projection, selection,
						selectionArgs, null, null, " msgid desc");
			} catch (Exception e) {
				// A failing query is swallowed here, so the caller gets a null cursor instead of
				// an exception.
				e.printStackTrace();
			}
			break;
		case 2: {
			// Scopes the query to the id in the URI and ANDs any extra selection, e.g. pushmsg/42
			// with "read=0" gives "msgid=42 and read=0".
			String where = "msgid" + "=" + ContentUris.parseId(uri);
			if (selection != null && !"".equals(selection.trim())) {
				where = where + " and " + selection;
			}
			try {
				cursor = db.query("pushmsg", projection, where,
						selectionArgs, null, null, " msgid desc");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		default:
			// Any URI outside the two registered patterns is rejected, as in every method here.
			throw new IllegalArgumentException("");
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		// Collection URIs get the dir MIME type and single-row URIs the item type.
		switch (uriMatcher.match(uri)) {
		case 1:
			type = "vnd.android.cursor.dir/msg";
			break;
		case 2:
			type = "vnd.android.cursor.item/msg";
			break;
		default:
			throw new IllegalArgumentException("");
		}
		return type;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		openDatabase();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Uri msgUri = null;
		long msgId = -1;
		// Only the collection URI accepts inserts; a single-row URI falls to the default branch
		// and throws.
		switch (uriMatcher.match(uri)) {
		case 1:
			try {
				msgId = db.insert("pushmsg", "", values);
				// SQLiteDatabase.insert returns -1 on failure, so the method returns null and
				// sends no change notification.
				if (msgId == -1) {
					break;
				}
				// Builds the new row's URI from its row id, e.g. id 7 gives .../pushmsg/7.
				msgUri = ContentUris.withAppendedId(uri, msgId);
				getContext()
						.getContentResolver()
						.notifyChange(
								Uri.parse("content://com.velvolin.evlib.provider/pushmsg/"),
								null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			throw new IllegalArgumentException("this is Unknow Uri:" + uri);
		}
		return msgUri;
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		openDatabase();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int num = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			num = 0;
			try {
				// A null selection deletes every row of the table; the notification is sent even
				// when no row matched.
				num = db.delete("pushmsg", selection, selectionArgs);
				getContext()
						.getContentResolver()
						.notifyChange(
								Uri.parse("content://com.velvolin.evlib.provider/pushmsg/"),
								null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			num = 0;
			try {
				// Prefixes the URI id to the caller's selection, as in query, so the delete cannot
				// reach other rows.
				String msgId = "msgid" + "=" + ContentUris.parseId(uri);
				if (selection == null || "".equals(selection.trim())) {
					selection = msgId;
				} else {
					selection = msgId + " and " + selection;
				}
				num = db.delete("pushmsg", selection, selectionArgs);
				getContext()
						.getContentResolver()
						.notifyChange(
								Uri.parse("content://com.velvolin.evlib.provider/pushmsg/"),
								null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			throw new IllegalArgumentException("");
		}
		return num;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		openDatabase();

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int num = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			num = 0;
			try {
				// A null selection updates every row; observers are notified whatever the count.
				num = db.update("pushmsg", values, selection, selectionArgs);
				getContext()
						.getContentResolver()
						.notifyChange(
								Uri.parse("content://com.velvolin.evlib.provider/pushmsg/"),
								null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			num = 0;
			try {
				String msgId = "msgid" + "=" + ContentUris.parseId(uri);
				if (selection == null || "".equals(selection.trim())) {
					selection = msgId;
				} else {
					selection = msgId + " and " + selection;
				}
				num = db.update("pushmsg", values, selection, selectionArgs);
				getContext()
						.getContentResolver()
						.notifyChange(
								Uri.parse("content://com.velvolin.evlib.provider/pushmsg/"),
								null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			throw new IllegalArgumentException("");
		}
		return num;
	}
}
