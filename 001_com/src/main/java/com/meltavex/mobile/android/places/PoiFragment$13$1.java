/*
 * Delayed task from the status handler that hides the flipper view if it is still showing.
 */
package com.meltavex.mobile.android.places;

class PoiFragment$13$1 implements Runnable {
	private PoiFragment$13 owner;

	PoiFragment$13$1(PoiFragment$13 handler) {
		owner = handler;
	}

	@Override
	public void run() {
		if (owner.fragment.isViewShowing()) {
			owner.fragment.hideView();

		}
	}
}
