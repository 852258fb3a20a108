/*
 * Reports named user actions as action-log requests through RMConnectCenter and registers a fixed
 * project key with EnvironmentUtil, with both reached as singletons obtained from a Context.
 */
package com.meltavex.mobile.rmsdk.component.share.utils;

import android.content.Context;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.utils.EnvironmentUtil;
import com.meltavex.mobile.rmsdk.phoneclient.ActionLogRequest;

public class LogUtils {
    private static final String PROJECT_ID = "12";
    public static final String VERSION = "2.1.0-release";
    private static final String FROM = "9600201";

    public static void actionLog(String action, Context context){
        try {
            // Builds a one-key JSON object, e.g. action "share" gives {"share":1}; any exception
            // while building or sending is swallowed, so a failed log never reaches the caller.
            String value = "{\"" + action + "\":1}";
            ActionLogRequest request = new ActionLogRequest.Builder(value, LogUtils.FROM, "Android",
                    LogUtils.VERSION).create();
            RMConnectCenter.getInstance(context).request(request, null);
        } catch (Exception ex) {

        }
    }

    public static void setProjectID(Context context){
        EnvironmentUtil.getInstance(context).setProjectKey(LogUtils.PROJECT_ID);
    }
}
