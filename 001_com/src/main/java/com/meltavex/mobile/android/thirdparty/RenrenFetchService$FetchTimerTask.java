/*
 * Each tick only enqueues command 2 on the service's handler with lastStartId, or 0 when none was
 * recorded; the work itself runs wherever that handler runs.
 */
package com.meltavex.mobile.android.thirdparty;

import java.util.TimerTask;

/**
 * 定期同期のタイマー：同期要求をワーカースレッドへ送る
 */
final class RenrenFetchService$FetchTimerTask extends TimerTask {
    private RenrenFetchService service;

    RenrenFetchService$FetchTimerTask(RenrenFetchService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Integer startId = this.service.lastStartId;
        this.service.serviceHandler.enqueueCommand(2, startId == null ? 0 : startId, false);
    }
}
