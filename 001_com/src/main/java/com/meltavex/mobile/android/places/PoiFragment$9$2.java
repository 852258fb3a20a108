/*
 * Failure runnable for a local-feed response, run on the UI thread.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class PoiFragment$9$2 implements Runnable {
	private PoiFragment$9 owner;
	private JsonObject obj;

	PoiFragment$9$2(PoiFragment$9 response, JsonObject obj) {
		owner = response;
		this.obj = obj;
	}

	@Override
	public void run() {
		long error = obj.getNum("error_code");
		// Only codes -99 and -97 on a load-more act: the local footer hides, its spinner stops and
		// the network-error toast shows; a first-page load is left alone.
		if ((error == -99 || error == -97)) {
			if (!owner.append)
				return;
			owner.fragment.topSection.setFooterVisible(false);
			owner.fragment.topLoadMore.finishLoading();
			Methods.showToast(owner.fragment.toastText, false);
		}
	}
}
