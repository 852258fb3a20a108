/*
 * Checks that album and photo comment pages show comments seeded on the stub server, and that an
 * album reply sent through the publisher is stored. Each test logs in and looks up the BOB
 * account's first album through the stub, and for photos its first photo as well. It then adds one
 * comment by API and opens the page through open, which hosts the fragment and waits for its
 * comment list to fill.
 */
package com.meltavex.mobile.android.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragmentTest;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.news.NewsFragmentTest;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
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

/** Album and photo comments: the page lists the stored comments; a reply through the publisher is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PhotoCommentsTest {
	private static stubs.StubServer server;
	/**
	 * User id of the account whose album and photo are commented on.
	 */
	private static final long BOB = 200000002L;

	@BeforeClass
	public static void startStub() throws Exception {
		server = stubs.StubServer.startForApp();
	}

	@AfterClass
	public static void stopStub() {
		server.stop();
	}

	/**
	 * Hosts the fragment in a TerminalIndependenceActivity with args as its fragment arguments,
	 * then polls up to 750 rounds of 20 ms until the content fragment exists and has comments. If
	 * no comments arrive it returns the page as it is, or null if the page never attached, and the
	 * caller's get(0) then fails.
	 */
	private static BaseCommentFragment open(Class<?> fragment, Bundle args) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", fragment.getName()).putExtra("the_fragment_args", args);
		TerminalIndependenceActivity host = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		BaseCommentFragment page = null;
		for (int i = 0; i < 750 && (page == null || page.comments.isEmpty()); i++) {
			NewsFragmentTest.idle(20);
			page = (BaseCommentFragment) host.getSupportFragmentManager().findFragmentByTag("content");
		}
		return page;
	}

	@Test
	public void albumCommentsListAndReply() throws Exception {
		NewsFragmentTest.logIn("alice@example.com", "alice123");
		// The album id is taken from the stub directly, so the seeded comment and the opened page
		// refer to the same album.
		long aid = ((JsonObject) BlogContentFragmentTest.api(server, "photos.getAlbums", "uid=" + BOB)
				.getJsonArray("album_list").get(0)).getNum("aid");
		BlogContentFragmentTest.api(server, "photos.addComment", "aid=" + aid + "&uid=" + BOB + "&content=nice");
		Bundle args = new Bundle();
		args.putLong("uid", BOB);
		args.putLong("aid", aid);
		args.putString("user_name", "李波");
		AlbumCommentFragment album = (AlbumCommentFragment) open(AlbumCommentFragment.class, args);
		assertEquals("nice", album.comments.get(0).getCommentText());

		// replyTo only starts the publisher; its intent is read next.
		album.replyTo("", 0, 0);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class, started).setup().get();
		((EditText) publisher.findViewById(R.id.publisher_content)).setText("thanks");
		publisher.findViewById(R.id.title_btn_sort).performClick();
		// Polls the stored count until it reaches 2, the seeded comment plus the reply; this holds
		// only if the album had no comments before the test.
		long count = 0;
		for (int i = 0; i < 500 && count < 2; i++) {
			NewsFragmentTest.idle(20);
			count = BlogContentFragmentTest.api(server, "photos.getComments", "aid=" + aid + "&uid=" + BOB).getNum("count");
		}
		assertEquals(2, count);
	}

	@Test
	public void photoCommentsList() throws Exception {
		NewsFragmentTest.logIn("alice@example.com", "alice123");
		long aid = ((JsonObject) BlogContentFragmentTest.api(server, "photos.getAlbums", "uid=" + BOB)
				.getJsonArray("album_list").get(0)).getNum("aid");
		long pid = ((JsonObject) BlogContentFragmentTest.api(server, "photos.get", "aid=" + aid + "&uid=" + BOB)
				.getJsonArray("photo_list").get(0)).getNum("id");
		BlogContentFragmentTest.api(server, "photos.addComment", "pid=" + pid + "&uid=" + BOB + "&content=lake");
		Bundle args = new Bundle();
		args.putLong("uid", BOB);
		args.putLong("photo_id", pid);
		args.putString("user_name", "李波");
		// Only the first listed comment is checked, and it must be the one just added.
		assertEquals("lake", open(PhotoCommentFragment.class, args).comments.get(0).getCommentText());
	}
}
