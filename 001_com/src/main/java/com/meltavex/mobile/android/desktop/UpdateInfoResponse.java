/*
 * Receives the update-info reply and posts an UpdateInfoDialogTask to the given activity with
 * runOnUiThread. The dialog is then built on the activity's main thread, whichever thread delivers
 * the reply.
 */
package com.meltavex.mobile.android.desktop;

import android.app.Activity;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class UpdateInfoResponse implements INetResponse {
	final DesktopService owner;
	private Activity activity;

	UpdateInfoResponse(DesktopService service, Activity activity) {
		owner = service;
		this.activity = activity;
	}

	@Override
	public final void onResponse(final INetRequest request,
			final JsonValue response) {
		activity.runOnUiThread(new UpdateInfoDialogTask(this, response, request));
	}
}
