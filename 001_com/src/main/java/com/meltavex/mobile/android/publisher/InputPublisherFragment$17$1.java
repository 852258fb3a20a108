/*
 * Posted by InputPublisherFragment$17 with a derived height. At 70 or less the thumbnail is
 * hidden; above 70 it is shown only when the fragment holds a bitmap, and otherwise left as it is.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

class InputPublisherFragment$17$1 implements Runnable {
    private int keyboardHeight;
    private InputPublisherFragment$17 outer;

    InputPublisherFragment$17$1(InputPublisherFragment$17 outer, int height) {
        this.outer = outer;
        this.keyboardHeight = height;
    }

    @Override
    public void run() {
        if (this.keyboardHeight <= 70) {
            this.outer.fragment.views.thumbnailLayout.setVisibility(View.GONE);
        } else if (this.outer.fragment.bitmap != null) {
            this.outer.fragment.views.thumbnailLayout.setVisibility(View.VISIBLE);
        }
    }
}
