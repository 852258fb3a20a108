/*
 * Configuration screen for the big news widget: onCreate checks the widget id from the launching
 * intent and opens a single-choice dialog of five refresh intervals. The dialog's listener classes
 * save the choice to widget_config_big and set the activity's result. The result is preset to
 * RESULT_CANCELED, so only the positive button turns it into RESULT_OK.
 */
package com.meltavex.mobile.android.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.base.BaseActivity;

public class NewsWidgetConfigView_big extends BaseActivity {
	/**
	 * Labels in the same order as timerIntervals; row i saves timerIntervals[i].
	 */
	private static final String[] timerLabels = { "半小时", "一小时", "两小时", "六小时", "从不"};
	// Refresh intervals in milliseconds, matching timerLabels; 0 means never
	static final int[] timerIntervals = { 1800000, 3600000, 7200000, 21600000, 0 };

	private static final int dialogId = 0;

	private static String prefsName = "widget_config_big";
	private static String timerKey = "widget_timer__big";
	private static final int defaultInterval = 3600000;

	int appWidgetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preset so that the early finish below, or any exit before a button is pressed, reports
		// cancellation to the widget host.
		setResult(RESULT_CANCELED);
		Intent intent = getIntent();
		if (intent != null) {
			appWidgetId = intent.getIntExtra(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}
		showDialog(dialogId);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {
		case dialogId:

			// Item 0 starts checked; a tapped item is stored at once, the checked one again on the positive button.
			result = new AlertDialog.Builder(this)
					.setTitle("更新间隔")
					.setSingleChoiceItems(timerLabels, 0,
							new NewsWidgetConfigView_big$4(this))
					.setPositiveButton("确定",
							new NewsWidgetConfigView_big$3(this))
					.setOnCancelListener(new NewsWidgetConfigView_big$2(this))
					.setNegativeButton("取消", new NewsWidgetConfigView_big$1(this))
					.create();
		}
		// Any id other than dialogId yields null.
		return result;

	}

}
