/*
 * Stores the interval for a row index into "widget_config_middle" under "widget_timer__middle",
 * looked up in NewsWidgetConfigView_middle.timerIntervals; it runs on every tap in the list and
 * once more from the positive button.
 */
package com.meltavex.mobile.android.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class NewsWidgetConfigView_middle$4 implements DialogInterface.OnClickListener {
	private NewsWidgetConfigView_middle owner;

	NewsWidgetConfigView_middle$4(NewsWidgetConfigView_middle owner) {

		this.owner = owner;
	}

	public void onClick(DialogInterface dialog,int which) {

		SharedPreferences.Editor editor = owner.getSharedPreferences(
				"widget_config_middle", Context.MODE_PRIVATE).edit();

		editor.putInt("widget_timer__middle", NewsWidgetConfigView_middle.timerIntervals[which]);

		editor.commit();
	}
}
