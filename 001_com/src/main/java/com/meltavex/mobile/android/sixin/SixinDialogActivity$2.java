/*
 * Cancel handler that only closes the dialog activity it was created with, with no other effect.
 */
package com.meltavex.mobile.android.sixin;

import android.view.View;

class SixinDialogActivity$2 implements View.OnClickListener {

	SixinDialogActivity$2(SixinDialogActivity sixinDialogActivity) {
		this.activity = sixinDialogActivity;
	}

	private SixinDialogActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
