/*
 * A background thread that reads every contact from the device and signals the listener that this
 * phase is done. It then posts the upload to the UI thread, which needs the manager's context to
 * be an Activity.
 */
package com.meltavex.mobile.android.contact;

import android.app.Activity;

class ContactManager$1 extends Thread {
			final ContactManager$ContactSyncProgressListener listener;
			final ContactManager$ContactSyncResponse response;
			final int requestType;
			final ContactManager manager;

			ContactManager$1(
					ContactManager manager,
					ContactManager$ContactSyncProgressListener listener,
					ContactManager$ContactSyncResponse response,
					int requestType) {
				this.manager = manager;
				this.listener = listener;
				this.response = response;
				this.requestType = requestType;
			}

			@Override
			public void run() {
				final Contact[] contacts = manager.loadAllContacts();
				if (listener != null)
					listener.onPhaseDone();
				((Activity) manager.context)
						.runOnUiThread(new ContactManager$1$1(this, contacts));

			}
		}
