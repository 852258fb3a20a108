/*
 * Switches between the emotion panel and the soft keyboard, with the fragment's is_expand as the
 * shared flag that records which one is showing.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;

class InputPublisherFragment$15 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$15(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!this.fragment.is_expand) {
            // The keyboard is hidden before the panel is shown, and the grid adapter is rebuilt on
            // every open.
            this.fragment.inputMethodManager.hideSoftInputFromWindow(this.fragment.views.editText.getWindowToken(), 0);
            this.fragment.views.emotionPanel.setVisibility(View.VISIBLE);
            this.fragment.views.emotionButton.setImageResource(R.drawable.emotion_keybord_button);
            this.fragment.views.emotionGrid.setAdapter(EmotionTools.getAdapter(this.fragment.activity));
            this.fragment.is_expand = true;
            return;
        }
        this.fragment.views.emotionPanel.setVisibility(View.GONE);
        this.fragment.views.emotionButton.setImageResource(R.drawable.emotion_button);
        this.fragment.is_expand = false;
        // Focus goes to the edit text before toggleSoftInput, so the keyboard comes back for it; 2
        // is InputMethodManager.HIDE_NOT_ALWAYS.
        this.fragment.views.editText.requestFocus();
        this.fragment.inputMethodManager.toggleSoftInput(0, 2);
    }
}
