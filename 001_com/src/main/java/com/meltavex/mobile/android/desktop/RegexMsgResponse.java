/*
 * Handles the reply to requestRegexMsg and stores the server's regex_msg as the integer phone_type
 * in the speaker_phone_state preferences.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RegexMsgResponse implements INetResponse {
	private DesktopService service;

	RegexMsgResponse(DesktopService service) {
		this.service = service;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue response) {

		if (response instanceof JsonObject) {
			JsonObject json = (JsonObject) response;
			// A non-object reply or a missing or empty regex_msg changes nothing; "3" is stored as
			// 3, while a non-numeric value makes Integer.valueOf throw NumberFormatException.
			if (json.getString("regex_msg") != null
					&& json.getString("regex_msg").length() > 0) {

				int regexMsg = Integer.valueOf(json.getString("regex_msg"));

				SharedPreferences.Editor editor = service.context
						.getSharedPreferences("speaker_phone_state", Context.MODE_PRIVATE).edit();

				editor.putInt("phone_type", regexMsg);
				editor.commit();

			}
		}
	}
}
