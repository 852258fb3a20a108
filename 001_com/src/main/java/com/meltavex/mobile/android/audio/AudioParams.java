/*
 * Computes byte sizes for AudioRecord and AudioTrack buffers of 16-bit PCM. The platform minimum
 * is rounded up to a multiple of frameSize, and the result is never less than the sample rate
 * value.
 */
package com.meltavex.mobile.android.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;

public abstract class AudioParams {

    private static int sampleRate = 8000;
    /**
     * With sampleRate 8000 this comes to 160, the unit that alignToFrame rounds to.
     */
    private static int frameSize = sampleRate * 160 / 8000;
    private static int bufferSize = sampleRate * 1600 / 8000;
    private static int frameBytes = frameSize * 2 / 2;
    private static int bytesPerSample = 2;

    public static int getRecordBufferSizeMono(int samplingRate) {
        // The argument is replaced by sampleRate, so every call sizes an 8000 Hz buffer whatever
        // value is passed.
        samplingRate = sampleRate;
        return Math.max(samplingRate, alignToFrame(
                AudioRecord.getMinBufferSize(samplingRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT)));
    }

    public static int getPlayBufferSizeMono(int samplingRate) {
        return Math.max(samplingRate, alignToFrame(
                AudioTrack.getMinBufferSize(samplingRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT)));
    }

    public static int getPlayBufferSize(int samplingRate) {
        return Math.max(samplingRate, alignToFrame(
                AudioTrack.getMinBufferSize(samplingRate,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT)));
    }

    private static int getRecordBufferSizeStereo(int samplingRate) {
        return Math.max(samplingRate, alignToFrame(
                AudioRecord.getMinBufferSize(samplingRate,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT)));
    }

    /**
     * Rounds up to a multiple of frameSize: 1000 gives ceil(6.25) = 7 frames, which is 1120, and
     * an exact multiple is left unchanged.
     */
    private static int alignToFrame(int bufferSize) {
        return ((int) Math.ceil((double) bufferSize / frameSize)) * frameSize;
    }
}
