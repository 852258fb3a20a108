package com.meltavex.mobile.android.contact;

import android.view.View;
import com.meltavex.mobile.android.R;

class ContactImportContentFragment$ImportContactsThread$1 implements
		Runnable {
	private ContactImportContentFragment$ImportContactsThread thread;

	ContactImportContentFragment$ImportContactsThread$1(
			ContactImportContentFragment$ImportContactsThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		// Runs on the handler before the first contact: locks the list, resets the bar to 0 of 100
		// and hides the import button so it cannot be pressed during the import.
		this.thread.fragment.setListEnabled(false);
		this.thread.fragment.progressBar.setMax(100);
		this.thread.fragment.progressBar.setProgress(0);
		this.thread.fragment.progressText
				.setText(this.thread.fragment.resources
						.getString(R.string.contact_syncinfo_importtext));
		this.thread.fragment.importButton.setVisibility(View.GONE);
	}
}
