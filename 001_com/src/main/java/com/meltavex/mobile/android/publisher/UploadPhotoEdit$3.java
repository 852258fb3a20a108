/*
 * Back-button click handler that calls closeEditor, which releases or restores the cached bitmap
 * before finishing.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

class UploadPhotoEdit$3 implements View.OnClickListener {
    private UploadPhotoEdit activity;

    UploadPhotoEdit$3(UploadPhotoEdit edit) {
        this.activity = edit;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeEditor();
    }
}
