/*
 * Content provider over three SQLite tables, newsfeed, friendinfo and mystatus, addressed under
 * one authority either as a whole table or, with a numeric last segment, as one row by _id. The
 * database comes from RenrenProvider$DatabaseHelper, built in onCreate and opened on first access.
 * Each insert, update and delete that matches a table notifies both the request URI and that
 * table's NOTIFICATION_URI, and query cursors watch the request URI. The two setting URIs get a
 * type from getType, a null cursor from query, and an exception from every write method. Inserting
 * into mystatus also posts the status text through ServiceProvider.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.sonyericsson.EventStreamReceiver;

public class RenrenProvider extends ContentProvider {

    /** NewsFeed一覧のテーブル名 */
    private static final String NEWS_FEED_TABLE = "newsfeed";

    /** 友人情報一覧のテーブル名 */
    private static final String FRIENDS_INFO_TABLE = "friendinfo";

    /** 個人更新状態一覧のテーブル名 */
    private static final String MY_STATUS_TABLE = "mystatus";

    /**
     * Maps request URIs to the MATCH_ constants; anything unmatched yields UriMatcher.NO_MATCH,
     * which lands in the throwing default branches.
     */
    private static final UriMatcher URI_MATCHER;

    /** limitパラメータとして受け付ける書式 ("件数" または "開始位置,件数") */
    private static final Pattern LIMIT_PATTERN = Pattern.compile("\\s*\\d+\\s*(,\\s*\\d+\\s*)?");

    /** offsetパラメータとして受け付ける書式 */
    private static final Pattern OFFSET_PATTERN = Pattern.compile("\\s*\\d+\\s*");

    /** NewsFeed一覧のテーブルへのアクセスを意味するURIマッチング定数 */
    private static final int MATCH_NEWS_FEED = 0;

    /** NewsFeed一覧の特定行へのアクセスを意味するURIマッチング定数 */
    private static final int MATCH_NEWS_FEED_ID = 1;

    /** 友人情報一覧のテーブルへのアクセスを意味するURIマッチング定数 */
    private static final int MATCH_FRIENDS_INFO = 2;

    /** 友人情報一覧の特定行へのアクセスを意味するURIマッチング定数 */
    private static final int MATCH_FRIENDS_INFO_ID = 3;

    /** 個人更新状態一覧のテーブルへのアクセスを意味するURIマッチング定数 */
    private static final int MATCH_MY_STATUS = 4;

    /** 個人更新状態一覧の特定行へのアクセスを意味するURIマッチング定数 */
    private static final int MATCH_MY_STATUS_ID = 5;

    /** setting/display_text へのURIマッチング定数 */
    private static final int MATCH_DISPLAY_TEXT = 6;

    /** setting/status へのURIマッチング定数 */
    private static final int MATCH_STATUS = 7;

    /**
     * Built in onCreate. Writes get their database through getWritableDatabase and queries through
     * getReadableDatabase.
     */
    private RenrenProvider$DatabaseHelper databaseHelper;

    static {
        // The # wildcard matches only digits, so every row URI ends in a numeric _id, and a path
        // such as news_feed/abc falls to NO_MATCH.
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER = matcher;
        matcher.addURI("com.meltavex.mobile.android.thirdparty.provider", "news_feed", MATCH_NEWS_FEED);
        URI_MATCHER.addURI("com.meltavex.mobile.android.thirdparty.provider", "news_feed/#", MATCH_NEWS_FEED_ID);
        URI_MATCHER.addURI("com.meltavex.mobile.android.thirdparty.provider", "friends_info",
                           MATCH_FRIENDS_INFO);
        URI_MATCHER.addURI("com.meltavex.mobile.android.thirdparty.provider", "friends_info/#",
                           MATCH_FRIENDS_INFO_ID);
        URI_MATCHER.addURI("com.meltavex.mobile.android.thirdparty.provider", "my_status", MATCH_MY_STATUS);
        URI_MATCHER.addURI("com.meltavex.mobile.android.thirdparty.provider", "my_status/#",
                           MATCH_MY_STATUS_ID);
        URI_MATCHER.addURI("com.meltavex.mobile.android.thirdparty.provider", "setting/display_text",
                           MATCH_DISPLAY_TEXT);
        URI_MATCHER.addURI("com.meltavex.mobile.android.thirdparty.provider", "setting/status", MATCH_STATUS);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();

        int deletedRecords = 0;
        Uri[] notificationUris = null;

        switch (URI_MATCHER.match(uri)) {
            case MATCH_NEWS_FEED:
                // A null selection deletes every row in the table.
                deletedRecords = database.delete(NEWS_FEED_TABLE, selection, selectionArgs);
                notificationUris = new Uri[] {
                    RenrenProviderConstants$NewsFeed.NOTIFICATION_URI
                };
                break;
            case MATCH_NEWS_FEED_ID:
                // For a row URI, the id from the last path segment is joined with the caller's
                // selection: news_feed/7 with selection type=2 becomes _id=7 AND (type=2). The
                // parentheses keep an OR inside the caller's selection from widening the match
                // beyond that row.
                String id1 = uri.getLastPathSegment();
                String selection1 = new StringBuilder().append("_id")
                        .append("=").append(id1).toString();
                if (!TextUtils.isEmpty(selection)) {
                    selection1 = selection1 + " AND ("
                            + selection + ')';
                }
                deletedRecords = database.delete(NEWS_FEED_TABLE, selection1, selectionArgs);
                notificationUris = new Uri[] {
                    RenrenProviderConstants$NewsFeed.NOTIFICATION_URI
                };
                break;
            case MATCH_FRIENDS_INFO:
                deletedRecords = database.delete(FRIENDS_INFO_TABLE, selection, selectionArgs);
                notificationUris = new Uri[] {
                    RenrenProviderConstants$FriendsInfo.NOTIFICATION_URI
                };
                break;
            case MATCH_FRIENDS_INFO_ID:
                String id2 = uri.getLastPathSegment();
                String selection2 = new StringBuilder()
                        .append("_id").append("=").append(id2)
                        .toString();
                if (!TextUtils.isEmpty(selection)) {
                    selection2 = selection2 + " AND ("
                            + selection + ')';
                }
                deletedRecords = database.delete(FRIENDS_INFO_TABLE, selection2, selectionArgs);
                notificationUris = new Uri[] {
                    RenrenProviderConstants$FriendsInfo.NOTIFICATION_URI
                };
                break;
            case MATCH_MY_STATUS:
                deletedRecords = database.delete(MY_STATUS_TABLE, selection, selectionArgs);
                notificationUris = new Uri[] {
                    RenrenProviderConstants$MyStatus.NOTIFICATION_URI
                };
                break;
            case MATCH_MY_STATUS_ID:
                String id3 = uri.getLastPathSegment();
                String selection3 = new StringBuilder()
                        .append("_id").append("=").append(id3)
                        .toString();
                if (!TextUtils.isEmpty(selection)) {
                    selection3 = selection3 + " AND ("
                            + selection + ')';
                }
                deletedRecords = database.delete(MY_STATUS_TABLE, selection3, selectionArgs);
                notificationUris = new Uri[] {
                    RenrenProviderConstants$MyStatus.NOTIFICATION_URI
                };
                break;
            // Setting URIs reach this branch too, so nothing can be deleted through them.
            default:
                throw new IllegalArgumentException(new StringBuilder().append("Unknown URI ")
                                                           .append(uri).toString());
        }

        // Every branch that gets this far has set notificationUris, so the loop never sees null.
        // Observers of the request URI and of the table-wide URI are both told, even when zero
        // rows were deleted.
        ContentResolver contentResolver = getContext().getContentResolver();
        contentResolver.notifyChange(uri, null);
        for (Uri notifyTgtUri : notificationUris) {
            contentResolver.notifyChange(notifyTgtUri, null);
        }
        return deletedRecords;
    }

    @Override
    public String getType(Uri uri) {

        String typeName = null;

        // Every match, including single-row URIs, reports a vnd.android.cursor.dir type; both
        // setting URIs share one setting type.
        switch (URI_MATCHER.match(uri)) {
            case MATCH_NEWS_FEED:
            case MATCH_NEWS_FEED_ID:
                typeName = "vnd.android.cursor.dir/newsfeed";
                break;
            case MATCH_FRIENDS_INFO:
            case MATCH_FRIENDS_INFO_ID:
                typeName = "vnd.android.cursor.dir/friends_info";
                break;
            case MATCH_MY_STATUS:
            case MATCH_MY_STATUS_ID:
                typeName = "vnd.android.cursor.dir/my_status";
                break;
            case MATCH_DISPLAY_TEXT:
            case MATCH_STATUS:
                typeName = "vnd.android.cursor.dir/setting";
                break;
            default:
                throw new IllegalArgumentException(new StringBuilder().append("Unknown URI ")
                                                           .append(uri).toString());
        }

        return typeName;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri returnUri = null;
        // Null values return null without opening the database or sending any notification.
        if (values != null) {
            SQLiteDatabase database = this.databaseHelper.getWritableDatabase();

            long id;
            Uri[] notificationUris = null;
            Uri uriWithID = null;

            // Only the three whole-table URIs accept inserts; row URIs, setting URIs and unknown
            // URIs throw.
            switch (URI_MATCHER.match(uri)) {
                case MATCH_NEWS_FEED:
                    // Both time columns get the same current time, replacing any values the caller
                    // put there.
                    long when = System.currentTimeMillis();
                    values.put("import_time", Long.valueOf(when));
                    values.put("update_time",
                               Long.valueOf(when));

                    notificationUris = new Uri[] {
                        RenrenProviderConstants$NewsFeed.NOTIFICATION_URI
                    };

                    // The row count before the insert comes from querying the whole table, and the
                    // cursor is closed before the insert runs.
                    Cursor cursor = database.query(NEWS_FEED_TABLE, null, null, null, null, null,
                                                   null);
                    int before = cursor.getCount();
                    cursor.close();

                    // 挿入後のIDが挿入前の件数+1でなければ、timescapeEnabled時は-1として扱う
                    id = database.insert(NEWS_FEED_TABLE, null, values);
                    // Example: with 5 rows stored, a new row with rowid 6 keeps id 6. If earlier
                    // deletes have pushed the next rowid to 9, the returned URI ends in -1 while
                    // the timescapeEnabled flag is set. The row stays stored either way; only the
                    // returned id changes.
                    if ((id != before + 1) && EventStreamReceiver.timescapeEnabled) {
                        id = -1;
                    }
                    uriWithID = ContentUris.withAppendedId(RenrenProviderConstants$NewsFeed.CONTENT_URI,
                                                           id);
                    break;
                case MATCH_FRIENDS_INFO:
                    notificationUris = new Uri[] {
                        RenrenProviderConstants$FriendsInfo.NOTIFICATION_URI
                    };
                    // Because user_id replaces on conflict, inserting a user that is already
                    // stored returns a new _id, and the old row is gone.
                    id = database.insert(FRIENDS_INFO_TABLE, null, values);
                    uriWithID = ContentUris.withAppendedId(RenrenProviderConstants$FriendsInfo.CONTENT_URI,
                                                           id);
                    break;
                case MATCH_MY_STATUS:
                    notificationUris = new Uri[] {
                        RenrenProviderConstants$MyStatus.NOTIFICATION_URI
                    };

                    // 個人更新状態は登録時に表示用と取込用の2つのMilliSecondLongを期待する.
                    values.put("display_time",
                               Long.valueOf(System.currentTimeMillis()));
                    values.put("import_time",
                               Long.valueOf(System.currentTimeMillis()));

                    // The local insert runs first. The status text is then posted through
                    // ServiceProvider.setStatus whatever id the insert returned, with
                    // RenrenProvider$1 as the reply callback.
                    id = database.insert(MY_STATUS_TABLE, null, values);
                    ServiceProvider.setStatus(values.getAsString("status"),
                                              new RenrenProvider$1(this), null, false, null,
                                              422);
                    uriWithID = ContentUris.withAppendedId(RenrenProviderConstants$MyStatus.CONTENT_URI,
                                                           id);
                    break;
                default:
                    throw new IllegalArgumentException(new StringBuilder()
                                                               .append("Unknown URI")
                                                               .append(uri).toString());
            }

            // Notifications are sent only after a table matched: first the request URI, then the
            // table's notification URI.
            ContentResolver contentResolver = getContext().getContentResolver();
            contentResolver.notifyChange(uri, null);
            for (Uri notifyTgtUri : notificationUris) {
                contentResolver.notifyChange(notifyTgtUri, null);
            }
            returnUri = uriWithID;
        }
        return returnUri;
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here. The database file is created or upgraded when a query or
        // write first opens it.
        this.databaseHelper = new RenrenProvider$DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = null;
        // limit and offset come from the URI query string and are applied only to the news_feed
        // list; the other matches ignore them.
        String limit = uri.getQueryParameter("limit");
        String offset = uri.getQueryParameter("offset");

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        SQLiteDatabase readable = this.databaseHelper.getReadableDatabase();

        StringBuffer buffer = new StringBuffer();

        switch (URI_MATCHER.match(uri)) {
            case MATCH_NEWS_FEED:
                // The news_feed list defaults to _id ASC when no sort order is given; the other
                // list URIs pass sortOrder through unchanged.
                String defaultSort = "_id ASC";
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = defaultSort;
                }
                // limit must be a count or start,count made of digits, such as 10 or 20,10. An
                // empty limit skips the check and means no limit.
                if (!TextUtils.isEmpty(limit) && !LIMIT_PATTERN.matcher(limit).matches()) {
                    throw new IllegalArgumentException(new StringBuilder().append("Invalid limit ")
                                                               .append(limit).toString());
                }
                // offset must be digits when present; an empty string fails the pattern and
                // throws.
                if (offset != null && !OFFSET_PATTERN.matcher(offset).matches()) {
                    throw new IllegalArgumentException(new StringBuilder().append("Invalid offset ")
                                                               .append(offset).toString());
                }
                // The statement is built as text and run with rawQuery so that an OFFSET clause
                // can be appended after LIMIT.
                String newsFeed = SQLiteQueryBuilder.buildQueryString(false, "newsfeed",
                                                                      projection, selection, null,
                                                                      null, sortOrder, limit);
                buffer.append(newsFeed);
                // SQLite accepts OFFSET only after a LIMIT, so with no limit, LIMIT -1 (no cap) is
                // added first: offset=20 alone ends the statement with LIMIT -1 OFFSET 20.
                if (offset != null) {
                    if (TextUtils.isEmpty(limit)) {
                        buffer.append(" LIMIT -1");
                    }
                    buffer.append(new StringBuilder().append(" OFFSET ").append(offset).toString());
                }
                // selectionArgs bind to the ? placeholders in the caller's selection.
                cursor = readable.rawQuery(buffer.toString(), selectionArgs);
                break;
            case MATCH_NEWS_FEED_ID:
                // Row queries add _id from the path to the WHERE clause, which SQLiteQueryBuilder
                // ANDs with the caller's selection, and they ignore sortOrder.
                queryBuilder.setTables(NEWS_FEED_TABLE);
                queryBuilder.appendWhere(new StringBuilder().append("_id=")
                        .append(uri.getLastPathSegment()).toString());
                cursor = queryBuilder.query(readable, projection, selection, selectionArgs, null,
                                            null, null);
                break;
            case MATCH_FRIENDS_INFO:
                queryBuilder.setTables(FRIENDS_INFO_TABLE);
                cursor = queryBuilder.query(readable, projection, selection, selectionArgs, null,
                                            null, sortOrder);
                break;
            case MATCH_FRIENDS_INFO_ID:
                queryBuilder.setTables(FRIENDS_INFO_TABLE);
                queryBuilder.appendWhere(new StringBuilder().append("_id=")
                        .append(uri.getLastPathSegment()).toString());
                cursor = queryBuilder.query(readable, projection, selection, selectionArgs, null,
                                            null, null);
                break;
            case MATCH_MY_STATUS:
                queryBuilder.setTables(MY_STATUS_TABLE);
                cursor = queryBuilder.query(readable, projection, selection, selectionArgs, null,
                                            null, sortOrder);
                break;
            case MATCH_MY_STATUS_ID:
                queryBuilder.setTables(MY_STATUS_TABLE);
                queryBuilder.appendWhere(new StringBuilder().append("_id=")
                        .append(uri.getLastPathSegment()).toString());
                cursor = queryBuilder.query(readable, projection, selection, selectionArgs, null,
                                            null, null);
                break;
            // Setting URIs are accepted here but return a null cursor, so no notification URI is
            // set.
            case MATCH_DISPLAY_TEXT:
                break;
            case MATCH_STATUS:
                break;
            default:
                throw new IllegalArgumentException(new StringBuilder().append("Unknown URI ")
                                                           .append(uri).toString());
        }

        // The cursor watches the request URI, which every write through this provider to the same
        // URI notifies, so its observers learn of later changes.
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // update follows the same steps as delete: whole-table URIs pass the caller's selection as
        // is, and row URIs prefix it with the _id taken from the path.
        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();

        int updateRecords = 0;
        Uri[] notificationUris = null;

        switch (URI_MATCHER.match(uri)) {
            case MATCH_NEWS_FEED:
                // A null selection updates every row in the table.
                updateRecords = database.update(NEWS_FEED_TABLE, values, selection, selectionArgs);
                notificationUris = new Uri[] {
                    RenrenProviderConstants$NewsFeed.NOTIFICATION_URI
                };
                break;
            case MATCH_NEWS_FEED_ID:
                String id1 = uri.getLastPathSegment();
                String selection1 = new StringBuilder().append("_id")
                        .append("=").append(id1).toString();
                if (!TextUtils.isEmpty(selection)) {
                    selection1 = selection1 + " AND (" + selection
                            + ")";
                }
                updateRecords = database.update(NEWS_FEED_TABLE, values, selection1, selectionArgs);
                notificationUris = new Uri[] {
                    RenrenProviderConstants$NewsFeed.NOTIFICATION_URI
                };
                break;
            case MATCH_FRIENDS_INFO:
                updateRecords = database.update(FRIENDS_INFO_TABLE, values, selection, selectionArgs);
                notificationUris = new Uri[] {
                    RenrenProviderConstants$FriendsInfo.NOTIFICATION_URI
                };
                break;
            case MATCH_FRIENDS_INFO_ID:
                String id2 = uri.getLastPathSegment();
                // As in delete, friends_info/3 with selection user_name=? becomes _id=3 AND
                // (user_name=?), and the caller's args still bind in order.
                String selection2 = new StringBuilder()
                        .append("_id").append("=").append(id2)
                        .toString();
                if (!TextUtils.isEmpty(selection)) {
                    selection2 = selection2 + " AND (" + selection + ")";
                }
                updateRecords = database.update(FRIENDS_INFO_TABLE, values, selection2, selectionArgs);
                notificationUris = new Uri[] {
                    RenrenProviderConstants$FriendsInfo.NOTIFICATION_URI
                };
                break;
            case MATCH_MY_STATUS:
                updateRecords = database.update(MY_STATUS_TABLE, values, selection, selectionArgs);
                notificationUris = new Uri[] {
                    RenrenProviderConstants$MyStatus.NOTIFICATION_URI
                };
                break;
            case MATCH_MY_STATUS_ID:
                String id3 = uri.getLastPathSegment();
                String selection3 = new StringBuilder()
                        .append("_id").append("=").append(id3)
                        .toString();
                if (!TextUtils.isEmpty(selection)) {
                    selection3 = selection3 + " AND (" + selection + ")";
                }
                updateRecords = database.update(MY_STATUS_TABLE, values, selection3, selectionArgs);
                notificationUris = new Uri[] {
                    RenrenProviderConstants$MyStatus.NOTIFICATION_URI
                };
                break;
            // Setting URIs and unknown URIs throw before any write or notification.
            default:
                throw new IllegalArgumentException(new StringBuilder().append("Unknown URI ")
                                                           .append(uri).toString());
        }

        // Notifications go out even when no rows changed, because updateRecords is not checked
        // first.
        ContentResolver contentResolver = getContext().getContentResolver();
        contentResolver.notifyChange(uri, null);
        for (Uri notifyTgtUri : notificationUris) {
            contentResolver.notifyChange(notifyTgtUri, null);
        }
        return updateRecords;
    }
}
