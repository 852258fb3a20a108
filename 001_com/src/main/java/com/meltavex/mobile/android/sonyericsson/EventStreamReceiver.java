/*
 * Handles the Timescape event-stream broadcasts. Every broadcast first re-reads the Timescape
 * flags from the "Timescape" preferences. When Timescape is enabled and the plugin's config_state
 * is 0, it restores the default account from the account provider and logs in again, at most once
 * every twelve hours unless there is no session key. It then dispatches on the action: plugin
 * registration, refresh forwarded to EventStreamService, opening a news-feed item, posting a
 * status, and setting or re-applying the plugin config state for the three screen actions named by
 * string resources.
 */
package com.meltavex.mobile.android.sonyericsson;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.Login.LoginStatusListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Iterator;
import java.util.Set;

/**
 * Receives the Timescape event stream broadcasts.
 */
public class EventStreamReceiver extends BroadcastReceiver {

    // Whether Timescape is enabled, read from the preferences on each broadcast
    public static boolean timescapeEnabled = false;

    private static String TAG = "EventStreamReceiver";

    /**
     * Time of the last re-login attempt in milliseconds. It is static, so every receiver instance
     * in the process shares it. Because it starts at 0, the first qualifying broadcast always
     * passes the twelve-hour check.
     */
    private static long lastRefreshTime = 0;

    // Is it first time to decrypt the field value in timescape provider.
    private boolean firstDecode = true;

    /**
     * Plugin config_state, read in the login block only when Timescape is enabled, with 1 on a
     * read error. Otherwise it keeps its earlier value, which is 0 on a new instance. The
     * REFRESH_REQUEST branch tests it.
     */
    private int configState;

    public EventStreamReceiver() {
    }

