/*
 * Click handler that opens BlogEditorFragment in a tab with no arguments. It always passes true
 * where ProfileContentFragment$38 passes a flag based on nameSynced, so this entry ignores
 * nameSynced.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.blog.BlogEditorFragment;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;

class ProfileContentFragment$36 implements View.OnClickListener {
    private ProfileContentFragment fragment;

    ProfileContentFragment$36(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        CommonResizeActivity.startFragmentForTab(this.fragment.activity, BlogEditorFragment.class, null, -1, true, true, 1);
    }
}
