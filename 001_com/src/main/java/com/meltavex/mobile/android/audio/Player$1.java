/*
 * Posted to a request's Handler so that its onStart callback runs on that Handler's thread.
 */
package com.meltavex.mobile.android.audio;

class Player$1 implements Runnable {
    private Player$PlayRequest request;

    Player$1(Player player, Player$PlayRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.onStart.onPlayStart();
    }
}
