/*
 * UI runnable that shows the add-watcher message as a short toast and, if the request succeeded,
 * hides the fan layout and fan button.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;
import android.widget.Toast;

class ProfileContentFragment$AddWatcherAction$1$1 implements Runnable {
    private String message;
    private boolean result;
    private ProfileContentFragment$AddWatcherAction$1 owner;
    ProfileContentFragment$AddWatcherAction$1$1(ProfileContentFragment$AddWatcherAction$1 owner, String string, boolean val) {
        this.owner = owner;
        this.message = string;
        this.result = val;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.activity, this.message, Toast.LENGTH_SHORT).show();
        // Only a true result hides them, so after a false result the fan button stays visible.
        if (this.result) {
            owner.owner.fragment.fanLayout.setVisibility(View.GONE);
            owner.owner.fragment.fanButton.setVisibility(View.GONE);
        }
    }
}
