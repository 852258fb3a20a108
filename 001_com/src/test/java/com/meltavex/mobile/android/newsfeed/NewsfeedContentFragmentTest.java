/*
 * One Robolectric test that logs in through Login, opens NewsfeedContentFragment by name and polls
 * until its adapter has rows. For the first row holding a NewsfeedUserStatusUpdate, it checks that
 * the row's text matches the content returned for that status by status.get on the server from
 * stubs.StubServer.
 */
package com.meltavex.mobile.android.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragmentTest;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserStatusUpdate;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The newsfeed loads feed/get from the stub server into its list, as the desktop shows it, with each status's text. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NewsfeedContentFragmentTest {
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
	 * A private copy of the same helper: it moves the looper 20 ms forward, then sleeps millis of
	 * real time.
	 */
	private static void idle(long millis) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Thread.sleep(millis);
	}

	@Test
	public void loadsTheFeedFromTheServer() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.account_name_input)).setText("alice@example.com");
		((EditText) login.findViewById(R.id.password_input)).setText("alice123");
		login.findViewById(R.id.login_button).performClick();
		Application app = RuntimeEnvironment.getApplication();
		Intent started = null;
		// Up to 500 rounds, about 10 s of sleep, waiting for the login to start any activity; the
		// test goes on even if none starts.
		for (int i = 0; i < 500 && started == null; i++) {
			idle(20);
			started = shadowOf(app).getNextStartedActivity();
		}

		Intent intent = new Intent(app, TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", NewsfeedContentFragment.class.getName());
		TerminalIndependenceActivity activity = Robolectric
				.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		NewsfeedContentFragment feed = null;
		// Up to 750 rounds; the fragment is looked up again each round because it is added under
		// the content tag after setup.
		for (int i = 0; i < 750 && (feed == null || feed.adapter == null || feed.adapter.getCount() == 0); i++) {
			idle(20);
			feed = (NewsfeedContentFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
		}
		assertTrue(feed != null && feed.adapter != null && feed.adapter.getCount() > 0);
		// The ListView must show the same rows as the adapter.
		assertTrue(feed.listView.getCount() > 0);

		// a plain status row shows the status's own text
		for (int i = 0; i < feed.adapter.getCount(); i++) {
			if (feed.adapter.getItem(i) instanceof NewsfeedUserStatusUpdate) {
				NewsfeedEvent status = (NewsfeedEvent) feed.adapter.getItem(i);
				// With a null convertView a new row is built, and its tag holds the NewsfeedHolder
				// that was bound.
				NewsfeedHolder holder = (NewsfeedHolder) feed.adapter.getView(i, null, feed.listView).getTag();
				// The expected text is fetched from the server by the event's record id, not
				// hard-coded.
				assertEquals(BlogContentFragmentTest.api(server, "status.get", "id=" + status.getRecordId()).getString("content"),
						holder.contentText.getText().toString());
				// Only the first status row is checked. If there is none, the loop ends and the
				// AssertionError below fails the test.
				return;
			}
		}
		throw new AssertionError("no status in the feed");
	}
}
