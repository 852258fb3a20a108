/*
 * Describes one queued playback: a file name that Player appends to VarComponent.audioDirectory,
 * optional start and finish callbacks, and the Handler that runs them.
 */
package com.meltavex.mobile.android.audio;

import android.os.Handler;

public class Player$PlayRequest {
    String path;
    Player$OnPlayStart onStart;
    Player$OnPlayFinish onFinish;
    Handler handler = null;

    public Player$PlayRequest(String path, Player$OnPlayStart start, Player$OnPlayFinish finish,
            Handler handler) {
        this.path = path;
        this.onStart = start;
        this.onFinish = finish;
        this.handler = handler;
    }
}
