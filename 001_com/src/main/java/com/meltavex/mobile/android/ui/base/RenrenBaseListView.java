package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meltavex.mobile.android.R;

public class RenrenBaseListView extends ListView {
	/**
	 * 点击外部时收起的布局
	 */
	private View layout;

	/**
	 * 25 dp rounded to the nearest pixel, so at density 1.5 it is 38 px.
	 */
	private final int layoutOffset = (int) (0.5 + 25 * getResources().getDisplayMetrics().density);

	public RenrenBaseListView(Context context) {
		this(context, null);
	}

	public RenrenBaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setScrollingCacheEnabled(false);
		this.setCacheColorHint(Color.WHITE);
		this.setDrawingCacheEnabled(false);
		this.setAlwaysDrawnWithCacheEnabled(false);
		this.setWillNotCacheDrawing(true);
		View view = new View(context);
		view.setBackgroundColor(0x0fffffff);
		view.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
		// A footer filling the parent is added to every list.
		this.addFooterView(view);
	}

	/**
	 * Get layout used for animation
	 * 
	 * @return the collapsible layout
	 */
	private View getLayout() {
		return layout;
	}

	/**
	 * 在listview中拦截事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// layout must be a RenrenBaseLayout, or the cast below fails. It is checked only while
		// visible.
		if (layout != null) {
			if (layout.getVisibility() == View.VISIBLE) {
				int[] location = new int[2];
				layout.getLocationInWindow(location);
				int left = location[0];
				int top = location[1];
				int width = layout.getRight() - layout.getLeft();
				int height = layout.getBottom() - layout.getTop();
				int right = left + width;
				int bottom = top + height;
				float X = 0;
				/*
				 * Compensation
				 */
				float Y = layoutOffset
						+ getContext().getResources().getDimension(
								R.dimen.main_search_bar_height);

				// The event is shifted into the same frame as the window coordinates of layout.
				// The shift is undone before the event reaches the superclass.
				event.offsetLocation(X, Y);
				int x = (int) event.getX();
				int y = (int) event.getY();
				event.offsetLocation(-X, -Y);
				// A touch outside the layout collapses it and consumes the event. The reference is
				// dropped, so the check stops until setmLayout is called again.
				if (!(x >= left && x <= right && y >= top && y <= bottom)) {
					/*
					 * If the intercepted event does not occur inside the
					 * layout, the layout collapses and is released.
					 */
					((RenrenBaseLayout) layout)
							.startCollapse();
					layout = null;
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	public void setmLayout(View layout) {
		this.layout = layout;
	}
}
