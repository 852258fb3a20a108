/*
 * Stacks an asset icon, a message line and a LevelBar, centred vertically, to show a panel's
 * state. LevelBar switches between a horizontal progress bar and an error text; reset brings the
 * bar back at zero. Callers scale their values to the bar's 0 to 30 range.
 */
package com.iflytek.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A panel's state: an icon, a message and a bar that shows the level (voice volume, progress) or
 * an error text.
 */
class ProgressView extends LinearLayout
{
	static class LevelBar extends LinearLayout
	{
		final ProgressBar level;
		final TextView error;

		LevelBar(Context context)
		{
			super(context);
			level = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			// The range is 0 to 30; SynthesizerPanel maps percent with percent * 30 / 100, so 50%
			// shows as 15.
			level.setMax(30);
			error = new TextView(context);
			error.setVisibility(View.GONE);
			addView(level, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			addView(error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		void setLevel(int value)
		{
			level.setProgress(value);
		}

		void showError(String message)
		{
			// The bar is hidden so that only the error text fills the row until reset is called.
			level.setVisibility(View.GONE);
			error.setText(message);
			error.setVisibility(View.VISIBLE);
		}

		void reset()
		{
			level.setProgress(0);
			level.setVisibility(View.VISIBLE);
			error.setVisibility(View.GONE);
		}
	}

	final LevelBar bar;
	private final TextView text;

	ProgressView(Context context, String iconName)
	{
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView icon = new ImageView(context);
		// If the icon fails to load, the error is printed and the view is still built, with an
		// empty icon.
		try
		{
			icon.setImageDrawable(UiResources.loadDrawable(context, iconName));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		text = new TextView(context);
		bar = new LevelBar(context);
		addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	void setText(String message)
	{
		text.setText(message);
	}
}
