/*
 * Drives the status publisher through Robolectric: each test logs in against a stub server that
 * lives for the whole class, opens the publisher, acts on one of its controls and checks the
 * outcome (a toast, recognized voice text in the input, the friend picker's start intent, or the
 * emoticon that reaches the server). Starting an activity only records an intent on the shadow
 * application, so waitForStart polls the main looper for that intent and the tests build the
 * activity from it themselves. Most waits poll in 20 ms steps, because replies arrive on other
 * threads and post their results back to the main looper.
 */
package com.meltavex.mobile.android.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.iflytek.ui.RecognizerDialog;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragmentTest;
import com.meltavex.mobile.android.desktop.DesktopTest;
import com.meltavex.mobile.android.friends.AtFriendsFragment;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.ui.emotion.Emotion;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.utils.json.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The status publisher, opened by its starter, posts status.set and closes with its toast. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InputPublisherTest {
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
	 * Polls for up to 15 s, idling the main looper 20 ms per round. getNextStartedActivity removes
	 * each intent it returns, so intents for other classes are dropped along the way, and a later
	 * call never sees an intent that an earlier call already took. Throws AssertionError on
	 * timeout rather than returning null.
	 */
	static Intent waitForStart(String className) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null && started.getComponent() != null
					&& started.getComponent().getClassName().equals(className)) {
				return started;
			}
		}
		throw new AssertionError(className + " was not started");
	}

	/** Opens the status publisher from the activity given, as its starter does. */
	static InputPublisherActivity openStatusPublisher(BaseActivity from) throws Exception {
		// The starter only records the intent, so the activity is built here from the intent it
		// produced; the idle afterwards runs whatever setup posted to the main looper.
		InputPublisherActivity.startStatusPublisher(from, 0);
		Intent intent = waitForStart(InputPublisherActivity.class.getName());
		InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return publisher;
	}

	static Login logIn() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.account_name_input)).setText("alice@example.com");
		((EditText) login.findViewById(R.id.password_input)).setText("alice123");
		login.findViewById(R.id.login_button).performClick();
		// The desktop's start is the only sign that login went through, so the returned Login
		// serves callers as a logged-in BaseActivity to start from.
		waitForStart("com.meltavex.mobile.android.desktop.DesktopActivity");
		return login;
	}

	@Test
	public void statusPublisherPostsStatus() throws Exception {
		InputPublisherActivity publisher = openStatusPublisher(logIn());
		((EditText) publisher.findViewById(R.id.publisher_content)).setText("hello from the publisher");
		publisher.findViewById(R.id.title_btn_sort).performClick();
		// Up to 500 rounds of 20 ms, which gives the post's reply about 10 s to come back and
		// finish the page.
		for (int i = 0; i < 500 && !publisher.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(publisher.isFinishing());
		shadowOf(Looper.getMainLooper()).idle(); // the reply's thread posts the toast just before it finishes the page
		assertEquals(publisher.getString(R.string.input_publisher_post_done), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void voiceButtonOpensRecognizerAndPutsTheRecognizedTextIntoTheInput() throws Exception {
		// Recording needs both permissions granted before the recognizer dialog can open.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
		final AtomicInteger read = new AtomicInteger();
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() { // 1 s of a loud tone, then silence
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// getAndAdd returns the byte count read before this call, so loudness is decided
				// per call: a call starting at 31000 bytes with size 4000 is loud throughout, and
				// every call starting at 32000 or later is silent.
				boolean loud = read.getAndAdd(size) < 32000;
				// Writes only the odd byte of each 2-byte sample, which is the high byte of
				// little-endian 16-bit PCM, so a loud sample lies within about ±40×256; the i + 1
				// bound leaves a trailing odd byte untouched.
				for (int i = offset; i + 1 < offset + size; i += 2) data[i + 1] = (byte) (loud ? 40 * Math.sin(i / 10.0) : 0);
				return size;
			}
		});
		// The loop below waits for this property's text to show up in the input; clearing it in
		// finally keeps it from reaching later tests in the same JVM.
		System.setProperty("msc.standin.text", "明天见");
		try {
			InputPublisherActivity publisher = openStatusPublisher(logIn());
			publisher.findViewById(R.id.voice_btn).performClick();
			assertTrue(ShadowDialog.getLatestDialog() instanceof RecognizerDialog && ShadowDialog.getLatestDialog().isShowing());
			EditText input = (EditText) publisher.findViewById(R.id.publisher_content);
			for (int i = 0; i < 500 && !input.getText().toString().contains("明天见"); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(input.getText().toString().contains("明天见"));
		} finally {
			System.clearProperty("msc.standin.text");
		}
	}

	@Test
	public void atOpensFriendPicker() throws Exception {
		InputPublisherActivity publisher = openStatusPublisher(logIn());
		publisher.findViewById(R.id.publisher_privacy).performClick();
		// Tapping this control starts the picker in the generic host activity, so the check reads
		// the fragment class and arguments from the intent's extras.
		Intent picker = waitForStart(TerminalIndependenceActivity.class.getName());
		assertEquals(AtFriendsFragment.class.getName(), picker.getStringExtra("the_show_fragment"));
		assertEquals(0, picker.getBundleExtra("the_fragment_args").getInt("privacy"));
	}

	/** The emoticon grid holds the server's emoticons with their images; one picked is posted with the status. */
	@Test
	public void emoticonPickedGoesIntoStatus() throws Exception {
		// the desktop loads the emoticons
		InputPublisherActivity publisher = openStatusPublisher(DesktopTest.openDesktop("alice@example.com", "alice123"));
		// Reloads the emoticons on every poll until both have arrived and each image path lies
		// under the server's emotion address.
		DesktopTest.waitFor(() -> {
			EmotionTools.loadEmotions(publisher);
			return EmotionTools.getAllEmotions().size() == 2 && EmotionTools.getAllEmotions().stream()
					.allMatch(e -> ((Emotion) e).getPath().startsWith("http://ic.mobile.example/emotion/"));
		});
		publisher.findViewById(R.id.publisher_button_emoji).performClick();
		GridView grid = (GridView) publisher.findViewById(R.id.image_grid);
		assertEquals(2, grid.getAdapter().getCount());
		// Builds the first cell afresh; its tag is compared with the posted content further down,
		// which shows that the tag holds the text the picked emoticon becomes in the status.
		View cell = grid.getAdapter().getView(0, null, grid);
		grid.performItemClick(cell, 0, 0);
		EditText text = (EditText) publisher.findViewById(R.id.publisher_content);
		// One ImageSpan shows that the pick appears as an image inside the input.
		assertEquals(1, text.getText().getSpans(0, text.length(), ImageSpan.class).length);
		publisher.findViewById(R.id.title_btn_sort).performClick();
		DesktopTest.waitFor(publisher::isFinishing);
		// Reads the latest status of user 200000001 back from the stub server.
		assertEquals(cell.getTag(), ((JsonObject) BlogContentFragmentTest.api(server, "status.getLast", "user_id=200000001")
				.getJsonArray("status_list").get(0)).getString("content"));
	}
}
