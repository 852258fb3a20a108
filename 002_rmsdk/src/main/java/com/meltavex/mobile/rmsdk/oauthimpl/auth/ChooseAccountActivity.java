/*
 * Shows a list dialog over an invisible activity so the user can pick a stored SSO account or
 * another account, then finishes with a result for AuthImpl.onActivityResult. onCreate reads the
 * accounts before opening the dialog, because onCreateDialog builds its rows from them: one row
 * per account, then a final "use another account" row. Tapping an account row returns RESULT_OK
 * with ACTION_USE_SSO plus the account name, and tapping the last row returns
 * ACTION_USE_ANOTHER_ACCOUNT. Cancelling, or having no account array, returns RESULT_CANCELED.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.meltavex.mobile.rmsdk.core.utils.LocalizationUtil;
import com.meltavex.mobile.rmsdk.oauthimpl.auth.internal.SSO;

public class ChooseAccountActivity extends Activity {

    /**
     * Filled in onCreate before the dialog is built; null when SSO.getAccounts returned null.
     */
    private String[] mAccountNames;

    private static final int CHOOSE_ACCOUNT_DIALOG = 1;

    private LocalizationUtil mLocalizationUtil;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLocalizationUtil = LocalizationUtil.getInstance(this);
        // An empty, invisible view fills the window, so only the dialog is seen.
        View view = new View(this);
        view.setVisibility(View.INVISIBLE);
        setContentView(view);
        // Must run before showDialog because onCreateDialog reads mAccountNames; the list is read
        // again here rather than passed from AuthImpl.
        getAccounts();
        showDialog(CHOOSE_ACCOUNT_DIALOG);
    }

    private void getAccounts() {
        mAccountNames = SSO.getAccounts(ChooseAccountActivity.this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        DialogInterface.OnClickListener mAccountListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // The last entry is "use another account"
                if (which == mAccountNames.length) {
                    intent.setAction(AuthImpl.ACTION_USE_ANOTHER_ACCOUNT);
                } else {
                    intent.setAction(AuthImpl.ACTION_USE_SSO);
                    String mAccountName = null;
                    if (null != mAccountNames && which < mAccountNames.length) {
                        mAccountName = mAccountNames[which];
                    }
                    intent.putExtra(AuthImpl.INTENT_DATA_ACCOUNT_NAME, mAccountName);
                }
                setResult(RESULT_OK, intent);
                ChooseAccountActivity.this.finish(); // SUPPRESS CHECKSTYLE
            }
        };
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Reached through the back key, because touching outside the dialog is turned off
                // below; AuthImpl then calls onLoginCanceled.
                setResult(RESULT_CANCELED);
                ChooseAccountActivity.this.finish();
            }
        };
        // With no account array the activity finishes as cancelled and no dialog is built; an
        // empty array still shows a dialog holding only the last row.
        if (null == mAccountNames) {
            setResult(RESULT_CANCELED);
            ChooseAccountActivity.this.finish();
            return null;
        }
        // One slot more than there are accounts; after the loop mSelectIndex equals the account
        // count, so the last label lands in the extra slot.
        final CharSequence[] selections = new CharSequence[mAccountNames.length + 1];
        int mSelectIndex;
        for (mSelectIndex = 0; mSelectIndex < mAccountNames.length; mSelectIndex++) {
            selections[mSelectIndex] = mLocalizationUtil.getString("login_login") + "\""
                    + mAccountNames[mSelectIndex] + "\"";
        }
        selections[mSelectIndex] = mLocalizationUtil.getString("login_use_another_account");
        ListAdapter mListAdapter = new ListAdapter() {

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
            }

            @Override
            public boolean isEmpty() {
                return false;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Context mContext = ChooseAccountActivity.this;
                LinearLayout mLayout = new LinearLayout(mContext);
                mLayout.setBackgroundColor(Color.WHITE);
                TextView mtextView = new TextView(mContext);
                mtextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                mtextView.setText(selections[position]);
                mtextView.setTextSize(20);
                mtextView.setTextColor(Color.BLACK);
                mtextView.setSingleLine(true);
                // Density is cut to an int before scaling: density 1.5 gives 1 and 20 px padding,
                // and density 3.0 gives 60 px.
                int mPaddingDpi = (int) getResources().getDisplayMetrics().density;
                int mPadding = 20 * mPaddingDpi;
                mtextView.setPadding(mPadding, mPadding, mPadding, mPadding);
                mLayout.addView(mtextView);
                return mLayout;
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public Object getItem(int position) {
                // Item and id are both just the position; the click listener works from the row
                // index alone.
                return position;
            }

            @Override
            public int getCount() {
                // Account count plus one, matching the row indexes the click listener expects.
                return selections.length;
            }

            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return true;
            }
        };
        switch (id) {
            // Only this id builds a dialog; any other id returns null.
            case CHOOSE_ACCOUNT_DIALOG:
                AlertDialog chooseDialog = new AlertDialog.Builder(this)
                        .setTitle(mLocalizationUtil.getString("login_account_chooser_title"))
                        .setOnCancelListener(cancelListener)
                        .setAdapter(mListAdapter, mAccountListener).create();
                chooseDialog.setCanceledOnTouchOutside(false);
                return chooseDialog;
        }
        return null;
    }
}
