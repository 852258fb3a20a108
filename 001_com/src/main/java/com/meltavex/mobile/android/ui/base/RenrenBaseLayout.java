package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout whose height animates between 0 and targetHeight. The frames are driven by
 * sizingHandler messages.
 */
public class RenrenBaseLayout extends LinearLayout {

	// Message id of an animation frame
	private static final int MSG_ANIMATE = -1000;

	// Delay between two frames in milliseconds
	private static final int DELTA = 1000 / 60;

	// Animation speed in pixels per second
	private static final int VELOCITY = 500;

	// Default target height in dp
	private static final int TARGET_HEIGHT_DP = 50;

	// Target height (in pixels)
	final int targetHeight;

	// Animation status
	boolean animating;

	// Current height (in pixels)
	int currentHeight;

	// Moving speed (in pixels per second)
	float velocity;

	// Last animation frame time
	long lastFrameTime;

	// Next frame time in millisecond
	long nextFrameTime;

	// Drives the animation frames
	RenrenBaseLayout$SizingHandler sizingHandler = new RenrenBaseLayout$SizingHandler(this, (byte) 0);

	/**
	 * Update animation effect
	 */
	void updateAnimation() {
		if (animating) {
			// update height information
			updateHeight();
			// An overshoot clamps to the target. Collapsing below zero clamps to 0 and hides the
			// view.
			if (currentHeight > targetHeight) {
				// Clamp to the target height
				currentHeight = targetHeight;
				animating = false;
			} else if (currentHeight < 0) {
				// Collapsed: clamp to zero and hide
				currentHeight = 0;
				setVisibility(View.GONE);
				animating = false;
			} else {
				new StringBuilder().append(currentHeight).toString();
				// Schedule a new frame
				nextFrameTime += DELTA;
				sizingHandler.sendMessageAtTime(sizingHandler.obtainMessage(MSG_ANIMATE),
						nextFrameTime);
			}
			// Update new measurements
			measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					currentHeight, MeasureSpec.EXACTLY));
			// Ask for layout
			requestLayout();
			// Redraw
			invalidate();
		}
	}

	private void updateHeight() {
		long frameTime = SystemClock.uptimeMillis();
		// At 500 px/s with 16 ms elapsed, the height grows by 8 px. The int += float assignment
		// truncates any fraction.
		float elapsedTime = (frameTime - lastFrameTime) / 1000.0f;
		float yDelta = velocity * elapsedTime;
		currentHeight += yDelta;
		lastFrameTime = frameTime;
	}

	/**
	 * Expand the layout animatedly
	 */
	private void startExpand() {
		/*
		 * Make the layout visible in advance
		 */
		setVisibility(View.VISIBLE);
		long frameTime = SystemClock.uptimeMillis();
		// Positive velocity grows from 0. With 100 px as the target (50 dp at density 2), the
		// expand takes about 0.2 s.
		velocity = 500;
		currentHeight = 0;
		lastFrameTime = frameTime;
		nextFrameTime = frameTime + DELTA;
		animating = true;
		// Pending frames are removed first, so an expand and a collapse never run two frame chains
		// at once.
		sizingHandler.removeMessages(MSG_ANIMATE);
		sizingHandler.sendMessageAtTime(sizingHandler.obtainMessage(MSG_ANIMATE),
				nextFrameTime);
	}

	/**
	 * Collapse the layout animatedly
	 */
	public final void startCollapse() {
		long frameTime = SystemClock.uptimeMillis();
		// Negative velocity shrinks from targetHeight until the height drops below 0.
		velocity = -500;
		currentHeight = targetHeight;
		lastFrameTime = frameTime;
		nextFrameTime = frameTime + DELTA;
		animating = true;
		sizingHandler.removeMessages(MSG_ANIMATE);
		sizingHandler.sendMessageAtTime(sizingHandler.obtainMessage(MSG_ANIMATE),
				nextFrameTime);
	}

	public RenrenBaseLayout(Context context) {
		this(context, null);
	}

	public RenrenBaseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Default 50 dp for target height
		targetHeight = (int) (50 * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height always comes from currentHeight, which is 0 before any animation.
		setMeasuredDimension(getMeasuredWidth(), currentHeight);
	}
}
