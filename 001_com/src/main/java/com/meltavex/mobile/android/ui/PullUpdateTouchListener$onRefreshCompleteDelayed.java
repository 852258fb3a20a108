/*
 * Posted with a delay by refreshCompleteDelayed; when run, it hands the owner's completeFling to
 * the owner's handler.
 */
package com.meltavex.mobile.android.ui;

class PullUpdateTouchListener$onRefreshCompleteDelayed implements Runnable {
	private PullUpdateTouchListener owner;
	
	PullUpdateTouchListener$onRefreshCompleteDelayed(PullUpdateTouchListener o) {
		owner = o;
	}

	@Override
	public void run() {
		owner.handler.post(owner.completeFling);
	}
}
