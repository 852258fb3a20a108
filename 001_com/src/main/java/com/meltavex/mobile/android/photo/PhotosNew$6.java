/*
 * Menu button handler. It drops the popup under the button, shifted by the button width minus
 * menuWidth so the two right edges line up, and raised by 3 dp.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

//点击菜单 按钮 
class PhotosNew$6 implements View.OnClickListener{
	private PhotosNew activity;
	PhotosNew$6(PhotosNew photos) {
		activity = photos;
	}

	@Override
	public void onClick(View v) {
		activity.menuPopup.showAsDropDown(v, v.getWidth() - activity.menuWidth, - Methods.dipToPixels(3) );			
	}
}
