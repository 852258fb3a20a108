/*
 * Runs on the handler after the import loop and bulk insert finish: restores the import button,
 * resets the bar, drops the imported contacts from the list, clears the importing flag and shows a
 * finish toast.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class ContactImportContentFragment$ImportContactsThread$3 implements
		Runnable {
	private ArrayList<Contact> toUpdate;
	private ContactImportContentFragment$ImportContactsThread thread;

	ContactImportContentFragment$ImportContactsThread$3(
			ContactImportContentFragment$ImportContactsThread thread,
			ArrayList<Contact> toUpdate2) {
		this.thread = thread;
		toUpdate = toUpdate2;
	}

	@Override
	public void run() {
		this.thread.fragment.progressBar.setProgress(100);
		this.thread.fragment.progressText
				.setText(this.thread.fragment.resources
						.getString(R.string.contact_syncinfo_importtext));
		// Shows the import button again.
		this.thread.fragment.importButton.setVisibility(View.VISIBLE);
		this.thread.fragment.progressBar.setProgress(0);
		// initViews nulls contacts when the view is torn down, so the list is only rebuilt and
		// re-enabled while the page is still alive.
		if (this.thread.fragment.contacts != null) {
			this.thread.fragment.removeImported(toUpdate);
			this.thread.fragment.setListEnabled(true);
		}
		this.thread.fragment.importing = false;
		Methods.showToast(
				this.thread.fragment.resources.getString(R.string.contact_notification_import_finish),
				false);
	}
}
