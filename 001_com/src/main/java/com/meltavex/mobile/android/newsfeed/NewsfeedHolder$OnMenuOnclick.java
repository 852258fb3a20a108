/*
 * Opens the menu with show(4) when its view is clicked. It keeps its own QuickAction reference, so
 * a replacement menu takes effect only after setQuickAction.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

import com.meltavex.mobile.android.view.QuickAction;

public class NewsfeedHolder$OnMenuOnclick implements View.OnClickListener {
	private QuickAction quickAction = null;
	private NewsfeedHolder holder;
	public NewsfeedHolder$OnMenuOnclick(NewsfeedHolder holder, QuickAction quickAction) {
		this.quickAction = quickAction;
	}
	
	public final void setQuickAction(QuickAction quickAction) {
		this.quickAction = quickAction;
	}
	@Override
	public void onClick(View view) {
		quickAction.show(4);
	}
	
}
