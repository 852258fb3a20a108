/*
 * Hosts two stacked children, a list switcher drawn underneath and a flipper drawn on top, and
 * decides which of them receives each touch gesture. The flipper reports its state through the
 * open, right-open and scroll callbacks, which set listBlocked and shouldDrawList.
 * dispatchTouchEvent and dispatchDraw then read those flags. Until onLayout has run,
 * rightRegionWidth is 0, so the right-edge strip whose touches go to the flipper is empty.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.ui.base.FlipperLayout;
import com.meltavex.mobile.android.ui.base.FlipperLayout.OnOpenListener;
import com.meltavex.mobile.android.ui.base.FlipperLayout.OnRightListener;
import com.meltavex.mobile.android.ui.base.FlipperLayout.OnScrollListener;
import com.meltavex.mobile.android.utils.Methods;

public class DesktopLayout extends FrameLayout implements
		FlipperLayout.OnOpenListener, FlipperLayout.OnRightListener,
		FlipperLayout.OnScrollListener {
	private FlipperLayout flipperLayout;
	private ListSwitcher listSwitcher;

	/**
	 * True while the flipper is scrolling or open to the right; the list switcher then receives no
	 * touches.
	 */
	private boolean listBlocked;
	private boolean shouldDrawList;

	private Rect rightRegion = new Rect();
	/**
	 * Set on ACTION_DOWN and kept for the rest of the gesture, so every later event follows the
	 * down event to the same child.
	 */
	private boolean touchingRightRegion;
	private int rightRegionWidth;

	public DesktopLayout(Context context) {
		this(context, null, 0);
	}

	public DesktopLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DesktopLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// draw without a layer on API levels above Honeycomb
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}

	@Override
	protected void onFinishInflate() {
		flipperLayout = (FlipperLayout) findViewById(R.id.desktop_flipper);
		flipperLayout.setOnFlipperScrollListener(this);
		flipperLayout.setOnOpenListener(this);
		flipperLayout.setOnRightListener(this);

		listSwitcher = (ListSwitcher) findViewById(R.id.list_switcher);
	}

	public void setShouldDrawList(boolean shouldDrawList) {
		this.shouldDrawList = shouldDrawList;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final int w = getWidth();

		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();

		// Rebuilt on every event from the current size. With left at 0, a 480-pixel-wide layout
		// and home_items_width of 400, rightRegionWidth is 80 and the strip spans x 400 to 480.
		rightRegion.set(w - rightRegionWidth, 0, w, getHeight());

		switch (action) {
		// With the list blocked and the down outside the strip, this case falls through to
		// default, which routes by touchingRightRegion as left by the previous gesture, or returns
		// false.
		case MotionEvent.ACTION_DOWN: {
			if (flipperLayout.getTouchState() == -1001) {
				touchingRightRegion = true;
				return flipperLayout.dispatchTouchEvent(ev);
			}

			if (rightRegion.contains(x, y)) {
				touchingRightRegion = true;
				return flipperLayout.dispatchTouchEvent(ev);
			}

			if (!listBlocked) {
				touchingRightRegion = false;
				return listSwitcher.dispatchTouchEvent(ev);
			}
		}

		default: {
			if (touchingRightRegion) {
				return flipperLayout.dispatchTouchEvent(ev);
			}

			if (!listBlocked) {
				return listSwitcher.dispatchTouchEvent(ev);
			}
		}
		}

		return false;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		final long drawingTime = getDrawingTime();

		// The list is drawn first so the flipper, drawn after it, covers it; only these two
		// children are drawn.
		if (shouldDrawList) {
			drawChild(canvas, listSwitcher, drawingTime);
		}

		drawChild(canvas, flipperLayout, drawingTime);
	}

	@Override
	public final void onRightOpened() {
		listBlocked = true;
		// Right side fully open: the list takes no touches and is not drawn.
		shouldDrawList = false;
		PullUpdateTouchListener.notifyListener();
		invalidate();
	}

	@Override
	public final void onScrollStarted() {
		listBlocked = true;
		shouldDrawList = true;
		invalidate();

		// hide input method (ime)
		final InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	@Override
	public final void onOpen() {
		listBlocked = false;
		shouldDrawList = true;
		PullUpdateTouchListener.notifyListener();
		invalidate();
	}

	@Override
	public final void onScrollFinished() {
		// nothing to do
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh) {
		super.onSizeChanged(width, height, oldw, oldh);

		// Before Ice Cream Sandwich, a layout placed at the very top is moved down by 25 dip and
		// re-measured to a height shorter by the same amount, so its bottom edge stays in place.
		if (getTop() == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			final int desiredTop = Methods.dipToPixels(25);
			measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height - desiredTop,
							MeasureSpec.EXACTLY));
			layout(getLeft(), desiredTop, getRight(), getBottom());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int buttonW = (int) getResources().getDimension(R.dimen.home_items_width);
		// r - buttonW is the part of the width beyond home_items_width, measured from the right
		// coordinate passed in.
		this.rightRegionWidth = r - buttonW;
		
		super.onLayout(changed, l, t, r, b);
	}

	private static final String TAG = "DesktopLayout";
}
