package com.meltavex.mobile.android.friends;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.chat.ChatTest;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Friends: the list of all friends, loaded from the server and shown by ContactAdapter. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FriendsTest {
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
	public void allFriendsListsAlicesFriendsFromTheServer() throws Exception {
		ChatTest.logIn("alice@example.com", "alice123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", AllFriendsContentFragment.class.getName())
				.putExtra("the_fragment_args", new Bundle());
		TerminalIndependenceActivity activity = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		ChatTest.waitFor(() -> {
			Object f = activity.getSupportFragmentManager().findFragmentByTag("content");
			return f instanceof AllFriendsContentFragment && ((AllFriendsContentFragment) f).contactData != null
					&& ((AllFriendsContentFragment) f).contactData.getCount() > 0;
		});
		AllFriendsContentFragment friends = (AllFriendsContentFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
		java.util.Set<Long> ids = new java.util.HashSet<Long>();
		for (int i = 0; i < friends.contactData.getCount(); i++) {
			ids.add(friends.contactData.getItem(i).getUid());
		}
		assertEquals(new java.util.HashSet<Long>(java.util.Arrays.asList(200000002L, 200000003L)), ids);
		FriendItem first = friends.contactData.getItem(0);
		android.view.View row = friends.contactAdapter.getView(0, null, null);
		assertEquals(first.getName(), ((android.widget.TextView) row.findViewById(2131427368)).getText().toString());
	}
}
