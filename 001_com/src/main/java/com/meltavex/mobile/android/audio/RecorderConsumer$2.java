/*
 * Runnable posted to the main thread that passes a finished voice model to the record listener's
 * success callback, so the callback runs there and not on the recording thread.
 */
package com.meltavex.mobile.android.audio;

import com.meltavex.mobile.android.chat.UploadVoiceModel;

class RecorderConsumer$2 implements Runnable {
    private UploadVoiceModel model;
    private RecorderConsumer consumer;

    RecorderConsumer$2(RecorderConsumer consumer, UploadVoiceModel uploadVoiceModel) {
        this.consumer = consumer;
        model = uploadVoiceModel;
    }

    @Override
    public void run() {
        consumer.recordImpl.onRecordSuccess(model);
    }
}
