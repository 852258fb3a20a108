/*
 * Focus handler for the text field: on gaining focus it collapses the selection and closes the
 * emotion panel if open; losing focus does nothing.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

import com.meltavex.mobile.android.R;

class InputPublisherFragment$6 implements View.OnFocusChangeListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$6(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        if (hasFocus) {
            // Selecting at getSelectionEnd leaves a bare cursor at the end of any selected range.
            fragment.views.editText.setSelection(fragment.views.editText
                    .getSelectionEnd());
            if (fragment.is_expand) {
                fragment.views.emotionButton.setImageResource(R.drawable.common_bottom_bar_iconemotion_n);
                fragment.views.emotionPanel.setVisibility(View.GONE);
                fragment.is_expand = false;
            }
        }
    }

}
