/*
 * Animates the header's top padding as a Runnable that reposts itself on the owner's handler every
 * interval ms until the padding reaches or passes targetPadding, then calls onFlingEnd and stop.
 * Without start() each tick moves a fixed scrollDistance pixels; after start() the step follows a
 * quadratic curve from the current padding, and within 8 dp of the target a fixed step of about
 * one dp takes over. scrollUp tells whether the padding shrinks or grows toward the target.
 */
package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.android.utils.Variables;

abstract class PullUpdateTouchListener$ViewFling implements Runnable {

	private PullUpdateTouchListener owner;
	private boolean isRunning;
	private PullUpdateTouchListener$FunctionInterface curve;
	private int targetPadding;
	private int startPadding;
	private int scrollDistance;
	private int stepSize;
	private int interval;
	private int elapsed;
	private boolean isAnimating;
	private boolean isSlowing;
	private boolean scrollUp;
	private double friction;

	/**
	 * 缓动结束时回调
	 */
	abstract void onFlingEnd();

	
	
	public PullUpdateTouchListener$ViewFling(PullUpdateTouchListener l,
			int ppd,int distance, int intrval) {
		this(l, ppd, distance, intrval,true);
	}

	/**
	 * 
	 * @param target 缓动的目标高度
	 * @param dis 每步移动的距离（dp）
	 * @param interval 间隔的时间
	 * @param scrollUp 相对于初识位置，是否向上滚动
	 */
	public PullUpdateTouchListener$ViewFling(PullUpdateTouchListener l, int target,int dis, int interval, boolean scrollUp) {
		owner = l;
		isRunning = false;
		isSlowing = false;
		isAnimating = false;
		this.scrollUp = true;
		this.friction = 0.80000000000000004;
		this.elapsed = 0;
		targetPadding = target;
		// dis is in dp; for example 12 at density 2.0 gives 24 px per tick.
		scrollDistance= (int) (dis * l.density);
		this.interval = interval;
		this.scrollUp = scrollUp;
	}
	
	private void stop() {
		owner.handler.removeCallbacks(this);
		isRunning = false;
		isAnimating = false;
		curve = null;
		elapsed = 0;
		isSlowing = false;
	}
	
	public final boolean isRunning() {
		return this.isRunning;
	}
	
	public final void start() {
		isAnimating = true;
		startPadding = owner.header.getPaddingTop();
		// Example: friction 0.8, interval 3, padding 200 to 0, density 2 and scrollDistance 12
		// give (int)(0.8 * 3 * 200 / 24) = 20 curve steps.
		stepSize = (int)(friction * interval *(startPadding- targetPadding)/(owner.density*scrollDistance));
		curve = new PullUpdateTouchListener$Function(owner, stepSize,
				targetPadding, startPadding);
	}
	

	@Override
	public void run() {
		boolean success = true;
		// Stays 1 when the curve gives 0, so an animated tick still moves at least one pixel.
		int offset = 1;
		isRunning = success;
		int paddingTop = owner.header.getPaddingTop();
		if (scrollUp ? paddingTop <= targetPadding
				: paddingTop >= targetPadding) {// 缓动结束
			onFlingEnd();
			stop();
		} else {
			if (!isSlowing
					&& paddingTop < targetPadding + 8.0 * owner.density) {
				isSlowing = success;
				curve = new PullUpdateTouchListener$FunctionSlower(owner);
			}
			if (isAnimating) {
				if (curve.computeOffset(elapsed, paddingTop) != 0) {
					offset = curve.computeOffset(elapsed, paddingTop);
				}
			} else {
				offset = scrollDistance;
			}
			if (!scrollUp) {
				offset = 0 - offset;
			}
			// The offset never turns against the direction, so no tick moves away from the target.
			offset = scrollUp ? Math.max(0, offset) : Math.min(0, offset);
			owner.header.setPadding(owner.header.getPaddingLeft(),
					paddingTop - offset, owner.header.getPaddingRight(),
					owner.header.getPaddingBottom());
			elapsed += interval;
			// Stops without calling onFlingEnd once the padding exceeds the screen height.
			if (paddingTop > Variables.screenHeight) {// 边界情况
				stop();
			} else {
				owner.handler.postDelayed(this, interval);
			}
		}
	}
}
