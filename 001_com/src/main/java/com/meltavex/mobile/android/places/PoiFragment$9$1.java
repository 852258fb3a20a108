/*
 * Posted on the UI thread after a local-feed response: it stops the local spinner for an append
 * and completes a running pull refresh.
 */
package com.meltavex.mobile.android.places;

class PoiFragment$9$1 implements Runnable {
	private PoiFragment$9 owner;

	PoiFragment$9$1(PoiFragment$9 response) {
		owner = response;
	}

	@Override
	public void run() {
		if (owner.append) {
			owner.fragment.topLoadMore.finishLoading();
		}
		if (owner.fragment.isPullRefreshing) {
			owner.fragment.pullListener.completeRefresh();
		}

	}
}
