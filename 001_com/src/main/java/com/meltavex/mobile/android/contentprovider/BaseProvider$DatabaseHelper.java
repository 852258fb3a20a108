/*
 * Creates, seeds and rebuilds the tables of BaseProvider's database. onCreate runs the create SQL
 * of each model in BaseProvider.models, then adds one pull-update-time row for each name in
 * tabNames. onUpgrade drops each model's table and calls onCreate, so a version change discards
 * the stored rows and resets every timestamp to the current time. getInstance lazily keeps one
 * shared helper, while BaseProvider builds its own in its onCreate.
 */
package com.meltavex.mobile.android.contentprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.mobile.android.model.BaseModel;
import com.meltavex.mobile.android.model.PullUpdateTimeModel;
import com.meltavex.mobile.android.utils.Methods;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public class BaseProvider$DatabaseHelper extends SQLiteOpenHelper {
    // ---------- singleton
    private static BaseProvider$DatabaseHelper instance;

    @SuppressWarnings("unused")
    private static BaseProvider$DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BaseProvider$DatabaseHelper(context);
        }
        return instance;
    }

    public BaseProvider$DatabaseHelper(Context context) {
        super(context, BaseProvider.databaseName, null, BaseProvider.databaseVersion);
    }

    /**
     * Each name here gets one starting row in the pull-update-time table whenever the tables are
     * created.
     */
    private String[] tabNames = {
        "friend", "page", "atFriend", "chatFriend",
        "newsfeed_all","newsfeed_specialconcern", "newsfeed_status",
        "newsfeed_photo", "newsfeed_location",
        "newsfeed_share", "newsfeed_blog",

        "profile_visitors", "profile_minifeed",
        "profile_info", "profile_gossip",
        "profile_album", "profile_status", "profile_blog", "profile_share",
        "profile_collection", "news_all", "news_friends",
        "news_birthday"};

    private void initPullUpdateTimes(SQLiteDatabase db) {
        Methods.cleanup();
        for (int i = 0; i < tabNames.length; i++) {
            ContentValues values = new ContentValues();
            values.put("pageName", tabNames[i]);
            values.put("type", "");
            // The time is stored as local-time text in yyyy-MM-dd HH:mm:ss form, 19 characters
            // long. A fresh Date is taken for each row, so later rows can be a second newer.
            values.put("updateTime", new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(new Date()));
            db.insert(PullUpdateTimeModel.getInstance().tableName, null,
                    values);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Methods.cleanup();
        for (Map.Entry entry : (Set<Map.Entry>) BaseProvider.models.entrySet()) {
            db.execSQL(((BaseModel) entry.getValue()).getCreateSql());
        }
        // This runs after the loop because it inserts into the pull-update-time table, which the
        // loop creates only because PullUpdateTimeModel is registered in BaseProvider.models.
        initPullUpdateTimes(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Methods.cleanup();
        for (Map.Entry entry : (Set<Map.Entry>) BaseProvider.models.entrySet()) {
            db.execSQL("DROP TABLE IF EXISTS " + ((BaseModel) entry.getValue()).tableName);
        }
        onCreate(db);
    }
}
