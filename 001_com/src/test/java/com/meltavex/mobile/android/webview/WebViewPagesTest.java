/*
 * Opens BaseWebViewFragment in a TerminalIndependenceActivity from a "url" argument, and opens
 * VideoWebViewActivity through its show helper. The tests wait with waitForPage until a URL has
 * been loaded. Link tests call shouldOverrideUrlLoading directly: an .apk link must be intercepted
 * and queued with DownloadManager, and the fragment keeps the queued request's id in downloadId.
 * When a DOWNLOAD_COMPLETE broadcast carries that id, an install intent for a package archive is
 * expected, and an error on another page must leave queued downloads counted.
 */
package com.meltavex.mobile.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** The in-app browser and the video page load the address they are opened with; an .apk link is downloaded and offered for installing. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebViewPagesTest {

	/**
	 * Polls up to 300 rounds of 20 ms looper time plus a 10 ms sleep until web_view exists and has
	 * loaded a URL; it throws AssertionError after that, so callers never get null.
	 */
	private static WebView waitForPage(android.app.Activity activity) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			WebView web = (WebView) activity.findViewById(R.id.web_view);
			if (web != null && shadowOf(web).getLastLoadedUrl() != null) {
				return web;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no page loaded");
	}

	@Test
	public void browserLoadsDecodedUrl() throws Exception {
		android.os.Bundle args = new android.os.Bundle();
		args.putString("titleLeft", "back");
		// A percent-encoded address; with needDecode true the page must load it decoded.
		args.putString("url", "http%3A%2F%2Fwww.example.com%2Fa.html");
		args.putBoolean("needDecode", true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", BaseWebViewFragment.class.getName())
				.putExtra("the_fragment_args", args);
		TerminalIndependenceActivity host = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		assertEquals("http://www.example.com/a.html", shadowOf(waitForPage(host)).getLastLoadedUrl());
	}

	@Test
	public void apkLinkIsDownloaded() throws Exception {
		// External storage is reported mounted before the download is asked for.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		android.os.Bundle args = new android.os.Bundle();
		args.putString("url", "http://www.example.com/apps.html");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", BaseWebViewFragment.class.getName())
				.putExtra("the_fragment_args", args);
		TerminalIndependenceActivity host = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		WebView web = waitForPage(host);
		// true means the app took over the .apk link instead of loading it in the page.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/dl/game.apk?from=web"));
		DownloadManager downloads = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
		// Exactly one download request must have been queued.
		assertEquals(1, shadowOf(downloads).getRequestCount());
		BaseWebViewFragment page = (BaseWebViewFragment) host.getSupportFragmentManager().findFragmentByTag("content");
		// The fragment's downloadId is the request id DownloadManager returned, so it finds that
		// request here.
		DownloadManager.Request request = shadowOf(downloads).getRequest(page.downloadId);
		assertEquals("http://www.example.com/dl/game.apk?from=web", shadowOf(request).getUri().toString());
		// The file is named after the last path segment without the query string.
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Renren/downloads/game.apk"));

		// the finished download is offered for installing
		Files.copy(Paths.get("target/resources.ap_"), Paths.get(shadowOf(request).getDestination().getPath()));
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// The total size is set to -1 on the request's shadow.
		shadowOf(request).setTotalSize(-1);
		// The broadcast carries the page's own download id, so the page treats it as its download.
		host.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, page.downloadId));
		shadowOf(Looper.getMainLooper()).idle();
		// The started activity must be an install intent typed as a package archive.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	/**
	 * Opens the browser fragment on the given address with external storage reported mounted, as
	 * the download tests need.
	 */
	private static TerminalIndependenceActivity openBrowser(String url) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		android.os.Bundle args = new android.os.Bundle();
		args.putString("url", url);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", BaseWebViewFragment.class.getName())
				.putExtra("the_fragment_args", args);
		return Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
	}

	@Test
	public void apkLinkWithApkOnlyInHostIsDownloaded() throws Exception {
		TerminalIndependenceActivity host = openBrowser("http://www.example.com/apps.html");
		WebView web = waitForPage(host);
		// The host contains "apk" but the path does not end in .apk; the link is still intercepted
		// and the file takes the last segment "7" as its name.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://dl.apk.example.com/7"));
		DownloadManager downloads = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
		BaseWebViewFragment page = (BaseWebViewFragment) host.getSupportFragmentManager().findFragmentByTag("content");
		assertTrue(shadowOf(shadowOf(downloads).getRequest(page.downloadId)).getDestination().getPath().endsWith("/Renren/downloads/7"));
	}

	@Test
	public void otherPageErrorKeepsApkDownload() throws Exception {
		TerminalIndependenceActivity host = openBrowser("http://www.example.com/apps.html");
		WebView web = waitForPage(host);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/dl/chess.apk");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/dl/go.apk");
		// An error for an unrelated page comes after two .apk links were queued.
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://news.example.com/");
		DownloadManager downloads = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
		// Both requests must still be counted after the error.
		assertEquals(2, shadowOf(downloads).getRequestCount());
	}

	@Test
	public void videoPageOpensItsActivity() throws Exception {
		android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		// show must start VideoWebViewActivity; its intent is read from the source activity's
		// shadow.
		VideoWebViewActivity.show(from, "back", "clip", "http://v.example.com/play?id=1", false);
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(VideoWebViewActivity.class.getName(), started.getComponent().getClassName());
		// Builds the activity from that same intent, so the extras set by show are what it loads
		// from.
		VideoWebViewActivity video = Robolectric.buildActivity(VideoWebViewActivity.class, started).setup().get();
		assertEquals("http://v.example.com/play?id=1", shadowOf(waitForPage(video)).getLastLoadedUrl());
	}
}
