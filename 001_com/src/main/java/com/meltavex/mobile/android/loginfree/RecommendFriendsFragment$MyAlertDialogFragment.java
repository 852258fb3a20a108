/*
 * Dialog fragment that builds a date picker from the fragment's year, month and day. The picked
 * date is reported to the fragment's dateSetListener.
 */
package com.meltavex.mobile.android.loginfree;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The birthday picker of the complete-info popup.
 */
public class RecommendFriendsFragment$MyAlertDialogFragment extends DialogFragment
{
    private RecommendFriendsFragment fragment;
    private int dialogId;

    RecommendFriendsFragment$MyAlertDialogFragment(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns this so the id can be set in a chain; onCreateDialog never reads it.
     */
    final RecommendFriendsFragment$MyAlertDialogFragment setDialogId(final int dialogId) {
        this.dialogId = dialogId;
        return this;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The month is passed as stored, and DatePickerDialog counts months from 0.
        return new DatePickerDialog(this.fragment.activity, this.fragment.dateSetListener, this.fragment.year, this.fragment.month, this.fragment.day);
    }
}
