package com.meltavex.mobile.android.friends;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One name cell of a section's name grid.
 */
class FirstNameAdapter$NameViewHolder {
	LinearLayout itemLayout;
	TextView nameView;

	FirstNameAdapter$NameViewHolder(FirstNameAdapter adapter) {
	}
}
