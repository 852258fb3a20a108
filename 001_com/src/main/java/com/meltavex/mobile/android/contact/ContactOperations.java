/*
 * Builds a batch of address-book writes and then applies it in one execute call. newInsert and
 * newUpdate queue ContentProviderOperations, which execute hands to applyBatch all at once,
 * keeping the results. An insert queues the raw contact first, and its data rows refer back to
 * that insert's position. An update finds the contact's raw contact, replaces its phone and e-mail
 * rows and updates its name row in place. newDelete queues nothing: execute deletes the tagged
 * photo rows one at a time and reports progress as it goes.
 */
package com.meltavex.mobile.android.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * One batch of writes to the phone's address book: inserting a contact, updating a stored one
 * with what the server sent, or deleting the photos synced from the server.
 */
public class ContactOperations {

	private Context context;
	/**
	 * Back references point at positions in this list, so the raw-contact insert must stay at
	 * index 0 to match rawContactIndex.
	 */
	private ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
	/**
	 * Stays null until a batch has been applied without an exception.
	 */
	private ContentProviderResult[] results;
	private ContactManager$ContactDeleInfoProgressListener deleteListener;
	/**
	 * When set, execute ignores ops and uses the row-by-row delete path.
	 */
	private boolean deleting;
	/** Position in the batch of the raw contact's insert. */
	int rawContactIndex = 0;

	private ContactOperations(Context context) {
		this.context = context;
	}

	private static String mimePhone = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
	private static String mimeEmail = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
	private static String mimeName = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;

	/** Adds the contact's name, phones and e-mails to the raw contact at back-reference index. */
	private void addData(Contact contact) {
		// RAW_CONTACT_ID is filled from the id produced by the operation at rawContactIndex, which
		// is the raw-contact insert queued just before.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactIndex)
				.withValue(ContactsContract.Data.MIMETYPE, mimeName)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.name)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contact.getFirstName())
				.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, contact.getLastName()).build());
		addPhonesAndEmails(contact, -1);
	}

	/** Inserts the phones and e-mails, on rawId or, when it is -1, on the batch's raw contact. */
	private void addPhonesAndEmails(Contact contact, long rawId) {
		for (Contact.Phone p : contact.getPhones()) {
			ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.Data.MIMETYPE, mimePhone)
					.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, p.getNumber())
					.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, p.getType())
					.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, p.getLabel());
			// A rawId of -1 selects the back reference used by a new contact; any other value
			// names an existing raw contact directly.
			ops.add((rawId == -1 ? b.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactIndex)
					: b.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId)).build());
		}
		for (Contact.EMail e : contact.getEmails()) {
			ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.Data.MIMETYPE, mimeEmail)
					.withValue(ContactsContract.CommonDataKinds.Email.DATA1, e.getAddress())
					.withValue(ContactsContract.CommonDataKinds.Email.TYPE, e.getType())
					.withValue(ContactsContract.CommonDataKinds.Email.LABEL, e.getLabel());
			ops.add((rawId == -1 ? b.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactIndex)
					: b.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId)).build());
		}
	}

	public static ContactOperations newInsert(Contact contact, Context context) {
		ContactOperations o = new ContactOperations(context);
		// Null account type and name make this a device-local raw contact; it must be the first
		// operation queued.
		o.ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
		o.addData(contact);
		return o;
	}

	/**
	 * Rewrites the stored contact's name, phones and e-mails with the merged contact's.
	 */
	public static ContactOperations newUpdate(Contact contact, Context context) {
		ContactOperations o = new ContactOperations(context);
		long rawId = -1;
		// Only the first raw contact found for the contact id is used.
		Cursor c = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[] { BaseColumns._ID },
				ContactsContract.RawContacts.CONTACT_ID + "=?", new String[] { String.valueOf(contact.getId()) }, null);
		if (c != null) {
			if (c.moveToFirst()) {
				rawId = c.getLong(0);
			}
			c.close();
		}
		// With no raw contact found, ops stays empty and execute returns false.
		if (rawId == -1) {
			return o;
		}
		contact.rawContactId = rawId;
		// All phone and e-mail rows are deleted before being re-inserted at 1042, so numbers
		// missing from the merged contact disappear and kept ones are not duplicated.
		o.ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
				.withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + " in (?,?)",
						new String[] { String.valueOf(rawId), mimePhone, mimeEmail }).build());
		o.ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
				.withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
						new String[] { String.valueOf(rawId), mimeName })
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.name)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contact.getFirstName())
				.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, contact.getLastName()).build());
		o.addPhonesAndEmails(contact, rawId);
		return o;
	}

	/** Deletes the photos synced from the server (photo rows tagged "renren_photo"). */
	public static ContactOperations newDelete(Context context, ContactManager$ContactDeleInfoProgressListener listener) {
		ContactOperations o = new ContactOperations(context);
		o.deleting = true;
		o.deleteListener = listener;
		return o;
	}

	/** Adds each contact to the address book; returns how many were added. */
	public static int insertContacts(Context context, ArrayList list, boolean send, boolean deleteOldData) {
		// Each contact gets its own batch, so one failure neither stops the rest nor is counted;
		// three contacts with the second failing give 2.
		int added = 0;
		for (Object contact : list) {
			if (newInsert((Contact) contact, context).execute()) {
				added++;
			}
		}
		return added;
	}

	public boolean execute() {
		ContentResolver resolver = context.getContentResolver();
		if (deleting) {
			// Selects the data rows whose SYNC3 column carries the photo tag.
			Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[] { BaseColumns._ID },
					ContactsContract.Data.SYNC3 + "=?", new String[] { "renren_photo" }, null);
			// A null cursor counts as zero rows, and the listener still gets onMax(0) and the
			// closing call.
			int max = c == null ? 0 : c.getCount();
			if (deleteListener != null) {
				deleteListener.onMax(max);
			}
			// i counts the rows already deleted, so four rows report onProgress(4,1) through
			// onProgress(4,4).
			for (int i = 0; c != null && c.moveToNext(); i++) {
				resolver.delete(ContactsContract.Data.CONTENT_URI, BaseColumns._ID + "=?", new String[] { c.getString(0) });
				if (deleteListener != null) {
					deleteListener.onProgress(max, i + 1);
				}
			}
			if (c != null) {
				c.close();
			}
			// The listener's onStart closes the run in the page.
			if (deleteListener != null) {
				deleteListener.onStart();
			}
			// The delete path returns true whatever was found.
			return true;
		}
		if (ops.isEmpty()) {
			return false;
		}
		try {
			// applyBatch applies the whole list as one call; on any exception the method returns
			// false and results stay null.
			results = resolver.applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Whether the update written by execute reached the stored contact. */
	public boolean isUpdated(Contact contact, boolean hasSyncPhoto) {
		// Decided only by whether execute stored a non-empty result array.
		return results != null && results.length > 0;
	}

	public ContentProviderResult[] getResults() {
		return results;
	}
}
