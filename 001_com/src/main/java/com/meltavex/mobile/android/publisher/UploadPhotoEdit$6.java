/*
 * updateImageBytes posts this to the UI thread to show the encoded size in kilobytes, rounded
 * down; for example, 153600 bytes shows as 150k.
 */
package com.meltavex.mobile.android.publisher;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

class UploadPhotoEdit$6 implements Runnable {
    private UploadPhotoEdit activity;

    UploadPhotoEdit$6(UploadPhotoEdit edit) {
        this.activity = edit;
    }

    @Override
    public void run() {
        this.activity.sizeLabel.setText(Variables.applicationContext.getResources().getString(R.string.UploadPhotoEdit_java_6) + "  " + this.activity.imageBytes.length / 1024 + "k");
    }
}
