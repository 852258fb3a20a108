/*
 * Handles broadcasts about network state in three independent steps. It starts the news push
 * service when there is an available active network and some network is connected. It cancels
 * pending photo downloads when there is no usable active network. Until the "auto_start_activity"
 * preference is true, it reports client activation to the server, and a reply whose "result" is 1
 * sets that preference so later broadcasts skip the call.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.meltavex.mobile.android.contact.PhotoDownLoadNotification;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class AutoStarter extends BroadcastReceiver {
    
    private static final String TAG = "AutoStarter";
    /**
     * Kept as a field so the asynchronous response callback can write to the same preferences
     * after onReceive returns.
     */
    SharedPreferences preferences;
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Stores the context for global use before any service or request code runs.
        Variables.applicationContext = context;
        ConnectivityManager cManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();
        boolean newsPushServiceAllowed = false;
        
        NetworkInfo[] infoList;
        infoList = cManager.getAllNetworkInfo();

        // An available active network alone is not enough; at least one entry in getAllNetworkInfo
        // must also be CONNECTED.
        if (info != null && info.isAvailable()) {
            for (NetworkInfo ni : infoList) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                    newsPushServiceAllowed = true;
                    break;
                }
            }

            if (newsPushServiceAllowed) {
                // Checks the service's static flag, so a service that is already running is not
                // started again.
                if (!NewsPushService.serviceRunning) {
                    Intent serviceIntent = new Intent(context,
                            NewsPushService.class);
                    context.startService(serviceIntent);
                }
            }

        }

        // cancel pending photo downloads when the network is unavailable

        if (info != null && (info.isFailover() || !info.isAvailable())
                || info == null) {
            PhotoDownLoadNotification notiInstance = PhotoDownLoadNotification
                    .getInstance(context);
            if (notiInstance.hasPending()) {
                notiInstance.cancelAll();
            }
        }
        
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean activeAllow = preferences.getBoolean("auto_start_activity",
                false);
        
        // start activite when net state change
        if (!activeAllow && info != null) {
            try {
                // Sends the unique id and the number 2. Any exception thrown while making the call
                // is printed and ignored.
                ServiceProvider.activeClient(Variables.uniqId, 2,
                        new INetResponse() {

                            @Override
                            public void onResponse(INetRequest request, JsonValue jsonValue) {
                                JsonObject result = jsonValue instanceof JsonObject ? (JsonObject) jsonValue : null;
                                // A reply that is not a JsonObject, or whose "result" is not 1,
                                // leaves the flag false, so the next broadcast tries again.
                                if (result != null && ((int) result.getNum("result")) == 1) {
                                    SharedPreferences.Editor editor = preferences
                                            .edit();
                                    editor.putBoolean("auto_start_activity",
                                            true);
                                    editor.commit();

                                }
                            }

                        }, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
