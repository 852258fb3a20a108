/*
 * Click handler that shows or hides the owner's result view through setResultVisible.
 */
package com.iflytek.ui;

import android.view.View;
import android.view.View.OnClickListener;

class VisibilityToggleListener implements OnClickListener {
    final RecognizerPanel owner;

    VisibilityToggleListener(RecognizerPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The result view's visibility is toggled on each click.
        boolean show = this.owner.resultView.getVisibility() != View.VISIBLE;
        // show is true for both INVISIBLE and GONE, so any non-visible state is made visible.
        this.owner.setResultVisible(show);
    }
}
