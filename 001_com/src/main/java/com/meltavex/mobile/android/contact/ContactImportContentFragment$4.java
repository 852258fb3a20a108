/*
 * Header right-button handler used when recommended contacts exist; the fragment ignores the click
 * while an import is running.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;

class ContactImportContentFragment$4 implements View.OnClickListener {
	private ContactImportContentFragment fragment;

	ContactImportContentFragment$4(ContactImportContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.openRecommendPage();
	}
}
