/*
 * Long-press listener for a row outside multi-select mode: hands the row view and its item to
 * NewsContentFragment.registerContextMenu and returns false, leaving the long click unconsumed.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

class NewsListAdapter$2 implements
View.OnLongClickListener {
	private View itemView;
	private NewsItem item;
    private NewsListAdapter adapter;
	NewsListAdapter$2(
			NewsListAdapter adapter, View itemView, NewsItem item) {

		this.itemView = itemView;
		this.item = item;
	}

	@Override
	public boolean onLongClick(View view) {
        NewsContentFragment.registerContextMenu(itemView ,item);

		return false;
	}
}
