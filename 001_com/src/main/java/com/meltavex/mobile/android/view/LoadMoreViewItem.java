/*
 * Builds a tappable list row in code: a one-pixel divider over a centred progress circle and hint
 * text. A tap, or a call to loadMore, sets the loading flag, shows the loading text and calls the
 * listener once. The owner then calls finishLoading, which clears the flag and restores the last
 * hint; until then, further taps do nothing.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

/**
 * "Load more" row at the end (or head) of a list: a tap shows the progress circle and asks the
 * listener to load; finishLoading brings the hint back.
 */
public class LoadMoreViewItem extends LinearLayout implements View.OnClickListener {

	/**
	 * The owner must follow each onLoad with finishLoading, or the row stays in its loading state.
	 */
	public interface onLoadListener {
		void onLoad();
	}

	private final TextView hintText;
	private final ProgressBar progressBar;
	/**
	 * The idle text: setHintText during a load only stores it, and finishLoading shows it.
	 */
	private String hint;
	private boolean progressVisible = true;
	private boolean loading;
	private onLoadListener listener;

	public LoadMoreViewItem(Context context) {
		super(context);
		setOrientation(VERTICAL);
		View divider = new View(context);
		divider.setId(R.id.add_more_divider);
		// The height of 1 is in pixels, not dp.
		addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		// Converts 12 dp to pixels and truncates: a density of 1.5 gives 18, and 2.0 gives 24.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(GONE);
		row.addView(progressBar);
		hintText = new TextView(context);
		hint = context.getString(R.string.LoadMoreViewItem_java_1);
		hintText.setText(hint);
		row.addView(hintText);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(this);
	}

	public static LoadMoreViewItem create(Context context) {
		return new LoadMoreViewItem(context);
	}

	public void setOnLoadListener(onLoadListener listener) {
		this.listener = listener;
	}

	public void setHintText(String text) {
		hint = text;
		if (!loading) {
			hintText.setText(text);
		}
	}

	public void setProgressVisible(boolean visible) {
		// Read only when a load starts, so it does not hide a circle that is already showing.
		progressVisible = visible;
	}

	public boolean isLoading() {
		return loading;
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	/**
	 * Starts one load unless one is already running.
	 */
	public void loadMore() {
		if (loading) {
			return;
		}
		// Set before the listener runs, so a nested loadMore call from onLoad returns at once.
		loading = true;
		if (progressVisible) {
			progressBar.setVisibility(VISIBLE);
		}
		hintText.setText(R.string.LoadMoreViewItem_java_2);
		if (listener != null) {
			listener.onLoad();
		}
	}

	public void finishLoading() {
		loading = false;
		// Hides the circle whether or not it was shown; called while idle, this only puts the hint
		// back.
		progressBar.setVisibility(GONE);
		hintText.setText(hint);
	}
}
