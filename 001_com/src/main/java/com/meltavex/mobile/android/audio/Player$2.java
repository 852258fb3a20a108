/*
 * Posted to a request's Handler so that its onFinish callback runs on that Handler's thread after
 * playback.
 */
package com.meltavex.mobile.android.audio;

class Player$2 implements Runnable {

    @Override
    public void run() {
        request.onFinish.onPlayFinish();
    }

    private Player$PlayRequest request;

    Player$2(Player player, Player$PlayRequest request) {
        this.request = request;
    }
}
