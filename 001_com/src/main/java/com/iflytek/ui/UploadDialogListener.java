/*
 * Told of progress on each result and of the finish of an upload session.
 */
package com.iflytek.ui;

public interface UploadDialogListener {
    void onFinish();

    void onProgress();
}
