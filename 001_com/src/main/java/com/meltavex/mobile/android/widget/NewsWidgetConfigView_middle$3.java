/*
 * Confirms the middle widget's interval: it stores the checked row via
 * NewsWidgetConfigView_middle$4, returns RESULT_OK with the widget id, broadcasts the _middle
 * refresh action and closes the activity.
 */
package com.meltavex.mobile.android.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

class NewsWidgetConfigView_middle$3 implements DialogInterface.OnClickListener {
	private NewsWidgetConfigView_middle owner;

	 NewsWidgetConfigView_middle$3(NewsWidgetConfigView_middle owner) {
	
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog,int which) {

		// Stores the checked row, also when it was never tapped.
		new NewsWidgetConfigView_middle$4(owner).onClick(dialog, ((AlertDialog) dialog).getListView().getCheckedItemPosition());
		Intent intent = new Intent();
		intent.putExtra("appWidgetId", owner.appWidgetId);
		owner.setResult(Activity.RESULT_OK, intent);
		// Goes out after the preference commit, and only receivers of the _middle action react.
		owner.sendBroadcast(new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle"));

		owner.finish();
	}
}
