package com.meltavex.mobile.android.audio;

/**
 * What AudioControl's record calls do in one state: idle (pause), recording or playing.
 */
public interface IAudioState {
    void startRecord(AudioControl control);

    void pauseRecord(AudioControl control);

    void stopRecord(AudioControl control);
}
