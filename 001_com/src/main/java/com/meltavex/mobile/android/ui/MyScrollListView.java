/*
 * Vertical pull-to-refresh container: the first child is a header measured 500 pixels tall, the
 * rest stack below it, and the view starts scrolled to y=500 so only the content shows.
 * onInterceptTouchEvent takes over downward drags once the nested ListView is at its top.
 * onTouchEvent then scrolls with damping, switches between NORMAL and PULL at the 420 threshold,
 * and reports each switch to the OnRefreshListener. On release a Scroller, driven by
 * computeScroll, snaps back to 500 or parks at 420 until onRefreshComplete; state, scrolling and
 * pullFlag are shared with delayed Runnables on mHandler.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Scroller;

public class MyScrollListView extends ViewGroup implements
		OnRefreshCompleteListener {
	// 当前所处图层
	int state = NORMAL;
	private final static int NORMAL = 1;
	private final static int PULL = 2;
	private final static int REFRESHING = 3;
	private final static int LOADING = 4;
	// 几个图层(收拢后)对应的scrollTo坐标
	private final static int EXPANDED_SCROLL_Y = 500;
	// 刷新element的位置阈值
	private final static int SCROLL_THRESHOLD = 80;
	private Handler mHandler = new Handler();
	// 标记是否在自动滚动
	// when true,onTouchEvent dont do anything
	boolean scrolling = false;

	/**
	 * Set to 1 while a drag is in progress and cleared when it ends; while it is 1 and scrollY is
	 * below 420, onMeasure and onLayout skip their work so the children keep their positions.
	 */
	int pullFlag = 0;


	OnRefreshListener refreshListener;

	public void setRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	@Override
	public final void onRefreshComplete() {
		// 通过调用这一方法告知数据获取完毕，恢复状态到全展开
		mScroller.startScroll(0, this.getScrollY(), 0, EXPANDED_SCROLL_Y
				- this.getScrollY(), 800);
		state = NORMAL;
		// refreshListener is called without a null check here and in onTouchEvent, so it must be
		// set before any pull or completion.
		refreshListener.resetText();
	}

	private Scroller mScroller;

	private float mLastMotionY;

	/**
	 * Constructor, AttributeSet attrs 从xml获取一系列属性
	 * */
	public MyScrollListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Constructor, 用于在layout xml中声明
	 * */
	public MyScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		// Starting at 500 hides the 500-pixel header above the top edge.
		this.scrollTo(0, EXPANDED_SCROLL_Y);

	}

	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}

	}
	

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		event.getX();
		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (y > mLastMotionY) {
				// Assumes child 1 is a ViewGroup whose first child is the ListView.
				ListView listView = (ListView) ((ViewGroup) this
						.getChildAt(1)).getChildAt(0);
				if (listView.getFirstVisiblePosition() == 0) {
					View topChildView = listView.getChildAt(0);
					// Intercepts only when the finger moves down and the list is at its very top,
					// either empty or with its first row flush with the top.
					if (topChildView == null || topChildView.getTop() == 0) {
						return true;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * 重新layout子元素
	 * */

	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		if (!(this.getScrollY() < 420 && pullFlag == 1)) {
			int top = 0;

			for (int i = 0, count = getChildCount(); i < count; i++) {

				View childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE) {
					int childHeight = childView.getMeasuredHeight();

					childView.layout(0, top, childView.getMeasuredWidth(),
							top + childHeight);
					// 下一个子View的上方
					top += childHeight;
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!(this.getScrollY() < 420 && pullFlag == 1)) {
			MeasureSpec.getSize(widthMeasureSpec);
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			if (widthMode != MeasureSpec.EXACTLY) {
				throw new IllegalStateException(
						"ScrollLayout only canmCurScreen run at EXACTLY mode!");
			}

			MeasureSpec.getSize(heightMeasureSpec);
			int heightModel = MeasureSpec.getMode(heightMeasureSpec);
			int newHeightSpec;

			// The header gets exactly EXPANDED_SCROLL_Y of height, matching the initial scroll,
			// while later children get the full parent height.
			newHeightSpec = MeasureSpec.makeMeasureSpec(EXPANDED_SCROLL_Y,
					heightModel);
			if (heightModel != MeasureSpec.EXACTLY) {
				throw new IllegalStateException(
						"ScrollLayout only can run at EXACTLY mode!");
			}

			// 测量子元素
			final int count = getChildCount();
			for (int i = 0; i < count; i++) {
				if (i == 0) {
					getChildAt(i).measure(widthMeasureSpec, newHeightSpec);
					getChildAt(0).setClickable(false);
				} else {
					getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		event.getX();
		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				if (pullFlag != 1) {
					pullFlag = 1;
				}
				// Positive when the finger moves up; the break below stops upward scrolling past
				// 500, where the header is fully hidden.
				int deltaY = (int) (mLastMotionY - y);
				mLastMotionY = y;
				// 在自动滚动时忽略用户触摸,
				// getScrollY()>500时，也忽略用户触摸
				if (getScrollY() >= EXPANDED_SCROLL_Y && deltaY > 0) {
					break;
				}

				if (getScrollY() < (EXPANDED_SCROLL_Y - SCROLL_THRESHOLD)
						&& state == NORMAL) {
					state = PULL;
					refreshListener.onReleaseToRefresh();

				}

				if (getScrollY() > (EXPANDED_SCROLL_Y - SCROLL_THRESHOLD)
						&& state == PULL) {
					state = NORMAL;
					refreshListener.onPullToRefresh();
				}

				if (state != REFRESHING) {
					// Dividing by 1.7 damps the drag: a 17-pixel downward move scrolls by -10. In
					// REFRESHING, moves do not scroll and UP does nothing.
					scrollBy(0, (int) (deltaY / 1.7));
				}

				break;
			}

			break;
		case MotionEvent.ACTION_UP:

			if (state == NORMAL) {
				scrolling = true;
				// Duration in ms equals distance in pixels, so going from 380 back to 500 takes
				// 120 ms; the Runnable fires 10 ms later to re-enable touch handling.
				mScroller.startScroll(0, this.getScrollY(), 0,
						EXPANDED_SCROLL_Y - this.getScrollY(),
						Math.abs(EXPANDED_SCROLL_Y - this.getScrollY()));
				mHandler.postDelayed(new Runnable() {
					public void run() {
						scrolling = false;
						pullFlag = 0;
					}

				}, 10 + Math.abs(EXPANDED_SCROLL_Y - this.getScrollY()));

				invalidate();
			} else {
				if (state == PULL) {

					int beforeY = this.getScrollY();

					scrolling = true;
					refreshListener.onRefreshing();
					// Parks at 420 so the header's bottom 80 pixels stay visible while refreshing;
					// state becomes REFRESHING only after the animation plus 100 ms, and only if
					// still PULL.
					mScroller.startScroll(0, beforeY, 0,
							(EXPANDED_SCROLL_Y - SCROLL_THRESHOLD)
									- beforeY, Math.abs((EXPANDED_SCROLL_Y - SCROLL_THRESHOLD)
											- beforeY));
					if (pullFlag == 1) {
						pullFlag = 0;
					}
					invalidate();
					mHandler.postDelayed(new Runnable() {
						public void run() {
							scrolling = false;
							if (state == PULL) {
								state = REFRESHING;
							}
						}
					}, 100 + Math.abs((EXPANDED_SCROLL_Y - SCROLL_THRESHOLD) - beforeY));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:	
			if (pullFlag == 1) {
				pullFlag = 0;
			}
			break;
		}
		return true;
	}
}
