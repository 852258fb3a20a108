/*
 * Scroll listener for the photo grid. It hides the bottom bar while the user scrolls and shows it
 * again when the list rests at its top. It also sets the scrolling flag that makes bindView skip
 * image loads. When scrolling stops, it rebinds every visible cell, which starts the loads that
 * were skipped during the scroll.
 */
package com.meltavex.mobile.android.photo;

import android.util.TypedValue;
import android.widget.AbsListView;

import com.meltavex.mobile.net.http.HttpProviderWrapper;

//显示列表设置
class PhotosNew$11 implements AbsListView.OnScrollListener{
	private PhotosNew activity;

	PhotosNew$11(PhotosNew photos) {
		activity = photos;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Ten dp in pixels. The first row counts as at the top when its top edge is within this
		// distance of the grid's top.
		int cthreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				activity.getResources().getDisplayMetrics());
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			activity.scrolling = false;

			if (!activity.barShown) {
				if (view.getFirstVisiblePosition() == 0) {
					if (Math.abs(view.getChildAt(0).getTop()) <= cthreshold) {
						activity.bottomBar.startAnimation(activity.showAnimation);
						activity.barShown = true;
					}
				}
			}

			activity.scrollPosition = view.getFirstVisiblePosition();// 获取可视区域第一个项目的位置
			if (activity.imageAdapter != null) {
				int count = view.getChildCount();
				// Child i shows item scrollPosition + i, so the arrays are indexed by that sum;
				// with first visible position 6 and 9 children, items 6 to 14 are rebound.
				for (int i = 0; i < count; i++) {
					activity.imageAdapter.bindView(view.getChildAt(i), activity.pids[i + activity.scrollPosition],
							activity.headUrls[i + activity.scrollPosition]);
				}
			}

			break;

		case SCROLL_STATE_TOUCH_SCROLL:
			// Pending requests through the shared provider wrapper are cancelled as soon as a
			// finger scroll starts, and the bar is hidden.
			HttpProviderWrapper.getInstance().cancelAll();
			if (activity.barShown) {
				activity.bottomBar.startAnimation(activity.hideAnimation);
				activity.barShown = false;
			}
			activity.scrolling = true;
			break;

		case SCROLL_STATE_FLING:
			activity.scrollPosition = view.getFirstVisiblePosition();// 获取可视区域第一个项目的位置

			HttpProviderWrapper.getInstance().cancelAll();

			if (activity.barShown) {
				activity.bottomBar.startAnimation(activity.hideAnimation);
				activity.barShown = false;
			}

			// The bar was just hidden above, so a fling that starts at the top shows it again
			// straight away.
			if (activity.scrollPosition == 0) {
				if (Math.abs(view.getChildAt(0).getTop()) <= cthreshold) {
					if (!activity.barShown) {
						activity.bottomBar.startAnimation(activity.showAnimation);
						activity.barShown = true;
					}
				}
			}

			activity.scrolling = true;
			break;
		}

	}
}
