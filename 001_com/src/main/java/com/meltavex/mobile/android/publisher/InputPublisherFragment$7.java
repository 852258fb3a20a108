/*
 * Touch handler that clears the text field's error indicator on any touch, returning false so the
 * touch still reaches the field.
 */
package com.meltavex.mobile.android.publisher;

import android.view.MotionEvent;
import android.view.View;

class InputPublisherFragment$7 implements View.OnTouchListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$7(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 重置去掉错误
        fragment.views.editText.setError(null);
        return false;
    }

}
