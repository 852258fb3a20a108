/*
 * Receiver that the head view registers for the modify-head-photo action. Each broadcast that
 * carries an action reloads the head photo from the database and logs whether that worked.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;

class ProfileHeadView$4 extends BroadcastReceiver {
	private ProfileHeadView headView;

	ProfileHeadView$4(ProfileHeadView view) {
		super();
		headView = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null) {
			if (headView.loadHeadPhotoFromDb()) {
				Methods.reservedLog(this, "tag", "侧栏更换头像成功");
			} else {
				Methods.reservedLog(this, "tag", "侧栏更换头像失败");
			}
		}
	}
}
