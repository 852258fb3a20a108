/*
 * Handles the top bar's right action for UploadPortraitFragment. If a photo was already chosen, it
 * only opens PageFragment. Otherwise it uploads the default head. Either way, it logs action
 * 10115.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class UploadPortraitFragment$1 implements View.OnClickListener {
    private UploadPortraitFragment mFragment;

    UploadPortraitFragment$1(UploadPortraitFragment uploadPortraitFragment) {
        this.mFragment = uploadPortraitFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.mFragment.mPhotoChosen) {
            PageFragment.launch(this.mFragment.mActivity);
        } else {
            // A null file makes uploadPortrait use the default head bytes, save them, and open
            // PageFragment itself.
            this.mFragment.uploadPortrait(null, 6, 103);
        }
        Methods.incrementActionLog(String.valueOf(10115));
    }
}
