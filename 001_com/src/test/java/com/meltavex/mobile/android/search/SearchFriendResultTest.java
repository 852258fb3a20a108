/*
 * Tests the friend-search results page against one stub server shared by both tests. The search
 * helper signs in, starts the host activity with the results fragment's class name and a keyword
 * bundle, then waits until that fragment sits under the tag "content" and its list has more than
 * one child. The tests then read the fragment's friends list and the bound row views. The second
 * test taps a row's add button, waits for that row's item to change state, then signs in as the
 * user who was found and asks the server for their pending requests to check who sent one.
 */
package com.meltavex.mobile.android.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.meltavex.mobile.android.desktop.DesktopTest;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragmentTest;
import com.meltavex.mobile.android.chat.ChatTest;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.utils.json.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Search: the results page lists the users whose name or e-mail matches the keyword (friends.search); a row's add button sends a friend request. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchFriendResultTest {
	/**
	 * Started once for the class, so both tests talk to the same stub instance.
	 */
	private static stubs.StubServer server;

	@BeforeClass
	public static void startStub() throws Exception {
		server = stubs.StubServer.startForApp();
	}

	@AfterClass
	public static void stopStub() {
		server.stop();
	}

	/** Opens the results page for the keyword, as alice, once its list shows a row. */
	private static SearchFriendResultFragment search(String keyword) throws Exception {
		// The request test later expects 200000001 as the sender, which is the account signed in
		// here.
		ChatTest.logIn("alice@example.com", "alice123");
		Bundle args = new Bundle();
		// The keyword goes into the fragment's argument bundle under "KEY"; the host activity
		// receives the fragment's class name and that bundle through its two extras.
		args.putString("KEY", keyword);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", SearchFriendResultFragment.class.getName())
				.putExtra("the_fragment_args", args);
		TerminalIndependenceActivity activity = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		// The check runs until the fragment tagged "content" exists and its list shows more than
		// one child, so a list holding a single child does not count as loaded.
		DesktopTest.waitFor(() -> {
			Object f = activity.getSupportFragmentManager().findFragmentByTag("content");
			return f instanceof SearchFriendResultFragment && ((SearchFriendResultFragment) f).listView.getChildCount() > 1;
		});
		// Looked up again because the lambda's local variable is out of scope here.
		return (SearchFriendResultFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
	}

	@Test
	public void searchingANameListsTheMatchingUser() throws Exception {
		SearchFriendResultFragment results = search("陈");
		// Exactly one user must match the name keyword. The item is cast to FriendItem to check
		// its uid, and the first row's name view is read to check the displayed name.
		assertEquals(1, results.friends.size());
		FriendItem carol = (FriendItem) results.friends.get(0);
		assertEquals(200000003L, carol.getUid());
		assertEquals("陈可", ((TextView) results.listView.getChildAt(0).findViewById(R.id.recommend_name)).getText().toString());
	}

	@Test
	public void addFriendFromAnEmailSearchSendsTheRequest() throws Exception {
		SearchFriendResultFragment results = search("eve@example.com");
		assertEquals("刘一", ((TextView) results.listView.getChildAt(0).findViewById(R.id.recommend_name)).getText().toString());
		// The click goes through the row's own button view. The test then waits for that item's
		// scrollPosition to reach 3, which it uses as the sign that the request went through.
		results.listView.getChildAt(0).findViewById(R.id.recommend_add_friend).performClick();
		DesktopTest.waitFor(() -> ((FriendItem) results.friends.get(0)).scrollPosition == 3);
		// Switches the session so that friends.getRequests runs as the e-mail match. The first
		// request listed must come from 200000001, the user who searched.
		ChatTest.logIn("eve@example.com", "eve123");
		JsonObject request = (JsonObject) BlogContentFragmentTest.api(server, "friends.getRequests", "").getJsonArray("friend_apply_list").get(0);
		assertEquals(200000001L, request.getNum("user_id"));
	}
}
