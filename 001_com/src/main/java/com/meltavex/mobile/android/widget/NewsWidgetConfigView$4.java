/*
 * Saves a refresh interval into the private "widget_config" preferences under "widget_timer_",
 * turning the row index into milliseconds via timerIntervals; runs on every tap and again from the
 * positive button.
 */
package com.meltavex.mobile.android.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class NewsWidgetConfigView$4 implements DialogInterface.OnClickListener {
	private NewsWidgetConfigView owner;

	NewsWidgetConfigView$4(NewsWidgetConfigView owner) {

		this.owner = owner;
	}

	public void onClick(DialogInterface dialogInterface,int i) {

		SharedPreferences.Editor editor = owner.getSharedPreferences("widget_config", Context.MODE_PRIVATE).edit();

		// Row 2, for example, stores 7200000, two hours.
		editor.putInt("widget_timer_", NewsWidgetConfigView.timerIntervals[i]);

		editor.commit();
	}
}
