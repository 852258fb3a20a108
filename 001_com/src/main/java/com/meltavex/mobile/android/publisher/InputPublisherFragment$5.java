/*
 * Text watcher that drives the character counter under the input field: each change writes "length
 * / maxLength", and after the change the counter turns red once the length exceeds maxLength.
 */
package com.meltavex.mobile.android.publisher;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class InputPublisherFragment$5 implements TextWatcher {
    private InputPublisherFragment fragment;

    InputPublisherFragment$5(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Strictly greater: with maxLength 140, 140 characters stay gray and 141 turn red.
        if (s.length() > fragment.maxLength) {
            fragment.views.countText.setTextColor(Color.RED);
        } else {
            // 恢复
            fragment.views.countText.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence c, int start, int before, int count) {
        fragment.views.countText.setText(c.length() + " / "
                + fragment.maxLength);
    }

}
