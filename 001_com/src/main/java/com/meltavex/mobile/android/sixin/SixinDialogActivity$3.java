/*
 * Clear-history handler: calls clearHistory on the SixinUtils instance for the application
 * context, then closes the dialog.
 */
package com.meltavex.mobile.android.sixin;

import android.view.View;

class SixinDialogActivity$3 implements View.OnClickListener {


	SixinDialogActivity$3(SixinDialogActivity sixinDialogActivity) {
		this.activity = sixinDialogActivity;
	}

	private SixinDialogActivity activity;

	@Override
	public void onClick(View view) {
		SixinUtils.getInstance(activity.getApplicationContext()).clearHistory();
		activity.finish();

	}
}
