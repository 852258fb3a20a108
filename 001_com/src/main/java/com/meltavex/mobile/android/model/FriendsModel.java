/*
 * Serves the "friends" table through one shared model: getCreateSql supplies its schema, and query
 * answers content-provider reads. query asks BaseProvider.uriMatcher which pattern the URI fits,
 * then sets the table, the projection map built from the FriendsModel$Friends constants and any
 * extra filter or forced order on an SQLiteQueryBuilder. It runs the caller's projection,
 * selection and arguments through that builder and returns a cursor that watches the requested
 * URI.
 */
package com.meltavex.mobile.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.mobile.android.contentprovider.BaseProvider;

public class FriendsModel extends BaseModel {

    private static FriendsModel instance = null;

    private FriendsModel(String table) {
        tableName = table;
    }

    public static FriendsModel getInstance() {

        if (instance == null) {
            instance = new FriendsModel("friends");
        }

        return instance;
    }

    @Override
    public Class getColumnClass() {
        return FriendsModel$Friends.class;
    }

    @Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName);
        builder.append(" (").append(FriendsModel$Friends._ID).append(" INTEGER PRIMARY KEY");
        // Inserting uid 42 a second time deletes the existing uid 42 row and inserts the new one,
        // so the table holds at most one row per uid.
        builder.append(",").append(FriendsModel$Friends.UID).append(" INTEGER UNIQUE ON CONFLICT REPLACE");
        builder.append(",").append(FriendsModel$Friends.USER_NAME).append(" TEXT");
        builder.append(",").append(FriendsModel$Friends.URL).append(" TEXT");
        builder.append(",").append(FriendsModel$Friends.DOING).append(" TEXT");
        builder.append(",").append(FriendsModel$Friends.INDEX).append(" TEXT");
        builder.append(",").append(FriendsModel$Friends.NAMEPINYIN).append(" TEXT");
        builder.append(",").append(FriendsModel$Friends.GROUP).append(" TEXT");
        builder.append(",").append(FriendsModel$Friends.NETWORK).append(" TEXT");
        builder.append(",").append(FriendsModel$Friends.GENDER).append(" TEXT");
        builder.append(",").append(FriendsModel$Friends.IS_FRIEND).append(" INTEGER");
        builder.append(",").append(FriendsModel$Friends.LATEST_AT_TIME).append(" INTEGER");
        builder.append(",").append(FriendsModel$Friends.PHONE_NUMBER).append(" TEXT");
        builder.append(",").append(FriendsModel$Friends.ONLINE_INT).append(" INTEGER");

        // search suggestion columns
        builder.append(",").append(FriendsModel$Friends.SUGGEST_COLUMN_TEXT_1).append(" TEXT");
        builder.append(",").append(FriendsModel$Friends.SUGGEST_COLUMN_QUERY).append(" TEXT");

        builder.append(");");

        return builder.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, SQLiteOpenHelper helper, Context context) {
        SQLiteQueryBuilder db = new SQLiteQueryBuilder();
        switch (BaseProvider.uriMatcher.match(uri)) {
            case 2:
                db.setTables(tableName);
                // Replaces whatever order the caller passed; rows sort by nameindex, then
                // username, and ASC binds only to username while nameindex uses the default
                // ascending order.
                sortOrder = FriendsModel$Friends.INDEX + ", " + FriendsModel$Friends.USER_NAME + " ASC";
                db.setProjectionMap(getProjectMap(getColumnClass()));
                break;
            case 11:
                db.setTables(tableName);
                db.setProjectionMap(getProjectMap(getColumnClass()));
                break;
            case 12:
                db.setTables(tableName);
                db.setProjectionMap(getProjectMap(getColumnClass()));
                // Reads the second path segment, so a path of friends/7 adds _id='7';
                // sqlEscapeString wraps the segment in single quotes and doubles any quote inside
                // it.
                db.appendWhere(FriendsModel$Friends._ID + "="
                        + DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1)));
                break;
            case 1:
                String query = uri.getLastPathSegment().trim();
                db.setTables(tableName);
                // For the text ab this adds username like '%ab%' or nameindex = 'AB'; the builder
                // wraps appended text in parentheses before joining it with AND to the caller's
                // selection, so the OR stays grouped.
                db.appendWhere(FriendsModel$Friends.USER_NAME + " like "
                        + DatabaseUtils.sqlEscapeString("%" + query + "%") + " or "
                        + FriendsModel$Friends.INDEX + " = " + DatabaseUtils.sqlEscapeString(query.toUpperCase()));
                sortOrder = FriendsModel$Friends.INDEX + ", " + FriendsModel$Friends.USER_NAME + " ASC";
                db.setProjectionMap(getProjectMap(getColumnClass()));
                break;
        }
        // Matches 1 and 2 always set an order, so this _id ascending fallback applies only when
        // the other paths receive none from the caller.
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = FriendsModel$Friends._ID + " ASC";
        }
        Cursor c = db.query(helper.getWritableDatabase(), projection, selection, selectionArgs,
                null, null, sortOrder);
        // A change notified on this URI through the content resolver reaches observers registered
        // on the returned cursor.
        c.setNotificationUri(context.getContentResolver(), uri);
        return c;
    }
}
