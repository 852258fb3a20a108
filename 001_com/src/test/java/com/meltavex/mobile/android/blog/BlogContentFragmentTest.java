/*
 * Robolectric tests for the blog page and its comment page, with a new stub server for each test.
 * Set-up data goes straight to the server through api, which sends one HTTP request with the
 * session key that login stored; the app's pages then read that data themselves. Pages open the
 * way the app opens them: a TerminalIndependenceActivity receives the fragment's class name and
 * its arguments as extras. The tests then poll the fragment manager for the fragment tagged
 * "content" until it is loaded or holds enough comments.
 */
package com.meltavex.mobile.android.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.news.NewsFragmentTest;
import com.meltavex.mobile.android.newsfeed.NewsfeedRowActionsTest;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A blog opens from the stub server (blog/get) and its comment page lists its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BlogContentFragmentTest {
	private static stubs.StubServer server;

	@Before
	public void startStub() throws Exception {
		server = stubs.StubServer.startForApp();
	}

	@After
	public void stopStub() {
		server.stop();
	}

	/** One call to the stub server as the signed-in user, outside the app (test set-up only). */
	public static JsonObject api(stubs.StubServer server, String method, String query) throws Exception {
		// Dots in the method become path segments, e.g. "blog.gets" becomes /api/blog/gets. The
		// query is appended as given, so callers pass it already URL-safe.
		URL url = new URL("http://api.mobile.example/api/" + method.replace('.', '/') + "?session_key="
				+ ServiceProvider.sessionKey + "&" + query);
		HttpURLConnection c = (HttpURLConnection) url.openConnection(
				new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port())));
		// Reads the whole body as UTF-8. The cast expects a JSON object at the top level.
		return (JsonObject) JsonParser.parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/**
	 * Kept by openBlog so openComments and the share test can reach the same activity's fragments
	 * and started intents.
	 */
	private TerminalIndependenceActivity activity;
	/**
	 * Set by openBlog; the comment test uses it to ask the server for the comment count.
	 */
	private long blogId;

	/** Opens carol's blog (from the seed) as alice, after one comment "nice" was added to it. */
	private BlogContentFragment openBlog() throws Exception {
		NewsFragmentTest.logIn("alice@example.com", "alice123");
		long carol = 200000003L;
		// The first entry of carol's blog list on the server.
		blogId = ((JsonObject) api(server, "blog.gets", "uid=" + carol).getJsonArray("blog_list").get(0)).getNum("id");
		// Posted before the page opens, so the page's first load already counts one comment.
		api(server, "blog.addComment", "id=" + blogId + "&uid=" + carol + "&content=nice");

		Bundle args = new Bundle();
		args.putLong("uid", carol);
		args.putLong("bid", blogId);
		args.putString("name", "陈可");
		args.putString("title", "读书笔记");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", BlogContentFragment.class.getName())
				.putExtra("the_fragment_args", args);
		activity = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		BlogContentFragment blog = null;
		// At most 750 rounds of 20 ms, about 15 s. It may return null or an unloaded fragment,
		// which the caller's assertions then catch.
		for (int i = 0; i < 750 && (blog == null || !blog.loaded); i++) {
			NewsFragmentTest.idle(20);
			blog = (BlogContentFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
		}
		return blog;
	}

	private BlogCommentFragment openComments(BlogContentFragment blog, int count) throws Exception {
		blog.openCommentPage();
		BlogCommentFragment comments = null;
		// Same bound. Waits until at least count comments have been loaded.
		for (int i = 0; i < 750 && (comments == null || comments.comments.size() < count); i++) {
			NewsFragmentTest.idle(20);
			Object top = activity.getSupportFragmentManager().findFragmentByTag("content");
			// The comment page takes over the "content" tag from the blog page, so the instanceof
			// check tells which one is on top.
			if (top instanceof BlogCommentFragment) comments = (BlogCommentFragment) top;
		}
		return comments;
	}

	@Test
	public void readsTheBlogAndOpensItsComments() throws Exception {
		BlogContentFragment blog = openBlog();
		assertTrue(blog.loaded);
		assertEquals(1, blog.commentCount);
		assertEquals("1", blog.commentCountView.getText().toString());

		BlogCommentFragment comments = openComments(blog, 1);
		assertEquals(1, comments.comments.size());
		assertEquals("nice", comments.comments.get(0).getCommentText());
	}

	@Test
	public void shareButtonOpensThePublisherWithTheShareHint() throws Exception {
		BlogContentFragment blog = openBlog();
		// Runs the top bar's right-button listener with a null view.
		blog.getTopMode().rightClickListener.onClick(null);
		Intent publisher = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(blog.getString(R.string.blog_input_hint_share), publisher.getStringExtra("hint"));
	}

	@Test
	public void commentsOnTheBlogFromItsCommentPage() throws Exception {
		BlogCommentFragment comments = openComments(openBlog(), 1);
		comments.getView().findViewById(R.id.add_comment_btn).performClick();
		NewsfeedRowActionsTest.publish("me too");
		// Two comments are expected: the "nice" posted in openBlog and the "me too" just
		// published.
		assertEquals(2, api(server, "blog.getComments", "id=" + blogId + "&uid=200000003").getJsonArray("comment_list").size());
	}
}
