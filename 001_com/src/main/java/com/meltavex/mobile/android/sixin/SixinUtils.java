package com.meltavex.mobile.android.sixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.meltavex.mobile.android.model.ChatHistoryModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;

/**
 * Hands chats over to the Sixin app (package SIXIN_PKG_NAME) once it is installed, and keeps the
 * state of its download and install in the "sixin" preferences.
 */
public class SixinUtils {
    public static final String SIXIN_PKG_NAME = "com.meltavex.mobile.chat";

    /** Where a chat was opened from, passed on to Sixin. */
    public static final String DEFAULT_SOURCE = "default";
    public static final String FROM_PROFILE = "profile";
    public static final String SOURCE_NOTIFY = "notify";
    public static final String classMate = "classmate";

    public static boolean installPending = false;
    public static boolean downloadPending = false;

    private static SixinUtils instance;
    private static SharedPreferences preferences;
    private Context context;

    private SixinUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SixinUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SixinUtils(context);
            preferences = instance.context.getSharedPreferences("sixin", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public static void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /** Keeps the path of the downloaded Sixin package; "" once it is installed. */
    public static void saveString(String apkPath) {
        preferences.edit().putString("key sixin apk", apkPath).commit();
    }

    /**
     * Opens the chat with uid in Sixin when it is installed; false leaves the chat to this app.
     */
    public final boolean openSixinChat(Context context, String headUrl, String name, long uid, String source) {
        if (!SixinProxy.getInstance().isChatAppInstalled(context)) {
            return false;
        }
        UserInfo userInfo = new UserInfo(headUrl, uid, name);
        SixinProxy.getInstance().openChat(context, new LoginInfo(), userInfo);
        return true;
    }

    /** Opens Sixin's session list instead of this app's when Sixin is installed. */
    public final boolean consumeClick(Activity activity) {
        if (!SixinProxy.getInstance().isChatAppInstalled(activity)) {
            return false;
        }
        SixinProxy.getInstance().launchRenren(activity, new LoginInfo());
        return true;
    }

    public final void installApk(Context context) {
        String path = preferences.getString("key sixin apk", "");
        if (path.length() == 0) {
            return;
        }
        installPending = true;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** Sixin was just installed: it takes over this user's session. */
    public final void onPackageAdded() {
        SixinProxy.getInstance().launchRenren(context, new LoginInfo());
    }

    /** Drops this user's chat history kept here, now that Sixin holds the chats. */
    public final void clearHistory() {
        VarComponent.getContentResolver().delete(ChatHistoryModel.getInstance().getUri(), "uid=?",
                new String[] { String.valueOf(Variables.userId) });
        synchronized (Variables.recentChats) {
            Variables.recentChats.clear();
        }
    }
}
