package com.meltavex.mobile.rmsdk.core.utils;

import android.content.Context;

import com.meltavex.mobile.rmsdk.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

/**
 * 统计客户端是否活跃
 * 
 */
public class StatUtil {

    /**
     * All three start at class-load time and are sent as-is until a response replaces them.
     */
    private static long feedServerTime = System.currentTimeMillis();
    private static long pageServerTime = System.currentTimeMillis();
    private static long lastInqueryTime = System.currentTimeMillis();
    private static boolean requesting = false;

    public static void loginStat(Context context) {
        RMConnectCenter center = RMConnectCenter.getInstance(context);
        GetClientCountRequest request = new GetClientCountRequest.Builder(feedServerTime, pageServerTime,
                lastInqueryTime).create();
        // Only one request is in flight at a time; a call made while one is pending is dropped,
        // not queued.
        if (requesting) {
            return;
        }
        requesting = true;
        center.request(request, new ResponseListener<GetClientCountResponse>() {

            @Override
            public void onComplete(GetClientCountResponse response) {
                // Cleared in both callbacks so a failure doesn't block later calls.
                requesting = false;
                if (response != null) {
                    // All three stamps take the server's update time. After an error they keep
                    // their old values.
                    feedServerTime = response.getUpdateTime();
                    pageServerTime = response.getUpdateTime();
                    lastInqueryTime = response.getUpdateTime();
                }
            }

            @Override
            public void onRRException(RRException exception) {
                requesting = false;
            }
        });
    }
}
