/*
 * Robolectric test of the blog editor against a stub server shared by the class. openEditor opens
 * the editor through TerminalIndependenceActivity and polls until the fragment tagged "content"
 * exists, and editor reads that fragment back from a controller. The test types a title and body
 * and lets 31 s of looper time pass for the autosave. It destroys the page and opens a second one,
 * which must show the restored draft. Then it presses the header action and checks that the
 * server's blog count for the user grew by one.
 */
package com.meltavex.mobile.android.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.news.NewsFragmentTest;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The blog editor keeps a draft (autosave, restored on the next open) and posts blog.add. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BlogEditorFragmentTest {
	private static stubs.StubServer server;

	@BeforeClass
	public static void startStub() throws Exception {
		server = stubs.StubServer.startForApp();
	}

	@AfterClass
	public static void stopStub() {
		server.stop();
	}

	private static ActivityController<TerminalIndependenceActivity> openEditor() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", BlogEditorFragment.class.getName());
		ActivityController<TerminalIndependenceActivity> c = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup();
		// At most 500 rounds of 20 ms, about 10 s. If the editor never appears, the caller fails
		// on a null fragment.
		for (int i = 0; i < 500 && editor(c) == null; i++) NewsFragmentTest.idle(20);
		return c;
	}

	private static BlogEditorFragment editor(ActivityController<TerminalIndependenceActivity> c) {
		return (BlogEditorFragment) c.get().getSupportFragmentManager().findFragmentByTag("content");
	}

	@Test
	public void keepsTheDraftAndPostsTheBlog() throws Exception {
		NewsFragmentTest.logIn("alice@example.com", "alice123");
		ActivityController<TerminalIndependenceActivity> first = openEditor();
		editor(first).titleEdit.setText("周末");
		editor(first).contentEdit.setText("去爬山了");
		// Advances 31 s of simulated looper time; the test relies on the draft autosave running
		// within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		// The full teardown means the second open builds a new editor, which can only show the
		// text through the saved draft.
		first.pause().stop().destroy();

		ActivityController<TerminalIndependenceActivity> second = openEditor();
		BlogEditorFragment blog = editor(second);
		assertEquals("周末", blog.titleEdit.getText().toString());
		assertEquals("去爬山了", blog.contentEdit.getText().toString());

		long uid = 200000001L;
		// Counted before posting, so the check holds whatever blogs the user already has.
		int before = BlogContentFragmentTest.api(server, "blog.gets", "uid=" + uid).getJsonArray("blog_list").size();
		second.get().findViewById(R.id.flipper_head_action).performClick();
		// Finishing the activity is the editor's signal that the post went through; the loop waits
		// for it at most about 10 s.
		for (int i = 0; i < 500 && !second.get().isFinishing(); i++) NewsFragmentTest.idle(20);
		assertTrue(second.get().isFinishing());
		assertEquals(before + 1, BlogContentFragmentTest.api(server, "blog.gets", "uid=" + uid).getJsonArray("blog_list").size());
	}
}
