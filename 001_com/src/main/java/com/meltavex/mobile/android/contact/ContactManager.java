/*
 * Reads, inserts, updates and deletes contacts in the platform contacts provider, and drives their
 * upload to a server. Reads query the Data table and fold its name, phone and email rows into one
 * Contact per contact id, keeping only contacts that have a display name. Writes are delegated to
 * ContactOperations batches, and the batch results give the new raw contact id. A sync runs in two
 * steps: a background thread reads all contacts, then the UI thread submits them and stores the
 * response so finishSync can stop the network and cancel it. A single shared instance keeps the
 * first context it was given.
 */
package com.meltavex.mobile.android.contact;

import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.text.TextUtils;

import com.meltavex.mobile.net.http.HttpProviderWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

public class ContactManager {
    /**
     * Limits loadAllContacts to the three data kinds readContacts understands: phone, structured
     * name and email.
     */
    private static final String mimeTypeSelection =
            "mimetype='vnd.android.cursor.item/phone_v2' OR mimetype='vnd.android.cursor.item/name' OR mimetype='vnd.android.cursor.item/email_v2'";

    private static volatile ContactManager instance;
    private static String tag = "CONTACT";
    /**
     * These provider constants map onto generic data columns, so several names share one column;
     * phone number, email address and display name all read DATA1, and both LABEL constants read
     * DATA3, which is why readContacts finds Phone.LABEL although only Email.LABEL is listed.
     */
    private static final String[] contactProjection = new String[]{
            ContactsContract.Data.RAW_CONTACT_ID,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Email.DATA1,
            ContactsContract.CommonDataKinds.Email.TYPE,
            ContactsContract.CommonDataKinds.Email.LABEL,
            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
            ContactsContract.Data.CONTACT_ID
    };

    /**
     * Used for every provider query; it must be an Activity when syncContacts runs, because the
     * worker thread casts it.
     */
    Context context;
    private int pendingCount;
    /**
     * Set on the UI thread when a sync is submitted; finishSync calls its onCancel.
     */
    ContactManager$ContactSyncResponse syncResponse;

    private ContactManager() {
    }

    private ContactManager(Context context) {
        this.context = context;
    }

    /**
     * 从uri中读取data1列的长整型值
     *
     * @param uri
     * @return
     */
    private long readLongData(final Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        Cursor dataCursor = resolver.query(uri, new String[]{ContactsContract.Data.DATA1}, null, null, null);
        try {
            if (dataCursor != null && dataCursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if DATA1 is absent, and the catch then turns that
                // into -1.
                long data = dataCursor.getLong(dataCursor.getColumnIndexOrThrow(ContactsContract.Data.DATA1));
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataCursor != null)
                dataCursor.close();
        }

        // Reached when the cursor is null or empty or the read throws; the cursor is closed in
        // finally on every path.
        return -1;
    }

    /**
     * 从批量操作结果中取出新插入联系人的id
     *
     * @param ops
     * @return
     */
    private static long getInsertedRawId(ContactOperations ops) {
        long rawId = -1;
        ContentProviderResult[] results = ops.getResults();
        // The batch result at rawContactIndex belongs to the raw contact insert, and its URI ends
        // in the new row id, so a URI ending in /42 gives 42; missing results or a null URI leave
        // -1.
        if (results != null && results.length > ops.rawContactIndex) {
            Uri uri = results[ops.rawContactIndex].uri;
            if (uri != null)
                rawId = ContentUris.parseId(uri);
        }
        return rawId;
    }

    /**
     * 返回一个ContactManager单例
     *
     * @param context
     * @return
     */
    public static ContactManager getInstance(Context context) {
        // Double-checked locking on a volatile field creates one instance; the context of the
        // first call is kept and later contexts are ignored.
        if (instance == null)
            synchronized (ContactManager.class) {
                if (instance == null)
                    instance = new ContactManager(context);
            }
        return instance;
    }

    /**
     * 根据联系人Id获得一个联系人
     *
     * @param contactId
     * @return
     */
    private Contact[] getContactsByContactId(long contactId) {
        ContentResolver cr = context.getContentResolver();
        // No mimetype filter is applied here, so all data rows of the contact are read and
        // readContacts keeps only the name, phone and email rows.
        Cursor contactCursor = cr.query(
                ContactsContract.Data.CONTENT_URI, contactProjection, "contact_id=?", new String[]{String.valueOf(contactId)}, null);
        Contact[] contacts = readContacts(contactCursor);
        if (contactCursor != null && !contactCursor.isClosed())
            contactCursor.close();
        return contacts;

    }

