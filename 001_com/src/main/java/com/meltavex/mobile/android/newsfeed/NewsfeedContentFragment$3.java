/*
 * Click handler that asks the fragment to return to the top, then hides the tapped view.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

class NewsfeedContentFragment$3 implements View.OnClickListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$3(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.returnTop();
        // INVISIBLE keeps the view's layout space, unlike GONE.
        v.setVisibility(View.INVISIBLE);
    }
}
