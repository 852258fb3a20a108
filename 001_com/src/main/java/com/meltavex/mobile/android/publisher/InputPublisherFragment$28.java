/*
 * Dialog click handler whose onClick does nothing, so a click has no effect beyond the dialog's
 * own handling.
 */
package com.meltavex.mobile.android.publisher;

import android.content.DialogInterface;

class InputPublisherFragment$28 implements DialogInterface.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$28(InputPublisherFragment inputPublisherFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
