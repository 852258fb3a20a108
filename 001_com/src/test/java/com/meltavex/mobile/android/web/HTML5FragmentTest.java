/*
 * Runs the HTML5 screens in a host activity and checks what their WebViewClient and JavaScript
 * bridge do. Each test polls until the fragment's view exists, then walks down first children to
 * the WebViewEx. shouldOverrideUrlLoading returns false for a link the page keeps and true for one
 * the app handles. The tests cover an LBS page's own links and a photo link with a non-numeric id,
 * and check that a comments link opens the comments page. They also check that the test page
 * resumes its web view while shown and pauses it with the activity, and that a JavaScript photo
 * call starts an activity with the expected ids. Tests that log in start their own stub server and
 * stop it in finally.
 */
package com.meltavex.mobile.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.desktop.DesktopTest;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.web.test.TestFragment;
import com.meltavex.mobile.android.web.ui.CommentsHTML5Fragment;
import com.meltavex.mobile.android.web.ui.LBSHTML5Fragment;
import com.meltavex.mobile.android.web.webkit.WebViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.time.Duration;

/** An HTML5 screen loads its start page and keeps the links it handles itself in the page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HTML5FragmentTest {

	@Test
	public void lbsPageLoadsAndKeepsItsOwnLinks() throws Exception {
		Bundle args = new Bundle();
		// The page's start address, which must come back as the last loaded URL.
		args.putString("url", "http://client2.test.example/place/nearby");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", LBSHTML5Fragment.class.getName())
				.putExtra("the_fragment_args", args);
		TerminalIndependenceActivity host = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		WebViewEx web = null;
		// Up to 300 rounds of 20 ms looper time plus a sleep; stops once a WebViewEx is found.
		for (int i = 0; i < 300 && web == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20); // the page is pushed from an AsyncTask
			LBSHTML5Fragment page = (LBSHTML5Fragment) host.getSupportFragmentManager().findFragmentByTag("content");
			View view = page == null ? null : page.getView();
			// Follows the first child at each level, so it finds the web view only if it lies on
			// that first-child chain.
			while (view instanceof ViewGroup && !(view instanceof WebViewEx)) {
				view = ((ViewGroup) view).getChildAt(0);
			}
			web = (WebViewEx) view;
		}
		assertEquals("http://client2.test.example/place/nearby", shadowOf(web).getLastLoadedUrl());
		// false means the web view loads this link inside the page instead of the app handling it.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://client2.test.example/place/poi/7"));
	}

	@Test
	public void photoLinkWithEncodedIdDoesNotCrash() throws Exception {
		stubs.StubServer server = stubs.StubServer.startForApp();
		try {
			DesktopActivity desktop = DesktopTest.openDesktop("alice@example.com", "alice123");
			Bundle args = new Bundle();
			args.putString("url", "http://client2.test.example/place/nearby");
			// Opens the LBS page inside the desktop, where it lands in the flipper_content
			// container.
			desktop.openFragment(LBSHTML5Fragment.class, args, null);
			WebViewEx[] web = new WebViewEx[1];
			DesktopTest.waitFor(() -> {
				Fragment page = desktop.getSupportFragmentManager().findFragmentById(R.id.flipper_content);
				View view = page instanceof LBSHTML5Fragment ? page.getView() : null;
				while (view instanceof ViewGroup && !(view instanceof WebViewEx)) {
					view = ((ViewGroup) view).getChildAt(0);
				}
				// The lambda stores the found view in the array and returns true once it is
				// non-null, which ends waitFor.
				return (web[0] = (WebViewEx) view) != null;
			});
			// the photo id is not a number: the link is handled (and only logged) without a crash
			assertTrue(shadowOf(web[0]).getWebViewClient().shouldOverrideUrlLoading(web[0],
					"http://client2.test.example/album/200000001/1/%E5%9B%BE"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void testPageRunsItsWebViewOnlyWhileShown() throws Exception {
		stubs.StubServer server = stubs.StubServer.startForApp();
		try {
			ActivityController<DesktopActivity> host = Robolectric.buildActivity(DesktopActivity.class,
					DesktopTest.logIn("alice@example.com", "alice123")).setup();
			DesktopActivity desktop = host.get();
			// Waits until the head title has a click listener, which the test takes as the desktop
			// being ready before it opens a fragment.
			DesktopTest.waitFor(() -> desktop.findViewById(R.id.flipper_head_title).hasOnClickListeners());
			desktop.openFragment(TestFragment.class, null, null);
			DesktopTest.waitFor(() -> desktop.findViewById(R.id.test_web_view) != null);
			WebViewEx web = (WebViewEx) desktop.findViewById(R.id.test_web_view);
			// Shown pages must have resumed their web view and not paused it.
			assertTrue(shadowOf(web).wasOnResumeCalled());
			assertFalse("paused while shown", shadowOf(web).wasOnPauseCalled());
			// Pausing the host activity must pause the web view too.
			host.pause();
			assertTrue(shadowOf(web).wasOnPauseCalled());
		} finally {
			server.stop();
		}
	}

	@Test
	public void commentsPageOpensInTerminalActivity() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", LBSHTML5Fragment.class.getName());
		TerminalIndependenceActivity host = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		WebViewEx web = null;
		for (int i = 0; i < 300 && web == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20); // the page is pushed from an AsyncTask
			Fragment page = host.getSupportFragmentManager().findFragmentById(R.id.flipper_content);
			// While the LBS page is shown, each round fires a comments link at it; once the
			// comments page replaces it, the branch below finds that page's web view.
			if (page instanceof LBSHTML5Fragment && page.getView() != null) { // follow a comments link on the LBS page
				View view = page.getView();
				while (view instanceof ViewGroup && !(view instanceof WebViewEx)) {
					view = ((ViewGroup) view).getChildAt(0);
				}
				shadowOf((WebViewEx) view).getWebViewClient().shouldOverrideUrlLoading((WebViewEx) view, "http://client2.test.example/blog/7/9/comments");
			}
			// Only a CommentsHTML5Fragment's view counts, so the loop keeps going while the LBS
			// page is still shown.
			View view = page instanceof CommentsHTML5Fragment ? page.getView() : null;
			while (view instanceof ViewGroup && !(view instanceof WebViewEx)) {
				view = ((ViewGroup) view).getChildAt(0);
			}
			web = (WebViewEx) view;
		}
		// The comments page must have loaded the address of the link that opened it.
		assertEquals("http://client2.test.example/blog/7/9/comments", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void testPageOpensPhotoOfTheGivenOwner() throws Exception {
		stubs.StubServer server = stubs.StubServer.startForApp();
		try {
			DesktopActivity desktop = DesktopTest.openDesktop("alice@example.com", "alice123");
			desktop.openFragment(TestFragment.class, null, null);
			DesktopTest.waitFor(() -> desktop.findViewById(R.id.test_web_view) != null);
			WebViewEx web = (WebViewEx) desktop.findViewById(R.id.test_web_view);
			// The page registers its bridge under the name "android"; call takes three strings and
			// is found by reflection.
			Object android = shadowOf(web).getJavascriptInterface("android");
			Method call = android.getClass().getMethod("call", String.class, String.class, String.class);
			call.setAccessible(true);
			// The third argument is a JSON array of uid, name and photo id; the activity it starts
			// must carry those ids with aid 0.
			call.invoke(android, "fuck", "toPhoto", "[200000002, \"Bob\", 31]");
			Intent photo = shadowOf(desktop).getNextStartedActivity();
			assertEquals(200000002L, photo.getLongExtra("uid", -1));
			// The call passes no album id, and the assertion expects 0 for it.
			assertEquals(0L, photo.getLongExtra("aid", -1));
			assertEquals(31L, photo.getLongExtra("pid", -1));
		} finally {
			server.stop();
		}
	}
}
