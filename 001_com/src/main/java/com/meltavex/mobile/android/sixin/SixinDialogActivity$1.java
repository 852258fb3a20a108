/*
 * Confirm handler: runs a SixinDialogActivity$1$1 task on a new thread and closes the dialog
 * without waiting for it.
 */
package com.meltavex.mobile.android.sixin;

import android.view.View;

class SixinDialogActivity$1 implements View.OnClickListener {

	SixinDialogActivity$1(SixinDialogActivity activity) {
		this.activity = activity;


	}

	final SixinDialogActivity activity;

	@Override
	public void onClick(View v) {

		new Thread(new SixinDialogActivity$1$1(this)).start();

		activity.finish();
	}
}
