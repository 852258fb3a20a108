package com.meltavex.mobile.android.publisher;

import android.view.View;

/**
 * Publish click handler; it runs the theme's publish action (the title mode's right click) with
 * no checks of its own.
 */
class InputPublisherFragment$2 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$2(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.mode.rightClickListener.onClick(v);
    }
}
