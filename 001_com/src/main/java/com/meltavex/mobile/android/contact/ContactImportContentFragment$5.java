package com.meltavex.mobile.android.contact;

import android.view.View;

class ContactImportContentFragment$5 implements View.OnClickListener {
	private ContactImportContentFragment fragment;

	ContactImportContentFragment$5(ContactImportContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Ignored while importing so the import thread keeps a live page to report to.
		if (!this.fragment.importing) {
			this.fragment.flipperSlideRight();
			this.fragment.activity.finish();
			this.fragment.activity.overridePendingTransition(2130968604, 2130968594);
		}
	}
}
