/*
 * Configuration screen for the middle news widget, built like the big one: onCreate checks the
 * widget id and shows dialog 0. onCreateDialog wires the interval list and buttons to the
 * NewsWidgetConfigView_middle listener classes, which save the choice and set the result.
 */
package com.meltavex.mobile.android.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.base.BaseActivity;

public class NewsWidgetConfigView_middle extends BaseActivity {
	private static final String[] timerLabels = { "半小时", "一小时", "两小时", "六小时", "从不" };
	// Refresh intervals in milliseconds, matching timerLabels; 0 means never
	static final int[] timerIntervals = { 1800000, 3600000, 7200000, 21600000, 0 };

	private static final int dialogId = 0;

	private static String prefsName = "widget_config_middle";
	private static String timerKey = "widget_timer__middle";
	private static final int defaultInterval = 3600000;

	int appWidgetId;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		Intent intent = getIntent();
		// The literal "appWidgetId" and 0 are the values of AppWidgetManager.EXTRA_APPWIDGET_ID
		// and INVALID_APPWIDGET_ID, so a missing id ends the activity.
		if (intent != null)
			this.appWidgetId = intent.getIntExtra("appWidgetId", 0);
		if (this.appWidgetId == 0) {
			finish();
			return;
		}
		// The loop body runs once: it shows the dialog and returns.
		for (;;) {
			showDialog(0);
			return;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {
		case 0:
			result = new AlertDialog.Builder(this)
					.setTitle("更新间隔")
					.setSingleChoiceItems(timerLabels, 0,
							new NewsWidgetConfigView_middle$4(this)).setPositiveButton("确定",
							new NewsWidgetConfigView_middle$3(this))
					.setOnCancelListener(new NewsWidgetConfigView_middle$2(this))
					.setNegativeButton("取消", new NewsWidgetConfigView_middle$1(this)).create();
			break;
		}
		return result;
	}
}
