/*
 * Confirm button handler that opens the photo picker with arguments 6 and 0; openPhotoPicker also
 * clears mUploading, so the picked file gets shown.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.View;

class UploadPortraitFragment$3 implements View.OnClickListener {
    private UploadPortraitFragment mFragment;

    UploadPortraitFragment$3(UploadPortraitFragment uploadPortraitFragment) {
        this.mFragment = uploadPortraitFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.mFragment.openPhotoPicker(6, 0);
    }
}
