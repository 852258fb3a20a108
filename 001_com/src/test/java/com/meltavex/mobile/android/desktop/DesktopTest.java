/*
 * Exercises the desktop reached after log-in, against a stub server started once for the class. It
 * also supplies helpers that other test classes call: waitFor, logIn, openDesktop and menuRow.
 * logIn drives the real login screen and captures the desktop intent it starts. openDesktop builds
 * the desktop from that intent and waits until its head title has a click listener. menuRow finds
 * a side-menu row through the menu's own adapter, so tests can click a row by its displayed text.
 * StartLoginDesktopTest.dropAccountHelper runs before each test.
 */
package com.meltavex.mobile.android.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.StartLoginDesktopTest;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.PageContentFragment;
import com.meltavex.mobile.android.news.NewsFragment;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.SettingView;
import com.meltavex.mobile.android.ui.base.BaseListViewGroup;
import com.meltavex.mobile.android.ui.base.CowHeadHolder;
import com.meltavex.mobile.android.ui.base.CowItemHolder;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The desktop after log-in: side menu, start batch, app lists, quit; and the settings' update check. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DesktopTest {
	private static stubs.StubServer server;

	@BeforeClass
	public static void startStub() throws Exception {
		server = stubs.StubServer.startForApp();
	}

	@AfterClass
	public static void stopStub() {
		server.stop();
	}

	@Before
	public void freshAccountStore() throws Exception {
		StartLoginDesktopTest.dropAccountHelper();
	}

	/**
	 * Checks the condition before the timeout, so a condition that is already true returns at
	 * once. Each round moves the main looper 20 ms ahead and sleeps 20 ms of real time so
	 * background threads progress too. Fails with "timed out" once 15 s of wall-clock time have
	 * passed.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** Logs in through the login screen; returns the desktop intent it starts. */
	public static Intent logIn(String account, String password) throws InterruptedException {
		ShadowChoreographer.setPaused(true);
		Application app = RuntimeEnvironment.getApplication();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.account_name_input)).setText(account);
		((EditText) login.findViewById(R.id.password_input)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		// A one-element array lets the lambda keep what it found. Each poll pops the next started
		// intent, so any intent for another activity is discarded until the desktop's appears.
		Intent[] desktop = new Intent[1];
		waitFor(() -> (desktop[0] = shadowOf(app).getNextStartedActivity()) != null
				&& desktop[0].getComponent().getClassName().equals(DesktopActivity.class.getName()));
		return desktop[0];
	}

	public static DesktopActivity openDesktop(String account, String password) throws InterruptedException {
		// The desktop is built from the exact intent the login screen started, so it receives that
		// intent's extras.
		DesktopActivity desktop = Robolectric.buildActivity(DesktopActivity.class, logIn(account, password)).setup().get();
		// the news feed is pushed from an AsyncTask; a menu click before it shows is dropped
		waitFor(() -> desktop.findViewById(R.id.flipper_head_title).hasOnClickListeners());
		return desktop;
	}

	/** The menu row showing the text, as the menu's adapter builds it; null when no row or head shows it. */
	public static View menuRow(DesktopActivity desktop, String text) {
		// Walks the groups in order and checks each group head before its children; the first
		// match wins, so a head and a child with the same text return the head.
		BaseListViewGroup list = ((DesktopList) desktop.findViewById(R.id.desktop_list)).getListView();
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int group = 0; group < adapter.getGroupCount(); group++) {
			if (text.equals(((CowHeadHolder) adapter.getGroup(group)).title)) {
				// The view is newly built by the adapter with no recycled view, so it is not the
				// one on screen.
				return adapter.getGroupView(group, true, null, list);
			}
			for (int child = 0; child < adapter.getChildrenCount(group); child++) {
				// Children are built with isLastChild false whatever their position; each row's
				// tag is a CowItemHolder whose text is compared.
				View row = adapter.getChildView(group, child, false, null, list);
				if (text.equals(((CowItemHolder) row.getTag()).text)) {
					return row;
				}
			}
		}
		return null;
	}

	@Test
	public void startBatchCountsNewsAndMenuOpensNews() throws Exception {
		// Reset first, because the counter is static and an earlier test may have left it at a
		// nonzero value.
		Variables.friendRequestCount = 0;
		DesktopActivity desktop = openDesktop("alice@example.com", "alice123");
		// news.getCount in the start batch: alice has one friend request waiting
		waitFor(() -> Variables.friendRequestCount == 1);
		// uapp/getMultiList: the apps alice has not installed come as a second group
		waitFor(() -> menuRow(desktop, "应用推荐") != null);

		// The row text comes from the same string array the menu is built from, not from a
		// literal.
		menuRow(desktop, desktop.getResources().getStringArray(R.array.desktop_items)[1]).performClick();
		waitFor(() -> desktop.getSupportFragmentManager().findFragmentById(R.id.flipper_content) instanceof NewsFragment);
	}

	@Test
	public void menuHeadShowsThePhotoFromTheMemoryCache() throws Exception {
		Intent intent = logIn("alice@example.com", "alice123");
		Robolectric.buildActivity(DesktopActivity.class, intent).setup();
		// This first desktop only serves to load the head photo; the test waits until the photo is
		// in the memory cache.
		waitFor(() -> ImagePool.getCachedBitmapWithLog(Variables.headUrl) != null);
		// a desktop opened again finds alice's photo in the memory cache and keeps showing it
		ImageView head = (ImageView) ((ViewGroup) Robolectric.buildActivity(DesktopActivity.class, intent).setup().get()
				.findViewById(R.id.list_header)).getChildAt(0);
		// Gives the second desktop 100 ms of looper time to apply the photo.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// assertSame rather than equals: the view must hold the very Bitmap object in the cache.
		assertSame(ImagePool.getCachedBitmapWithLog(Variables.headUrl), ((BitmapDrawable) head.getDrawable()).getBitmap());
	}

	@Test
	public void pagesItemListsFollowedPage() throws Exception {
		DesktopActivity desktop = openDesktop("alice@example.com", "alice123");
		menuRow(desktop, desktop.getResources().getStringArray(R.array.desktop_items)[4]).performClick();
		// page.getList: the list shows once the page alice follows is in
		waitFor(() -> desktop.getSupportFragmentManager().findFragmentById(R.id.flipper_content) instanceof PageContentFragment
				&& ((PageContentFragment) desktop.getSupportFragmentManager().findFragmentById(R.id.flipper_content)).contactListView.isShown());
		// Reads the last adapter row, where the followed page is expected.
		ListAdapter rows = ((PageContentFragment) desktop.getSupportFragmentManager().findFragmentById(R.id.flipper_content)).contactListView.getAdapter();
		assertEquals("美食地图", ((FriendItem) rows.getItem(rows.getCount() - 1)).getName());
	}

	@Test
	public void quitFromMenuLogsOut() throws Exception {
		DesktopActivity desktop = openDesktop("bob@example.com", "bob123");
		menuRow(desktop, desktop.getResources().getStringArray(R.array.desktop_settings)[1]).performClick();
		// The positive button of the quit confirmation starts the log-out.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Application app = RuntimeEnvironment.getApplication();
		Intent[] login = new Intent[1];
		// Drains started intents until the Login screen's appears.
		waitFor(() -> (login[0] = shadowOf(app).getNextStartedActivity()) != null
				&& login[0].getComponent().getClassName().equals(Login.class.getName()));
		assertTrue(desktop.isFinishing());
	}

	@Test
	public void settingsUpdateCheckOffersNewVersion() throws Exception {
		// Logs in first, then builds the settings screen directly without going through the
		// desktop.
		logIn("carol@example.com", "carol123");
		SettingView settings = Robolectric.buildActivity(SettingView.class).setup().get();
		Preference update = settings.findPreference("bt_upgrade");
		// Calls the preference's click listener directly instead of clicking a view.
		update.getOnPreferenceClickListener().onPreferenceClick(update);
		// Waits on whichever dialog is latest until its positive button carries the expected
		// label, so any earlier dialog is passed over.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "立即更新".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText()));
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals("以后再说", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}
}
