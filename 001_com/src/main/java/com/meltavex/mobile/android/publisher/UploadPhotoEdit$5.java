/*
 * Click handler for the high-quality option, mirroring the low-quality handler. It re-encodes the
 * cached bitmap scaled to at most 1024 pixels wide and moves the highlight.
 */
package com.meltavex.mobile.android.publisher;

import android.graphics.Color;
import android.view.View;
import com.meltavex.mobile.android.R;

class UploadPhotoEdit$5 implements View.OnClickListener {
    private UploadPhotoEdit activity;

    UploadPhotoEdit$5(UploadPhotoEdit edit) {
        this.activity = edit;
    }

    @Override
    public void onClick(View v) {
        // The encode is skipped when 1024 is already selected; photoQuality is set last, after the
        // new bytes exist.
        if (this.activity.photoQuality != 1024) {
            this.activity.updateImageBytes(UploadPhotoEdit.cachedBitmap, 1024);
            this.activity.highQualityText.setSelected(true);
            this.activity.highQualityText.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.lowQualityText.setSelected(false);
            this.activity.lowQualityText.setTextColor(Color.rgb(51, 51, 51));
            this.activity.photoQuality = 1024;
        }
    }
}
