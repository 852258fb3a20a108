/*
 * Acts on the item picked in the photo option dialog that InputPublisherFragment$10 builds, keyed
 * by the item's index in R.array.input_pub_selectpic_dialog.
 */
package com.meltavex.mobile.android.publisher;

import android.content.DialogInterface;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

class InputPublisherFragment$10$1 implements DialogInterface.OnClickListener {
    private InputPublisherFragment$10 outer;

    InputPublisherFragment$10$1(InputPublisherFragment$10 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.outer.fragment.views.editText.getText().toString();
        switch (which) {
            case 0:
                // Index 0 starts UploadPhotoEdit for a result with request code 16 and passes the
                // fragment's photo width.
                UploadPhotoEdit.startForResult((BaseActivity) this.outer.fragment.activity, 16, this.outer.fragment.photoWidth);
                return;
            case 1:
                this.outer.fragment.showPhotoDialog();
                return;
            case 2:
                // Index 2 removes the attached photo: it hides the thumbnail and drops the bitmap,
                // the bytes and the hasThumbnail flag.
                this.outer.fragment.views.thumbnailLayout.setVisibility(View.GONE);
                this.outer.fragment.views.photoImage.setImageBitmap(null);
                this.outer.fragment.bitmap = null;
                this.outer.fragment.imageBytes = null;
                this.outer.fragment.hasThumbnail = false;
                // The static cached bitmap is recycled and set to null, so no later reader finds a
                // recycled bitmap.
                if (UploadPhotoEdit.cachedBitmap != null) {
                    Methods.recycleBitmap(UploadPhotoEdit.cachedBitmap);
                    UploadPhotoEdit.cachedBitmap = null;
                }
                // With the photo gone, the emotion button is re-enabled and the hint falls back to
                // the default status text.
                this.outer.fragment.views.emotionButton.setClickable(true);
                this.outer.fragment.views.emotionButton.setImageResource(R.drawable.emotion_button);
                this.outer.fragment.views.hintText.setText(this.outer.fragment.resources.getString(R.string.share_input_statusview_default_text));
                // The location is reloaded only after a manual locate, and only when both lat and
                // lon differ from 255000000.
                if (this.outer.fragment.manualLocate && this.outer.fragment.lat != 255000000 && this.outer.fragment.lon != 255000000) {
                    this.outer.fragment.reloadLocation();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
