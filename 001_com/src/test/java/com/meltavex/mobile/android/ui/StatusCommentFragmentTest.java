/*
 * Runs the status detail page against one stub server that every test in the class shares.
 * openStatus logs in, takes the first status of a fixed user from status.gets and sends a link
 * intent through DispatcherActivity. It then builds the activity that DispatcherActivity would
 * start, as a TerminalIndependenceActivity, and polls until the "content" fragment has comments.
 * The tests check the comment list, a clickable link in quoted text, and that a reply from the
 * header bar adds one status to the count status.gets returns.
 */
package com.meltavex.mobile.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.news.NewsFragmentTest;
import com.meltavex.mobile.android.thirdparty.DispatcherActivity;
import com.meltavex.mobile.android.newsfeed.NewsfeedRowActionsTest;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.utils.json.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A status's detail page, opened by another app's link, loads its comments (status/getComments) from the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StatusCommentFragmentTest {
	/**
	 * Static so that one stub server serves every test: it is started once before the class and
	 * stopped once after it.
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

	/**
	 * Set by openStatus to the first entry of status_list, whose "id" becomes the statusId extra
	 * of the link.
	 */
	private JsonObject status;

	/** Opens alice's status from the seed, commented on by bob, on its detail page once its comments are in. */
	private StatusCommentFragment openStatus() throws Exception {
		return openStatus(null, null);
	}

	/** The same, with a quoted original (author and text) in the link's title and content. */
	private StatusCommentFragment openStatus(String quotedName, String quotedText) throws Exception {
		NewsFragmentTest.logIn("alice@example.com", "alice123");
		// The uid whose statuses are read; statuses() queries the same uid, so the forward test
		// counts statuses of this same user.
		long alice = 200000001L;
		status = (JsonObject) com.meltavex.mobile.android.blog.BlogContentFragmentTest
				.api(server, "status.gets", "uid=" + alice).getJsonArray("status_list").get(0);

		Intent link = new Intent("com.meltavex.mobile.android.comment.action.STATUS").putExtra("uid", alice)
				.putExtra("statusId", status.getNum("id")).putExtra("userName", "王小艾").putExtra("time", "1分钟前")
				.putExtra("title", quotedName).putExtra("content", quotedText);
		// The dispatcher activity is built only to turn the link into an intent; the intent it
		// starts is read from its shadow and handed to the next build.
		Intent intent = shadowOf(Robolectric.buildActivity(DispatcherActivity.class, link).setup().get()).getNextStartedActivity();
		TerminalIndependenceActivity activity = Robolectric
				.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		StatusCommentFragment detail = null;
		// Polls at most 750 rounds of idle(20) and stops once the fragment exists and its comment
		// list is non-empty; if time runs out, the returned value may be null or empty and the
		// callers' assertions fail.
		for (int i = 0; i < 750 && (detail == null || detail.comments.isEmpty()); i++) {
			NewsFragmentTest.idle(20);
			detail = (StatusCommentFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
		}
		return detail;
	}

	/**
	 * Asks the server afresh on each call, so the forward test can compare the count before and
	 * after publishing.
	 */
	private long statuses() throws Exception {
		return com.meltavex.mobile.android.blog.BlogContentFragmentTest.api(server, "status.gets", "uid=200000001")
				.getJsonArray("status_list").size();
	}

	@Test
	public void listsTheCommentsOfTheStatus() throws Exception {
		StatusCommentFragment detail = openStatus();
		assertEquals(1, detail.comments.size());
		assertEquals("欢迎！", detail.comments.get(0).getCommentText());
	}

	@Test
	public void aLinkThatEndsTheQuotedTextIsClickable() throws Exception {
		// Quoted text that ends in a URL; the assertion expects exactly one ClickableSpan over the
		// shown text.
		TextView text = openStatus("李波", "see http://example.com/a").getView().findViewById(R.id.content);
		Spanned shown = (Spanned) text.getText();
		assertEquals(1, shown.getSpans(0, shown.length(), ClickableSpan.class).length);
	}

	@Test
	public void theBarsReplyButtonForwardsTheStatus() throws Exception {
		StatusCommentFragment detail = openStatus();
		long before = statuses();
		detail.getActivity().findViewById(R.id.flipper_head_action).performClick();
		NewsfeedRowActionsTest.publish("me too");
		// Publishing happens in the background, so this polls up to 250 rounds until the count
		// changes; the assertion then requires exactly one more status.
		for (int i = 0; i < 250 && statuses() == before; i++) NewsFragmentTest.idle(20);
		assertEquals(before + 1, statuses());
	}
}
