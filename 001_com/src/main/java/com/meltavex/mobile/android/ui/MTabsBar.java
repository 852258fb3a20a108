package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Row of tab buttons. The current tab shows its highlight background, the others their normal
 * one; a tap sends the tab index as msg.what to the handler.
 */
public class MTabsBar {

	private final Button[] tabs;
	private final Integer[] selectedBackgrounds;
	private final Integer[] normalBackgrounds;
	private final View tabsView;
	private Handler handler;
	private int currentIndex = -1;

	/**
	 * fullWidth true shares the bar's width among the tabs; otherwise each tab keeps its own width
	 * and the row scrolls.
	 */
	public MTabsBar(Activity activity, Button[] tabs, Integer[] selectedBackgrounds,
			Integer[] normalBackgrounds, Boolean fullWidth) {
		this.tabs = tabs;
		this.selectedBackgrounds = selectedBackgrounds;
		this.normalBackgrounds = normalBackgrounds;
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		boolean shared = fullWidth != null && fullWidth.booleanValue();
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index, true);
				}
			});
			row.addView(tabs[i], shared ? new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1) : new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (shared) {
			tabsView = row;
		} else {
			HorizontalScrollView scroll = new HorizontalScrollView(activity);
			scroll.setHorizontalScrollBarEnabled(false);
			scroll.addView(row);
			tabsView = scroll;
		}
	}

	public View getTabsView() {
		return tabsView;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Only moves the highlight.
	 */
	public void setCurrentIndex(int index) {
		if (index < 0 || index >= tabs.length) {
			return;
		}
		if (currentIndex >= 0 && currentIndex < tabs.length) {
			tabs[currentIndex].setBackgroundResource(normalBackgrounds[currentIndex]);
		}
		currentIndex = index;
		tabs[index].setBackgroundResource(selectedBackgrounds[index]);
	}

	/**
	 * Moves the highlight and tells the handler; unchanged selections are told only when force is
	 * true.
	 */
	public void selectTab(int index, boolean force) {
		boolean changed = index != currentIndex;
		setCurrentIndex(index);
		if ((changed || force) && handler != null) {
			handler.sendEmptyMessage(index);
		}
	}

	public void setTabText(int index, String text) {
		tabs[index].setText(text);
	}

	public void setTabsEnabled(boolean enabled) {
		for (Button tab : tabs) {
			tab.setEnabled(enabled);
		}
	}

	public void release() {
		for (Button tab : tabs) {
			tab.setOnClickListener(null);
		}
	}
}
