/*
 * Click listener on the check box itself: a CheckBox toggles before its click listener runs, so
 * the state read here is already the new one and goes straight to adapter.setItemChecked.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.CheckBox;

class NewsListAdapter$19 implements
View.OnClickListener  {
	private NewsItem item;
    private NewsListAdapter adapter;
	NewsListAdapter$19(
			NewsListAdapter adapter, NewsItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		CheckBox checkBox = (CheckBox) view;

		if (checkBox.isChecked()) {
			adapter.setItemChecked(item, true);
		} else {
			adapter.setItemChecked(item, false);
		}

	}
}
