/*
 * Pull-to-refresh container that draws a RefreshLayout header above a single content view and
 * moves both down by the current pull offset. Touches go first to a GestureDetector. onScroll and
 * move() grow or shrink the offset, and requestLayout() makes onLayout place the views and switch
 * the header's arrow and text. On release, a Handler-driven Scroller slides the offset back to 0,
 * or to the header height. Reaching the header height calls onRefresh(), which notifies the
 * listener. The caller must then call onRefreshComplete() to slide the header away.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Scroller;

public class PullableLayout extends FrameLayout implements GestureDetector.OnGestureListener {
	
	/**
	 * Header height in pixels (70 dp, so 140 px at density 2). It is also the pull distance beyond
	 * which a release starts a refresh.
	 */
	private final int REFRESH_LAYOUT_HEIGHT = (int) (70 * getResources().getDisplayMetrics().density);
	/**
	 * Current pull offset in pixels, read by onLayout on every pass; 0 means the header is hidden.
	 */
	private int mPadding;
	private ReleaseRunnable mReleaseRunnable;
	private Handler mHandler;
	private int mState;
	private static final int STATE_SHOWING = 1;
	private static final int STATE_INVISIABLE = 2;
	private static final int STATE_REFRESHING = 3;
	private static final int STATE_CLOSING = 4;
	private GestureDetector mDetector;
	private View mContainer;
	private RefreshLayout mRefreshView;
	private PullRefreshListener mPullListener;
	private boolean mShowNotified = false;
	private boolean mHideNotified = false;
	private int mOldPadding;
	/**
	 * Set by onLayout once the offset is positive and cleared on each ACTION_DOWN; while set,
	 * dispatchTouchEvent keeps every event from the children.
	 */
	private boolean mLock = false;
	private static String PULL_TO_REFRESH = "     下拉可以刷新...     ";
	private static String RELEASE_TO_REFRESH = "松开之后开始刷新...";
	private static String REFRESHING = "        正在更新中...      ";
	private static String LAST_UPDATE = "最后更新：";

	public interface PullRefreshListener {
		public void onRequestRefresh();
	}

	public PullableLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
		setBackgroundColor(0xfff0f0f0);
		mDetector = new GestureDetector(this);
		mHandler = new Handler();
		mReleaseRunnable = new ReleaseRunnable();
		mPadding = 0;
		mState = STATE_INVISIABLE;
		// onScroll ignores gestures starting within 30 dp of the screen's right edge; for example,
		// 1080 px wide at density 3 gives 990.
		mIndicatorX = (int) (getResources().getDisplayMetrics().widthPixels - 30 * getResources().getDisplayMetrics().density);
		mRefreshView = new RefreshLayout(getContext());
		mRefreshView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, REFRESH_LAYOUT_HEIGHT));
		addView(mRefreshView);
		
	}
	
	public void setLastUpdate(String date){
		mRefreshView.setBottomText(LAST_UPDATE + date);
	}
	
	public void setPullRefreshListener(PullRefreshListener listener) {
		mPullListener = listener;
	}
	
	/**
	 * 当刷新完成时，应当手动触发这个函数
	 */
	public void onRefreshComplete() {
		LOG("====on refresh complete==");
		// The one runnable and Scroller are shared with release(), so any running slide is
		// cancelled before a new one from the content's current top to 0.
		mHandler.removeCallbacks(mReleaseRunnable);
		mReleaseRunnable.setMovement(getContainer().getTop(), 0);
		mHandler.post(mReleaseRunnable);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		LOG("=*************========on down===");
		mLock = false;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}


	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		LOG("==========onSingleTapUp===");
		return false;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = mDetector.onTouchEvent(ev);
		LOG("======detector result========" + result + " lock" + mLock);
		// An unconsumed up or cancel ends the pull: release() settles the header, and the event is
		// withheld from children unless the state is already STATE_INVISIABLE.
		if(!result) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				release();
				if(mState != STATE_INVISIABLE) {
					return true;
				}
			}
		}
		if(mLock) {
			return true;
		}
		if(result) {
			return result;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The content view is the second child; the first is the refresh header.
	 */
	private View getContainer() {
		if(mContainer == null) {
			if(getChildCount() <= 1) {
				throw new RuntimeException("MUST CONTAINS AT LAST ONE VIEW");
			}
			mContainer = getChildAt(1);
		}
		return mContainer;
	}

	private int mIndicatorX;
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if(e1.getX() > mIndicatorX) {
			return false;
		}
		// The content's top equals the current pull offset because onLayout places it at mPadding.
		int scrollX = getContainer().getTop();
		
		boolean r = true;
		View container = getContainer();
		if(container instanceof FrameLayout) {
			FrameLayout listContainer = (FrameLayout) container;
			if(listContainer.getChildCount() > 0) {
				View child = listContainer.getChildAt(0);
				if(child instanceof ListView) {
					ListView listView = (ListView) child;
					if(listView.getCount() > 0) {
						// This is 0 only when the list's first row sits flush at the top; it is
						// forced to -1 once item 0 is off screen, so move() refuses a downward
						// pull mid-list.
						int innerScrollX = listView.getChildAt(0).getTop();
						if(listView.getFirstVisiblePosition() > 0) {
							innerScrollX = -1;
						}
						r = move(distanceY, scrollX, innerScrollX);
					}
				}
			}
		}
		
		return r;
	}
 
	/**
	 * distance is GestureDetector's distanceY, positive when the finger moves up. Returns true
	 * when the pull consumed the scroll, false to let the list scroll instead.
	 */
	private boolean move(float distance, int scrollX, int innerScrollX) {
		int movement = 0;
		LOG("======distance== " + distance + " sx " + scrollX + " isx " + innerScrollX);
		if(mState == STATE_CLOSING) {
			return true;
		}
		if(distance > 0) {
			if(scrollX > 0) {
			} else {
				// Pushing up with the header already closed snaps any leftover offset to 0 and
				// hands the scroll back to the list.
				if(mPadding != 0) {
					mPadding = 0;
					requestLayout();
					
				}
				return false;
			}
		} else { 
			if(innerScrollX != 0) {
				
				return false;
			}
		}
		// The offset moves by half the finger distance, with at least 1 px for fractional moves:
		// -20 gives +10 to mPadding, and -0.4 gives +1.
		if(distance > 0 && distance < 1) {
			movement = 1;
		} else if(distance > -1 && distance < 0) {
			movement = -1;
		} else {
			movement = (int) (distance * 0.5);
		}
		
		mPadding -= movement;
		requestLayout();
		mState = STATE_SHOWING;
		return true;
 	}
	
	private void LOG(String log) {
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int refreshHeight = REFRESH_LAYOUT_HEIGHT;
		if(mPadding == 0) {
			onHide();
		}
		if(mPadding > 0) {
			mLock = true;
		}
		if(!mShowNotified && mPadding > REFRESH_LAYOUT_HEIGHT) {
			onShow();
		}
		if(mPadding < mOldPadding && mPadding > 0) {
			if(!mHideNotified && mPadding < REFRESH_LAYOUT_HEIGHT) {
				onHiding();
			}
		}
		// The header is laid out just above the content, so with mPadding 50 and a 140 px header
		// it spans -90 to 50.
		mRefreshView.layout(0, mPadding - refreshHeight, getMeasuredWidth(), mPadding);
		getContainer().layout(0, mPadding, getMeasuredWidth(), getMeasuredHeight() + refreshHeight + mPadding);
		mOldPadding = mPadding;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		LOG("==========onFling===" + mPadding);
		// A fling with the header out settles it like a release, except while refreshing, when the
		// header stays in place.
		if(mPadding > 0 && mState != STATE_REFRESHING) {
			release();
			return true;
		}
		return false;
	}

	private void onHide() {
		LOG("=====on hide==");
		mShowNotified = false;
		mHideNotified = false;
		mRefreshView.reset();
		mRefreshView.setTopText(PULL_TO_REFRESH);
		mState = STATE_INVISIABLE;
	}
	
	private void onShow() {
		LOG("=====onShow==");
		mHideNotified = false;
		mShowNotified = true;
		mRefreshView.rotateArrow();
		mRefreshView.setTopText(RELEASE_TO_REFRESH);
	}
	
	private void onHiding() {
		LOG("=====onHiding==");
		mShowNotified = false;
		mHideNotified = true;
		mRefreshView.restoreArrow();
		mRefreshView.setTopText(PULL_TO_REFRESH);
	}

	public void onRefresh() {
		mRefreshView.setRefreshing();
		mRefreshView.setTopText(REFRESHING);
		mState = STATE_REFRESHING;
		if(mPullListener != null) {
			mPullListener.onRequestRefresh();
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	private void release() {
		if(mPadding == 0) {
			return;
		}
		// At or below the header height the header slides closed; beyond it, it slides to exactly
		// the header height, and onReachPoint then starts a refresh.
		if(mPadding <= REFRESH_LAYOUT_HEIGHT) {
			mHandler.removeCallbacks(mReleaseRunnable);
			mReleaseRunnable.setMovement(getContainer().getTop(), 0);
			mHandler.post(mReleaseRunnable);
			return;
		} else {
			mHandler.removeCallbacks(mReleaseRunnable);
			mReleaseRunnable.setMovement(getContainer().getTop(), REFRESH_LAYOUT_HEIGHT);
			mHandler.post(mReleaseRunnable);
		}
	}

	class ReleaseRunnable implements Runnable {
		private Scroller scroller;
		private int start;
		private int end;

		public ReleaseRunnable() {
			scroller = new Scroller(getContext());
		}

		@Override
		public void run() {
			// The Scroller animates x from 0 up to start - end over 800 ms, so start - x takes the
			// offset from start down to end.
			if(scroller.computeScrollOffset()) {
				mState = STATE_CLOSING;
				int newX = scroller.getCurrX();
				mPadding = start - newX;
				// The slide snaps to end within 3 px. For example, start 200 and end 140: at x 58
				// the offset is 142, which is within 3 of 140, so it becomes 140 and the scroll is
				// finished.
				if (mPadding - end <= 3) {
					mPadding = end;
					scroller.forceFinished(true);
				}
				requestLayout();
				// The runnable posts itself again for each step; the next run after the scroller
				// finishes takes the else branch.
				mHandler.post(mReleaseRunnable);
			} else {
				onReachPoint(end);
				start = 0;
				end = 0;
				mHandler.removeCallbacks(mReleaseRunnable);
			}
		}

		public void setMovement(int start, int end) {
			// A non-positive start leaves the Scroller and the stored start and end unchanged.
			if (start > 0) {
				this.start = start;
				this.end = end;
				scroller.startScroll(0, 0, start - end, 0, 800);
			}
		}

		public void onReachPoint(int end) {
			// A slide ending at 0 is a close; a nonzero end is the header height reached by
			// release(), which begins a refresh.
			if (end != 0) {
				onRefresh();
			}
		}
	}

}
