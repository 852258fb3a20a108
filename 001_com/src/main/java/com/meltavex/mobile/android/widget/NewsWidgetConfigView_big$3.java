/*
 * Confirms the big widget's interval: it stores the checked row via NewsWidgetConfigView_big$4,
 * returns RESULT_OK with the widget id, broadcasts the _big refresh action and closes the
 * activity.
 */
package com.meltavex.mobile.android.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

class NewsWidgetConfigView_big$3 implements DialogInterface.OnClickListener {
	private NewsWidgetConfigView_big owner;

	NewsWidgetConfigView_big$3(NewsWidgetConfigView_big owner) {

		this.owner = owner;
	}

	public void onClick(DialogInterface dialogInterface,int i) {

		// Stores the checked row, also when it was never tapped.
		new NewsWidgetConfigView_big$4(owner).onClick(dialogInterface, ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition());
		Intent intent = new Intent();
		intent.putExtra("appWidgetId", owner.appWidgetId);
		owner.setResult(Activity.RESULT_OK, intent);

		// The action carries the _big suffix, so only receivers of the big variant react, and the
		// preference is committed before it goes out.
		owner.sendBroadcast(new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big"));

		owner.finish();
	}
}
