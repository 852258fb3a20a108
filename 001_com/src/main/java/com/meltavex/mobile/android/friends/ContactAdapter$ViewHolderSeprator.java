package com.meltavex.mobile.android.friends;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A section row's views: its letter, the grid of the section's names and the expand icon.
 */
class ContactAdapter$ViewHolderSeprator {
	TextView initialText;
	ImageView moreIcon;
	GridView gridView;
	LinearLayout tagBlock;

	ContactAdapter$ViewHolderSeprator(ContactAdapter adapter, byte unused) {
	}
}
