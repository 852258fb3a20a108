/*
 * Click handler installed by step 5 of the location runnable: it turns location back on, starts
 * locating and posts step 1, in that order.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

class InputPublisherFragment$23$4 implements View.OnClickListener {

    private InputPublisherFragment$23 parent;

    InputPublisherFragment$23$4(InputPublisherFragment$23 o) {
        parent = o;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.mEnableLocation = true;
        parent.fragment.startLocating();
        parent.fragment.postStep(1);
    }
}
