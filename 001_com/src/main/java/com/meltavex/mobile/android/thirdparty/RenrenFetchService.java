/*
 * Background service that turns start intents into sync work. onStart maps each action to a
 * command type, and handleCommand queues one-off syncs on a handler thread and runs a repeating
 * Timer for periodic sync. Two flags record whether activation came through FROM_TS or from the
 * app, and the interval-change branch keeps the timer only while one of them is set. While the
 * timer runs, lastStartId holds the start id that keeps the service alive; it is released with
 * stopSelf when the timer is replaced or cancelled.
 */
package com.meltavex.mobile.android.thirdparty;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.meltavex.mobile.android.utils.Variables;

import java.util.Timer;

public class RenrenFetchService extends Service {

    /** 接收处理同步请求的工作线程名称 */
    private final static String TAG_THREAD_NAME = "FetchService";

    /** 手動同期のコマンド種別 */
    private final static int MANUAL_SYNC_TYPE = 1;

    /** 同期間隔変更のコマンド種別 */
    private final static int INTERVAL_CHANGE_TYPE = 2;

    /** 有効化のコマンド種別 */
    private final static int ACTIVATE_TYPE = 3;

    /** 無効化のコマンド種別 */
    private final static int INACTIVATE_TYPE = 4;

    /** 定期同期用のタイマー */
    private Timer syncTimer = null;

    /** タイマー動作中に保持しているstartId */
    Integer lastStartId = null;

    /**
     * Looper of the handler thread made in onCreate; onDestroy quits it, which ends that thread.
     */
    private Looper handlerLooper;

    RenrenFetchService$ServiceHandler serviceHandler;

    /** FROM_TS指定なしで有効化されているか */
    private boolean activeByApp = false;

    /** FROM_TS指定ありで有効化されているか */
    private boolean activeByTs = false;

    /**
     * コマンド種別に応じて同期要求の送信とタイマーの制御を行う
     *
     * @param type Serviceが受け付けるActionのタイプ
     * @param startId Action発行元の識別ID
     */
    private void handleCommand(int type, int startId) {

        RenrenFetchService$ServiceHandler handler = this.serviceHandler;

        // バックグラウンド実行間隔[ms]
        int interval = RenrenPreferenceUtil.getSyncInterval(getBaseContext()) * 60 * 1000;

        // interval is the stored minutes times 60000, so the default 3 gives 180000 ms. A value of
        // 0 or less means no periodic timer in the branches below.
        switch (type) {
            case MANUAL_SYNC_TYPE:
                // one_time is true when no timer holds a start id, so the handler stops the
                // service after each queued sync; while a timer runs, its start id keeps the
                // service alive. An interval sync and a manual sync are both queued, in that
                // order, on the single handler thread.
                boolean one_time = (this.lastStartId == null);
                handler.enqueueCommand(INTERVAL_CHANGE_TYPE, startId, one_time);
                handler.enqueueCommand(MANUAL_SYNC_TYPE, startId, one_time);
                break;
            case INTERVAL_CHANGE_TYPE:
                // The previous timer's start id is released and this request's id takes its place
                // before the timer is rebuilt with the current interval.
                if (this.lastStartId != null) {
                    stopSelf(this.lastStartId);
                }
                this.lastStartId = startId;

                if (this.syncTimer != null) {
                    this.syncTimer.cancel();
                    this.syncTimer = null;
                }

                // With neither activation flag set, or a non-positive interval, the new start id
                // is released at once and no timer runs.
                if (!(this.activeByApp || this.activeByTs) || interval <= 0) {
                    stopSelf(this.lastStartId);
                    this.lastStartId = null;
                } else {
                    this.syncTimer = new Timer();
                    // First run after 100 ms, then every interval ms at a fixed rate.
                    this.syncTimer.scheduleAtFixedRate(new RenrenFetchService$FetchTimerTask(this), 100,
                                                       interval);
                    new StringBuilder().append("start timer ").append(interval).append("[ms]")
                            .toString();
                }
                break;
            case ACTIVATE_TYPE:
                // A manual sync is always queued; it stops the service afterwards only when no
                // timer can be started. A timer that is already running is left as is, so a second
                // activation neither restarts it nor replaces lastStartId.
                handler.enqueueCommand(MANUAL_SYNC_TYPE, startId, interval <= 0);
                if (this.syncTimer == null && interval > 0) {
                    this.syncTimer = new Timer();
                    this.syncTimer.scheduleAtFixedRate(new RenrenFetchService$FetchTimerTask(this),
                                                       100, interval);
                    new StringBuilder().append("start timer ").append(interval).append("[ms]")
                            .toString();
                    this.lastStartId = startId;
                }
                break;
            case INACTIVATE_TYPE:
                // Teardown runs only once both flags are clear; then the timer, its start id and
                // this request's start id are all released.
                if (!(this.activeByApp || this.activeByTs)) {
                    if (this.lastStartId != null) {
                        stopSelf(this.lastStartId);
                        this.lastStartId = null;
                    }
                    if (this.syncTimer != null) {
                        this.syncTimer.cancel();
                        this.syncTimer = null;
                    }
                    stopSelf(startId);
                }
                break;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        // Each service instance gets its own handler thread, so queued syncs run in order there
        // and not on the main thread.
        HandlerThread thread = new HandlerThread(TAG_THREAD_NAME);
        thread.start();

        this.handlerLooper = thread.getLooper();
        this.serviceHandler = new RenrenFetchService$ServiceHandler(this, this.handlerLooper);
    }

    @Override
    public final void onDestroy() {
        if (this.syncTimer != null) {
            this.syncTimer.cancel();
            this.syncTimer = null;
        }
        this.handlerLooper.quit();
        super.onDestroy();
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        Variables.init(this);
        // A null intent or a null action stops this start id at once.
        String action = (intent != null) ? intent.getAction() : null;
        if (action == null) {
            stopSelf(startId);
            return;
        }

        if (action.equals("com.meltavex.mobile.android.thirdparty.ACTION_MANUAL_SYNC")) {
            handleCommand(MANUAL_SYNC_TYPE, startId);
        } else if (action.equals("com.meltavex.mobile.android.thirdparty.ACTION_AUTO_SYNC_INTERVAL_CHANGE")) {
            handleCommand(INTERVAL_CHANGE_TYPE, startId);
        } else if (action.equals("com.meltavex.mobile.android.thirdparty.ACTION_ACTIVATE")) {
            // A missing FROM_TS extra counts as false, which sets the app flag. The flags are set
            // before handleCommand because the INACTIVATE branch reads them.
            if (intent.getBooleanExtra("com.meltavex.mobile.android.thirdparty.FROM_TS", false)) {
                this.activeByTs = true;
            } else {
                this.activeByApp = true;
            }
            handleCommand(ACTIVATE_TYPE, startId);
        } else if (action.equals("com.meltavex.mobile.android.thirdparty.ACTION_INACTIVATE")) {
            if (intent.getBooleanExtra("com.meltavex.mobile.android.thirdparty.FROM_TS", false)) {
                this.activeByTs = false;
            } else {
                this.activeByApp = false;
            }
            handleCommand(INACTIVATE_TYPE, startId);
        } else {
            new StringBuilder().append("Unknown intent action: ").append(action).toString();
            stopSelf(startId);
        }
    }
}
