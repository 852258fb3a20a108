package com.meltavex.mobile.android.ui;

/**
 * A step curve of the header flings: how far the padding moves on a tick.
 */
interface PullUpdateTouchListener$FunctionInterface {
	int computeOffset(int x, int current);
}
