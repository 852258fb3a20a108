/*
 * Toggles every row at once: if the select-all button still shows its select-all label, all rows
 * are checked, otherwise all are unchecked, and the fragment then swaps that label.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;
import com.meltavex.mobile.android.R;

class ContactImportContentFragment$1 implements View.OnClickListener {
	private ContactImportContentFragment fragment;

	ContactImportContentFragment$1(ContactImportContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (this.fragment.selectAllButton.getText().equals(
				this.fragment.resources.getString(R.string.contact_syncinfo_selectall))) {
			this.fragment.selectAll();
		} else {
			this.fragment.deselectAll();
		}
	}
}
