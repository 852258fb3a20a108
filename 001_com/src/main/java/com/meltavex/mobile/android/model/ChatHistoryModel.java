/*
 * Singleton model for the chathistory table. It overrides query and delete to branch on codes from
 * BaseProvider's shared uriMatcher instead of counting path segments. For code 23, query returns a
 * plain cursor ordered by chat time, and delete builds its own clause from Variables.userId and
 * the partner id in the URI. Insert, update and getType are inherited from BaseModel.
 */
package com.meltavex.mobile.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.mobile.android.contentprovider.BaseProvider;
import com.meltavex.mobile.android.utils.Variables;

public class ChatHistoryModel extends BaseModel {
	private static ChatHistoryModel instance = null;

	private ChatHistoryModel(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Lazy and unsynchronized; the first call fixes the table name as "chathistory".
	 */
	public static ChatHistoryModel getInstance() {
		if (instance == null)
			instance = new ChatHistoryModel("chathistory");
		return instance;
	}
		
	@Override
	public Class getColumnClass() {
		return ChatHistoryModel$ChatHistory.class;
	}

	@Override
	public String getCreateSql() {
		// LONG has no INT, CHAR, TEXT, BLOB or REAL substring, so SQLite gives chattime and
		// servertime NUMERIC affinity, which still stores whole numbers as integers.
		return new StringBuilder().append("CREATE TABLE IF NOT EXISTS ")
				.append(tableName).append(" (").append(ChatHistoryModel$ChatHistory._ID)
				.append(" INTEGER PRIMARY KEY,").append(ChatHistoryModel$ChatHistory.UID)
				.append(" INTEGER,").append(ChatHistoryModel$ChatHistory.TO_CHAT_UID)
				.append(" INTEGER,").append(ChatHistoryModel$ChatHistory.CHAT_MESSAGE)
				.append(" TEXT,").append(ChatHistoryModel$ChatHistory.COME_FROM)
				.append(" INTEGER,").append(ChatHistoryModel$ChatHistory.TO_CHAT_NAME)
				.append(" TEXT,").append(ChatHistoryModel$ChatHistory.CHAT_TIME)
				.append(" LONG,").append(ChatHistoryModel$ChatHistory.MESSAGE_TYPE)
				.append(" INTEGER,").append(ChatHistoryModel$ChatHistory.SEND_SUCCESS)
				.append(" INTEGER,").append(ChatHistoryModel$ChatHistory.URL)
				.append(" TEXT,").append(ChatHistoryModel$ChatHistory.VOICE_TIME)
				.append(" INTEGER, ").append(ChatHistoryModel$ChatHistory.SERVER_TIME)
				.append(" LONG ").append(");").
				toString();

	}
	

	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder, SQLiteOpenHelper dbHelper, Context context) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// 21: whole history, 22: one row by id, 23: history with one chat partner
		switch (BaseProvider.uriMatcher.match(uri)) {
		// getProjectMap returns BaseModel's null unless overridden, so the requested columns pass
		// through unmapped.
		case 21:
			qb.setTables(tableName);
			qb.setProjectionMap(getProjectMap(getColumnClass()));
			break;
		case 22:
			qb.setTables(tableName);
			qb.setProjectionMap(getProjectMap(getColumnClass()));
			qb.appendWhere(ChatHistoryModel$ChatHistory._ID + "=");
			// The escaped id gives _id='5', and the builder ANDs the caller's selection onto it.
			qb.appendWhereEscapeString(uri.getPathSegments().get(1));
			break;
		case 23:
			// The cursor comes straight from db.query. The caller's selection picks the rows, the
			// projection and sortOrder are not used, rows come back by chattime ascending, and no
			// notification URI is set.
			return db.query(tableName, null, selection, selectionArgs, null, null, ChatHistoryModel$ChatHistory.CHAT_TIME);

		default:
			break;
		}
		
		String orderBy;
		// An empty or null sortOrder falls back to _id ascending.
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, orderBy);

		c.setNotificationUri(context.getContentResolver(), uri);
		return c;
	}

	public int delete(Uri uri, String where, String[] whereArgs,
			SQLiteOpenHelper dbHelper, Context context) {
		// count stays 0 for an unmatched URI, and the notification below is still sent.
		int count=0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (BaseProvider.uriMatcher.match(uri)) {
		case 21:
			count = db.delete(tableName, where, whereArgs);
			break;
		case 22:
			String id = uri.getPathSegments().get(1);
			count = db.delete(tableName, 
					new StringBuilder(ChatHistoryModel$ChatHistory._ID).append("=").append(DatabaseUtils.sqlEscapeString(id))
						.append(!TextUtils.isEmpty(where) ? " AND (" + where + ")" : "").toString(), whereArgs);
			break;
		case 23:
			// The partner id is the third path segment. It is quoted, while Variables.userId is
			// appended as is. For example, userId 7 and segment 42 produce uid=7 AND
			// (tochatid='42').
			String id_to = uri.getPathSegments().get(2);
			count = db.delete(tableName, 
					new StringBuilder(ChatHistoryModel$ChatHistory.UID).append("=").append(Variables.userId)
						.append(" AND (").append(ChatHistoryModel$ChatHistory.TO_CHAT_UID).append("=")
						.append(DatabaseUtils.sqlEscapeString(id_to)).append(")").toString(), whereArgs);
			break;

		default:
			break;
		}
		context.getContentResolver().notifyChange(uri, null);
		return count;
	}
}
