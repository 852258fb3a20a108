/*
 * Multi-select click on a row or its avatar: flips the row's check box by hand and reports the new
 * state to adapter.setItemChecked, which updates the selection map and count.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.CheckBox;

class NewsListAdapter$18 implements
		View.OnClickListener {
	private CheckBox checkBox;
	private NewsItem item;
    private NewsListAdapter adapter;
	NewsListAdapter$18(
			NewsListAdapter adapter, CheckBox box, NewsItem item) {
		this.adapter = adapter;
		this.checkBox = box;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (!checkBox.isChecked()) {
			checkBox.setChecked(true);
			adapter.setItemChecked(item, true);
		} else {
			checkBox.setChecked(false);
			adapter.setItemChecked(item, false);

		}

	}
}
