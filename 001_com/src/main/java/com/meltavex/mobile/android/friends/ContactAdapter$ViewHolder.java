package com.meltavex.mobile.android.friends;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A friend row's views, kept in the row's tag.
 */
class ContactAdapter$ViewHolder {
	ImageView headImage;
	TextView nameText;
	TextView infoText;
	TextView extraText;
	Button actionButton;
	ImageView markImage;
	ImageView toggleImage;
	LinearLayout dividerLayout;
	LinearLayout toggleLayout;
	TextView statusText;
	ImageView statusIcon;
	ImageButton checkIcon;

	ContactAdapter$ViewHolder(ContactAdapter adapter) {
	}

	/** Hides what only some row kinds show, so a recycled row starts plain. */
	final void reset() {
		infoText.setVisibility(View.GONE);
		extraText.setVisibility(View.GONE);
		actionButton.setVisibility(View.GONE);
		actionButton.setOnClickListener(null);
		markImage.setVisibility(View.GONE);
		toggleLayout.setVisibility(View.GONE);
		checkIcon.setVisibility(View.GONE);
		nameText.setPadding(0, 0, 0, 0);
		headImage.setPadding(0, 0, 0, 0);
	}
}
