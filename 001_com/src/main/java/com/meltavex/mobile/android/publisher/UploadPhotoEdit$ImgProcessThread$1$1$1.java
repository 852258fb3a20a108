/*
 * Worker thread started after a rotate click. It applies the same 90-degree matrix to the
 * full-size cached bitmap, re-enables rotation and re-encodes the bytes at the current quality.
 */
package com.meltavex.mobile.android.publisher;

import android.graphics.Bitmap;

class UploadPhotoEdit$ImgProcessThread$1$1$1 extends Thread {
    private UploadPhotoEdit$ImgProcessThread$1$1 listener;

    UploadPhotoEdit$ImgProcessThread$1$1$1(UploadPhotoEdit$ImgProcessThread$1$1 rotateListener) {
        this.listener = rotateListener;
    }

    @Override
    public void run() {
        if (UploadPhotoEdit.cachedBitmap != null) {
            UploadPhotoEdit.cachedBitmap = Bitmap.createBitmap(UploadPhotoEdit.cachedBitmap, 0, 0, UploadPhotoEdit.cachedBitmap.getWidth(), UploadPhotoEdit.cachedBitmap.getHeight(), this.listener.matrix, true);
            // Nothing reads the shared matrix after this point, so a new click may reset it.
            this.listener.task.thread.activity.canRotate = true;
            this.listener.task.thread.activity.updateImageBytes(UploadPhotoEdit.cachedBitmap, this.listener.task.thread.activity.photoQuality);
        }
    }
}
