/*
 * Background loader started from onCreate. It produces the full-size cachedBitmap, a preview-sized
 * rotatedBitmap and the first encoded imageBytes, then posts the UI setup. In result mode with a
 * bitmap already cached, it skips loading and reuses that bitmap. Each failure shows a toast and
 * finishes the activity with the slide-down animation, and rotation is never bound.
 */
package com.meltavex.mobile.android.publisher;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.FileNotFoundException;
import java.io.InputStream;

class UploadPhotoEdit$ImgProcessThread extends Thread {
    final UploadPhotoEdit activity;

    UploadPhotoEdit$ImgProcessThread(UploadPhotoEdit in) {
        this.activity = in;
    }

    @Override
    public void run() {
        // The second clause reduces to normal mode (resultMode -100). In result mode an existing
        // cachedBitmap is reused as it is.
        if (UploadPhotoEdit.cachedBitmap == null || (UploadPhotoEdit.cachedBitmap != null && UploadPhotoEdit.resultMode == -100)) {
            try {
                Uri in_stream = (Uri) this.activity.launchIntent.getParcelableExtra("android.intent.extra.STREAM");
                // The stream is read fully and closed before decoding; decodeSampledBitmap
                // subsamples large images to limit memory.
                if (in_stream != null && in_stream.getPath().length() != 0) {
                    InputStream in2 = this.activity.getContentResolver().openInputStream(in_stream);
                    byte[] inputBytes;
                    try {
                        inputBytes = Methods.readAllBytes(in2);
                    } finally {
                        Methods.closeQuietly(in2);
                    }
                    UploadPhotoEdit.cachedBitmap = UploadPhotoEdit.decodeSampledBitmap(inputBytes, 1024, 1024);
                }
                // A share from another app needs a signed-in user. checkLoginOrRedirect decides
                // whether to continue, and when it returns false the thread stops without
                // preparing a preview.
                if ("android.intent.action.SEND".equals(this.activity.launchIntent.getAction()) && this.activity.launchIntent.hasExtra("android.intent.extra.STREAM")) {
                    if (Variables.userId == 0 && !this.activity.checkLoginOrRedirect()) {
                        return;
                    }
                } else if ("android.intent.action.RENREN_SHOTUPLOAD".equals(this.activity.launchIntent.getAction())) {
                    // Camera-shot uploads without a stream fall back to a Bitmap in the "data"
                    // extra, which startUpload adds when no URI is given.
                    if (UploadPhotoEdit.cachedBitmap == null) {
                        Bundle extras = this.activity.launchIntent.getExtras();
                        UploadPhotoEdit.cachedBitmap = (Bitmap) extras.get("data");
                    }
                } else if ("android.intent.action.RENREN_LOCALUPLOAD".equals(this.activity.launchIntent.getAction())) {
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // Running out of memory gets its own message; the file-not-found case and the
                // generic case share another.
                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.publisher_preview_failed_for_interval), true);
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
                return;
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.UploadPhotoEdit_java_5), false);
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
                return;
            } catch (Exception ex) {
                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.UploadPhotoEdit_java_5), false);
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
                return;
            }
        }
        try {
            // This catches every path that ended without an image, for example a share with no
            // stream or a missing "data" extra.
            if (UploadPhotoEdit.cachedBitmap == null) {
                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.publisher_preview_failed), true);
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
                return;
            }
            // The working image is capped at 1024 pixels wide; narrower images are kept as they
            // are.
            UploadPhotoEdit.cachedBitmap = UploadPhotoEdit.scaleToWidth(UploadPhotoEdit.cachedBitmap, 1024);
            // The preview width comes from the caller's photo_width if set, else two thirds of the
            // screen width (1080 gives 720), else 200 dp converted to pixels.
            if (this.activity.photoWidth != 0) {
                this.activity.rotatedBitmap = UploadPhotoEdit.scaleToWidth(UploadPhotoEdit.cachedBitmap, this.activity.photoWidth);
            } else if (Variables.screenWidth > 0) {
                this.activity.rotatedBitmap = UploadPhotoEdit.scaleToWidth(UploadPhotoEdit.cachedBitmap, (Variables.screenWidth * 2) / 3);
            } else {
                int default_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0f, this.activity.getResources().getDisplayMetrics());
                this.activity.rotatedBitmap = UploadPhotoEdit.scaleToWidth(UploadPhotoEdit.cachedBitmap, default_width);
            }
            // The full-size bitmap is encoded, not the preview, at the saved quality width.
            this.activity.updateImageBytes(UploadPhotoEdit.cachedBitmap, this.activity.photoQuality);
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.publisher_preview_failed_for_interval), true);
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
            return;
        } catch (Exception ex2) {
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.UploadPhotoEdit_java_5), false);
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
            return;
        }
        // UI work is posted only after success; every failure path returns before this line.
        this.activity.runOnUiThread(new UploadPhotoEdit$ImgProcessThread$1(this));
    }
}
