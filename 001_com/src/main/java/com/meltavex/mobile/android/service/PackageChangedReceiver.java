/*
 * Reacts to package broadcasts by resetting the contact list sync timestamp. When a user is logged
 * in, it also deletes that user's external files folder and handles the adding or removing of the
 * package "com.meltavex.mobile.chat". On an add, it stops the news push enquire thread and resets
 * all SixinUtils flags and saved state. On a remove, it logs an action and restarts the enquire
 * thread if it is not running.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.chat.EnquireMessageThread;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.sixin.SixinUtils;
import com.meltavex.mobile.android.ui.ChatNotificationCancel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.FileUtils;

import java.io.File;

/**
 * 包更改(安装。升级。卸载)监听器. 用于监听包的更改
 */
public final class PackageChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "PackageChangedReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 清除联系人列表缓存：清空该时间戳
        SharedPreferences settings = context
                .getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Runs for every broadcast, even with no logged-in user; a timestamp of 0 forces the next
        // contact sync to start from scratch.
        editor.putLong("multi_list_last_sync", 0);
        editor.commit();
        // A userId of 0 is treated as no user, so no files are deleted and no package-specific
        // work happens.
        if (Variables.userId != 0) {
            // getExternalFilesDir can return null when external storage is unavailable, so the
            // delete is guarded.
            File dir = context.getExternalFilesDir("/" + Variables.userId + "/");
            if (null != dir) {
                FileUtils.deleteDir(dir);
            }

            // Package broadcasts carry the package as a "package:" data URI, so the whole string
            // is compared.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
                    && "package:com.meltavex.mobile.chat".equals(intent
                            .getDataString())) {
                // The enquire thread is stopped when this package is added and restarted below
                // when it is removed.
                NewsPushService.stopEnquireThread();
                SixinUtils.getInstance(context).onPackageAdded();

                SixinUtils.getInstance(context);
                SixinUtils.saveBoolean("sixin flag", false);
                
                ChatNotificationCancel.clearChatNotification(context);
                
                SixinUtils.getInstance(context);
                SixinUtils.saveBoolean("key sixin downloading", false);
                
                // These static flags are cleared directly in memory, while the two flags above go
                // through saveBoolean.
                SixinUtils.installPending = false;
                SixinUtils.downloadPending = false;
                
                SixinUtils.getInstance(context);
                SixinUtils.saveString("");
            }
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)
                    && "package:com.meltavex.mobile.chat".equals(intent
                            .getDataString())) {

                 Methods.incrementActionLogWithContext("11019", context);
                
                // Starts the thread only when its static running flag is false, so repeated remove
                // broadcasts do not start duplicates.
                if(!EnquireMessageThread.running){
                    NewsPushService.startEnquireThread(context);
                }
                
            }
        }

    }

}
