/*
 * Positive-button listener: it saves the list's checked row through NewsWidgetConfigView$4,
 * returns RESULT_OK with the widget id under "appWidgetId", broadcasts the refresh action and
 * closes the activity.
 */
package com.meltavex.mobile.android.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

class NewsWidgetConfigView$3 implements DialogInterface.OnClickListener {
	private NewsWidgetConfigView owner;

	NewsWidgetConfigView$3(NewsWidgetConfigView owner) {

		this.owner = owner;
	}

	public void onClick(DialogInterface dialogInterface,int i) {

		// Stores the checked row, also when it was never tapped.
		new NewsWidgetConfigView$4(owner).onClick(dialogInterface, ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition());
		Intent resultIntent = new Intent();
		resultIntent.putExtra("appWidgetId", owner.appWidgetId);

		owner.setResult(Activity.RESULT_OK, resultIntent);
		// Sent after the synchronous commit, so a receiver reading widget_config already sees the
		// new interval.
		owner.sendBroadcast(new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH"));

		owner.finish();
	}
}
