/*
 * Click handler for the confirm button: it passes the encoded photo on and closes the editor. In
 * normal mode (resultMode -100) it starts the photo publisher with the bytes and the fields that
 * readIntentExtras filled. In result mode it returns the bytes and the preview width to the
 * caller.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class UploadPhotoEdit$2 implements View.OnClickListener {
    private UploadPhotoEdit activity;

    UploadPhotoEdit$2(UploadPhotoEdit edit) {
        this.activity = edit;
    }

    @Override
    public void onClick(View v) {
        // imageBytes stays null until updateImageBytes has run on the loading thread, so a tap
        // made before then only shows a warning.
        if (this.activity.imageBytes == null) {
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.UploadPhotoEdit_java_3), true);
        } else {
            // The quality is saved so that initViews preselects the same option on the next
            // launch.
            this.activity.prefs.edit().putInt("mPhotoQuality", this.activity.photoQuality).commit();
            if (-100 == UploadPhotoEdit.resultMode) {
                // The EXIF text is passed only when EXIF was read and it has a date-time;
                // otherwise null is passed.
                InputPublisherActivity.startPhotoPublisher(this.activity, this.activity.uploadFrom, this.activity.uploadType, this.activity.poiData, this.activity.sourceId, "", this.activity.latitude, this.activity.longitude, this.activity.imageBytes, this.activity.sourceType, this.activity.exifData == null || this.activity.exifData.getDateTime() == null ? null : this.activity.exifData.toString(), this.activity.publishFlag, this.activity.photoText, this.activity.previewImage.getWidth());
            } else {
                Intent i = new Intent();
                i.putExtra("image_byte_data", this.activity.imageBytes);
                i.putExtra("photo_width", this.activity.previewImage.getWidth());
                this.activity.setResult(Activity.RESULT_OK, i);
            }
            this.activity.finish();
            // The slide-down exit animation is used only when a result is returned.
            if (-100 != UploadPhotoEdit.resultMode) {
                this.activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
            }
        }
    }
}
