/*
 * Builds, refreshes and cancels one chat notification from the shared unread model in
 * Variables.chatNotificationModel, and also serves as the activity that the notification opens.
 * Every posting and cancellation uses R.layout.chat_notification as the notification id, so each
 * call replaces or removes the same entry. markChatRead and clearChatNotification change the
 * model, repost the notification without alerts, and broadcast the desktop chat action. When the
 * notification is tapped, the activity opens the right chat screen and finishes at once without a
 * view of its own.
 */
package com.meltavex.mobile.android.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.audio.AudioControl;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.ChatSessionContentFragment;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.sixin.SixinUtils;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Calendar;

public class ChatNotificationCancel extends BaseActivity {

    /**
     * These static fields are reassigned by the calls that use them rather than kept as lasting
     * state.
     */
    private static NotificationManager notificationManager;
    private static Notification notification;
    private static SharedPreferences preferences;
    @SuppressWarnings("unused")
    private static int notificationCount;
    private static RemoteViews remoteViews;

    public static void cancelNotification(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(R.layout.chat_notification);
    }

    public static void markChatRead(Context context, long userId) {
        Variables.chatNotificationModel.removeUser(userId);
        // Passing false reposts the new count silently, or cancels the notification when nothing
        // is left unread.
        showChatNotification(context, false);
        Intent intent = new Intent();
        intent.setAction("com.meltavex.mobile.android.desktop.chat");
        context.sendBroadcast(intent);
    }

    /**
     * With notify true, alerts (ticker, vibration, LED, sound) follow the "setting" preferences,
     * and the method may return early, leaving any current notification unchanged. With false,
     * only the count and text are refreshed.
     */
    public static void showChatNotification(Context context, boolean notify) {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();

        if (Variables.chatNotificationModel.hasUnread()) {
            if (notify) {
                SharedPreferences prefs = context.getSharedPreferences(
                        "setting", Context.MODE_PRIVATE);
                preferences = prefs;
                // Stays true when the sleep-mode preference is off, so alerts are then allowed at
                // any hour.
                boolean sleepMode = true;
                if (preferences != null) {
                    if (!preferences.getBoolean("bt_notify", true)) {
                        return;
                    }
                    if (preferences.getBoolean("bt_notify_sleep_mode", true)) {
                        Calendar calendar = Calendar.getInstance();
                        // Quiet hours run from midnight to 6:59. At 06:30 the hour is 6, so the
                        // method returns before posting; at 07:00 it continues.
                        sleepMode = calendar.get(Calendar.HOUR_OF_DAY) >= 7;
                    }
                    if (!sleepMode) {
                        return;
                    }
                    if (preferences.getBoolean("bt_notify_vibrate", true)) {
                        long sleep = 400;
                        // The pattern alternates off and on times in milliseconds: wait 400,
                        // vibrate 200, wait 400, vibrate 200, wait 400.
                        notification.vibrate = new long[] { sleep, 200, sleep,
                                200, sleep };
                    }
                    if (preferences.getBoolean("bt_notify_led", true)) {
                        notification.ledOnMS = 1000;
                        notification.ledOffMS = 3000;
                        // Opaque white. The light is on for 1 s and off for 3 s.
                        notification.ledARGB = Color.WHITE; 
                        notification.flags |= Notification.FLAG_SHOW_LIGHTS
                                | Notification.FLAG_AUTO_CANCEL;
                    }
                    // Skipped while the app's own audio player is playing, so the alert sound does
                    // not play over it.
                    if (!AudioControl.getInstance().getPlayer().isPlaying()
                            && preferences.getBoolean("bt_notify_sound", true)) {
                        // Uses the stored ringtone URI, or the device's default notification sound
                        // when none is stored.
                        Uri bubbleSound = Uri.parse(preferences.getString(
                                "bt_notify_sound_uri",
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                                        .toString()));
                        if (bubbleSound != null) {
                            notification.sound = bubbleSound;
                        }
                    }
                }
                notificationManager.cancel(R.layout.chat_notification);
                notification.tickerText = Variables.chatNotificationModel.getLastName() + ":"
                        + Variables.chatNotificationModel.getLastContent();
            }
            // The unread count drives the number badge, and when is the time of the last message.
            notification.number = Variables.chatNotificationModel.getUnreadCount();
            notification.icon = R.drawable.newcom_whisper_icon29;
            notification.when = Variables.chatNotificationModel.getLastTime();

            // Auto cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            Intent notificationIntent = new Intent(context, ChatNotificationCancel.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A unique action for each posting makes this intent differ from earlier ones, so
            // PendingIntent.getActivity does not return a PendingIntent that holds an older
            // intent.
            notificationIntent.setAction(System.currentTimeMillis() + "");
            // The title is the unread count followed by a localized string, and the text is
            // "name:last message".
            notification.setLatestEventInfo(
                    context,
                    Variables.chatNotificationModel.getUnreadCount()
                            + Variables.applicationContext.getResources().getString(
                                    R.string.bubble_string_save),
                    Variables.chatNotificationModel.getLastName() + ":" + Variables.chatNotificationModel.getLastContent(),
                    PendingIntent.getActivity(context, 0, notificationIntent, 0));
            notificationManager.notify(R.layout.chat_notification, notification);
        } else {
            // When nothing is unread, the notification is removed even if notify is true.
            notificationManager.cancel(R.layout.chat_notification);
        }
    }

    public static void clearChatNotification(Context context) {
        Variables.chatNotificationModel.clearAll();
        showChatNotification(context, false);
        Intent intent = new Intent();
        intent.setAction("com.meltavex.mobile.android.desktop.chat");
        context.sendBroadcast(intent);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = this.getSharedPreferences("setting", MODE_PRIVATE);
        String name = Variables.chatNotificationModel.getLastName();
        long id = Variables.chatNotificationModel.getLastUid();

        // The Sixin chat gets the first try; the built-in screens below open only when it returns
        // false.
        if (!SixinUtils.getInstance(this).openSixinChat(this, ServiceProvider.getHeadUrl(id), name, id, SixinUtils.SOURCE_NOTIFY)) {
            // Several senders lead to the session list, while a single sender with unread messages
            // opens that user's chat directly.
            if (Variables.chatNotificationModel.isMultiUser())
                TerminalIndependenceActivity.startFragmentWithTab(this,
                        ChatSessionContentFragment.class,
                        0, true, false, -1);
            else {
                if (Variables.chatNotificationModel.hasUnread()) {
                    Bundle bun = new Bundle();
                    // The head URL is null, so the chat screen gets only the uid and the name.
                    bun.putString("HEAD_URL", null);
                    bun.putLong("UID", id);
                    bun.putString("NAME", name);
                    int flag = -1;
                    CommonResizeActivity.startFragmentActivity(this, ChatContentFragment.class,
                            bun, -1, true, false, flag);
                } else {
                    TerminalIndependenceActivity.startFragmentWithTab(this,
                            ChatSessionContentFragment.class,
                            0, true, false, -1);
                }
            }
            // Restarts the news polling thread, but only on the built-in path.
            NewsPushService.stopEnquireThread();
            NewsPushService.startEnquireThread(this);
        }

        // Finishes in every branch, so this activity closes right after handing off to the next
        // screen.
        finish();
    }
}
