/*
 * Negative-button listener for the big widget's interval dialog: it reports RESULT_CANCELED with
 * the widget id under "appWidgetId" and finishes; an interval tapped earlier stays in
 * widget_config_big.
 */
package com.meltavex.mobile.android.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class NewsWidgetConfigView_big$1 implements DialogInterface.OnClickListener {
	private NewsWidgetConfigView_big owner;

	NewsWidgetConfigView_big$1(NewsWidgetConfigView_big owner) {

		this.owner = owner;
	}

	public void onClick(DialogInterface dialogInterface,int i) {

		Intent resultIntent = new Intent();
		resultIntent.putExtra("appWidgetId", owner.appWidgetId);

		owner.setResult(Activity.RESULT_CANCELED, resultIntent);
		owner.finish();
	}
}
