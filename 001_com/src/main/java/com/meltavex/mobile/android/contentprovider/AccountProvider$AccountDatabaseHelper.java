/*
 * Builds and rebuilds the account database whose name and version come from AccountProvider.
 * onCreate runs the create SQL of each model registered in AccountProvider.models. onUpgrade drops
 * each such table and then calls onCreate, so any version change discards the stored rows.
 */
package com.meltavex.mobile.android.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.mobile.android.model.BaseModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Map;
import java.util.Set;

public class AccountProvider$AccountDatabaseHelper extends SQLiteOpenHelper {
    private static AccountProvider$AccountDatabaseHelper instance;

    private static AccountProvider$AccountDatabaseHelper getInstance(Context context) {
        return instance;
    }

    public AccountProvider$AccountDatabaseHelper(Context context) {
        super(context, AccountProvider.databaseName, null, AccountProvider.databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Methods.cleanup();
        for (Map.Entry entry : (Set<Map.Entry>) AccountProvider.models.entrySet()) {
            db.execSQL(((BaseModel) entry.getValue()).getCreateSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Methods.cleanup();
        for (Map.Entry entry : (Set<Map.Entry>) AccountProvider.models.entrySet()) {
            // IF EXISTS lets the drop go through for a table that is absent, or that an earlier
            // entry for the same model has already dropped.
            db.execSQL("DROP TABLE IF EXISTS " + ((BaseModel) entry.getValue()).tableName);
        }
        onCreate(db);
    }
}
