/*
 * Cancel listener set by showProgressDialog, so cancelling the progress dialog finishes the
 * activity and abandons the token step.
 */
package com.meltavex.renren_account_manager.activity;

import android.content.DialogInterface;

class AuthActivity$4 implements DialogInterface.OnCancelListener {
    private AuthActivity activity;

    AuthActivity$4(AuthActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
