/*
 * Checks contact sync against a stub server. A fake contacts provider, registered under the
 * ContactsContract authority, supplies one person with a name row and a phone row. The sync page
 * uploads the address book after a confirmation dialog, and the get-friends page then lists the
 * single matching user. Pages are hosted in TerminalIndependenceActivity by passing a fragment
 * class name in the intent, and they are found again by the "content" tag.
 */
package com.meltavex.mobile.android.contact;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopTest;
import com.meltavex.mobile.android.chat.ChatTest;
import com.meltavex.mobile.android.loginfree.LoginFreeItem;
import com.meltavex.mobile.android.search.GetFriendsFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Contacts: the address book is synchronized to the server, which then finds friends in it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ContactSyncTest {
	private static stubs.StubServer server;

	/** The phone's address book: one contact, Bob, with his mobile number. */
	public static class AddressBook extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Every other query still gets a cursor with the same five columns, just with no rows.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor c = new MatrixCursor(new String[] { "mimetype", "contact_id", "data1", "data2", "data3" });
			// The names, phones and e-mails read for a sync; not the rows of synced photos.
			if (uri.equals(ContactsContract.Data.CONTENT_URI) && selection != null && selection.startsWith("mimetype=")) {
				// Both rows carry contact_id 1, so they describe one contact.
				c.addRow(new Object[] { "vnd.android.cursor.item/name", 1L, "Bob", "Bob", "Li" });
				// In ContactsContract phone rows, data2 holds the phone type, and 2 is the mobile
				// type.
				c.addRow(new Object[] { "vnd.android.cursor.item/phone_v2", 1L, "13800000002", 2, null });
			}
			return c;
		}

		/**
		 * The type and write methods return null or 0 and change nothing.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@BeforeClass
	public static void startStub() throws Exception {
		server = stubs.StubServer.startForApp();
	}

	@AfterClass
	public static void stopStub() {
		server.stop();
	}

	/**
	 * Puts the fragment's class name and an empty Bundle into the extras the activity reads. It
	 * then waits until the fragment tagged "content" is an instance of the requested class and
	 * returns that fragment.
	 */
	private static Object show(Class fragment) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", fragment.getName()).putExtra("the_fragment_args", new Bundle());
		TerminalIndependenceActivity activity = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		DesktopTest.waitFor(() -> fragment.isInstance(activity.getSupportFragmentManager().findFragmentByTag("content")));
		return activity.getSupportFragmentManager().findFragmentByTag("content");
	}

	/** The rows of the page's friend list, without its header and footer. */
	private static Adapter friendsShown(GetFriendsFragment page) {
		// Tries the standard list id first and walks the view tree only when that lookup finds
		// nothing.
		ListView list = (ListView) page.getView().findViewById(android.R.id.list) != null
				? (ListView) page.getView().findViewById(android.R.id.list) : firstList(page.getView());
		Adapter a = list.getAdapter();
		// When a list has header or footer views, its adapter is a HeaderViewListAdapter;
		// unwrapping it keeps those extra rows out of the count.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/**
	 * Depth-first, with children in order. Returns the view itself when it is a ListView, and null
	 * when neither it nor any descendant is one.
	 */
	private static ListView firstList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = firstList(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	@Test
	public void syncUploadsTheAddressBookAndGetFriendsFindsBob() throws Exception {
		// Registered before any page opens, so the sync reads this provider as the address book.
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		ChatTest.logIn("dave@example.com", "dave123");
		ContactSyncInfoContentFragment sync = (ContactSyncInfoContentFragment) show(ContactSyncInfoContentFragment.class);
		sync.getView().findViewById(R.id.syncinfo_btn).performClick();
		// Confirms the latest dialog, the one the sync button raised, through its positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The key is the logged-in user id followed by "_synced"; the wait ends when the page's
		// preferences hold true under it.
		DesktopTest.waitFor(() -> sync.prefs.getBoolean(Variables.userId + "_synced", false));
		// A finished sync gives the page back: its controls, such as the delete button, work again.
		DesktopTest.waitFor(() -> sync.getView().findViewById(R.id.deleinfo_btn).isEnabled());

		GetFriendsFragment found = (GetFriendsFragment) show(GetFriendsFragment.class);
		// A null result or an empty list keeps the wait going while the friend list loads.
		DesktopTest.waitFor(() -> friendsShown(found) != null && friendsShown(found).getCount() > 0);
		assertEquals(1, friendsShown(found).getCount());
		// The only row must be the user with id 200000002.
		assertEquals(200000002L, ((LoginFreeItem) friendsShown(found).getItem(0)).getUserId());
	}
}
