/*
 * Handles the big widget's dialog being cancelled without a button, for example with Back, by
 * returning RESULT_CANCELED with the widget id and finishing the activity.
 */
package com.meltavex.mobile.android.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class NewsWidgetConfigView_big$2 implements DialogInterface.OnCancelListener {
	private NewsWidgetConfigView_big owner;

	NewsWidgetConfigView_big$2(NewsWidgetConfigView_big owner) {

		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {

		Intent intent = new Intent();
		intent.putExtra("appWidgetId", owner.appWidgetId);
		owner.setResult(Activity.RESULT_CANCELED, intent);
		owner.finish();
	}
}
