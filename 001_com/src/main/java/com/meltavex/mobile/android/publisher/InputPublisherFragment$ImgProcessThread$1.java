/*
 * UI-thread step posted by the image processing thread: when a bitmap was produced, it shows the
 * thumbnail and sets hasThumbnail. It also disables the emotion button and gives it the disabled
 * icon.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

import com.meltavex.mobile.android.R;

class InputPublisherFragment$ImgProcessThread$1 implements Runnable {

    private InputPublisherFragment$ImgProcessThread thread;

    InputPublisherFragment$ImgProcessThread$1(InputPublisherFragment$ImgProcessThread o) {
        thread = o;
    }

    @Override
    public void run() {
        // A null bitmap leaves every view and hasThumbnail unchanged; hasThumbnail set here lets
        // the location toggle jump straight to step 4.
        if (thread.fragment.bitmap != null) {
            thread.fragment.views.thumbnailLayout.setVisibility(View.VISIBLE);
            thread.fragment.views.photoImage.setImageBitmap(thread.fragment.bitmap);
            thread.fragment.hasThumbnail = true;
            thread.fragment.views.emotionButton
                    .setClickable(false);
            thread.fragment.views.emotionButton.setImageResource(R.drawable.common_bottom_bar_iconemotion_d);
        }
    }
}
