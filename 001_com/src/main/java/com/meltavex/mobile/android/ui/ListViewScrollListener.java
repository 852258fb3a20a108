/*
 * Serves as a list's scroll listener: it triggers paging through a LoadMoreViewItem footer and
 * switches the ImagePool static flags to match the scroll state. Image loading and display are
 * turned off while the list is touched or flung, and turned back on when it comes to rest. For the
 * three contact adapters, contactLoadEnabled is also turned off during scrolling. These flags are
 * static, so the last list to change state sets them for every reader.
 */
package com.meltavex.mobile.android.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.contact.ContactGridViewAdapter;
import com.meltavex.mobile.android.contact.ContactImportContentFragment$SyncInfoImportAdapter;
import com.meltavex.mobile.android.friends.ContactAdapter;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.view.LoadMoreViewItem;

public class ListViewScrollListener implements OnTouchListener, OnScrollListener {

	BaseAdapter adapter;
	private LoadMoreViewItem loadMoreView;

	public ListViewScrollListener(BaseAdapter adapter,LoadMoreViewItem loadMoreView) {
		this.adapter = adapter;
		this.loadMoreView = loadMoreView;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (loadMoreView != null && loadMoreView.getVisibility() == View.VISIBLE) {
			// Loads when the last item is visible: first 10, visible 5 and total 15 give 10 + 5 =
			// 15. The isLoading check stops a second request while one is running.
			if (!loadMoreView.isLoading() && firstVisibleItem + visibleItemCount == totalItemCount) {
				loadMoreView.loadMore();
			}
		}		
	}


	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Reset to true first, so that only the three contact adapters below turn it off.
		ImagePool.contactLoadEnabled = true;

		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			ImagePool.enabled = false;
			ImagePool.showImages = false;

			if (adapter instanceof ContactAdapter) {
				((ContactAdapter) adapter).setSelectMode(false);
				ImagePool.contactLoadEnabled = false;
			} else if (adapter instanceof ContactGridViewAdapter) {
				ImagePool.contactLoadEnabled = false;
			} else if (adapter instanceof ContactImportContentFragment$SyncInfoImportAdapter) {
				ImagePool.contactLoadEnabled = false;
			}
			break;

		case OnScrollListener.SCROLL_STATE_IDLE:
			ImagePool.enabled = true;
			ImagePool.showImages = true;	

			new Handler().post(new Runnable() {
				public void run() {
				}
			});
			if (adapter instanceof ContactAdapter) {
				ImagePool.contactLoadEnabled = true;
			} else if (adapter instanceof ContactGridViewAdapter) {
				ImagePool.contactLoadEnabled = true;
			} else if (adapter instanceof ContactImportContentFragment$SyncInfoImportAdapter) {
				ImagePool.contactLoadEnabled = true;
			}

			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ImagePool.enabled = false;
			ImagePool.showImages = false;
			if (adapter instanceof ContactAdapter) {
				((ContactAdapter) adapter).setSelectMode(false);
				ImagePool.contactLoadEnabled = false;
			} else if (adapter instanceof ContactGridViewAdapter) {
				ImagePool.contactLoadEnabled = false;
			} else if (adapter instanceof ContactImportContentFragment$SyncInfoImportAdapter) {
				ImagePool.contactLoadEnabled = false;
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch event to the list, so scrolling still works.
		return false;
	}
}
