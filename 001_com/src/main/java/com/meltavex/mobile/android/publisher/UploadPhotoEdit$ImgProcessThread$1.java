/*
 * Runs on the UI thread once the loading thread has prepared the bitmaps: it shows the preview and
 * binds both rotate buttons. Rotation is wired only here, so the buttons do nothing until loading
 * succeeds, and both listeners share one Matrix.
 */
package com.meltavex.mobile.android.publisher;

import android.graphics.Matrix;

class UploadPhotoEdit$ImgProcessThread$1 implements Runnable {
    final UploadPhotoEdit$ImgProcessThread thread;

    UploadPhotoEdit$ImgProcessThread$1(UploadPhotoEdit$ImgProcessThread processThread) {
        this.thread = processThread;
    }

    @Override
    public void run() {
        Matrix rotateMatrix = new Matrix();
        if (this.thread.activity.rotatedBitmap != null) {
            this.thread.activity.previewImage.setImageBitmap(this.thread.activity.rotatedBitmap);
        }
        this.thread.activity.rotateLeftButton.setOnClickListener(new UploadPhotoEdit$ImgProcessThread$1$1(this, rotateMatrix));
        this.thread.activity.rotateRightButton.setOnClickListener(new UploadPhotoEdit$ImgProcessThread$1$2(this, rotateMatrix));
    }
}
