/*
 * Covers friends features against a stub server: the all-friends tab with its letter sections,
 * filtering by the search box and opening a profile, the row pop-up menu, the publisher's @
 * picker, page search, and switching accounts. Pages are hosted either in
 * TerminalIndependenceActivity, given a fragment class name in the intent, or in a desktop opened
 * through DesktopTest. Every wait goes through DesktopTest.waitFor. Lookups that can hit a
 * fragment or view not yet built catch NullPointerException and ClassCastException and report "not
 * ready". Rows with sort order 0 are friends and the rest are section headers, and the tests tell
 * them apart by that test alone.
 */
package com.meltavex.mobile.android.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatContactData;
import com.meltavex.mobile.android.chat.ChatTest;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.desktop.DesktopTest;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Friends: the desktop's friends page lists all friends, loaded from the server, through ContactAdapter. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FriendsTest {
	private static stubs.StubServer server;

	@BeforeClass
	public static void startStub() throws Exception {
		server = stubs.StubServer.startForApp();
	}

	@AfterClass
	public static void stopStub() {
		server.stop();
	}

	/** Opens the friends page (as alice) through TerminalIndependenceActivity, once its list has loaded. */
	private static AllFriendsContentFragment openAlicesFriends() throws Exception {
		ChatTest.logIn("alice@example.com", "alice123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", FriendsFragment.class.getName())
				.putExtra("the_fragment_args", new Bundle());
		TerminalIndependenceActivity activity = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		// Until the tabs and the first tab's data exist, these casts and calls throw; those
		// exceptions count as not ready, and so does an empty list.
		DesktopTest.waitFor(() -> {
			Object tabs = activity.getSupportFragmentManager().findFragmentByTag("content");
			try {
				// Tab 0 is cast to the all-friends fragment.
				AllFriendsContentFragment f = (AllFriendsContentFragment) ((FriendsFragment) tabs).getFragment(0);
				return f.contactData != null && f.contactData.getCount() > 0;
			} catch (NullPointerException | ClassCastException tabsNotBuiltYet) {
				return false;
			}
		});
		// Looked up again here, because the lambda can only return a boolean.
		return (AllFriendsContentFragment) ((FriendsFragment) activity.getSupportFragmentManager().findFragmentByTag("content")).getFragment(0);
	}

	@Test
	public void allFriendsListsAlicesFriendsFromTheServer() throws Exception {
		AllFriendsContentFragment friends = openAlicesFriends();
		// Rows of sort order 0 are friends; the others are the letter sections between them.
		java.util.Set<Long> ids = new java.util.HashSet<Long>();
		StringBuilder rows = new StringBuilder();
		int friendRow = -1;
		for (int i = 0; i < friends.contactData.getCount(); i++) {
			if (friends.contactData.getItem(i).getSortOrder() == 0) {
				ids.add(friends.contactData.getItem(i).getUid());
				rows.append(friends.contactData.getItem(i).getName()).append(' ');
				// Ends as the index of the last friend row, which is used below to check how a
				// friend row renders.
				friendRow = i;
			} else {
				// Section headers are rendered through the adapter, with no recycled view and no
				// parent, to read their separator text.
				android.view.View header = friends.contactAdapter.getView(i, null, null);
				rows.append(((android.widget.TextView) header.findViewById(R.id.textSeparator)).getText()).append(' ');
			}
		}
		assertEquals(new java.util.HashSet<Long>(java.util.Arrays.asList(200000002L, 200000003L)), ids);
		// Each friend must follow its letter section in exactly this order, and every token, the
		// last included, is followed by a space.
		assertEquals("C 陈可 L 李波 ", rows.toString());
		android.view.View row = friends.contactAdapter.getView(friendRow, null, null);
		// The rendered row's name view must show the same name as the data item.
		assertEquals(friends.contactData.getItem(friendRow).getName(),
				((android.widget.TextView) row.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void searchBoxFiltersTheListAndARowOpensThatFriend() throws Exception {
		AllFriendsContentFragment friends = openAlicesFriends();
		// The count is checked with no wait, so the filter must already apply by the time setText
		// returns.
		friends.searchEditText.setText("李");
		assertEquals(1, friends.contactData.getCount());
		assertEquals("李波", friends.contactData.getItem(0).getName());
		// Clicking the only remaining row must replace the content fragment with a profile whose
		// uid argument is 200000002.
		friends.contactAdapter.getView(0, null, null).performClick();
		android.support.v4.app.FragmentActivity activity = friends.getActivity();
		DesktopTest.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("content")
				instanceof com.meltavex.mobile.android.profile.ProfileContentFragment);
		assertEquals(200000002L, activity.getSupportFragmentManager().findFragmentByTag("content").getArguments().getLong("uid"));
	}

	/** A friend whose name has a space, found by the search box, gets a row name as ContactAdapter builds it. */
	@Test
	public void searchHitOnANameWithASpaceKeepsTheWholeName() {
		FriendItem friend = new FriendItem();
		friend.setName("Li Bo");
		com.meltavex.mobile.utils.PinyinUtils.fillPinyin(friend, null, null);
		// Searching for the word after the space must find the friend, and highlightMatches must
		// return the full name with its space.
		java.util.ArrayList hits = com.meltavex.mobile.utils.PinyinSearch.search("bo", new java.util.ArrayList(java.util.Arrays.asList(friend)), null);
		assertEquals(1, hits.size());
		assertEquals("Li Bo", com.meltavex.mobile.utils.PinyinSearch.highlightMatches(friend).toString());
	}

	@Test
	public void friendRowActionsOfferChatCallAndSms() throws Exception {
		AllFriendsContentFragment friends = openAlicesFriends();
		// The first row may be a section header; in that case the friend row is taken to be at
		// index 1.
		int row = friends.contactData.getItem(0).getSortOrder() == 0 ? 0 : 1;
		friends.contactAdapter.getView(row, null, null).findViewById(R.id.pop_icon_layout).performClick();
		// The menu is the second child of the latest popup window's content view, and its entries
		// are checked by position.
		android.view.ViewGroup menu = (android.view.ViewGroup) ((android.view.ViewGroup) org.robolectric.Shadows.shadowOf(
				RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1);
		assertEquals(3, menu.getChildCount());
		assertEquals(friends.getString(R.string.friend_pop_window_sms), ((android.widget.TextView) menu.getChildAt(2)).getText().toString());
		assertEquals(friends.getString(R.string.friend_pop_window_call), ((android.widget.TextView) menu.getChildAt(1)).getText().toString());
	}

	/** The publisher's @ picker, opened as its @ button opens it: two picked friends land in the status. */
	@Test
	public void atPickerInsertsTwoPickedFriendsIntoTheStatus() throws Exception {
		DesktopActivity desktop = DesktopTest.openDesktop("alice@example.com", "alice123");
		// startStatusPublisher only starts an activity, so the started intent is taken from the
		// desktop's shadow and built here.
		com.meltavex.mobile.android.publisher.InputPublisherActivity.startStatusPublisher(desktop, 0);
		android.app.Activity publisher = Robolectric.buildActivity(com.meltavex.mobile.android.publisher.InputPublisherActivity.class,
				org.robolectric.Shadows.shadowOf(desktop).getNextStartedActivity()).setup().get();
		Bundle args = new Bundle(); // what the publisher's @ button passes
		args.putLong("userId", 0);
		args.putInt("privacy", 0);
		args.putInt("currentAtCount", 0);
		args.putInt("type", 8);
		// Started for a result, so that the picker's result intent can be delivered back to the
		// publisher below.
		TerminalIndependenceActivity.startFragmentWithArgs(publisher, AtFriendsFragment.class, args, true, true, 0);
		Intent pickerIntent = org.robolectric.Shadows.shadowOf(publisher).getNextStartedActivityForResult().intent;
		TerminalIndependenceActivity picker = Robolectric.buildActivity(TerminalIndependenceActivity.class, pickerIntent).setup().get();
		AtFriendsFragment[] shown = new AtFriendsFragment[1];
		// Waits for the picker's head action to be visible and for its list to be loaded before
		// any row is clicked.
		DesktopTest.waitFor(() -> (shown[0] = (AtFriendsFragment) picker.getSupportFragmentManager().findFragmentByTag("content")) != null
				&& picker.findViewById(R.id.flipper_head_action).getVisibility() == android.view.View.VISIBLE
				&& shown[0].contactData != null && shown[0].contactData.getCount() > 0);
		AtFriendsFragment at = shown[0];
		// Clicks every friend row once and skips section headers.
		for (int i = 0; i < at.contactData.getCount(); i++) {
			if (at.contactData.getItem(i).getSortOrder() == 0) {
				at.contactAdapter.getView(i, null, null).performClick();
			}
		}
		// The head action finishes the picking and sets the picker's result intent.
		picker.findViewById(R.id.flipper_head_action).performClick();
		// The two activities are built separately, so the picker's result is handed to the
		// publisher by hand with RESULT_OK.
		org.robolectric.Shadows.shadowOf(publisher).receiveResult(pickerIntent, android.app.Activity.RESULT_OK,
				org.robolectric.Shadows.shadowOf(picker).getResultIntent());
		String status = ((android.widget.EditText) publisher.findViewById(R.id.publisher_content)).getText().toString();
		// The status text is the failure message, so a mismatch shows what was actually inserted.
		assertTrue(status, status.contains("李波") && status.contains("陈可"));
	}

	/** Opens Friends from the desktop's menu; returns the names of the friends it lists. */
	private static java.util.Set<String> friendsFromMenu(DesktopActivity desktop) throws Exception {
		DesktopTest.menuRow(desktop, desktop.getResources().getStringArray(R.array.desktop_items)[3]).performClick();
		ChatContactData[] friends = new ChatContactData[1];
		DesktopTest.waitFor(() -> {
			try {
				// Accepts any FriendsBaseContentFragment in the content area; before one appears,
				// the null lookup or the cast throws.
				friends[0] = ((FriendsBaseContentFragment) desktop.getSupportFragmentManager()
						.findFragmentById(R.id.flipper_content)).contactData;
				return friends[0].getCount() > 0;
			} catch (NullPointerException | ClassCastException friendsNotShownYet) {
				return false;
			}
		});
		java.util.Set<String> names = new java.util.HashSet<String>();
		for (int i = 0; i < friends[0].getCount(); i++) {
			// Collects friend rows only, leaving out section headers, into a set so that order
			// does not matter.
			if (friends[0].getItem(i).getSortOrder() == 0) {
				names.add(friends[0].getItem(i).getName());
			}
		}
		return names;
	}

	/** Page search, as the friends search box's page tip opens it: a row keeps the page's picture, and an empty next page keeps the rows. */
	@Test
	public void pageSearchRowShowsThePagePictureAndAnEmptyNextPageKeepsIt() throws Exception {
		DesktopActivity desktop = DesktopTest.openDesktop("alice@example.com", "alice123");
		SearchPageFragment.startSearch(desktop, "美食");
		SearchPageFragment[] search = new SearchPageFragment[1];
		DesktopTest.waitFor(() -> {
			try {
				search[0] = (SearchPageFragment) desktop.getSupportFragmentManager().findFragmentById(R.id.flipper_content);
				// The first item becomes a FriendItem only once results have arrived; before that
				// it is missing or of another type.
				return search[0].listView.getAdapter().getItem(0) instanceof FriendItem;
			} catch (NullPointerException | ClassCastException pagesNotShownYet) {
				return false;
			}
		});
		// The row's content must be the page picture URL exactly as shown.
		assertEquals("http://ic.mobile.example/gn?op=resize&w=50&h=50&p=600000002", ((FriendItem) search[0].listView.getAdapter().getItem(0)).getContent());
		search[0].loadMoreView.loadMore(); // page 2 is empty
		// Waits until the load-more request has finished, whatever it returned.
		DesktopTest.waitFor(() -> !search[0].loadMoreView.isLoading());
		// After the empty page, the first row must still be the earlier result.
		assertEquals("美食地图", ((FriendItem) search[0].listView.getAdapter().getItem(0)).getName());
	}

	/** A page search with no result at all shows the no-result text. */
	@Test
	public void pageSearchWithNoResultShowsTheNoResultText() throws Exception {
		DesktopActivity desktop = DesktopTest.openDesktop("alice@example.com", "alice123");
		SearchPageFragment.startSearch(desktop, "无此主页");
		// Looks up the text view on the whole desktop until it appears.
		DesktopTest.waitFor(() -> desktop.findViewById(R.id.search_no_friend_text) != null);
		assertEquals(desktop.getString(R.string.search_page_no_result), ((android.widget.TextView) desktop.findViewById(R.id.search_no_friend_text)).getText().toString());
	}

	@Test
	public void afterSwitchingAccountFriendsShowsTheNewUsersFriends() throws Exception {
		// Called directly, since this class has no Before hook that runs it.
		com.meltavex.mobile.android.StartLoginDesktopTest.dropAccountHelper();
		DesktopActivity alices = DesktopTest.openDesktop("alice@example.com", "alice123");
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("李波", "陈可")), friendsFromMenu(alices));
		// The quit row and its confirmation log the first account out.
		DesktopTest.menuRow(alices, alices.getResources().getStringArray(R.array.desktop_settings)[1]).performClick();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		DesktopTest.waitFor(() -> { // the login screen comes back
			Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Matches the Login screen by the suffix of its class name.
			return started != null && started.getComponent().getClassName().endsWith(".Login");
		});
		// A fresh desktop for the second account must list that account's friends and none of the
		// first account's.
		DesktopActivity bobs = DesktopTest.openDesktop("bob@example.com", "bob123");
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("王小艾", "陈可", "刘一")), friendsFromMenu(bobs));
	}
}
