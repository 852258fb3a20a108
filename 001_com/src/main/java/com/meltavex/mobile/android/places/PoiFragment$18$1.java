/*
 * Handler given to the check-in publisher: message 0 carries the typed text in obj and the
 * checkbox state in arg1, and sends a check-in for the current place.
 */
package com.meltavex.mobile.android.places;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;

class PoiFragment$18$1 extends Handler {
	final PoiFragment$18 owner;

	PoiFragment$18$1(PoiFragment$18 listener) {
		owner = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			String statusContent = (String) msg.obj;
			if (statusContent != null) {
				PoiFragment$18$1$1 response = new PoiFragment$18$1$1(this);
				// htf of the check-in, derived from the htf the page was opened with
				int htf = 0;
				// 390 gives 400, 391 gives 401, 393 gives 403, 394 gives 404; any other opener
				// value sends 0.
				if (owner.fragment.htfValue == 390) {
					htf = 400;
				} else if (owner.fragment.htfValue == 391) {
					htf = 401;
				} else if (owner.fragment.htfValue == 393) {
					htf = 403;
				} else if (owner.fragment.htfValue == 394) {
					htf = 404;
				}

				// The check-in listener is attached only when calcResult exists; arg1 equal to
				// checkedValue sends 1, else 0.
				ServiceProvider.checkin(owner.fragment.poiId,
						owner.fragment.calcResult.gpsLatitude,
						owner.fragment.calcResult.gpsLongitude,
						owner.fragment.calcResult.needDeflect,
						owner.fragment.extraObject,
						msg.arg1 == InputPublisherFragment.checkedValue ? 1 : 0,
						statusContent, response, owner.fragment.activity,
						false, false, htf);
			}
			break;
		}
		default:
			break;
		}
	}
}
