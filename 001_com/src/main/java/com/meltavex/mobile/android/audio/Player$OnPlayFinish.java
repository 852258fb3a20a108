package com.meltavex.mobile.android.audio;

/**
 * Told, on the request's handler, that its clip has ended.
 */
public interface Player$OnPlayFinish {
    void onPlayFinish();
}
