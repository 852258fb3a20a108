/*
 * Per-row checkbox listener tied to one list position: it records the new state in the fragment's
 * checked array, refreshes the list and recounts the selection for the button labels.
 */
package com.meltavex.mobile.android.contact;

import android.widget.CompoundButton;

class ContactImportContentFragment$SyncInfoImportAdapter$1 implements
		CompoundButton.OnCheckedChangeListener {
	private int position;
	private ContactImportContentFragment$SyncInfoImportAdapter adapter;

	ContactImportContentFragment$SyncInfoImportAdapter$1(
			ContactImportContentFragment$SyncInfoImportAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onCheckedChanged(CompoundButton chbox, boolean isChecked) {
		this.adapter.fragment.checked[position] = isChecked;
		this.adapter.notifyDataSetChanged();
		this.adapter.fragment.updateSelectionLabels();
	}
}
