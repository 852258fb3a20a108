package com.meltavex.mobile.android.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.news.NewsFragmentTest;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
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

	/** One call to the stub server as the signed-in user, outside the app (test set-up only). */
	public static JsonObject api(stubs.StubServer server, String method, String query) throws Exception {
		URL url = new URL("http://api.mobile.example/api/" + method.replace('.', '/') + "?session_key="
				+ ServiceProvider.sessionKey + "&" + query);
		HttpURLConnection c = (HttpURLConnection) url.openConnection(
				new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port())));
		return (JsonObject) JsonParser.parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	@Test
	public void readsTheBlogAndOpensItsComments() throws Exception {
		NewsFragmentTest.logIn("alice@example.com", "alice123");
		// carol's blog from the seed, with one comment by alice
		long carol = 200000003L;
		long blogId = ((JsonObject) api(server, "blog.gets", "uid=" + carol).getJsonArray("blog_list").get(0)).getNum("id");
		api(server, "blog.addComment", "id=" + blogId + "&uid=" + carol + "&content=nice");

		Bundle args = new Bundle();
		args.putLong("uid", carol);
		args.putLong("bid", blogId);
		args.putString("name", "陈可");
		args.putString("title", "读书笔记");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", BlogContentFragment.class.getName())
				.putExtra("the_fragment_args", args);
		TerminalIndependenceActivity activity = Robolectric
				.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		BlogContentFragment blog = null;
		for (int i = 0; i < 750 && (blog == null || !blog.loaded); i++) {
			NewsFragmentTest.idle(20);
			blog = (BlogContentFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
		}
		assertTrue(blog.loaded);
		assertEquals(1, blog.commentCount);
		assertEquals("1", blog.commentCountView.getText().toString());

		blog.openCommentPage();
		BlogCommentFragment comments = null;
		for (int i = 0; i < 750 && (comments == null || comments.comments.isEmpty()); i++) {
			NewsFragmentTest.idle(20);
			Object top = activity.getSupportFragmentManager().findFragmentByTag("content");
			if (top instanceof BlogCommentFragment) comments = (BlogCommentFragment) top;
		}
		assertEquals(1, comments.comments.size());
		assertEquals("nice", comments.comments.get(0).getContent2());
	}
}
