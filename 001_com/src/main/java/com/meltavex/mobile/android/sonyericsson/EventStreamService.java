/*
 * Runs the periodic Timescape refresh. The start action schedules a repeating wake-up alarm that
 * sends the refresh action back to this service every minute, and the stop action cancels that
 * alarm. The refresh action refreshes status and the feed list through RenrenService.
 */
package com.meltavex.mobile.android.sonyericsson;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.meltavex.mobile.android.thirdparty.RenrenService;
import com.meltavex.mobile.android.utils.Variables;

public class EventStreamService extends Service {
    private static final long REFRESH_INTERVAL_MS = 60 * 1000;

    private static String TAG = "EventStreamService";

    private static String START_ACTION = "com.meltavex.mobile.android.intent.action.event_stream_start";

    private static String STOP_ACTION = "com.meltavex.mobile.android.intent.action.event_stream_stop";

    private static String REFRESH_ACTION = "com.meltavex.mobile.android.intent.action.event_stream_refresh";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent == null) {
            return;
        }

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (am != null) {

            Variables.init(this);

            // Start and stop build equal PendingIntents: same component, action and request code
            // 0. The alarm set by start is therefore the one stop cancels, and copied extras do
            // not affect that match.
            Intent refreshIntent = new Intent(intent);
            refreshIntent.setAction(REFRESH_ACTION);

            PendingIntent pendingIntent = PendingIntent.getService(this, 0, refreshIntent, 0);

            if (START_ACTION.equals(intent.getAction())) {
                // The first alarm is due immediately, then one every 60,000 ms, waking the device
                // if it is asleep.
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                        REFRESH_INTERVAL_MS, pendingIntent);
            } else if (STOP_ACTION.equals(intent.getAction())) {
                am.cancel(pendingIntent);
            } else if (REFRESH_ACTION.equals(intent.getAction())) {
                RenrenService.refreshStatus(this);
                RenrenService.refreshFeedList(this);
            }
        }
    }
}
