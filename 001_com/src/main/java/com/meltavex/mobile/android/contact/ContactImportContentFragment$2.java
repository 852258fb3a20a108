/*
 * Import-button click handler that hands off to the fragment, which checks the selection and
 * starts the background import.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;

class ContactImportContentFragment$2 implements View.OnClickListener {
	private ContactImportContentFragment fragment;

	ContactImportContentFragment$2(ContactImportContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.importSelectedContacts();
	}
}
