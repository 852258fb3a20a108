/*
 * Gives the fixed final-approach step of a fling: density rounded half up, whatever the inputs;
 * density 2.0 yields 2 pixels.
 */
package com.meltavex.mobile.android.ui;

public class PullUpdateTouchListener$FunctionSlower implements PullUpdateTouchListener$FunctionInterface {

	private PullUpdateTouchListener listener;

	public PullUpdateTouchListener$FunctionSlower(PullUpdateTouchListener l) {
		listener = l;
	}

	@Override
	public int computeOffset(int x, int current) {
		return (int) (0.5 + 1.0 * listener.density);
	}

}
