/*
 * Dialog that hosts an UploadPanel; setUploadData stores the recording, text and voice name that
 * the panel submits each time the dialog is shown.
 */
package com.iflytek.ui;

import android.content.Context;

public class UploadDialog extends BaseDialog {
    private UploadDialog(Context context, String appid) {
        super(context, appid);
        this.panel = new UploadPanel(context, appid);
    }

    private void setListener(UploadDialogListener listener) {
        ((UploadPanel) this.panel).setListener(listener);
    }

    private void setUploadData(byte[] recording, String text, String voiceName) {
        ((UploadPanel) this.panel).setUploadData(recording, text, voiceName);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
