/*
 * Called when the flipper layout's height changes. It estimates the keyboard height to size the
 * emotion panel, then posts a thumbnail visibility update to the layout's queue.
 */
package com.meltavex.mobile.android.publisher;

import android.graphics.Rect;
import android.widget.TableLayout;

import com.meltavex.mobile.android.ui.base.FlipperLayout;
import com.meltavex.mobile.android.utils.Variables;

class InputPublisherFragment$17 implements FlipperLayout.OnSizeChanged {
    final InputPublisherFragment fragment;
    private FlipperLayout layout;

    InputPublisherFragment$17(InputPublisherFragment fragment, FlipperLayout flipperLayout) {
        this.fragment = fragment;
        this.layout = flipperLayout;
    }

    @Override
    public final void onSizeChanged(int h) {
        Rect redr = new Rect();
        this.fragment.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(redr);
        // Truncated to int. For example, screenHeight 1280 and density 2 give 640; with h 400 and
        // a frame top of 25, hh is 215.
        int scaledHeight = (int) (Variables.screenHeight / Variables.displayDensity);
        int hh = (scaledHeight - h) - redr.top;
        // The panel height is set only while keyboardAdjusted is false and the estimate is above
        // 10.
        if (hh > 10 && !this.fragment.keyboardAdjusted) {
            this.fragment.keyboardHeight = hh;
            this.fragment.views.emotionPanel.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, this.fragment.keyboardHeight));
        }
        // The value posted is h minus 128; for example, h 400 gives 272, above the 70 cutoff, so
        // the thumbnail shows when there is a bitmap.
        this.layout.post(new InputPublisherFragment$17$1(this, -40 + (-40 + (h - 48))));
    }
}
