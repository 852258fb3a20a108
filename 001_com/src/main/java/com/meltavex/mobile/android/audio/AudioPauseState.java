package com.meltavex.mobile.android.audio;

/**
 * Idle: starting a recording stops any clip and wakes the recorder.
 */
public class AudioPauseState implements IAudioState {
    public void startRecord(AudioControl control) {
        control.getPlayer().stopCurrent();
        control.getRecorder().resumeRecording();
        control.setState(AudioControl.recordState);
    }

    public void pauseRecord(AudioControl control) {
    }

    public void stopRecord(AudioControl control) {
    }
}
