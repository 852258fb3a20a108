/*
 * Imports the chosen contacts in the background: it marks the fragment as importing, adds each
 * contact through the manager while posting progress to the handler, then bulk-inserts them and
 * posts the finishing step; views change only through the handler.
 */
package com.meltavex.mobile.android.contact;

import java.util.ArrayList;
import com.meltavex.mobile.android.R;

class ContactImportContentFragment$ImportContactsThread extends Thread {
	final ContactImportContentFragment fragment;
	private Contact[] contacts;
	private ContactManager manager;
	/**
	 * Checked before each contact; once false, only the contacts already added are inserted and
	 * later removed from the list.
	 */
	private boolean running = true;
    
	public ContactImportContentFragment$ImportContactsThread(
			ContactImportContentFragment fragment, Contact[] contacts,
			ContactManager manager) {
		super();
		this.fragment = fragment;
		this.contacts = contacts;
		this.manager = manager;
		this.running = true;
	}

	private void stopImport() {
		this.running = false;
	}

	@Override
	public void run() {
		this.fragment.importing = true;
		this.fragment.handler.post(new ContactImportContentFragment$ImportContactsThread$1(this));
		int total = this.contacts.length;
		ArrayList<Contact> toUpdate = new ArrayList<Contact>();
		for (int i = 0; i < total; i++) {
			if (!this.running) {
				break;
			}
			final Contact c = this.contacts[i];
			final String progress = this.fragment.resources
					.getString(R.string.contact_syncinfo_importtext)
					+ (i + 1) + "/" + total;
			final int progressPct;
			// A single contact shows 50 until the finish step sets 100; otherwise the value is
			// (i+1)*100/total truncated, so 3 contacts give 33, 66, 100.
			if (total == 1) {
				progressPct = 50;
			} else {
				progressPct = (int) (100.0F * (float) (i + 1) / (float) total);
			}
			this.fragment.handler.post(new ContactImportContentFragment$ImportContactsThread$2(this, progress, progressPct));
			this.manager.addContact(c);
			toUpdate.add(c);
		}
		this.manager.insertContacts(toUpdate, this.fragment.useHqPhoto, true);
		this.fragment.handler.post(new ContactImportContentFragment$ImportContactsThread$3(this, toUpdate));
	}
}
