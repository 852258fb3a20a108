package com.meltavex.mobile.android.contact;

/**
 * Progress of deleting the synced photos: how many there are, how many are gone, and the end
 * (onStart, as the page names it).
 */
public interface ContactManager$ContactDeleInfoProgressListener {
	void onMax(int max);

	void onProgress(int max, int done);

	void onStart();
}
