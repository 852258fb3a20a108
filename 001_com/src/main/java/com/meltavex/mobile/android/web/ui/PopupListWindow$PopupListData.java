/*
 * One popup list entry: its title and icon resource, the row views the adapter caches on it after
 * first display, and an onSelect hook that does nothing unless a subclass overrides it.
 */
package com.meltavex.mobile.android.web.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PopupListWindow$PopupListData {
		public final String title;
		int iconRes;
		
		public PopupListWindow$PopupListData(String title, int iconRes) {
			this.title = title;
			this.iconRes = iconRes;
		}
		
		/**
		 * Filled by the adapter's getView on first display and reused on every later call.
		 */
		View itemView = null;
		ImageView iconView = null;
		ImageView checkView = null;
		TextView titleView = null;
		
		void onSelect() {
		}
	}
