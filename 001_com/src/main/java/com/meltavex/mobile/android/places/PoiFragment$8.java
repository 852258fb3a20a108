/*
 * Callback for the location request made on a page opened by lbs id. A valid response updates the
 * location, builds a fresh calcResult that holds only the distance, stores locate_type in
 * Variables and posts MSG_CALC_LOADED; a rejected one goes to onFeedRequestError.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PoiFragment$8 implements INetResponse {
	private PoiFragment fragment;

	PoiFragment$8(PoiFragment fragment) {
		this.fragment = fragment;
	}

	// INetResponse 的实现
	@Override
	public final void onResponse(INetRequest iNetRequest, JsonValue rootValue) {

		if (fragment.getActivity() == null) {

			return;

		}


		if ((rootValue != null) && ((rootValue instanceof JsonObject))) {

			PullUpdateTouchListener.isChildScrolledUp();

			JsonObject obj = (JsonObject) rootValue;
			if (Methods.checkResponse(iNetRequest, obj)) {
				fragment.updateLocationFromJson(obj);
				long lat_deflect = obj.getNum("lat_deflect");
				long lon_deflect = obj.getNum("lon_deflect");
				// Other fields keep their defaults, e.g. isTooFarAway false and GPS values
				// 255000000L.
				fragment.calcResult = new PoiFragment$CalculateResult();

				// Computed by PlacesUtils.distanceMeters from the deflected point in the response
				// to the fragment's own coordinates, each point passed longitude first.
				fragment.calcResult.distance = PlacesUtils.distanceMeters(
						lon_deflect, lat_deflect, fragment.longitude, fragment.latitude);
				Variables.locateType = (int) obj.getNum("locate_type");
				fragment.locationHelper.setLocateStatus(20);
				PoiFragment.postStatus(fragment, PoiFragment.MSG_CALC_LOADED, PoiFragment.RESULT_OK);
			} else {
				PoiFragment.onFeedRequestError(fragment, obj);
			}
		}

	}
}
