/*
 * Handles the server's reply to a contact sync. A JSON object that passes the response check is
 * parsed into contacts and handed to the sync response. A failing object has its error code and
 * message reported. Any other reply reports code -1.
 */
package com.meltavex.mobile.android.contact;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

class ContactManager$ContactResponse implements INetResponse {
		private ContactManager$ContactSyncResponse syncResponse;
		private ContactManager$ContactSyncProgressListener progressListener;
		private ContactManager manager;

		public ContactManager$ContactResponse(
				ContactManager manager,
				ContactManager$ContactSyncResponse response,
				ContactManager$ContactSyncProgressListener progressListener) {
			this.syncResponse = response;
			this.progressListener = progressListener;
		}

		@Override
		public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
			if (jsonValue != null && jsonValue instanceof JsonObject) {
				JsonObject jsonObject = (JsonObject) jsonValue;

				// On success the progress listener's onComplete runs before parsing, and the
				// parsed list is handed over together with that listener.
				if (Methods.checkResponse(iNetRequest, (JsonObject) jsonValue)) {
					if (progressListener != null)
						progressListener.onComplete();
					ArrayList data = Contact.parseContacts(jsonObject);
					syncResponse.onContactsLoaded(data, progressListener);
				} else {
					int code = (int) jsonObject.getNumber("error_code");
					String msg = jsonObject.getString("error_msg");
					syncResponse.onError(code, msg);
					if (progressListener != null)
						progressListener.onFailed();
				}
			} else {
				// A null or non-object reply reports an error but does not call the progress
				// listener's onFailed.
				syncResponse.onError(-1, "unexpected error");
			}

		}
	}
