/*
 * Reads and writes sync and account settings in the private SharedPreferences file setup_prefs,
 * opening it again on every call. Setters write with commit, which saves to disk before it
 * returns. refreshSetupState ties the stored login name and setup flag to whether a default
 * account loads, and clears the provider's three tables when none does.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class RenrenPreferenceUtil {

    /** 同期設定を保存するSharedPreferencesの名前 */
    private static final String PREFS_NAME = "setup_prefs";

    /** 同期設定の初期化フラグキー */
    private static final String KEY_SETUP_DONE = "setup-done";

    /** 同期設定の同期間隔キー名 */
    private static final String KEY_SYNC_INTERVAL = "sync-interval";

    /** ログイン名のキー */
    private static final String KEY_LOGIN_NAME = "login-name";

    /** 自分の画像のキー */
    private static final String KEY_MY_IMAGE = "my_image";

    /**
     * Default for the setup-done flag when the key is absent; it is also the value written when no
     * account loads.
     */
    private static final boolean FLAG_DEFAULT = false;

    /** 同期間隔のデフォルト値[分] */
    private static final int DEFAULT_SYNC_INTERVAL = 3;

    private static final String DEFAULT_LOGIN_NAME = "";

    private static final String DEFAULT_MY_IMAGE = "";

    /**
     * Returns minutes, not milliseconds. RenrenFetchService multiplies the value by 60000 for its
     * timer period, so the default 3 becomes 180000 ms.
     */
    public static final int getSyncInterval(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(KEY_SYNC_INTERVAL, DEFAULT_SYNC_INTERVAL);
    }

    private static void setSyncInterval(Context context, int interval) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_SYNC_INTERVAL, interval).commit();
    }

    private static void setLoginName(Context context, String loginName) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_LOGIN_NAME, loginName).commit();
    }

    private static void setSetupDone(Context context, boolean done) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_SETUP_DONE, done).commit();
    }

    private static void setMyImage(Context context, String image) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_MY_IMAGE, image).commit();
    }

    private static boolean refreshSetupState(Context context) {
        // After a successful load, the login name is taken from Variables.account and the setup
        // flag is stored as true.
        if (Methods.loadDefaultAccount(context)) {
            setLoginName(context, Variables.account);
            setSetupDone(context, true);
        } else {
            setLoginName(context, DEFAULT_LOGIN_NAME);
            setSetupDone(context, FLAG_DEFAULT);

            // With no account, the news feed, friend info and status URIs are each deleted with a
            // null selection, which the provider turns into a delete of every row in that table.
            context.getContentResolver().delete(
                    RenrenProviderConstants$NewsFeed.CONTENT_URI, null, null);
            context.getContentResolver().delete(
                    RenrenProviderConstants$FriendsInfo.CONTENT_URI, null, null);
            context.getContentResolver().delete(
                    RenrenProviderConstants$MyStatus.CONTENT_URI, null, null);
        }

        // The flag is read back from the file instead of being returned directly, so the result is
        // what was committed under the setup-done key.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_SETUP_DONE, FLAG_DEFAULT);
    }

    private static String getLoginName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_LOGIN_NAME, DEFAULT_LOGIN_NAME);
    }

    private static String getMyImage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_MY_IMAGE, DEFAULT_MY_IMAGE);
    }
}
