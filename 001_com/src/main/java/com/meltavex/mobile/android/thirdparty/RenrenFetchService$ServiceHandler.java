/*
 * Runs sync requests for RenrenFetchService one at a time on the looper handed to the constructor,
 * so the sync calls stay off the caller's thread. enqueueCommand packs a command into a Message.
 * handleMessage later runs the matching RenrenService sync and, when asked, stops the service for
 * that start id.
 */
package com.meltavex.mobile.android.thirdparty;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 同期要求メッセージをワーカースレッドで処理するHandler。
 * what が0以外の場合、処理後に該当のstartIdでServiceを停止する。
 */
final class RenrenFetchService$ServiceHandler extends Handler {

    private static final int MSG_MANUAL_SYNC = 1;

    private static final int MSG_INTERVAL_CHANGE = 2;

    private RenrenFetchService service;

    public RenrenFetchService$ServiceHandler(RenrenFetchService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    /**
     * Only commands 1 and 2 are queued; any other value returns false and sends nothing. The
     * command goes in arg1, the start id in arg2 and the finish flag in what, as 1 or 0.
     */
    public final boolean enqueueCommand(int command, int startId, boolean finishAfter) {

        boolean enqueued = false;

        switch (command) {
            case MSG_MANUAL_SYNC:
                Message msg = obtainMessage();
                msg.arg1 = command;
                msg.arg2 = startId;
                msg.what = finishAfter ? 1 : 0;
                sendMessage(msg);
                enqueued = true;
                break;
            case MSG_INTERVAL_CHANGE:
                Message msg2 = obtainMessage();
                msg2.arg1 = command;
                msg2.arg2 = startId;
                msg2.what = finishAfter ? 1 : 0;
                sendMessage(msg2);
                enqueued = true;
                break;
            default:
                break;
        }
        return enqueued;
    }

    @Override
    public final void handleMessage(Message msg) {

        // Dispatch is on arg1 because what carries the stop flag. A message with any other arg1 is
        // dropped without running a sync or stopping the service.
        switch (msg.arg1) {
            case MSG_MANUAL_SYNC:
                RenrenService.performManualSync(this.service, null);
                if (msg.what != 0) {
                    this.service.stopSelf(msg.arg2);
                }
                break;
            case MSG_INTERVAL_CHANGE:
                RenrenService.performIntervalSync(this.service, null);
                if (msg.what != 0) {
                    this.service.stopSelf(msg.arg2);
                }
                break;
        }
    }
}
