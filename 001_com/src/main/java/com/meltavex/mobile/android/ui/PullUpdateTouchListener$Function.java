/*
 * Eases a value from startValue at x = 0 to endValue at x = steps along a parabola whose vertex is
 * at steps, so the change per step shrinks toward the end.
 */
package com.meltavex.mobile.android.ui;

/**
 * 二次函数 f(x)，f(0) 为起始值，f(steps) 为结束值
 */
class PullUpdateTouchListener$Function implements PullUpdateTouchListener$FunctionInterface {

	private double quadratic;
	private double linear;
	private double constant;
	private PullUpdateTouchListener listener;

	public PullUpdateTouchListener$Function(PullUpdateTouchListener l,
			double steps, double endValue, double startValue) {
		double coefficient = (startValue - endValue) / (steps * steps);
		this.quadratic = coefficient;
		this.linear = (0.0 - coefficient * (2.0 * steps));
		this.constant = (endValue + coefficient * (steps * steps));
	}

	@Override
	public final int computeOffset(int x, int current) {
		// Gap between current and f(x), truncated; positive when current lies above the curve.
		return (int) (current - (this.quadratic * x * x + this.linear * x + this.constant));
	}

}
