/*
 * Runs on the UI thread after a page of nearby feeds is added: it shows the empty notice when both
 * sections are empty and shows or hides the nearby load-more footer.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;

class PoiFragment$10$1 implements Runnable {
	private PoiFragment$10 owner;

	PoiFragment$10$1(PoiFragment$10 response) {
		owner = response;
	}

	@Override
	public void run() {
		if (owner.fragment.isListEmpty()) {
			ErrorMessageUtils.showNoNearbyFriends(true);
		}

		// After the first page bottomPage is 2, so page size 20 and count 50 give 40 < 50 and keep
		// the footer.
		if (owner.fragment.bottomPageSize * owner.fragment.bottomPage >= owner.fragment.bottomCount) {
			if (owner.fragment.bottomLoadMore != null) {
				owner.fragment.bottomLoadMore
						.setVisibility(View.INVISIBLE);
			}
			if (owner.fragment.bottomSection != null) {
				owner.fragment.bottomSection.setFooterVisible(false);
			}
		} else {
			if (owner.fragment.bottomLoadMore != null) {
				owner.fragment.bottomLoadMore.setVisibility(View.VISIBLE);
			}
			if (owner.fragment.bottomSection != null) {
				owner.fragment.bottomSection.setFooterVisible(true);
			}

		}
	}
}
