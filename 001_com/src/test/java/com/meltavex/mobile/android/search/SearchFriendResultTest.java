package com.meltavex.mobile.android.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.chat.ChatTest;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Search: the results page lists the users whose name matches the keyword (friends.search). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchFriendResultTest {
	private static stubs.StubServer server;

	@BeforeClass
	public static void startStub() throws Exception {
		server = stubs.StubServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopStub() {
		server.stop();
	}

	@Test
	public void searchingANameListsTheMatchingUser() throws Exception {
		ChatTest.logIn("alice@example.com", "alice123");
		Bundle args = new Bundle();
		args.putString("KEY", "陈");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", SearchFriendResultFragment.class.getName())
				.putExtra("the_fragment_args", args);
		TerminalIndependenceActivity activity = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		ChatTest.waitFor(() -> {
			Object f = activity.getSupportFragmentManager().findFragmentByTag("content");
			return f instanceof SearchFriendResultFragment && ((SearchFriendResultFragment) f).friends.size() > 0;
		});
		SearchFriendResultFragment results = (SearchFriendResultFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
		assertEquals(1, results.friends.size());
		FriendItem carol = (FriendItem) results.friends.get(0);
		assertEquals(200000003L, carol.getUid());
		assertEquals("陈可", carol.getName());
	}
}
