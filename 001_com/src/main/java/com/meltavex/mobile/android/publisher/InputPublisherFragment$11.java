/*
 * Click handler that only forwards to the fragment's showPhotoDialog, the same call that index 1
 * of the photo dialog makes.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

class InputPublisherFragment$11 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$11(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showPhotoDialog();
    }
}
