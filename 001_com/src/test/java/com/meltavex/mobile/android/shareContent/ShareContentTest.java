/*
 * Tests the shared-link and shared-blog pages reached from alice's newsfeed, against a stub server
 * restarted and signed into for every test. Each test first seeds content through the server's
 * API. rowOf then opens the newsfeed, waits for it to fill, and binds the first adapter item of
 * the requested newsfeed class to get its NewsfeedHolder. openFromFeed taps that row's comment
 * area and polls the "content" fragment until it is the expected page with comments loaded. The
 * activity field links the helpers: rowOf sets it, and every later lookup reads it.
 */
package com.meltavex.mobile.android.shareContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.news.NewsFragmentTest;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedRowActionsTest;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserShareBlog;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserShareLink;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.utils.json.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.meltavex.mobile.android.blog.BlogContentFragmentTest.api;

/** Shared link and shared blog pages open from their newsfeed rows with their comments; re-share; a shared blog's page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShareContentTest {
	/**
	 * Uid of the user whose shares and blogs seed every test.
	 */
	private static final long CAROL = 200000003L;
	private stubs.StubServer server;
	/**
	 * Assigned by rowOf, so rowOf (directly or through openFromFeed) has to run before any test
	 * reads it.
	 */
	private TerminalIndependenceActivity activity;

	@Before
	public void startStub() throws Exception {
		server = stubs.StubServer.startForApp();
		NewsFragmentTest.logIn("alice@example.com", "alice123");
	}

	@After
	public void stopStub() {
		server.stop();
	}

	/** Opens alice's newsfeed and binds its first row of the given kind. */
	private NewsfeedHolder rowOf(Class<?> rowType) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", NewsfeedContentFragment.class.getName());
		activity = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		ListView feed = null;
		// At most 750 rounds. The feed counts as loaded only when it has more items than footers,
		// because a ListView's count includes its footer views, so a footer alone makes the count
		// nonzero.
		for (int i = 0; i < 750 && (feed == null || feed.getCount() <= feed.getFooterViewsCount()); i++) {
			NewsFragmentTest.idle(20);
			feed = (ListView) activity.findViewById(R.id.container);
		}
		for (int i = 0; i < feed.getCount(); i++) {
			if (rowType.isInstance(feed.getAdapter().getItem(i))) {
				// Passing a null convertView makes the adapter build a new row; the holder kept in
				// its tag exposes the row's clickable views.
				return (NewsfeedHolder) feed.getAdapter().getView(i, null, feed).getTag();
			}
		}
		// Reached when none of the loaded items is an instance of the requested class.
		throw new AssertionError("no " + rowType.getSimpleName() + " in the feed");
	}

	/** Taps the comment area of the feed's first row of the given kind, returns the page. */
	private BaseCommentFragment openFromFeed(Class<?> rowType, Class<?> pageType) throws Exception {
		// The page counts as open only when it is the expected class and has at least one comment.
		// After 750 rounds, whatever fragment sits under "content" is returned unchanged.
		rowOf(rowType).commentLayout.performClick();
		Object page = null;
		for (int i = 0; i < 750 && !(pageType.isInstance(page) && ((BaseCommentFragment) page).comments.size() > 0); i++) {
			NewsFragmentTest.idle(20);
			page = activity.getSupportFragmentManager().findFragmentByTag("content");
		}
		return (BaseCommentFragment) page;
	}

	/** The user's re-shares (share type 0, what the page's share button sends). */
	private long sharesOf(long uid) throws Exception {
		// Only the size is used. Tests compare a count from before an action with one from after,
		// so a single new re-share shows as an increase of one.
		return api(server, "share.gets", "type=0&uid=" + uid).getJsonArray("item_list").size();
	}

	@Test
	public void linkPageListsItsCommentsAndReshares() throws Exception {
		// Carol's first share gets a comment from carol, so the link page opened from alice's feed
		// has exactly one comment to list.
		long link = ((JsonObject) api(server, "share.gets", "uid=" + CAROL).getJsonArray("item_list").get(0)).getNum("id");
		api(server, "share.addComment", "id=" + link + "&uid=" + CAROL + "&content=good");
		BaseCommentFragment page = openFromFeed(NewsfeedUserShareLink.class, ShareLinkCommentFragment.class);
		assertEquals(1, page.comments.size());
		assertEquals("good", page.comments.get(0).getCommentText());

		// 200000001 is the signed-in user, so this counts the re-shares the page's share button
		// will add.
		long before = sharesOf(200000001L);
		activity.findViewById(R.id.flipper_head_action).performClick();
		NewsfeedRowActionsTest.publish("转发");
		// Polls the server for up to 250 rounds until the count changes, then requires an increase
		// of exactly one.
		for (int i = 0; i < 250 && sharesOf(200000001L) == before; i++) NewsFragmentTest.idle(20);
		assertEquals(before + 1, sharesOf(200000001L));
	}

	@Test
	public void sharedBlogPageListsItsComments() throws Exception {
		long blog = ((JsonObject) api(server, "blog.gets", "uid=" + CAROL).getJsonArray("blog_list").get(0)).getNum("id");
		// Carol shares her first blog (type 0, source_type 1), which gives alice's feed a
		// shared-blog row. The comment below is then attached to that share, not to the blog
		// itself.
		long share = ((JsonObject) api(server, "share.publish", "type=0&source_type=1&id=" + blog + "&uid=" + CAROL)).getNum("id");
		api(server, "share.addComment", "id=" + share + "&uid=200000001&content=shared");
		BaseCommentFragment page = openFromFeed(NewsfeedUserShareBlog.class, ShareBlogCommentFragment.class);
		assertEquals(1, page.comments.size());
		assertEquals("shared", page.comments.get(0).getCommentText());
	}

	@Test
	public void sharedBlogPageOpens() throws Exception {
		long blog = ((JsonObject) api(server, "blog.gets", "uid=" + CAROL).getJsonArray("blog_list").get(0)).getNum("id");
		api(server, "share.publish", "type=0&source_type=1&id=" + blog + "&uid=" + CAROL);
		// Tapping the origin name opens the shared blog's content page instead of its comments.
		rowOf(NewsfeedUserShareBlog.class).originNameText.performClick();
		Object page = null;
		// The page's loaded flag is the ready signal; the publisher time must then be non-empty,
		// which shows the blog details were bound.
		for (int i = 0; i < 750 && !(page instanceof ShareBlogContentFragment && ((ShareBlogContentFragment) page).loaded); i++) {
			NewsFragmentTest.idle(20);
			page = activity.getSupportFragmentManager().findFragmentByTag("content");
		}
		assertTrue(((ShareBlogContentFragment) page).loaded);
		assertTrue(((TextView) activity.findViewById(R.id.blog_publisher_time)).getText().length() > 0);
	}
}
