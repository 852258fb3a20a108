/*
 * Caches one grid cell's icon and title views; recycle clears the icon so a reused cell drops its
 * old portrait.
 */
package com.meltavex.mobile.android.contact;

import android.widget.ImageView;
import android.widget.TextView;

class ContactGridViewAdapter$Holder {
		ImageView icon;
		TextView title;

		ContactGridViewAdapter$Holder(ContactGridViewAdapter adapter) {
		}

		public final void recycle() {
			if (icon != null) {
				icon.setImageBitmap(null);
			}
		}
	}
