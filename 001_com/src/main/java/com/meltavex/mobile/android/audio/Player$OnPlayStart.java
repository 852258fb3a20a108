package com.meltavex.mobile.android.audio;

/**
 * Told, on the request's handler, that its clip has started playing.
 */
public interface Player$OnPlayStart {
    void onPlayStart();
}
