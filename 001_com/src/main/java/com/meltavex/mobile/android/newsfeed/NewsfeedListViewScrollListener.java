/*
 * Extends ListViewScrollListener, passing each callback to it first, and adds a hint view: each
 * onScroll hides the hint when the first child sits flush with the top padding, and otherwise
 * shows or hides it by the last scroll state.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.view.LoadMoreViewItem;

public class NewsfeedListViewScrollListener extends
		ListViewScrollListener implements OnScrollListener {
	private View hintView;
	/**
	 * Last state from onScrollStateChanged; its initial 0 equals SCROLL_STATE_IDLE, so the hint
	 * can show before any state change.
	 */
	private int scrollState;

	public NewsfeedListViewScrollListener(BaseAdapter adapter, LoadMoreViewItem item,
			View hintView) {
		super(adapter,item);
		this.hintView = hintView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// An empty list has no child at index 0, so the hint is left as it is.
		if (view.getChildAt(0) != null) {
			if (view.getChildAt(0).getTop() == view.getPaddingTop()) {
				hintView.setVisibility(View.INVISIBLE);
			}else{
				if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
					hintView.setVisibility(View.VISIBLE);
				}else if(scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
					hintView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		this.scrollState = scrollState;
	}
}
