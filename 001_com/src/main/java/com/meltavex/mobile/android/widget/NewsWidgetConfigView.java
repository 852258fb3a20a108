package com.meltavex.mobile.android.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;

/**
 * Widget configuration screen. A single-choice dialog picks the refresh interval, and the button
 * used decides the result handed to the widget host.
 */
public class NewsWidgetConfigView extends BaseActivity {
	/**
	 * Labels are read once at class load through Variables.applicationContext, so it must be set before this
	 * class is first touched. Order must match timerIntervals.
	 */
	private static final String[] timerLabels = { Variables.applicationContext.getResources().getString(R.string.new_widget_config_mod1_name), Variables.applicationContext.getResources().getString(R.string.new_widget_config_mod2_name), Variables.applicationContext.getResources().getString(R.string.new_widget_config_mod3_name), Variables.applicationContext.getResources().getString(R.string.new_widget_config_mod4_name), Variables.applicationContext.getResources().getString(R.string.new_widget_config_mod5_name), };
	// Refresh intervals in milliseconds, matching timerLabels; 0 means never
	static final int[] timerIntervals = { 1800000, 3600000, 7200000, 21600000, 0, };

	private static final int dialogId = 0;

	/**
	 * prefsName and timerKey repeat the literals written in NewsWidgetConfigView$4; keep them
	 * equal.
	 */
	private static String prefsName = "widget_config";
	private static String timerKey = "widget_timer_";
	private static final int defaultInterval = 3600000;

	int appWidgetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so any exit before the positive button reports the configuration as cancelled.
		setResult(RESULT_CANCELED);
		Intent intent = getIntent();
		if (intent != null) {
			appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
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
				result = new AlertDialog.Builder(this).setTitle(Variables.applicationContext.getResources().getString(R.string.new_widget_config_title)).setSingleChoiceItems(timerLabels, 0, new NewsWidgetConfigView$4(this)).setPositiveButton(Variables.applicationContext.getResources().getString(R.string.new_common_positive_button), new NewsWidgetConfigView$3(this)).setOnCancelListener(new NewsWidgetConfigView$2(this)).setNegativeButton(Variables.applicationContext.getResources().getString(R.string.new_common_negative_button), new NewsWidgetConfigView$1(this)).create();

		}
		return result;
	}

}
