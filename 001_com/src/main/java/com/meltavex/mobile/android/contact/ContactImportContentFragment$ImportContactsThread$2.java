/*
 * Carries one progress step from the import thread to the handler's thread: a label made of the
 * import text plus a count such as "3/10", and a bar value from 0 to 100, both applied together.
 */
package com.meltavex.mobile.android.contact;

class ContactImportContentFragment$ImportContactsThread$2 implements
		Runnable {
	private String text;
	private int progress;
	private ContactImportContentFragment$ImportContactsThread thread;

	ContactImportContentFragment$ImportContactsThread$2(
			ContactImportContentFragment$ImportContactsThread thread, String string, int progress) {
		this.thread = thread;
		this.text = string;
		this.progress = progress;
	}

	@Override
	public void run() {
		this.thread.fragment.progressText.setText(this.text);
		this.thread.fragment.progressBar.setProgress(this.progress);
	}
}
