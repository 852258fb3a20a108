/*
 * Posted from onViewCreated: shows the fragment's flipper view when one exists, and the response
 * handler later hides it with hideView.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.utils.Methods;

class SearchPageFragment$2 implements Runnable {
	private SearchPageFragment fragment;

	SearchPageFragment$2(SearchPageFragment fragment) {
		

		this.fragment = fragment;
	}

	public void run() {
		if (fragment.hasFlipperView()) {
			Methods.cleanup();
			fragment.showView();
		}
	}
}
