/*
 * Click handler for rotateLeftButton: it rotates the preview at once on the UI thread, then hands
 * the full-size rotation to a worker thread. canRotate works as a lock: it is cleared here and set
 * again only by the worker. Clicks made during a rotation are therefore ignored, and the shared
 * matrix is not changed while it is in use.
 */
package com.meltavex.mobile.android.publisher;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

class UploadPhotoEdit$ImgProcessThread$1$1 implements View.OnClickListener {
    final UploadPhotoEdit$ImgProcessThread$1 task;
    final Matrix matrix;

    UploadPhotoEdit$ImgProcessThread$1$1(UploadPhotoEdit$ImgProcessThread$1 uiTask, Matrix rotateMatrix) {
        this.task = uiTask;
        this.matrix = rotateMatrix;
    }

    @Override
    public void onClick(View v) {
        if (this.task.thread.activity.canRotate) {
            this.task.thread.activity.canRotate = false;
            this.matrix.setRotate(90.0f);
            this.task.thread.activity.rotatedBitmap = Bitmap.createBitmap(this.task.thread.activity.rotatedBitmap, 0, 0, this.task.thread.activity.rotatedBitmap.getWidth(), this.task.thread.activity.rotatedBitmap.getHeight(), this.matrix, true);
            if (this.task.thread.activity.rotatedBitmap != null) {
                this.task.thread.activity.previewImage.setImageBitmap(this.task.thread.activity.rotatedBitmap);
            }
            new UploadPhotoEdit$ImgProcessThread$1$1$1(this).start();
        }
    }
}
