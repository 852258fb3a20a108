/*
 * Key handler that, when the delete key goes down, calls deleteEmotion if the character just
 * before the cursor is ')'.
 */
package com.meltavex.mobile.android.publisher;

import android.view.KeyEvent;
import android.view.View;

class InputPublisherFragment$8 implements View.OnKeyListener {
    private InputPublisherFragment fragment;


    InputPublisherFragment$8(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                int selectionEnd = fragment.views.editText
                        .getSelectionStart();
                String text = fragment.views.editText
                        .getText().toString();
                // The zero check avoids reading index -1 at the start of the text; returning false
                // still lets the field perform its own delete.
                if (selectionEnd != 0
                        && text.charAt(selectionEnd - 1) == ')') {
                    fragment.deleteEmotion();
                }
            }
        }
        return false;
    }
}
