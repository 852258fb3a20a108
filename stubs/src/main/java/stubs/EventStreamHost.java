/*
 * EventStreamHost: a stand-in for the Sony Ericsson Timescape event-stream host's content provider
 * (content://com.sonyericsson.eventstream/plugin, /source, /event, /friend), which exists only on
 * those phones. It is not part of the app and not the real host: one in-memory SQLite table per
 * path, with the columns the app's plug-in writes. Tests register it under its authority with
 * Robolectric.buildContentProvider(EventStreamHost.class).create("com.sonyericsson.eventstream").
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class EventStreamHost extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // config_state second: the plug-in reads it as column 1
        db.execSQL("CREATE TABLE plugin (_id INTEGER PRIMARY KEY, config_state INTEGER, plugin_key TEXT, name TEXT, icon_uri TEXT,"
                + " api_version INTEGER, config_activity TEXT, config_text TEXT, status_support INTEGER, status_text_max_length INTEGER)");
        db.execSQL("CREATE TABLE source (_id INTEGER PRIMARY KEY, name TEXT, icon_uri TEXT, enabled INTEGER, current_status TEXT, status_timestamp INTEGER)");
        db.execSQL("CREATE TABLE event (_id INTEGER PRIMARY KEY, source_id INTEGER, event_key TEXT, friend_key TEXT, title TEXT, message TEXT,"
                + " image_uri TEXT, published_time INTEGER, personal INTEGER, outgoing INTEGER)");
        db.execSQL("CREATE TABLE friend (_id INTEGER PRIMARY KEY, source_id INTEGER, friend_key TEXT, display_name TEXT, profile_image_uri TEXT)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return values.size() == 0 ? 0 : db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
