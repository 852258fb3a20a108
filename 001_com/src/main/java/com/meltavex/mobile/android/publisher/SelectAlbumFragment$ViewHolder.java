/*
 * Holds one album row's inflated view together with its title, date and cover views, so that the
 * adapter can refill a recycled row without searching it again. The divider is still looked up by
 * id on every update.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

class SelectAlbumFragment$ViewHolder {
	private SelectAlbumFragment fragment;
	View itemView;
	TextView titleText, dateText;
	ImageView coverImage;

	SelectAlbumFragment$ViewHolder(SelectAlbumFragment fragment, Activity activity) {
		// Inflated with a null parent, so the layout_* attributes on the item layout's root are
		// not applied; the list supplies default layout params when it adds the row.
		itemView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.publisher_select_album_item, null);
		titleText = (TextView) itemView.findViewById(R.id.album_title);
		dateText = (TextView) itemView.findViewById(R.id.album_data);
		coverImage = (ImageView) itemView.findViewById(R.id.album_cover);
	}

	// Hides the divider below the last item
	void updateDivider(int position, int count) {

		// With count 5, only position 4 hides the divider. Every other position shows it again,
		// which resets rows that were recycled from the last position.
		if (position == (count - 1)) {
			itemView.findViewById(R.id.select_album_item_divider)
					.setVisibility(View.INVISIBLE);
		} else {
			itemView.findViewById(R.id.select_album_item_divider).setVisibility(
					View.VISIBLE);
		}
	}

}
