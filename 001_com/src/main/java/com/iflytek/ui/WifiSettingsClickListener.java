/*
 * Opens the system wireless settings, then re-registers itself on the owner's wifiButton and
 * triggers a click on the owner's start button.
 */
package com.iflytek.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class WifiSettingsClickListener implements OnClickListener {
    final RecognizerPanel owner;

    WifiSettingsClickListener(RecognizerPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the owner's context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.getContext().startActivity(intent);
        this.owner.wifiButton.setOnClickListener(this);
        this.owner.startButton.performClick();
    }
}
