/*
 * Handles the server reply to the delete request that ProfileShareVideo$7 sends. A reply that is
 * not a JsonObject is ignored. A reply that fails Methods.checkResponse goes to the activity's
 * handleServiceError. Only a "result" of 1 counts as success. On success it shows a toast and
 * broadcasts an Intent whose action and id extra key depend on the item's getSortOrder().
 */
package com.meltavex.mobile.android.profile.item;

import android.content.Intent;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileShareVideo$7$1 implements INetResponse{
	ProfileShareVideo$7$1(ProfileShareVideo$7 outer) {
		outer_$ = outer;
	}

	/**
	 * The item is reached through outer_$.outer_$, which is the $7 listener and then its
	 * ProfileShareVideo.
	 */
	private ProfileShareVideo$7 outer_$;

	@Override
	public final void onResponse(INetRequest request,
			JsonValue response) {
		String delete_entry_name = "";
		String delete_id_name = "";
		if (response instanceof JsonObject) {
			final JsonObject object = (JsonObject) response;
			if (!Methods.checkResponse(request, object)) {
				VarComponent.getActivity()
						.handleServiceError(object);
			} else {
				// Any result other than 1 falls through, with no toast and no broadcast.
				int result = (int) object
						.getNum("result");
				if (result == 1) {
					Methods.showToast("删除成功", false);
					// A sort order of 1 picks the share action and the share id key. Every other
					// value, for example 2, picks the collection pair.
					if (outer_$.outer_$.item.getSortOrder() == 1) {
						delete_entry_name = "com.meltavex.mobile.android.DELETE_PROFILE_SHARE";
					} else {
						delete_entry_name = "com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION";
					}
					if (outer_$.outer_$.item.getSortOrder() == 1) {
						delete_id_name = "DELETE_PROFILE_SHARE_ID";
					} else {
						delete_id_name = "DELETE_PROFILE_COLLECTION_ID";
					}
					Intent intent = new Intent(
							delete_entry_name);
					intent.putExtra(delete_id_name,
							outer_$.outer_$.item.getOwnerId());
					// The "PID" extra carries getLastSeen() and is added only for these two
					// activity types. The broadcast is sent in either case.
					if (VarComponent.getActivity() instanceof DesktopActivity
							|| VarComponent
							.getActivity() instanceof TerminalIndependenceActivity) {
						intent
								.putExtra(
										"PID",
										outer_$.outer_$.item
												.getLastSeen());
					}
					VarComponent.getActivity()
							.sendBroadcast(intent);
				}
			}
		}
	}

}
