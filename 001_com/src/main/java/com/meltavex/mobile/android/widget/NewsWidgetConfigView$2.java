/*
 * Cancel listener for the same dialog, called when it is cancelled rather than answered by a
 * button, for example with Back; it reports RESULT_CANCELED with the widget id and finishes.
 */
package com.meltavex.mobile.android.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class NewsWidgetConfigView$2 implements DialogInterface.OnCancelListener {
	private NewsWidgetConfigView owner;

	NewsWidgetConfigView$2(NewsWidgetConfigView owner) {

		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {

		Intent resultIntent = new Intent();
		resultIntent.putExtra("appWidgetId", owner.appWidgetId);
		owner.setResult(Activity.RESULT_CANCELED, resultIntent);
		owner.finish();
	}
}
