/*
 * Reads and writes this app's rows in an event-stream content provider: a plugin row, a source
 * row, and friend and event rows tied to the source's _id. registerPlugin and upsertPluginRecord
 * create or refresh the plugin and source rows. Once a source exists, insertEvent and
 * addOrUpdateFriend attach events and friends to its id, which querySourceId finds.
 * applyConfigState switches the plugin between its login and logout texts and, in a non-zero
 * state, wipes stored events and news feed rows; applyConfigStateQuiet changes the texts without
 * touching config_state.
 */
package com.meltavex.mobile.android.sonyericsson;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.thirdparty.RenrenProviderConstants$NewsFeed;
import com.meltavex.mobile.android.utils.Variables;

import java.util.HashSet;
import java.util.Set;

/**
 * 向EventStream数据表里面插入相关数据的帮助类
 *
 */
public class EventStreamAccessor {

    /**
     * Collects the friend_key of every friend row for the given source, and yields an empty set
     * when the query returns no cursor. getColumnIndexOrThrow throws if the column is absent, and
     * the finally block still closes the cursor.
     */
    private static Set queryFriendKeys(final Context context, final long sourceId) {

        Cursor cursor = null;
        Set set = new HashSet<String>();

        try {
            cursor = context.getContentResolver().query(EventStreamConstants.ProviderUris.FRIEND_URI, null,
                    "source_id = ?", new String[]{String.valueOf(sourceId)}, null);
            while (cursor != null && cursor.moveToNext()) {
                set.add(cursor.getString(cursor.getColumnIndexOrThrow("friend_key")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return set;
    }

    /**
     * Creates the source row on the first call, and on later calls refreshes its name, icon,
     * status text and timestamp.
     */
    public static void registerPlugin(final Context context) {
        Cursor cursor = null;
        try {
            Uri.Builder builder = new Uri.Builder().scheme("android.resource")
                    .authority(context.getPackageName()).appendPath(Integer.toString(R.drawable.v5_0_1_icon));
            ContentValues values = new ContentValues();
            values.put("current_status",
                    context.getString(R.string.timescape_status));
            values.put("icon_uri", builder.toString());
            values.put("name",
                    context.getString(R.string.timescape_name));
            values.put("status_timestamp", System.currentTimeMillis());
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(EventStreamConstants.ProviderUris.SOURCE_URI, null, null, null, null);
            // Any existing source row means update, and the null selection makes the update target
            // every row under SOURCE_URI.
            if (cursor != null && cursor.moveToNext() && cursor.getCount() > 0) {
                resolver.update(EventStreamConstants.ProviderUris.SOURCE_URI, values, null, null);
            } else {
                // enabled is only set on insert, so a refresh leaves an existing row's enabled
                // value unchanged.
                values.put("enabled", 1);
                resolver.insert(EventStreamConstants.ProviderUris.SOURCE_URI, values);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts the plugin row with config_state 1 if none exists; otherwise it rewrites the
     * descriptive columns and picks config_text from the stored config_state.
     */
    public static void upsertPluginRecord(final Context context,
                                          final Integer configState) {
        Cursor cursor = null;

        try {
            ContentResolver resolver = context.getContentResolver();
            ComponentName name = new ComponentName(context.getPackageName(),
                    EventStreamConfigActivity.class.getName());

            Uri.Builder builder = new Uri.Builder().scheme("android.resource")
                    .authority(context.getPackageName()).appendPath(Integer.toString(R.drawable.v5_0_1_icon));

            String username;
            username = Variables.account;
            if (username == null || username.length() == 0) {
                username = context.getString(R.string.timescape_login);
            }

            ContentValues values = new ContentValues();
            values.put("api_version", 1);
            values.put("config_activity",
                    name.flattenToShortString());
            values.put("config_text",
                    context.getString(R.string.timescape_login));
            values.put("icon_uri", builder.toString());
            values.put("name",
                    context.getString(R.string.timescape_name));
            values.put("plugin_key",
                    context.getString(R.string.plugin_key));
            values.put("status_support", 1);
            values.put("status_text_max_length", 140);

            cursor = resolver.query(EventStreamConstants.ProviderUris.PLUGIN_URI, null,
                    null, null, null);
            // Reads config_state from the first plugin row: 1 keeps the login text, and 0 shows
            // the logout text directly followed by the account. Any other value leaves the login
            // text set above, and the update again has no selection.
            if (cursor != null && cursor.moveToNext() && cursor.getCount() > 0) {
                Integer state = cursor.getInt(cursor
                        .getColumnIndex("config_state"));

                if (state == 1) {
                    values.put("config_text",
                            context.getString(R.string.timescape_login));
                } else if (state == 0) {
                    values.put("config_text",
                            context.getString(R.string.timescape_logout) + Variables.account);
                }
                resolver.update(EventStreamConstants.ProviderUris.PLUGIN_URI, values, null,
                        null);
            } else {
                // A new plugin row starts in state 1, the state that applyConfigState pairs with
                // the login text.
                values.put("config_state", 1);
                resolver.insert(EventStreamConstants.ProviderUris.PLUGIN_URI, values);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds one event for this app's source, and does nothing when querySourceId finds no source
     * (-1). outgoing and personal are fixed at 0, and the single row goes through bulkInsert.
     */
    public static void insertEvent(Context context, String title,
                                   String message, long publishedTimeStamp, String friendKey,
                                   String eventKey, String imageUri) {
        long sourceId = querySourceId(context);
        if (-1 != sourceId) {
            ContentValues values = new ContentValues();
            values.put("event_key", eventKey);
            values.put("friend_key", friendKey);
            values.put("image_uri", imageUri);
            values.put("message", message);
            values.put("outgoing", 0);
            values.put("personal", 0);
            values.put("published_time",
                    publishedTimeStamp);
            values.put("source_id", sourceId);
            values.put("title", title);
            context.getContentResolver().bulkInsert(
                    EventStreamConstants.ProviderUris.EVENT_URI, new ContentValues[]{values});
        }
    }

    /**
     * Inserts a friend row when friendKey isn't yet stored for the source. Otherwise it updates
     * the image and display name, matching on both friend_key and source_id. The source id is
     * queried again for each use.
     */
    public static void addOrUpdateFriend(Context context, String friendKey,
                                         String profileImageUr, String display, Uri image) {

        ContentValues values = new ContentValues();

        Set set = queryFriendKeys(context, querySourceId(context));
        if (set == null)
            return;
        if (!set.contains(friendKey)) {

            values.put("source_id", querySourceId(context));
            values.put("profile_image_uri", profileImageUr);
            values.put("friend_key", friendKey);
            values.put("display_name", display);
            context.getContentResolver().bulkInsert(
                    EventStreamConstants.ProviderUris.FRIEND_URI, new ContentValues[]{values});
            set.add(friendKey);
        } else {
            values.put("profile_image_uri", profileImageUr);
            values.put("display_name", display);
            context.getContentResolver().update(
                    EventStreamConstants.ProviderUris.FRIEND_URI,
                    values,
                    "friend_key = ? AND source_id = ?",
                    new String[]{friendKey,
                            String.valueOf(querySourceId(context))});
        }
    }

    /**
     * 删除本数据源插入到事件表的所有事件
     *
     * @param context
     */
    private static void deleteEvents(Context context) {
        // sourceId is an int, so the selection is plain text such as source_id=3 and needs no
        // arguments; -1 skips the delete.
        int sourceId = querySourceId(context);
        if (-1 != sourceId) {
            context.getContentResolver().delete(
                    EventStreamConstants.ProviderUris.EVENT_URI,
                    "source_id=" + sourceId, null);
        }
    }


    /**
     * 静默修改配置状态，不改变config_state，仅仅修改插件的文本配置和数据源状态
     *
     * @param context
     * @param configState
     */
    public static void applyConfigStateQuiet(Context context, int configState) {
        // configState 0 gives the timescape_logout string, a space and the account. Any other
        // value gives the login text and also resets the source's current_status.
        ContentResolver resolver = context.getContentResolver();
        ContentValues configValues = new ContentValues();
        ContentValues statusValues = new ContentValues();
        configValues.put("name",
                context.getString(R.string.timescape_name));
        if (configState == 0) {
            configValues.put("config_text",
                    context.getString(R.string.timescape_logout) + " "
                            + Variables.account);
        } else {
            configValues.put("config_text",
                    context.getString(R.string.timescape_login));
            statusValues.put("current_status",
                    context.getString(R.string.timescape_status));
        }

        // The plugin row is matched by plugin_key and the source row by the _id from
        // querySourceId, which is -1 when no source exists.
        resolver.update(
                EventStreamConstants.ProviderUris.PLUGIN_URI,
                configValues,
                "plugin_key = ? ",
                new String[]{context.getString(R.string.plugin_key)});

        resolver.update(EventStreamConstants.ProviderUris.SOURCE_URI, statusValues,
                "_id = ? ",
                new String[]{((Integer) querySourceId(context)).toString()});
    }

    /**
     * Works like applyConfigStateQuiet but also stores configState in config_state. For any
     * non-zero state it first deletes every event row and news feed row, using null selections,
     * before updating the plugin and source rows.
     */
    public static void applyConfigState(Context context, int configState) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues configValues = new ContentValues();
        ContentValues statusValues = new ContentValues();
        configValues.put("config_state",
                configState);
        String title;
        title = Variables.account;
        if (configState == 0) {
            configValues.put("config_text",
                    context.getString(R.string.timescape_logout) + " " + title);
        } else {
            configValues.put("config_text",
                    context.getString(R.string.timescape_login));
            statusValues.put("current_status",
                    context.getString(R.string.timescape_status));
            // 解除关联状态，清楚插入的event数据
            // 同时清除新鲜事数据
            resolver.delete(EventStreamConstants.ProviderUris.EVENT_URI, null, null);
            resolver.delete(RenrenProviderConstants$NewsFeed.CONTENT_URI, null, null);
        }

        resolver.update(
                EventStreamConstants.ProviderUris.PLUGIN_URI,
                configValues,
                "plugin_key = ? ",
                new String[]{context.getString(R.string.plugin_key)});

        resolver.update(EventStreamConstants.ProviderUris.SOURCE_URI, statusValues,
                "_id = ? ", new String[]{((Integer) querySourceId(context)).toString()});
    }

    /**
     * Returns the _id of the first source row, or -1 when there is none or the query returns no
     * cursor; callers treat -1 as no registered source.
     */
    private static int querySourceId(Context context) {
        Cursor cursor = null;
        try {

            cursor = context.getContentResolver().query(
                    EventStreamConstants.ProviderUris.SOURCE_URI,
                    new String[]{"_id"}, null, null,
                    null);
            int sourceId = -1;
            if (cursor != null && cursor.moveToFirst()
                    && cursor.getCount() > 0) {
                sourceId = cursor.getInt(cursor
                        .getColumnIndexOrThrow("_id"));
            }
            return sourceId;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
