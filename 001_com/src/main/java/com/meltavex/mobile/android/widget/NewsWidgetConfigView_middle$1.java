/*
 * Negative-button listener for the middle widget's interval dialog: it returns RESULT_CANCELED
 * with the widget id under "appWidgetId" and finishes; an interval tapped before stays saved.
 */
package com.meltavex.mobile.android.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class NewsWidgetConfigView_middle$1 implements DialogInterface.OnClickListener {
	private NewsWidgetConfigView_middle owner;

	NewsWidgetConfigView_middle$1(NewsWidgetConfigView_middle owner) {

		this.owner = owner;
	}

	public void onClick(DialogInterface dialog,int which) {

		Intent intent = new Intent();
		intent.putExtra("appWidgetId", owner.appWidgetId);
		owner.setResult(Activity.RESULT_CANCELED, intent);

		owner.finish();
	}
}
