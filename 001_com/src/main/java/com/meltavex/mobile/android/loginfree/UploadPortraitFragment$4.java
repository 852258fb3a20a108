/*
 * Cancel button handler that opens the same photo picker as confirm, but passes
 * UploadPortraitFragment.sSecondaryMode (initially 1) as photoSelectBy instead of 0.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.View;

class UploadPortraitFragment$4 implements View.OnClickListener {
    private UploadPortraitFragment mFragment;

    UploadPortraitFragment$4(UploadPortraitFragment uploadPortraitFragment) {
        this.mFragment = uploadPortraitFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.mFragment.openPhotoPicker(6, UploadPortraitFragment.sSecondaryMode);
    }
}
