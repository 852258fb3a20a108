/*
 * Click handler that marks locating as manual, starts locating, then posts step 1, in that order.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

class InputPublisherFragment$23$1 implements View.OnClickListener {
    private InputPublisherFragment$23 outer;

    InputPublisherFragment$23$1(InputPublisherFragment$23 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        this.outer.fragment.manualLocate = true;
        this.outer.fragment.startLocating();
        this.outer.fragment.postStep(1);
    }
}
