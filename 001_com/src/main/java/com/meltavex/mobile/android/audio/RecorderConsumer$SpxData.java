/*
 * Holds one recorded audio chunk: its bytes, its byte count and a file path.
 */
package com.meltavex.mobile.android.audio;

/**
 * internal class
 */
class RecorderConsumer$SpxData {
    String path;
    byte[] data;
    int length;

    private RecorderConsumer owner;
    RecorderConsumer$SpxData(RecorderConsumer recorderConsumer){
    }
}
