/*
 * Drives a shared video from publishing to playback against one stub server shared by the class.
 * sharedVideoPlays publishes a link share, opens a profile page as a host, launches the video
 * comment page with a model and polls until the page has the clip's address. It then taps the
 * cover and builds the RMediaPlayer activity from the intent that was started. ShadowMediaPlayer
 * gets the clip's length and frame size before the player exists, and the surface callbacks are
 * called by hand, so the player can prepare and show the duration. The second test opens the
 * player directly and checks that the full-screen button sets the surface height to the display
 * height.
 */
package com.meltavex.mobile.android.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragmentTest;
import com.meltavex.mobile.android.news.NewsFragmentTest;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** A shared video: its comment page fetches the video's details and the cover plays the clip in RMediaPlayer. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoShareTest {
	private static stubs.StubServer server;
	/**
	 * Used as both video addresses in the model and as the data source for ShadowMediaPlayer, so
	 * the player finds the registered media info only if they match.
	 */
	private static final String CLIP = "http://v.example.com/clip.mp4";

	@BeforeClass
	public static void startStub() throws Exception {
		server = stubs.StubServer.startForApp();
	}

	@AfterClass
	public static void stopStub() {
		server.stop();
	}

	@Test
	public void sharedVideoPlays() throws Exception {
		NewsFragmentTest.logIn("alice@example.com", "alice123");
		// Publishes the clip as a link share; its id is passed into the model below as the share
		// id.
		long share = BlogContentFragmentTest.api(server, "share.publishLink", "url=" + CLIP + "&title=clip").getNum("id");
		Bundle args = new Bundle();
		args.putLong("uid", 200000002L);
		// A host activity showing a profile page, so launch has a TerminalIndependenceActivity to
		// show the comment page in.
		TerminalIndependenceActivity host = Robolectric.buildActivity(TerminalIndependenceActivity.class, new Intent()
				.putExtra("the_show_fragment", ProfileContentFragment.class.getName()).putExtra("the_fragment_args", args)).setup().get();
		NewsFragmentTest.idle(20);
		// as the news feed's video cell builds it
		VideoShareCommentFragment.launch(host, new VideoShareCommentModel(null, "王小艾", 0, false, null, 0, 0, "", "",
				1, CLIP, CLIP, "clip", "", 0, share, 200000001L, 0, 1, false));
		Object page = null;
		// Up to 500 rounds of idle(20); stops once the "content" fragment is the video page and
		// its videoData has a clear source.
		for (int i = 0; i < 500 && !(page instanceof VideoShareCommentFragment && ((VideoShareCommentFragment) page).videoData.getClearSrc() != null); i++) {
			NewsFragmentTest.idle(20);
			page = host.getSupportFragmentManager().findFragmentByTag("content");
		}
		assertEquals(CLIP, ((VideoShareCommentFragment) page).videoData.getClearSrc());

		((VideoShareCommentFragment) page).getView().findViewById(R.id.image_view_thumbnail1).performClick();
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// A 5000 ms clip is registered before the player is created, so the player created later
		// finds it for this address.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(5000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> { // the shadow has no setter for a clip's frame size
			ReflectionHelpers.setField(shadow, "videoWidth", 320);
			ReflectionHelpers.setField(shadow, "videoHeight", 240);
		});
		RMediaPlayer player = Robolectric.buildActivity(RMediaPlayer.class, play).setup().get();
		SurfaceView surface = player.findViewById(R.id.VideoViewer);
		// Robolectric does not create the surface itself, so each registered callback is told it
		// exists, which lets the player go on past surface setup.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		NewsFragmentTest.idle(20);
		// 5000 ms is 5 seconds, so the duration text must match formatTime(5).
		assertEquals(VideoData.formatTime(5), ((TextView) player.findViewById(R.id.video_duration_text)).getText().toString());
	}

	@Test
	public void fullScreenButtonFillsTheDisplayHeight() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(5000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			ReflectionHelpers.setField(shadow, "videoWidth", 320);
			ReflectionHelpers.setField(shadow, "videoHeight", 240);
		});
		// The player is opened with only the "uri" extra, which is the form the first test's
		// started intent is expected to carry.
		RMediaPlayer player = Robolectric.buildActivity(RMediaPlayer.class, new Intent().putExtra("uri", CLIP)).setup().get();
		SurfaceView surface = player.findViewById(R.id.VideoViewer);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		NewsFragmentTest.idle(20);
		// Before the button, the surface wraps its content.
		assertEquals(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, surface.getLayoutParams().height);
		player.findViewById(R.id.video_play_full_screen_btn).performClick();
		// After the click the surface's height is the display height.
		assertEquals(player.getWindowManager().getDefaultDisplay().getHeight(), surface.getLayoutParams().height);
	}
}
