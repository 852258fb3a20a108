/*
 * Dialog confirm handler: it frees the shared cached bitmap and sets
 * InputPublisherFragment.exitRequested. It then replaces any queued message 0 on the fragment
 * handler with a single fresh one, so the exit is handled once.
 */
package com.meltavex.mobile.android.publisher;

import android.content.DialogInterface;

import com.meltavex.mobile.android.utils.Methods;

class InputPublisherFragment$27 implements DialogInterface.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$27(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (UploadPhotoEdit.cachedBitmap != null) {
            Methods.recycleBitmap(UploadPhotoEdit.cachedBitmap);
            UploadPhotoEdit.cachedBitmap = null;
        }
        // 点击确定返回
        InputPublisherFragment.exitRequested = true;
        fragment.handler.removeMessages(0);
        fragment.handler.sendEmptyMessage(0);

    }
}
