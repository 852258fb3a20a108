/*
 * Writes the interval for a row index into "widget_config_big" under "widget_timer__big", using
 * NewsWidgetConfigView_big.timerIntervals; called on each tap and again on confirm.
 */
package com.meltavex.mobile.android.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class NewsWidgetConfigView_big$4 implements DialogInterface.OnClickListener {
	private NewsWidgetConfigView_big owner;

	NewsWidgetConfigView_big$4(NewsWidgetConfigView_big owner) {

		this.owner = owner;
	}

	public void onClick(DialogInterface dialogInterface,int i) {

		SharedPreferences.Editor editor = owner.getSharedPreferences("widget_config_big", Context.MODE_PRIVATE).edit();

		// Row 0, for example, stores 1800000, half an hour.
		editor.putInt("widget_timer__big", NewsWidgetConfigView_big.timerIntervals[i]);

		editor.commit();
	}
}