    /**
     * 从cursor中读取联系人
     *
     * @param contactCursor
     * @return
     */
    private static Contact[] readContacts(final Cursor contactCursor) {
        Contact[] contacts;
        // A null or empty cursor yields an empty array rather than null.
        if (contactCursor != null && contactCursor.moveToFirst()) {
            int MIMETYPE_COL = contactCursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
            int CONTACT_ID_COL = contactCursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);
            // Rows arrive one per data item, so a contact with a name, two phones and an email
            // gives four rows; they are merged by CONTACT_ID into one Contact.
            Hashtable<Long, Contact> contactHashtable = new Hashtable<Long, Contact>();
            do {
                String mimeType = contactCursor.getString(MIMETYPE_COL);
                long id = contactCursor.getLong(CONTACT_ID_COL);
                if ("vnd.android.cursor.item/name".equals(mimeType)) {
                    int DISPLAY_NAME_COL = contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);
                    int FAMILY_NAME_COL = contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
                    int GIVEN_NAME_COL = contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
                    String display_name = contactCursor.getString(DISPLAY_NAME_COL);
                    String family_name = contactCursor.getString(FAMILY_NAME_COL);
                    String given_name = contactCursor.getString(GIVEN_NAME_COL);
                    // Whichever row of a contact comes first creates its Contact, and later rows
                    // of any kind reuse it.
                    Contact contact = contactHashtable.get(id);
                    if (contact == null) {
                        contact = new Contact();
                        contactHashtable.put(new Long(id), contact);
                        contact.setContactId(id);
                    }
                    contact.setFamilyName(family_name);
                    contact.setGivenName(given_name);
                    contact.setName(display_name);
                } else if ("vnd.android.cursor.item/phone_v2".equals(mimeType)) {

                    int TYPE_COL = contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int LABEL_COL = contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL);
                    int NUMBER_COL = contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                    int type = contactCursor.getInt(TYPE_COL);
                    String number = contactCursor.getString(NUMBER_COL);
                    Contact contact = contactHashtable.get(id);
                    if (contact == null) {
                        contact = new Contact();
                        contactHashtable.put(new Long(id), contact);
                        contact.setContactId(id);
                    }
                    // Known phone types map to fixed labels, a custom type takes its own label
                    // text, and any other type becomes "other"; the type code is stored alongside.
                    String label = switch (type) {
                        case CommonDataKinds.Phone.TYPE_HOME -> "home";
                        case CommonDataKinds.Phone.TYPE_MOBILE -> "mobile";
                        case CommonDataKinds.Phone.TYPE_WORK -> "work";
                        case CommonDataKinds.Phone.TYPE_CUSTOM -> contactCursor.getString(LABEL_COL);
                        default -> "other";
                    };
                    contact.addPhone(number, label, type);

                } else if ("vnd.android.cursor.item/email_v2".equals(mimeType)) {
                    int DATA_COL = contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1);
                    int TYPE_COL = contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE);
                    int LABEL_COL = contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL);
                    String data = contactCursor.getString(DATA_COL);
                    int type = contactCursor.getInt(TYPE_COL);

                    Contact contact = contactHashtable.get(id);
                    if (contact == null) {
                        contact = new Contact();
                        contactHashtable.put(new Long(id), contact);
                        contact.setContactId(id);
                    }
                    // Email types use the same mapping, including a mobile type.
                    String label = switch (type) {
                        case CommonDataKinds.Email.TYPE_HOME -> "home";
                        case CommonDataKinds.Email.TYPE_WORK -> "work";
                        case CommonDataKinds.Email.TYPE_MOBILE -> "mobile";
                        case CommonDataKinds.Email.TYPE_CUSTOM -> contactCursor.getString(LABEL_COL);
                        default -> "other";
                    };
                    contact.addEmail(data, label, type);
                }
            } while (contactCursor.moveToNext());
            // values() is a live view of the table, so the removeAll below deletes those entries
            // from the table itself.
            Collection<Contact> contactArr = contactHashtable.values();
            Collection<Contact> removedArr = new ArrayList<Contact>();
            for (Contact contact : contactArr) {
                String name = contact.name;
                // A contact with phone or email rows but no name row has a null name and is
                // dropped here.
                if (name == null || TextUtils.isEmpty(name)) {
                    removedArr.add(contact);
                    continue;
                }
            }
            contactArr.removeAll(removedArr);

            // The array follows the table's iteration order, not the cursor's row order.
            contacts = new Contact[contactArr.size()];
            contactArr.toArray(contacts);
        } else {
            contacts = new Contact[0];
        }

        return contacts;
    }

    /**
     * Returns DATA1 of the first data row of the contact's first non-deleted raw contact, whatever
     * its mimetype; an id of -1, no rows or a query failure give an empty string.
     */
    private String queryContactData(final long contactId) {
        if (contactId != -1) {
            ContentResolver resolver = context.getContentResolver();
            Cursor rawContactId = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{BaseColumns._ID}, "deleted = 0 AND contact_id = ?",
                    new String[]{String.valueOf(contactId)}, null);
            Cursor mime = null;
            String returnStr = "";
            try {
                // Only the first raw contact is used when a contact aggregates several.
                if (rawContactId != null && rawContactId.moveToFirst()) {
                    long id = rawContactId.getLong(rawContactId.getColumnIndex(ContactsContract.RawContacts._ID));
                    mime = resolver.query(ContactsContract.Data.CONTENT_URI, null,
                            ContactsContract.Data.RAW_CONTACT_ID + " = ? AND contact_id=?", new String[]{String.valueOf(id), String.valueOf(contactId)}, null);
                    if (mime != null && mime.moveToFirst()) {
                        // The mime cursor is closed here, and the finally block skips a cursor
                        // that is already closed.
                        returnStr = mime.getString(mime.getColumnIndexOrThrow(ContactsContract.Data.DATA1));
                        mime.close();
                    }
                }
            } catch (Exception e) {
                // 查询失败时返回已读取到的值
            } finally {
                if (rawContactId != null && !rawContactId.isClosed())
                    rawContactId.close();
                if (mime != null && !mime.isClosed())
                    mime.close();

            }
            return returnStr;

        }
        return "";
    }

    private long getContactIdByRawId(final long rawId) {
        ContentResolver resolver = context.getContentResolver();
        // Finds which aggregate contact a raw contact belongs to; returns -1 when the raw row is
        // missing or the read fails.
        Cursor contactCursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts.CONTACT_ID}, BaseColumns._ID + "=?",
                new String[]{String.valueOf(rawId)}, null);
        try {
            if (contactCursor != null && contactCursor.moveToFirst()) {
                long contactId = contactCursor.getLong(contactCursor.getColumnIndexOrThrow(ContactsContract.RawContacts.CONTACT_ID));
                return contactId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (contactCursor != null)
                contactCursor.close();
        }

        return -1;
    }

    /**
     * 加载所有联系人
     *
     * @return
     */
    public final Contact[] loadAllContacts() {
        ContentResolver cr = context.getContentResolver();
        // Only rows of the three selected mimetypes are fetched; the cursor is closed here after
        // readContacts has consumed it.
        Cursor contactCursor = cr.query(
                ContactsContract.Data.CONTENT_URI, contactProjection, mimeTypeSelection, null, null);

        Contact[] contacts = readContacts(contactCursor);
        if (contactCursor != null && !contactCursor.isClosed())
            contactCursor.close();
        return contacts;
    }

    /**
     * 须在子线程里调用 判断是否同步过头像 可能耗时较长
     *
     * @return
     */
    private boolean hasSyncedPhoto() {
        ContentResolver resolver = context.getContentResolver();
        Cursor contactCursor = null;
        try {
            // True when any photo row has SYNC2 containing "main" and SYNC3 equal to the fixed
            // marker given; a query failure counts as false.
            contactCursor = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{BaseColumns._ID}, ContactsContract.Data.MIMETYPE + " =? AND " + ContactsContract.Data.SYNC2 + " IS NOT NULL AND " + ContactsContract.Data.SYNC2 + " LIKE ? AND " + ContactsContract.Data.SYNC3 + " =?",
                    new String[]{"vnd.android.cursor.item/photo", "%main%", "renren_photo"}, null);
            if (contactCursor != null && contactCursor.moveToFirst())
                return true;
        } catch (Exception e) {
            // 查询失败时视为未同步
        } finally {
            if (contactCursor != null && !contactCursor.isClosed()) {
                contactCursor.close();
            }
        }
        return false;
    }


    /**
     * 插入联系人
     *
     * @param list
     */
    public final int insertContacts(ArrayList list, boolean send, boolean deleteOldData) {
        // Delegates wholly to ContactOperations; the returned int is whatever that call reports.
        return ContactOperations.insertContacts(context, list, send, deleteOldData);
    }

    /**
     * 更新联系人
     *
     * @param contact
     * @param hasSyncPhoto
     */
    public final Contact updateContact(Contact contact, boolean hasSyncPhoto) {
        //必须先读取之前的联系人
        long contactId = contact.getId();
        // The merge starts from the stored contact, so it is read first; if none is found, the
        // argument comes back untouched and nothing is written.
        Contact[] cons = getContactsByContactId(contactId);
        Contact oc = null;
        if (cons != null && cons.length > 0) {
            oc = cons[0];
        }
        if (oc != null && contact != null) {
            // The argument is replaced by the merged result of oc.merge, and that result is what
            // gets written.
            contact = oc.merge(contact);
            ContactOperations ops = ContactOperations.newUpdate(contact, context);
            ops.execute();
            // The stored display name is put back after the write, and updateResult records what
            // ops.isUpdated reports for this contact.
            contact.name = oc.name;
            contact.updateResult = ops.isUpdated(contact, hasSyncPhoto);
            return contact;
        }
        return contact;
    }

    public final void deleteContacts(ContactManager$ContactDeleInfoProgressListener deleteListener) {
        // Runs a delete batch built by ContactOperations, with progress going to the given
        // listener.
        ContactOperations ops = ContactOperations.newDelete(context, deleteListener);
        ops.execute();
    }

    /**
     * 在子线程中读取联系人并提交同步
     *
     * @param response
     * @param listener
     * @param requestType
     */
    public final void syncContacts(ContactManager$ContactSyncResponse response, ContactManager$ContactSyncProgressListener listener, int requestType) {
        // Nothing happens without a response object; the lock only guards starting the thread, not
        // the sync itself, so each call starts its own thread.
        synchronized (this) {
            if (response != null) {
                new ContactManager$1(this, listener, response, requestType).start();

            }
        }
    }

    public final boolean addContact(Contact contact) {
        ContactOperations ops = ContactOperations.newInsert(contact, context);
        boolean success = ops.execute();
        if (success) {
            long rawId = -1;
            ContentProviderResult[] results = ops.getResults();
            // Same extraction as getInsertedRawId: the raw contact id is read from the batch
            // results and stored on the contact, or -1 if absent; on failure the contact is left
            // as is.
            if (results != null && results.length > ops.rawContactIndex) {
                Uri uri = results[ops.rawContactIndex].uri;
                if (uri != null)
                    rawId = ContentUris.parseId(uri);
            }
            contact.rawContactId = rawId;
        }
        return success;

    }

    public final void finishSync() {
        // Stops the shared HTTP provider first, then tells the last submitted sync response it was
        // cancelled; before any sync there is no response to notify.
        HttpProviderWrapper.getInstance().stop();
        if (syncResponse != null) {
            syncResponse.onCancel();
        }
    }

    /**
     * 须在子线程里调用 测试手机中是否有同步数据
     *
     * @return
     */
    public final boolean hasSyncedData() {
        ContentResolver resolver = context.getContentResolver();
        Cursor contactCursor = null;

        try {
            // In SQL, AND binds before OR, so this matches photo or website rows whose DATA1
            // contains the marker, or any row whose SYNC3 equals the photo marker.
            contactCursor = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{BaseColumns._ID}, ContactsContract.Data.MIMETYPE + " in (?,?) AND " + ContactsContract.Data.DATA1 + " LIKE ? " + "OR" + " " + ContactsContract.Data.SYNC3 + " = ?",
                    new String[]{"vnd.android.cursor.item/photo", "vnd.android.cursor.item/website", "%renren%", "renren_photo"}, null);
            // One matching row is enough; the cursor is not scanned further.
            if (contactCursor != null && contactCursor.moveToFirst())
                return true;
        } catch (Exception e) {
            // 查询失败时视为没有数据
        } finally {
            if (contactCursor != null && !contactCursor.isClosed()) {
                contactCursor.close();
            }
        }
        return false;
    }
}
