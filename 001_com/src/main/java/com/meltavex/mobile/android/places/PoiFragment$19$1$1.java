/*
 * Callback for the evaluation request: success schedules a delayed reload of info and local feeds,
 * shows a confirmation toast and marks the publisher to exit.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PoiFragment$19$1$1 implements INetResponse {
	private PoiFragment$19$1 owner;

	PoiFragment$19$1$1(PoiFragment$19$1 owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(INetRequest request,
			final JsonValue jv) {
		// A detached fragment skips everything, including the cancel mark.
		if (owner.owner.fragment.getActivity() == null) {
			return;
		}
		if (jv != null
				&& jv instanceof JsonObject
				&& Methods.checkResponse(
						request,
						(JsonObject) jv)) {
			// Only a poi page reloads, after 500 ms.
			PoiFragment.postDelayedLoad(owner.owner.fragment);
			Methods.showToast(Variables.applicationContext
					.getResources()
					.getString(
							R.string.PoiFragment_java_10),
					true);
			InputPublisherFragment.markExitRequested();
		}
		// Reached on every attached response, successful or not.
		InputPublisherFragment.markCancelRequested();
	}

}
