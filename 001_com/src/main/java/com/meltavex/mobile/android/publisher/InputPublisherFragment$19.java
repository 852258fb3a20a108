/*
 * Background thread that asks the emotion grid to redraw every 150 ms while the fragment's
 * animating flag is true. It ends the first time it reads the flag as false.
 */
package com.meltavex.mobile.android.publisher;

class InputPublisherFragment$19 extends Thread {
    private InputPublisherFragment fragment;

    InputPublisherFragment$19(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (true) {
            if (this.fragment.animating) {
                try {
                    // postInvalidate is used because this loop runs off the UI thread.
                    this.fragment.views.emotionGrid.postInvalidate();
                    Thread.sleep(150L);
                    Thread.yield();
                } catch (Exception e) {
                }
            } else {
                return;
            }
        }
    }
}
