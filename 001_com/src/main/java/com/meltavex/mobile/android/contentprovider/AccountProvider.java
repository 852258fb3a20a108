/*
 * Serves the account database to other components through Android's content provider calls under
 * authority com.meltavex.mobile.account. A static block registers one model under two URI codes
 * and gives the matcher both paths. Each request method then matches the URI, fetches that code's
 * model from models and passes the call to it. onCreate builds dbHelper, so it must run before any
 * request arrives.
 */
package com.meltavex.mobile.android.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.model.AccountModel;
import com.meltavex.mobile.android.model.BaseModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.HashMap;
import java.util.Map;

public class AccountProvider extends ContentProvider {
    /**
     * Keys are URI codes. AccountProvider$AccountDatabaseHelper also walks the values to create
     * and drop tables.
     */
    static Map models = new HashMap();
    private static UriMatcher uriMatcher;
    
    private static int accountCode = 5;
    private static int accountItemCode = 6;
    
    private AccountProvider$AccountDatabaseHelper dbHelper;

    /**
     * Raising this makes the helper's onUpgrade drop the tables and create them again.
     */
    static int databaseVersion = 6;
    static String databaseName = "account.db";

    static {
        models.put(accountCode, AccountModel.getInstance());
        models.put(accountItemCode, AccountModel.getInstance());
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.meltavex.mobile.account",
            AccountModel.getInstance().tableName, accountCode);
        // # accepts one all-digit segment, so <table>/12 yields code 6 and <table>/abc yields no
        // match.
        uriMatcher.addURI("com.meltavex.mobile.account",
            AccountModel.getInstance().tableName + "/#",
            accountItemCode);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // An unmatched URI gives UriMatcher.NO_MATCH, which has no entry, so m is null and the
        // call throws NullPointerException.
        BaseModel m = (BaseModel) models.get(uriMatcher.match(uri));
        return m.delete(uri, selection, selectionArgs, dbHelper, getContext());
    }

    public String getType(Uri uri) {
        BaseModel m = (BaseModel) models.get(uriMatcher.match(uri));
        return m.getType(uri);
    }

    /**
     * No bulkInsert is overridden here, so ContentProvider's default calls this insert once for
     * each value.
     */
    public Uri insert(Uri uri, ContentValues values) {
        BaseModel m = (BaseModel) models.get(uriMatcher.match(uri));
        return m.insert(uri, values, dbHelper, getContext());
    }

    @Override
    public boolean onCreate() {
        Methods.cleanup();
        dbHelper = new AccountProvider$AccountDatabaseHelper(getContext());
        return true;
    }

    public Cursor query(Uri uri, String[] projection, String selection,
        String[] selectionArgs, String sortOrder) {
        BaseModel m = (BaseModel) models.get(uriMatcher.match(uri));
        return m.query(uri, projection, selection, selectionArgs,
            sortOrder, dbHelper, getContext());
    }

    public int update(Uri uri, ContentValues values, String selection,
        String[] selectionArgs) {
        BaseModel m = (BaseModel) models.get(uriMatcher.match(uri));
        return m.update(uri, values, selection, selectionArgs, dbHelper,
            getContext());
    }
}
