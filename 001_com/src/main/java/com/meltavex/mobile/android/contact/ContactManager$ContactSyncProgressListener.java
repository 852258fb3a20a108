package com.meltavex.mobile.android.contact;

/**
 * Stages of one contact sync: reading the address book, the server's answer, writing back.
 */
public interface ContactManager$ContactSyncProgressListener {
	void onStart();

	void onProgress(int total, int current);

	/** The address book has been read. */
	void onPhaseDone();

	void onComplete();

	void onFailed();

	void onCancelled();
}