    /**
     * XORs each character with a one-character key. XOR is its own inverse, so applying the method
     * to its own output returns the original text. Returns null for null input, but only after the
     * preference write below.
     */
    private static String decrypt(String text, Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("Timescape", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // This write comes before the null check, so even a null value clears is_first_decode, and
        // onReceive reads false for firstDecode on later broadcasts.
        editor.putBoolean("is_first_decode", false);
        editor.commit();

        if (text == null) {
            return null;
        }
        char[] xorKey = {
                'c'
        };

        char[] data = text.toCharArray();

        StringBuilder encryptedData = new StringBuilder();

        // j stays 0, so each character is combined with xorKey[0] and the output has the same
        // length as the input.
        int j = 0;

        for (int i = 0; i < data.length; i++) {
            encryptedData.append((char) (data[i] ^ xorKey[j]));
        }
        return encryptedData.toString();
    }

    /**
     * Starts EventStreamService with its refresh action, which refreshes status and the feed list
     * at once instead of waiting for the service's alarm.
     */
    private static void requestRefresh(Context context) {
        Methods.showToast(context.getString(R.string.timescape_refresh_request), true);
        Intent service = new Intent(context, EventStreamService.class);
        service.setAction("com.meltavex.mobile.android.intent.action.event_stream_refresh");
        context.startService(service);
    }

    /**
     * Lists the action and one Key/Value pair per extra in a long toast. With no extras only the
     * action is shown.
     */
    private static void showIntentDetails(Context context, Intent intent) {
        StringBuilder builder = new StringBuilder("");

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            Iterator<String> it = keys.iterator();
            while (it.hasNext()) {
                String key = it.next();
                builder.append("\n");
                builder.append("Key : " + key + "\n");
                builder.append("Value : " + bundle.get(key));
            }
        }
        Toast.makeText(context,
                context.getString(R.string.app_name) + "\n\nIntent Action : " + intent.getAction() + builder.toString(),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Variables.init(context);

        String action = intent.getAction();

        SharedPreferences shared = context.getSharedPreferences("Timescape", Context.MODE_PRIVATE);
        // Both flags are read before the action is dispatched. A REGISTER_PLUGINS broadcast that
        // sets IsTimescape therefore only reaches the login block on the next broadcast.
        timescapeEnabled = shared.getBoolean("IsTimescape", false);
        firstDecode = shared.getBoolean("is_first_decode", true);

        // Restore the stored account and log in again when needed
        if (timescapeEnabled) {
            // On an empty result moveToFirst leaves no current row, so getInt throws and the catch
            // sets 1, which skips the login block.
            Cursor cursor = context.getContentResolver().query(EventStreamConstants.ProviderUris.PLUGIN_URI,
                    null, null, null, null);
            cursor.moveToFirst();
            try {
                configState = cursor.getInt(cursor
                        .getColumnIndex("config_state"));
            } catch (Exception e) {
                configState = 1;
            }
            cursor.close();
            if (configState == 0) {
                Cursor gCursor = null;
                try {
                    // Only the row flagged isdefault = 1 is used. If no such row exists, the
                    // Variables and ServiceProvider fields keep their previous values.
                    gCursor = context.getContentResolver().query(
                            com.meltavex.mobile.android.model.AccountModel.getInstance().getUri(), null,
                            "isdefault = ? ", new String[] {
                                "1"
                            }, null);
                    if (gCursor != null && gCursor.moveToFirst()) {
                        Variables.account = gCursor.getString(gCursor.getColumnIndex("account"));
                        if (firstDecode) {
                            Variables.password = decrypt(gCursor.getString(gCursor.getColumnIndex("pwd")), context);
                            System.out.println("fist password-.");
                            System.out.println("first code===.");
                        } else {
                            Variables.password = decrypt(gCursor.getString(gCursor.getColumnIndex("pwd")), context);
                            System.out.println("else password-.");
                            System.out.println("first else code===.");
                        }
                        // sessionKey is decoded like the password, while srt_key, ticket and uid
                        // are copied as stored.
                        ServiceProvider.sessionKey = decrypt(
                                gCursor.getString(gCursor.getColumnIndex("sessionkey")), context);
                        System.out.println("first m_sessionKey code===.");
                        ServiceProvider.sessionSecret = gCursor.getString(gCursor.getColumnIndex("srt_key"));
                        Variables.ticket = gCursor.getString(gCursor.getColumnIndex("ticket"));
                        Variables.userId = gCursor.getInt(gCursor.getColumnIndex("uid"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (gCursor != null) {
                        gCursor.close();
                    }
                }

                // Example with lastRefreshTime at 1,000,000 ms: a broadcast at 40,000,000 ms skips
                // login when a session key exists. One at 44,200,001 ms passes, because it exceeds
                // 1,000,000 + 43,200,000 (twelve hours). A null sessionKey always passes.
                Long curTime = System.currentTimeMillis();
                if (ServiceProvider.sessionKey == null || curTime > lastRefreshTime + 43200000L) {
                    // The timestamp is stored before login is tried. A login that fails, or is
                    // skipped for empty credentials, still blocks retries for twelve hours unless
                    // sessionKey is null.
                    lastRefreshTime = curTime;
                    LoginStatusListener loginListener = new LoginStatusListener() {
                        @Override
                        public final void onLoginFinished() {

                        }

                        @Override
                        public final void onLoginSuccess() {
                            Looper.prepare();
                            new setRenrenAccountManagerrTask().execute();
                        }

                        @Override
                        public final void onLoginFailed(long errorCode, String errorMsg) {

                        }
                    };
                    // Login needs both account and password to be non-empty, so a missing default
                    // account or a null decoded password skips it.
                    if (!TextUtils.isEmpty(Variables.account) && !TextUtils.isEmpty(Variables.password)) {
                        ServiceProvider.login(Variables.account, Variables.password, 0, null, context, loginListener);
                    }
                }
            }
        }

        if ("com.sonyericsson.eventstream.REGISTER_PLUGINS".equals(action)) {
            SharedPreferences sp = context.getSharedPreferences("Timescape", Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putBoolean("IsTimescape", true);
            editor.commit();
            Cursor cursor = context.getContentResolver().query(EventStreamConstants.ProviderUris.PLUGIN_URI,
                    null, null, null, null);
            int pluginState;
            // moveToNext on a fresh cursor moves to the first row. No row or a null cursor counts
            // as state 1, which leads to upserting and registering the plugin.
            if (cursor != null && cursor.moveToNext() && cursor.getCount() > 0) {
                pluginState = cursor.getInt(cursor.getColumnIndex("config_state"));
            } else {
                pluginState = 1;
            }
            if (cursor != null) {
                cursor.close();
            }
            if (pluginState == 1) {
                EventStreamAccessor.upsertPluginRecord(context, null);
                EventStreamAccessor.registerPlugin(context);
            }
        } else if ("com.sonyericsson.eventstream.REFRESH_REQUEST".equals(action) && configState == 0) {
            // Acts only when configState is 0. A successful status update broadcasts this same
            // action back to the receiver.
            requestRefresh(context);
        } else if ("com.sonyericsson.eventstream.VIEW_EVENT_DETAIL".equals(action)) {
            String eventKey = intent.getStringExtra("event_key");

            // event_key is parsed as a long and narrowed to int, so "42" opens item 42 and values
            // beyond the int range keep only their low 32 bits. A null or non-numeric extra makes
            // parseLong throw.
            com.meltavex.mobile.android.thirdparty.ViewDispatcher.openNewsFeedItem(context, (int) Long.parseLong(eventKey));
            return;
        } else if ("com.sonyericsson.eventstream.SEND_STATUS_UPDATE".equals(action)) {

            intent.getStringExtra("plugin_key");

            String userMessage = intent.getStringExtra("new_status_message");
            // If checkResponse accepts the response, it broadcasts REFRESH_REQUEST, which this
            // receiver turns into a refresh, and shows a success toast. A rejected response does
            // nothing.
            ServiceProvider.setStatus(userMessage, new INetResponse() {
                public void onResponse(INetRequest request, JsonValue response) {
                    JsonObject json = (JsonObject) response;
                    if (Methods.checkResponse(request, json)) {
                        Intent sendIntent = new Intent("com.sonyericsson.eventstream.REFRESH_REQUEST");
                        context.sendBroadcast(sendIntent);
                        Methods.showToast(context.getResources().getString(R.string.status_send_succ),
                                true);
                    } else {
                        return;
                    }
                }
            }, null, false, null, 422);
        } else if (context.getString(R.string.timescape_screen_on).equals(action)) {
            // Screen-on sets config state 0 and refreshes at once, and screen-off sets 1. Both are
            // ignored unless Timescape is enabled.
            if (timescapeEnabled) {
                EventStreamAccessor.applyConfigState(context, 0);
                requestRefresh(context);
            }
        } else if (context.getString(R.string.timescape_screen_off).equals(action)) {
            if (timescapeEnabled) {
                EventStreamAccessor.applyConfigState(context, 1);
            }
        } else if (context.getString(R.string.timescape_screen_configuration).equals(action)) {
            if (timescapeEnabled) {
                // Reads this plugin's own row by plugin_key and re-applies its stored state
                // through the quiet variant. The local configState shadows the field, which stays
                // unchanged.
                Cursor cursor = context
                        .getContentResolver()
                        .query(EventStreamConstants.ProviderUris.PLUGIN_URI,
                                null,
                                "plugin_key = ? ",
                                new String[] {
                                    context.getString(R.string.plugin_key)
                                }, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int configState = cursor
                                .getInt(cursor.getColumnIndex("config_state"));
                        EventStreamAccessor.applyConfigStateQuiet(context, configState);
                    }
                    cursor.close();
                }
            }
        }
    }

    private class setRenrenAccountManagerrTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }
}
