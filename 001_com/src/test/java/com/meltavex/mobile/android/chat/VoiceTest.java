/*
 * Drives voice messages end to end under Robolectric, against a stub server started once per
 * class. A fake microphone feeds a tone, and a held touch on the chat page's talk view records it.
 * The tests then inspect the saved audio file and, in one test, what the receiving account gets.
 * Each test first mounts external storage and registers its space, because the recording is read
 * back from VarComponent.audioDirectory. Both the press helper and DesktopTest.waitFor advance the
 * main looper while real time passes, because the Tone source paces its samples by actually
 * sleeping.
 */
package com.meltavex.mobile.android.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.desktop.DesktopTest;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.VarComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Voice messages: push-to-talk on the chat page, upload, and the peer's download and playback. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VoiceTest {
	/**
	 * Shared by every test in the class; started before the first test and stopped after the last.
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

	@org.junit.After
	public void forgetOpenChats() throws InterruptedException {
		// The map is static and outlives each test, so it is emptied to start the next test with
		// no chat adapters left from this one.
		com.meltavex.mobile.android.utils.Variables.chatAdapterMap.clear();
		ChatTest.settle();
	}

	/** A microphone that hears a tone and delivers samples in real time (8 per ms). */
	static class Tone implements ShadowAudioRecord.AudioRecordSource {
		/**
		 * Sleeps size/8 ms, at least 1 ms, so a 160-sample request takes 20 ms (8 samples per ms).
		 * It then fills exactly the requested span and reports the full size as read.
		 */
		public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
			try {
				Thread.sleep(Math.max(1, size / 8));
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can still see it; the samples are
				// written either way.
				Thread.currentThread().interrupt();
			}
			for (int i = 0; i < size; i++) {
				// The wave depends only on the index within this call, so each read restarts it at
				// i = 0, with an amplitude of 8000.
				data[offset + i] = (short) (8000 * Math.sin(i / 3.0));
			}
			return size;
		}
	}

	/**
	 * Presses the view, then for 2000 ms of wall-clock time moves the main looper 20 ms ahead and
	 * sleeps 20 ms, so both the main-thread handlers and the real-time microphone progress, then
	 * releases.
	 */
	private static void holdTwoSeconds(View talk) throws InterruptedException {
		touch(talk, MotionEvent.ACTION_DOWN);
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		touch(talk, MotionEvent.ACTION_UP);
	}

	private static void touch(View view, int action) {
		// Down and up land on the same point (10, 10) with downTime and eventTime both set to the
		// current uptime.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
	}

	@Test
	public void aliceRecordsAVoiceAndBobsChatDownloadsAndPlaysIt() throws Exception {
		// External storage must report as mounted, with stats registered for its directory, before
		// recording starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		ShadowAudioRecord.setSource(new Tone());

		ChatTest.logIn("alice@example.com", "alice123");
		ChatContentFragment page = ChatTest.openChat(200000002L, "Bob");
		View talk = page.getView().findViewById(R.id.chat_voice_touch_view);
		holdTwoSeconds(talk);
		// Waits for the single row to exist and for its showFlag to be set, and only then reads
		// its fields.
		DesktopTest.waitFor(() -> page.chatAdapter.getCount() == 1 && ((ChatMessageModel) page.chatAdapter.getItem(0)).showFlag);
		ChatMessageModel sent = (ChatMessageModel) page.chatAdapter.getItem(0);
		assertEquals(1, sent.messageType);
		assertTrue(sent.voiceTime >= 1);
		byte[] recorded = Files.readAllBytes(new File(VarComponent.audioDirectory + sent.voiceFileName).toPath());
		// Expects 16000 bytes with a tolerance of 4000, so anything from 12000 to 20000 passes,
		// leaving room for the press and release timing.
		assertEquals(2 * 8000, recorded.length, 4000); // 2 s held, at 8,000 bytes a second

		// Logs in as the second account in the same process; the sender's file stays on disk and
		// is compared later.
		ChatTest.logIn("bob@example.com", "bob123");
		ChatContentFragment bobsPage = ChatTest.openChat(200000001L, "Alice");
		// connect returns the thread that delivers the message; it is stopped at the end through
		// the static running flag.
		EnquireMessageThread bobThread = ChatTest.connect();
		DesktopTest.waitFor(() -> bobsPage.chatAdapter.getCount() == 1);
		ChatMessageModel received = (ChatMessageModel) bobsPage.chatAdapter.getItem(0);
		assertEquals(1, received.messageType);
		assertEquals(sent.voiceTime, received.voiceTime);
		// Downloaded automatically, then played because the chat is on screen.
		DesktopTest.waitFor(() -> ChatListAdapter.playingVoiceModel == received);
		// Playback must start and then end, with playingVoiceModel back to null, before the
		// received file is read.
		DesktopTest.waitFor(() -> ChatListAdapter.playingVoiceModel == null);
		// The file the receiver stored must be byte-identical to the recording.
		assertArrayEquals(recorded, Files.readAllBytes(new File(received.voicePath).toPath()));
		// running is static, so clearing it stops the thread; join waits up to 10 s for it to
		// exit, so it does not run on into another test.
		EnquireMessageThread.running = false;
		bobThread.join(10000);
	}

	@Test
	public void aMicrophoneGivingShortReadsStillRecordsTheWholeVoice() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// 100 samples a read where the recorder asks for 160
		ShadowAudioRecord.setSource(new Tone() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				// The parent then sleeps 100/8 = 12 ms and returns 100, so every read hands the
				// recorder fewer samples than it asked for.
				return super.readInShortArray(data, offset, Math.min(size, 100), blocking);
			}
		});
		ChatTest.logIn("alice@example.com", "alice123");
		ChatContentFragment page = ChatTest.openChat(200000003L, "Carol"); // the other test's chat with Bob stays empty
		View talk = page.getView().findViewById(R.id.chat_voice_touch_view);
		holdTwoSeconds(talk);
		DesktopTest.waitFor(() -> page.chatAdapter.getCount() == 1 && ((ChatMessageModel) page.chatAdapter.getItem(0)).showFlag);
		ChatMessageModel sent = (ChatMessageModel) page.chatAdapter.getItem(0);
		byte[] recorded = Files.readAllBytes(new File(VarComponent.audioDirectory + sent.voiceFileName).toPath());
		// Uses the same 12000 to 20000 byte window as the full-read test, so short reads must
		// neither drop nor pad audio beyond that tolerance.
		assertEquals(2 * 8000, recorded.length, 4000);
	}
}
