/*
 * Abstract base for per-table models that a content provider hands requests to. Each subclass sets
 * tableName and supplies schema SQL and a column class. The methods here then run query, insert,
 * bulk insert, update, delete and MIME type lookup against that table through a caller-supplied
 * SQLiteOpenHelper. A URI with more than one path segment addresses the single row whose _id is
 * the second segment; otherwise the call covers the whole table. Write methods call notifyChange,
 * so cursors registered by query are refreshed.
 */
package com.meltavex.mobile.android.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseModel {
	public static final String AUTHORITY = "com.meltavex.mobile.base";
	public final String CONTENT_TYPE_BASE = "vnd.android.cursor.dir/";
	public final String CONTENT_ITEM_TYPE_BASE = "vnd.android.cursor.item/";
	/**
	 * Set by each subclass constructor. Every statement and content type here is built from it, so
	 * it must be set before any method runs.
	 */
	public String tableName;
	private Map projectionMap;
	public final String DEFAULT_SORT_ORDER ="_id ASC";
	public abstract String getCreateSql();
	public abstract  Class getColumnClass();
	
	public Uri getUri(){
		return Uri.parse(new StringBuilder("content://").append(AUTHORITY).append("/").append(tableName).toString());		
	}
		
	/**
	 * Returns null here. ChatHistoryModel passes this result to setProjectionMap, so columns pass
	 * through unmapped unless a subclass overrides it.
	 */
	public Map getProjectMap(Class columnClass) {		
		return null;
	}
	
	/**
	 * Example: a path "table/5" has two segments and yields "vnd.android.cursor.item/table";
	 * "table" alone yields the dir type.
	 */
	public String getType(Uri uri){
		String contentType;
		if (uri.getPathSegments().size() > 1) {
			contentType = getContentItemType();
		} else {
			contentType = getContentType();
		}
		return contentType;
	}
	
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder, SQLiteOpenHelper dbHelper, Context context) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(tableName);
		qb.setProjectionMap(null);

		// appendWhereEscapeString quotes the id, giving _id='5', and the builder ANDs the caller's
		// selection onto that clause.
		if (uri.getPathSegments().size() > 1) {
			String id = uri.getPathSegments().get(1);
			qb.appendWhere(new StringBuilder(BaseColumns._ID).append("=").toString());
			qb.appendWhereEscapeString(id);
		}
		String orderBy;
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}

		// A writable handle is opened even for reads.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, orderBy);

		// The cursor is registered on the request URI. notifyChange from the write methods on that
		// URI, or on a row URI below it, makes it requery.
		c.setNotificationUri(context.getContentResolver(), uri);
		return c;
	}

	protected String getContentType() {
		return new StringBuilder(CONTENT_TYPE_BASE).append(tableName).toString();
	}

	protected String getContentItemType() {
		return new StringBuilder(CONTENT_ITEM_TYPE_BASE).append(tableName).toString();
	}
	
	public int delete(Uri uri, String where, String[] whereArgs, SQLiteOpenHelper dbHelper, Context context) {
		int count;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// For a row URI, the id is escaped into _id='5', and any caller where clause is wrapped in
		// parentheses and ANDed. whereArgs bind only the placeholders inside that clause.
		if (uri.getPathSegments().size() > 1) {
			String id = uri.getPathSegments().get(1);
			count = db.delete(tableName, 
					new StringBuilder(BaseColumns._ID).append("=").append(DatabaseUtils.sqlEscapeString(id))
						.append(!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "").toString(), whereArgs);
		} else {
			count = db.delete(tableName, where, whereArgs);
		}
		// The notification is sent even when nothing was deleted. update below follows the same
		// row-URI and notification rules.
		context.getContentResolver().notifyChange(uri, null);
		return count;
	}
	
	

	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs, SQLiteOpenHelper dbHelper, Context context) {
		int count;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (uri.getPathSegments().size() > 1) {
			String id = uri.getPathSegments().get(1);
			count = db.update(tableName, values,
					new StringBuilder(BaseColumns._ID).append("=").append(DatabaseUtils.sqlEscapeString(id))
						.append(!TextUtils.isEmpty(where) ? " AND (" + where + ")" : "").toString()
						, whereArgs);
		} else {
			count = db.update(tableName, values, where, whereArgs);
		}
		context.getContentResolver().notifyChange(uri, null);
		return count;
	}

	public Uri insert(Uri uri, ContentValues initialValues,
			SQLiteOpenHelper dbHelper, Context context) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// rowId stays 0 and null is returned if insert reports -1 or throws; exceptions are
		// printed, not rethrown.
		long rowId=0;
		Uri noteUri = null;
		try{
			rowId = db.insert(tableName, null, initialValues);
		if (rowId > 0) {
			// The row URI is built from the request uri, so callers get back the URI form they
			// used.
			noteUri = ContentUris.withAppendedId(uri, rowId);
			context.getContentResolver().notifyChange(noteUri, null);
			return noteUri;
		} }catch(Exception e){
			e.printStackTrace();
		}
		return noteUri;
	}
	/**
	 * Puts the value of each public field of the column class into a map keyed by that same value.
	 * getFields includes interface constants, so _ID and _COUNT from BaseColumns are added too.
	 * Field.get ignores its argument for static fields.
	 */
	public void initProjectMap(Class columnClass) {
		projectionMap = new HashMap();
		Field[] fields = columnClass.getFields();
		for (int i = 0; i < fields.length; i++) {
			String accessKey = null;
			try {
				accessKey = (String) fields[i].get((fields[i].getName()));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			projectionMap.put(accessKey, accessKey);
		}
	}
	 
	public int bulkInsert(Uri uri, ContentValues[] values, SQLiteOpenHelper dbHelper, Context context) {
		int numInserted = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// All rows share one transaction. Each row's notification fires as its insert runs,
			// before the commit.
			db.beginTransaction();
			for (int i = 0; i < values.length; i++) {
				long _id = db.insert(tableName, null, values[i]);
				if (_id > 0) {
					Uri insertUri = ContentUris.withAppendedId(uri, _id);
					context.getContentResolver().notifyChange(insertUri, null);
				}
			}
			db.setTransactionSuccessful();
			// values.length is reported once the loop finishes, whatever each insert returned. An
			// exception leaves the result at 0.
			numInserted = values.length;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached; otherwise every
			// insert in the batch is rolled back.
			db.endTransaction();
		}
		return numInserted;
	}
}
