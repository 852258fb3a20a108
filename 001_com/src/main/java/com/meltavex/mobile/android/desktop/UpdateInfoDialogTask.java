/*
 * Runs on the UI thread to turn an update-info reply into a dialog. It checks the reply with
 * Methods.checkResponse, saves lastTag for the next checkUpdateInfo request, and takes the button
 * labels and title from configInfo. It then shows a one-button dialog for type 1 or a two-button
 * dialog for type 2.
 */
package com.meltavex.mobile.android.desktop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class UpdateInfoDialogTask implements Runnable {
	final UpdateInfoResponse owner;
	private String title;
	private JsonValue value;
	private INetRequest request;

	UpdateInfoDialogTask(UpdateInfoResponse o, JsonValue value, INetRequest request) {
		owner = o;
		this.value = value;
		this.request = request;
		// The title stays empty when the reply has no configInfo.
		title = "";
	}

	@Override
	public void run() {
		if (value instanceof JsonObject) {
			JsonObject json = (JsonObject) value;
			// 判断一下请求返回的数据结构是否正确
			if (!Methods.checkResponse(request, json)) {
				return;
			}

			int type = (int) json.getNum("type");
			String info = json.getString("info");
			String url = json.getString("url");
			String leftButtonText, rightButtonText = "取消";
			String lastTag = json.getString("lastTag");

			// lastTag is saved before the type is checked, so it is kept even when no dialog is
			// shown.
			SharedPreferences.Editor editor = owner.owner.context
					.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
			editor.putString("last_tag", lastTag);
			editor.commit();

			JsonObject configInfo = json.getJsonObject("configInfo");

			// Without configInfo the buttons are 确定 and 取消; with it, a missing or empty leftKey or
			// rightKey falls back to the same labels.
			if (configInfo != null) {
				leftButtonText = configInfo.getString("leftKey");

				if (leftButtonText == null
						|| leftButtonText.equals("")) {

					leftButtonText = "确定";
				}

				rightButtonText = configInfo.getString("rightKey");

				if (rightButtonText == null
						|| rightButtonText.equals("")) {
					rightButtonText = "取消";
				}

				title = configInfo.getString("title");
			} else {
				leftButtonText = "确定";
			}

			// Any type other than 1 or 2 shows no dialog.
			switch (type) {
			case 1:
				new AlertDialog.Builder(owner.owner.context).setTitle(title)
						.setMessage(info).setPositiveButton(
								leftButtonText,
								new UpdateInfoAlertListener(this, url)).show();

				break;
			case 2:
				new AlertDialog.Builder(owner.owner.context).setTitle(title)
						.setMessage(info).setPositiveButton(
								leftButtonText,
								new UpdateInfoConfirmListener(this, url)).setNegativeButton(

						rightButtonText, null).show();

				break;
			}
		}
	}
}
