package com.meltavex.mobile.android.audio;

/**
 * Recording: pausing or stopping ends the take, which the recorder then closes and hands on.
 */
public class AudioRecordState implements IAudioState {
    public void startRecord(AudioControl control) {
    }

    public void pauseRecord(AudioControl control) {
        stopRecord(control);
    }

    public void stopRecord(AudioControl control) {
        control.getRecorder().stopRecording();
        control.setState(AudioControl.pauseState);
    }
}
