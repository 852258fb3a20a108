/*
 * Click handler for the low-quality option. It re-encodes the cached bitmap at width 600,
 * highlights the low option, dims the high one and stores 600 as the current quality.
 */
package com.meltavex.mobile.android.publisher;

import android.graphics.Color;
import android.view.View;
import com.meltavex.mobile.android.R;

class UploadPhotoEdit$4 implements View.OnClickListener {
    private UploadPhotoEdit activity;

    UploadPhotoEdit$4(UploadPhotoEdit edit) {
        this.activity = edit;
    }

    @Override
    public void onClick(View v) {
        // Tapping the option that is already selected does nothing, so no extra encode runs.
        if (this.activity.photoQuality != 600) {
            this.activity.updateImageBytes(UploadPhotoEdit.cachedBitmap, 600);
            this.activity.lowQualityText.setSelected(true);
            this.activity.lowQualityText.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.highQualityText.setSelected(false);
            this.activity.highQualityText.setTextColor(Color.rgb(51, 51, 51));
            this.activity.photoQuality = 600;
        }
    }
}
