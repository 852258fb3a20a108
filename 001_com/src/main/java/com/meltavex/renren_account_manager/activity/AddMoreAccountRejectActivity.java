/*
 * Shows a dialog saying only one account is allowed. However the dialog is dismissed, the pending
 * AccountManager request is answered as canceled with that message, and the activity then
 * finishes.
 */
package com.meltavex.renren_account_manager.activity;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.meltavex.renren_account_manager.R;

/**
 * 只允许一个帐号：告知用户，并把拒绝交回 AccountManager
 */
public class AddMoreAccountRejectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the activity was started without AccountManager's response extra. It is final
        // so the dismiss listener can use it.
        final AccountAuthenticatorResponse response = (AccountAuthenticatorResponse)getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        // The positive button has no listener; its click only dismisses the dialog, so every way
        // out runs onDismiss.
        new AlertDialog.Builder(this).setTitle(R.string.ram_only_one_account_allow_title).setMessage(R.string.ram_only_one_account_allow_msg).setPositiveButton(17039370, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // The null check still lets the activity finish when there is no request to
                // answer.
                if (response != null)
                    response.onError(AccountManager.ERROR_CODE_CANCELED, getString(R.string.ram_only_one_account_allow_msg));
                finish();
            }
        }).show();
    }
}
