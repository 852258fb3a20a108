/*
 * Runnable posted to the main thread that tells the record listener a new recording has started.
 */
package com.meltavex.mobile.android.audio;

class RecorderConsumer$1 implements Runnable {
    private RecorderConsumer consumer;

    RecorderConsumer$1(RecorderConsumer consumer) {
        this.consumer = consumer;
    }
    @Override
    public void run() {
        consumer.recordImpl.onRecordStart();
    }
}
