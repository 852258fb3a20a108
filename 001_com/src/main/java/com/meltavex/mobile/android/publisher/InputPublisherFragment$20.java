/*
 * Handler for three message codes. Code 0 polls exitRequested every 500 ms and finishes the
 * activity once it is set; code 1 clears the edit text error; code 2 polls cancelRequested every
 * 500 ms and dismisses the progress dialog.
 */
package com.meltavex.mobile.android.publisher;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class InputPublisherFragment$20 extends Handler {
    private InputPublisherFragment fragment;

    InputPublisherFragment$20(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (InputPublisherFragment.exitRequested) {
                    // Pending code 0 messages are removed and callbackHandler is dropped before
                    // finishing, so no further poll runs.
                    this.fragment.handler.removeMessages(0);
                    this.fragment.callbackHandler = null;
                    Methods.reservedLog(null, "jz", "send--0");
                    // The static cached bitmap is recycled and set to null so that later readers
                    // see it as gone.
                    if (UploadPhotoEdit.cachedBitmap != null) {
                        Methods.recycleBitmap(UploadPhotoEdit.cachedBitmap);
                        UploadPhotoEdit.cachedBitmap = null;
                    }
                    this.fragment.activity.finish();
                    this.fragment.activity.overridePendingTransition(R.anim.alpha_cancel_in, R.anim.alpha_cancel_out);
                    return;
                }
                Methods.reservedLog(null, "jz", "send--1");
                // By posting itself again, code 0 loops until the flag is seen.
                this.fragment.handler.sendEmptyMessageDelayed(0, 500L);
                return;
            case 1:
                this.fragment.views.editText.setError(null);
                return;
            case 2:
                if (InputPublisherFragment.cancelRequested) {
                    // If cancel is set but there is no dialog, polling just stops without a
                    // removeMessages call.
                    if (this.fragment.progressDialog != null) {
                        try {
                            // Any exception from dismiss is ignored, and the pending code 2
                            // messages are still removed.
                            this.fragment.progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                        this.fragment.handler.removeMessages(2);
                        return;
                    }
                    return;
                }
                Methods.reservedLog(null, "jz", "send--2");
                this.fragment.handler.sendEmptyMessageDelayed(2, 500L);
                return;
            default:
                return;
        }
    }
}
