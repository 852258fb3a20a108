package com.meltavex.mobile.android.contact;

import java.util.ArrayList;

/**
 * Told how one sync with the server ended: the contacts it sent back, an error, or a cancel.
 */
public interface ContactManager$ContactSyncResponse {
	void onContactsLoaded(ArrayList list, ContactManager$ContactSyncProgressListener listener);

	void onError(long code, String message);

	void onCancel();
}
