/*
 * Click handler that closes the emotion panel and resets its button icon when the panel is open;
 * unlike the long-press handler, it leaves the soft keyboard alone.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

import com.meltavex.mobile.android.R;

class InputPublisherFragment$9 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$9(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.is_expand) {
            fragment.views.emotionButton.setImageResource(R.drawable.common_bottom_bar_iconemotion_n);
            fragment.views.emotionPanel.setVisibility(View.GONE);
            fragment.is_expand = false;
        }
    }

}
