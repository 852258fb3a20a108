/*
 * Handler given to the evaluation publisher: message 0 carries the typed text in obj and sends it
 * as an evaluation of the current place.
 */
package com.meltavex.mobile.android.places;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.utils.json.JsonObject;

class PoiFragment$19$1 extends Handler {
	final PoiFragment$19 owner;

	PoiFragment$19$1(PoiFragment$19 listener) {
		owner = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			String statusContent = (String) msg.obj;
			if (statusContent != null) {
				PoiFragment$19$1$1 cb = new PoiFragment$19$1$1(this);
				long lat = 255000000L;
				long lon = 255000000L;
				// Coordinates are used only with a calcResult whose GPS values both differ from
				// 255000000L; otherwise both stay at that value.
				if (owner.fragment.calcResult != null
						&& owner.fragment.calcResult.gpsLatitude != 255000000L
						&& owner.fragment.calcResult.gpsLongitude != 255000000L) {
					lat = owner.fragment.calcResult.gpsLatitude;
					lon = owner.fragment.calcResult.gpsLongitude;
				}
				String poiId = owner.fragment.poiId;
				// Without a distance result the deflect mode sent is 0.
				int deflectMode = owner.fragment.calcResult == null ? 0
						: owner.fragment.calcResult.needDeflect;
				JsonObject extraObject = owner.fragment.extraObject;

				ServiceProvider.addEvaluation(poiId, lat, lon, deflectMode,
						extraObject, statusContent, 2, cb,
						owner.fragment.activity, false, false);
			}
			break;
		}
		default:
			break;
		}
	}
}
