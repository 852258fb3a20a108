/*
 * Creates and versions the SQLite file behind RenrenProvider. Version 12 of renren_ts.db holds the
 * newsfeed, friendinfo and mystatus tables, and any version change drops all three and builds them
 * again, losing their rows.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.mobile.android.utils.Methods;

class RenrenProvider$DatabaseHelper extends SQLiteOpenHelper {

    public RenrenProvider$DatabaseHelper(Context context) {
        // Raising this version number makes SQLiteOpenHelper call onUpgrade on the next open,
        // which wipes every table.
        super(context, "renren_ts.db", null, 12);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Methods.cleanup();

        // id is unique with ON CONFLICT IGNORE, so inserting a feed item whose id is already
        // stored keeps the existing row and adds nothing.
        db.execSQL("CREATE TABLE newsfeed (_id INTEGER PRIMARY KEY,attachement_owner_id LONG,attachement_media_id LONG,attachement_type LONG,pic_url TEXT,comment_count LONG,head_url TEXT,origin_title TEXT,origin_type LONG,place_id LONG,place_pid TEXT,place_pname TEXT,id LONG UNIQUE ON CONFLICT IGNORE,prefix TEXT,share_owner_name TEXT,share_owner_id LONG,share_source_id LONG,source_id LONG,time LONG,content TEXT,type LONG,name TEXT,import_time LONG,longitude LONG,latitude LONG,update_time LONG,preview_content TEXT,place_address TEXT,share_url TEXT,attachement_src TEXT,status_forward_status TEXT,video_url TEXT,video_support INTEGER,user_id LONG);");

        // user_id is unique with ON CONFLICT REPLACE, so a newer insert for the same user deletes
        // the old row and stores a new one with a new _id.
        db.execSQL("CREATE TABLE friendinfo (_id INTEGER PRIMARY KEY,user_id TEXT UNIQUE ON CONFLICT REPLACE,user_name TEXT,user_tel TEXT,user_company TEXT,user_addr TEXT,user_image TEXT,user_group TEXT,user_last_status TEXT,user_last_time LONG);");

        db.execSQL("CREATE TABLE mystatus (_id INTEGER PRIMARY KEY,status TEXT,display_time INTEGER,import_time INTEGER);");

        Methods.cleanup();
        Methods.cleanup();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Methods.cleanup();
        // The old and new versions are not compared; every upgrade drops all three tables,
        // discarding their data, and then calls onCreate.
        db.execSQL("DROP TABLE IF EXISTS newsfeed");
        db.execSQL("DROP TABLE IF EXISTS friendinfo");
        db.execSQL("DROP TABLE IF EXISTS mystatus");
        onCreate(db);
    }
}
