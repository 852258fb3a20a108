/*
 * Positive-button handler for the type 1 update dialog: it opens url through Methods.openUrl with
 * the DesktopService context, unless url is null or empty.
 */
package com.meltavex.mobile.android.desktop;

import android.content.DialogInterface;

import com.meltavex.mobile.android.utils.Methods;

class UpdateInfoAlertListener implements DialogInterface.OnClickListener {
	private String url;
	private UpdateInfoDialogTask owner;

	UpdateInfoAlertListener(UpdateInfoDialogTask task, String url) {
		owner = task;
		this.url = url;
	}

	public void onClick(DialogInterface dialog, int which) {

		if (url != null && !url.equals("")) {
			Methods.openUrl(url, owner.owner.owner.context);
		}

	}
}
