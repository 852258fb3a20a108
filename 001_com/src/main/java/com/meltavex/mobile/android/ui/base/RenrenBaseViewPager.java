/*
 * ViewPager whose touch paging can be switched off. While isScrollEnabled is false, it neither
 * intercepts nor handles touch events, so they stay with the children or go back up to the parent.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RenrenBaseViewPager extends ViewPager {

	private boolean isScrollEnabled = true;

	public RenrenBaseViewPager(Context context) {
		this(context, null);
	}

	public RenrenBaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Whether scrolling is enabled
	 * 
	 * @return true if scrolling is enabled
	 */
	private boolean isScrollEnabled() {
		return isScrollEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result;
		if (isScrollEnabled == false) {
			result = false;
		} else {
			result = super.onInterceptTouchEvent(event);
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false refuses the gesture, so the pager does not move.
		if (isScrollEnabled == false) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Starts as true; the new value applies from the next touch event.
	 */
	public void setViewPagerScroll(boolean scroll) {
		this.isScrollEnabled = scroll;
	}
}
