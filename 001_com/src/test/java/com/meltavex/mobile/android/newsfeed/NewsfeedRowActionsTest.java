/*
 * Drives the action buttons of newsfeed rows against a stub server and checks what the server or
 * the screen shows afterwards. openRow logs in, opens the newsfeed and polls until rows load. It
 * then keeps the fragment, the bound holder and the item of the first row of the wanted class in
 * instance fields, which every test uses. The action tests click a holder listener, finish the
 * publisher it launched through publish, and poll the stub until the count they read grows by one.
 */
package com.meltavex.mobile.android.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragmentTest;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.news.NewsFragmentTest;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserBlogPublish;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserPhotoPublicOne;
import com.meltavex.mobile.android.photo.PhotoNew;
import com.meltavex.mobile.android.profile.ProfileContentFragmentTest;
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

import java.util.Collections;

/** A blog row of the newsfeed: comment and share go through the publisher, hide sends feed/read; a photo row opens the photo. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NewsfeedRowActionsTest {
	/**
	 * One stub for the whole class, started before the first test and stopped after the last.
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

	private NewsfeedContentFragment feed;
	private NewsfeedHolder holder;
	private NewsfeedEvent row;

	/** Opens alice's newsfeed and binds the row of the first blog in it. */
	private void openBlogRow() throws Exception {
		openRow(NewsfeedUserBlogPublish.class);
	}

	/** Opens alice's newsfeed and binds its first row of the given kind. */
	private void openRow(Class<?> rowType) throws Exception {
		NewsFragmentTest.logIn("alice@example.com", "alice123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", NewsfeedContentFragment.class.getName());
		TerminalIndependenceActivity activity = Robolectric
				.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		// Polls up to 750 rounds of 20 ms. The fragment is looked up again each round because it
		// may not be attached yet, and the loop ends only once its adapter has at least one row.
		for (int i = 0; i < 750 && (feed == null || feed.adapter == null || feed.adapter.getCount() == 0); i++) {
			NewsFragmentTest.idle(20);
			feed = (NewsfeedContentFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
		}
		// Takes only the first matching row. getView with a null convertView inflates a fresh row,
		// and its tag carries the holder whose listeners the tests invoke.
		for (int i = 0; i < feed.adapter.getCount(); i++) {
			if (rowType.isInstance(feed.adapter.getItem(i))) {
				holder = (NewsfeedHolder) feed.adapter.getView(i, null, feed.listView).getTag();
				row = (NewsfeedEvent) feed.adapter.getItem(i);
				return;
			}
		}
		throw new AssertionError("no " + rowType.getSimpleName() + " in the feed");
	}

	/** Types text into the publisher the action opened and sends it. */
	public static void publish(String text) throws Exception {
		Intent started = null;
		// getNextStartedActivity removes the intent it returns, so this takes whichever activity
		// was started first since the last read; that is expected to be the publisher the action
		// opened.
		for (int i = 0; i < 500 && started == null; i++) {
			NewsFragmentTest.idle(20);
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class, started).setup().get();
		NewsFragmentTest.idle(20);
		((EditText) publisher.findViewById(R.id.publisher_content)).setText(text);
		// title_btn_sort is the button that sends, and the publisher finishing is taken as the
		// sign the send went through.
		publisher.findViewById(R.id.title_btn_sort).performClick();
		for (int i = 0; i < 500 && !publisher.isFinishing(); i++) {
			NewsFragmentTest.idle(20);
		}
		assertTrue(publisher.isFinishing());
	}

	/**
	 * Counts the blog's comments as the stub stores them, keyed by the row item's source id and
	 * user id.
	 */
	private long blogComments() throws Exception {
		return BlogContentFragmentTest.api(server, "blog.getComments",
				"id=" + row.item.getSourceId() + "&uid=" + row.item.getUserId()).getJsonArray("comment_list").size();
	}

	@Test
	public void commentsOnTheBlog() throws Exception {
		openBlogRow();
		long before = blogComments();
		// The test expects the repostAction listener of a blog row to add a comment, so the stored
		// count is what is checked, not the button.
		holder.repostAction.getListener().onClick(null);
		publish("good read");
		// Polls up to 250 rounds for the stored count to change, then requires exactly one more;
		// for example, 3 before must give 4 after.
		for (int i = 0; i < 250 && blogComments() == before; i++) NewsFragmentTest.idle(20);
		assertEquals(before + 1, blogComments());
	}

	@Test
	public void sharesTheBlog() throws Exception {
		openBlogRow();
		// Counts the share items the stub lists for user 200000001 before the share.
		long before = BlogContentFragmentTest.api(server, "share.gets", "uid=200000001").getJsonArray("item_list").size();
		// Here the commentAction listener is the one expected to open the share publisher.
		holder.commentAction.getListener().onClick(null);
		publish("worth sharing");
		long after = before;
		for (int i = 0; i < 250 && after == before; i++) {
			NewsFragmentTest.idle(20);
			after = BlogContentFragmentTest.api(server, "share.gets", "uid=200000001").getJsonArray("item_list").size();
		}
		assertEquals(before + 1, after);
	}

	/** The author's open profile drops the hidden row from its feed and from the feed cache. */
	@Test
	public void hidesTheRow() throws Exception {
		openBlogRow();
		Context host = ProfileContentFragmentTest.openProfile(row.item.getUserId(), null).getActivity();
		// The row is written into the profile feed cache first, so a null load afterwards shows
		// the hide removed it rather than that nothing was ever cached.
		NewsfeedDAO cache = (NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED);
		cache.insertFeeds(Collections.singletonList(row.item), host, "profile_minifeed", false); // as an earlier visit left it
		int rows = feed.adapter.getCount();
		// The likeAction listener is the one expected to hide the row, and the feed adapter must
		// lose exactly one row.
		holder.likeAction.getListener().onClick(null);
		for (int i = 0; i < 250 && feed.adapter.getCount() == rows; i++) NewsFragmentTest.idle(20);
		assertEquals(rows - 1, feed.adapter.getCount());
		assertNull(cache.loadFeeds(host, "profile_minifeed", false));
	}

	@Test
	public void photoRowOpensThePhotoInItsAlbum() throws Exception {
		openRow(NewsfeedUserPhotoPublicOne.class);
		// Clicking the first image starts the photo viewer, whose intent is taken at once without
		// waiting.
		holder.image0.performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		PhotoNew viewer = Robolectric.buildActivity(PhotoNew.class, started).setup().get();
		// The expected caption comes from the stub, which is asked for the photo whose pid is the
		// row's first target id.
		String caption = ((JsonObject) BlogContentFragmentTest.api(server, "photos.get", "pid=" + row.getTargetUserIds()[0])
				.getJsonArray("photo_list").get(0)).getString("caption");
		TextView desc = (TextView) viewer.findViewById(R.id.textview_photo_description);
		// The viewer fills its description later, so the text is polled until it matches the
		// caption.
		for (int i = 0; i < 250 && !caption.equals(desc.getText().toString()); i++) NewsFragmentTest.idle(20);
		assertEquals(caption, desc.getText().toString());
	}
}
