package com.iflytek.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.iflytek.resource.ResourceLookup;

/**
 * Opens the network settings for an upload that failed for want of a network; the button then
 * retries the upload.
 */
class RetryClickListener implements OnClickListener {
    final UploadPanel owner;

    RetryClickListener(UploadPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.getContext().startActivity(intent);
        this.owner.retryButton.setText(ResourceLookup.getText(9));
        this.owner.retryButton.setOnClickListener(this.owner);
    }
}
