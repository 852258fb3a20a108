/*
 * Steps a zoom animation on the view's handler. Each run passes view.zoomTo the scale reached
 * linearly for the elapsed time, about a fixed center. It then posts itself again until durationMs
 * has passed.
 */
package com.meltavex.mobile.android.photo;

class RenrenPhotoImageView$1 implements Runnable {
    private float durationMs;
    private long startTime;
    private float startScale;
    private float incrementPerMs;
    private float centerX;
    private float centerY;
    private RenrenPhotoImageView view;

    RenrenPhotoImageView$1( 
            RenrenPhotoImageView view, float durationMs, long startTime,
            float oldScale, float incrementPerMs,
            float centerX, float centerY) {
        this.view = view;
        this.durationMs = durationMs;
        this.startTime = startTime;
        this.startScale = oldScale;
        this.incrementPerMs = incrementPerMs;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void run() {
        long now = System.currentTimeMillis();
        // Capping at durationMs makes the last run land exactly on the end scale: with start 1,
        // 0.005 per ms and 200 ms, the scale ends at 2.
        float currentMs = Math.min(durationMs, now - startTime);
        float target = startScale + (incrementPerMs * currentMs);
        view.zoomTo(target, centerX, centerY);

        if (currentMs < durationMs) {
            view.handler.post(this);
        }
    }
}
