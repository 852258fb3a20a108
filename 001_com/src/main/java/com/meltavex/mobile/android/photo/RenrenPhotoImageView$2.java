/*
 * Steps a vertical scroll on the view's handler at a constant velocity in units per millisecond,
 * posting itself again until elapsed milliseconds have passed.
 */
package com.meltavex.mobile.android.photo;

class RenrenPhotoImageView$2 implements Runnable{
    private float elapsed;
    private long startTime;
    private float velocity;
    private RenrenPhotoImageView view;

    RenrenPhotoImageView$2( RenrenPhotoImageView view, float elapsed, long startTime, float velocity) {
        this.view = view;
        this.elapsed = elapsed;
        this.startTime = startTime;
        this.velocity = velocity;
    }

    public void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(elapsed, now - startTime);
        // Moves only the part not yet applied. With velocity 0.5 and animatedOffset 40, at 100 ms
        // it moves 10, and the next line records 50.
        view.translate(0, velocity * currentMs - view.animatedOffset);
        view.animatedOffset = velocity * currentMs;
        if (currentMs < elapsed) {
            view.handler.post(this);
        }
    }
}
