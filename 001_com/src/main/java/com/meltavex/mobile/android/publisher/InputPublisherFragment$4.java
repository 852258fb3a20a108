/*
 * Long-press handler for an open emotion panel: it closes the panel, resets the emotion icon,
 * clears is_expand and toggles the soft keyboard. It returns false, leaving the event unconsumed
 * so the view's normal long-click handling still runs.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meltavex.mobile.android.R;

class InputPublisherFragment$4 implements View.OnLongClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$4(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (fragment.is_expand) {
            fragment.views.emotionButton.setImageResource(R.drawable.common_bottom_bar_iconemotion_n);
            fragment.views.emotionPanel.setVisibility(View.GONE);
            fragment.is_expand = false;
            fragment.inputMethodManager.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

}
