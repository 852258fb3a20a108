/*
 * A table layout that holds a popup window handed in by setPop and dismisses it when the device
 * configuration, such as orientation, changes. setPop must be called before any configuration
 * change reaches this view, because the window is used without a null check.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.TableLayout;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.CustomPopupWindow;

public class PopViewLayout extends TableLayout {
	private CustomPopupWindow popupWindow;

	public PopViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private CustomPopupWindow getPopupWindow() {
		return popupWindow;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Methods.cleanup();
		popupWindow.dismiss();

	}

	public void setPop(CustomPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

}
