/*
 * Runs on the UI thread after the contacts are read: it stores the sync response on the manager so
 * that finishSync can cancel it, then submits the contacts through a new response handler.
 */
package com.meltavex.mobile.android.contact;

import com.meltavex.mobile.android.service.ServiceProvider;

class ContactManager$1$1 implements Runnable {
				private Contact[] contacts;
				private ContactManager$1 parent;

				ContactManager$1$1(ContactManager$1 thread,
						Contact[] contacts) {
					this.parent = thread;
					this.contacts = contacts;
				}

				@Override
				public void run() {
					parent.manager.syncResponse = parent.response;
					ContactManager$ContactResponse cr = new ContactManager$ContactResponse(
							parent.manager, parent.response, parent.listener);
					ServiceProvider.synchronizeContacts(contacts, cr,
							parent.requestType);
				}
			}
