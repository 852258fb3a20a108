/*
 * Tracks a batch of contact photo downloads through two status-bar notifications, one ongoing
 * progress entry and one finished entry. The shared state is the total, success and failure counts
 * plus a map of contact keys still pending. Enqueue methods raise the total and add keys, while
 * markSuccess and markFailure remove a key and raise a count. Each change posts a runnable to the
 * main looper; it redraws the progress entry or, once success plus failure equals the total,
 * replaces it with the finished entry and resets all state. cancelAll resets everything and sets a
 * static flag that silences updates until getInstance is called again.
 */
package com.meltavex.mobile.android.contact;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PhotoDownLoadNotification {

    /**
     * Set only by cancelAll and cleared by every getInstance call; while it is true, posted
     * updates return without touching either notification.
     */
    static boolean cancelled = false;
    /**
     * Built with the context from the first getInstance call; contexts passed later are ignored.
     */
    private static PhotoDownLoadNotification instance = null;
    Context context;
    Notification finishedNotification;
    private RemoteViews finishedView;
    private Handler handler;
    int failureCount;
    /** 尚未下载完成的联系人key */
    HashMap pendingKeys;
    NotificationManager notificationManager;
    private Notification progressNotification;
    RemoteViews progressView;
    int successCount;
    int totalCount;

    // 两个通知的ID分别使用各自布局的资源ID
    private PhotoDownLoadNotification(Context context) {
        // Used as a set: each value put into it is the Integer 1.
        this.pendingKeys = new HashMap();
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.handler = new Handler(context.getMainLooper());
        this.progressNotification = new Notification(R.drawable.notification_animation, "", System.currentTimeMillis());
        this.progressView = new RemoteViews(context.getPackageName(), R.layout.notification_progress);
        this.progressNotification.contentIntent = PendingIntent.getBroadcast(context, 0, new Intent(), 0);
        this.progressNotification.contentView = this.progressView;
        // An ongoing entry, so the progress entry cannot be swiped away.
        this.progressNotification.flags = Notification.FLAG_ONGOING_EVENT;
        this.finishedNotification = new Notification(R.drawable.notification_logo_default, "", System.currentTimeMillis());
        this.finishedView = new RemoteViews(context.getPackageName(), R.layout.notification_finished);
        this.finishedNotification.contentIntent = PendingIntent.getBroadcast(context, 0, new Intent(), 0);
        this.finishedNotification.contentView = this.finishedView;
        // Auto-cancelled, so the finished entry disappears when tapped.
        this.finishedNotification.flags = Notification.FLAG_AUTO_CANCEL;
    }

    /**
     * Clearing cancelled here lets updates show again after a cancelAll.
     */
    public static PhotoDownLoadNotification getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoDownLoadNotification(context);
        }
        cancelled = false;
        return instance;
    }

    private void setTotal(int i) {
        this.totalCount = i;
        postUpdate();
    }

    private void setSuccess(int i) {
        this.successCount = i;
        postUpdate();
    }

    private void setFailure(int i) {
        this.failureCount = i;
        postUpdate();
    }

    private void incrementTotal() {
        setTotal(1 + this.totalCount);
    }

    private int getTotal() {
        return this.totalCount;
    }

    private int getSuccess() {
        return this.successCount;
    }

    private int getFailure() {
        return this.failureCount;
    }

    public final void showProgress() {
        this.notificationManager.notify(R.layout.notification_progress, this.progressNotification);
    }

    private void showFinished() {
        this.notificationManager.notify(R.layout.notification_finished, this.finishedNotification);
    }

    /**
     * The runnable reads the counters when it runs, not when it was posted, so several posts can
     * draw the same values. It locks the same monitor as markSuccess and markFailure.
     */
    private void postUpdate() {
        this.handler.post(new Runnable() {
            public final void run() {
                synchronized (PhotoDownLoadNotification.this) {
                if (PhotoDownLoadNotification.cancelled) {
                    return;
                }
                // Example: with a total of 3, 2 successes and 1 failure, the batch is complete and
                // the finished entry is shown. Because 0 equals 0 + 0, an update posted while all
                // counts are zero also shows the finished entry.
                if (totalCount == successCount + PhotoDownLoadNotification.this.failureCount) {
                    PhotoDownLoadNotification.this.notificationManager.cancel(R.layout.notification_progress);
                    PhotoDownLoadNotification.this.showFinished();
                    PhotoDownLoadNotification.this.totalCount = 0;
                    PhotoDownLoadNotification.this.successCount = 0;
                    PhotoDownLoadNotification.this.failureCount = 0;
                    PhotoDownLoadNotification.this.pendingKeys.clear();
                    return;
                }
                Runtime.getRuntime().totalMemory();
                new StringBuilder("--notification memery total==").append(Runtime.getRuntime().totalMemory()).append("free==").append(Runtime.getRuntime().freeMemory());
                Methods.cleanup();
                int total = totalCount;
                int done = successCount + PhotoDownLoadNotification.this.failureCount;
                // The bar's maximum is the total and its position is the number done; the text
                // inserts "done/total", for example "2/5", into the string resource.
                PhotoDownLoadNotification.this.progressView.setProgressBar(R.id.pb_load_photo, total, done, false);
                PhotoDownLoadNotification.this.progressView.setTextViewText(R.id.progress_prompt, PhotoDownLoadNotification.this.context.getResources().getString(R.string.user_photo_download_progress, done + "/" + total));
                PhotoDownLoadNotification.this.showProgress();
                }
            }
        });
    }

    /**
     * A null key still counts as a success; only the map is left untouched.
     */
    public final synchronized void markSuccess(String key) {
        if (key != null) {
            this.pendingKeys.remove(key);
        }
        this.successCount++;
        postUpdate();
    }

    public final synchronized void markFailure(String key) {
        if (key != null) {
            this.pendingKeys.remove(key);
        }
        this.failureCount++;
        postUpdate();
    }

    /**
     * Duplicate keys collapse into one map entry while the total still counts each contact. Two
     * contacts sharing a key raise the total by 2 but pendingKeys by 1, so hasPending turns false
     * after the first mark even though the counts read 1/2.
     */
    public final void enqueueContacts(ArrayList<Contact> contacts, boolean useSecondaryKey) {
        if (contacts != null) {
            setTotal(contacts.size() + this.totalCount);
            Iterator it = contacts.iterator();
            while (it.hasNext()) {
                Contact contact = (Contact) it.next();
                if (useSecondaryKey) {
                    this.pendingKeys.put(contact.secondaryKey, Integer.valueOf(1));
                } else {
                    this.pendingKeys.put(contact.primaryKey, Integer.valueOf(1));
                }
            }
        }
    }

    /**
     * Same as enqueueContacts, but the key always comes from Contact.getKey().
     */
    private void enqueueTotal(ArrayList<Contact> contacts) {
        if (contacts != null) {
            setTotal(this.totalCount + contacts.size());
            Iterator it = contacts.iterator();
            while (it.hasNext()) {
                this.pendingKeys.put(((Contact) it.next()).getKey(), Integer.valueOf(1));
            }
        }
    }

    /**
     * Reflects the key map, not the counters.
     */
    public final boolean hasPending() {
        return this.pendingKeys.size() > 0;
    }

    /**
     * Returns the live map, so changes made by callers alter this tracker's state.
     */
    public final HashMap getPendingKeys() {
        return this.pendingKeys;
    }

    /**
     * Runs on the main looper after any updates already queued there; cancelled is set first in
     * that same runnable, so those earlier updates do not run after it, while updates posted later
     * return early.
     */
    public final void cancelAll() {
        this.handler.post(new Runnable() {
            public final void run() {
                PhotoDownLoadNotification.this.totalCount = 0;
                PhotoDownLoadNotification.cancelled = true;
                PhotoDownLoadNotification.this.successCount = 0;
                PhotoDownLoadNotification.this.failureCount = 0;
                PhotoDownLoadNotification.this.pendingKeys.clear();
                PhotoDownLoadNotification.this.notificationManager.cancel(R.layout.notification_progress);
                PhotoDownLoadNotification.this.notificationManager.cancel(R.layout.notification_finished);
            }
        });
    }
}
