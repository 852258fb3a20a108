/*
 * Click listener that ends the owning AuthActivity; showErrorDialog attaches it as the error
 * dialog's negative button.
 */
package com.meltavex.renren_account_manager.activity;

import android.content.DialogInterface;

class AuthActivity$1 implements DialogInterface.OnClickListener {
    private AuthActivity activity;
    AuthActivity$1(AuthActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
