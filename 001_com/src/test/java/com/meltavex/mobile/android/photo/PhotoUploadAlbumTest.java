/*
 * Takes a photo through its whole path on the stub server: log in on the Login screen, post a
 * generated JPEG through the photo publisher, look up the album, open the album list, open the
 * single photo and comment on it from the viewer. Each screen is launched by the app's own start
 * method. waitForStart takes its intent from the started-activity queue, and the test then builds
 * the activity from that intent. Progress between steps is read from static Variables fields and
 * from public fields of the screens, each polled with sleeps and main-looper idles.
 */
package com.meltavex.mobile.android.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragmentTest;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/** A photo posted through the photo publisher is uploaded, the album screen lists it, the viewer opens it and comments on it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PhotoUploadAlbumTest {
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
	 * Polls up to 500 rounds, each a 20 ms looper advance plus a 20 ms sleep, for an activity of
	 * the given class. getNextStartedActivity removes each intent it returns, so intents of other
	 * classes seen on the way are dropped.
	 */
	private static Intent waitForStart(String className) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null && started.getComponent() != null
					&& started.getComponent().getClassName().equals(className)) {
				return started;
			}
			Thread.sleep(20);
		}
		throw new AssertionError(className + " was not started");
	}

	@Test
	public void uploadedPhotoShowsInAlbumAndViewer() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.account_name_input)).setText("alice@example.com");
		((EditText) login.findViewById(R.id.password_input)).setText("alice123");
		login.findViewById(R.id.login_button).performClick();
		// The login is confirmed only by the desktop screen being started.
		waitForStart("com.meltavex.mobile.android.desktop.DesktopActivity");

		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 40 by 30 bitmap compressed at quality 90 gives real JPEG bytes to upload.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Variables.selectedAlbumId = -1; // no album picked earlier in this process: the upload goes to the default album
		InputPublisherActivity.startPhotoPublisher(login, 0, 2, null, 0, "", 255000000L, 255000000L,
				jpeg.toByteArray(), 0, null, 0, "caption", 40);
		InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class,
				waitForStart(InputPublisherActivity.class.getName())).setup().get();
		// Idles once so the publisher finishes its setup before its send button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		publisher.findViewById(R.id.title_btn_sort).performClick();
		// uploadSucceedCount is a static field. The loop stops at the first non-zero value, and
		// the assertion of exactly 1 expects no other upload earlier in the same process.
		for (int i = 0; i < 500 && Variables.uploadSucceedCount == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, Variables.uploadSucceedCount);

		// A one-element array lets the callback hand back the first album's id, with 0 meaning no
		// answer yet; the wait loop below only sleeps.
		final long[] albumId = {0};
		ServiceProvider.getAlbums(-1L, Variables.userId, 1, 20, (request, value) ->
				albumId[0] = ((JsonObject) ((JsonObject) value).getJsonArray("album_list").get(0)).getNum("aid"), false);
		for (int i = 0; i < 500 && albumId[0] == 0; i++) {
			Thread.sleep(20);
		}
		PhotosNew.startPhotoList(login, Variables.userId, Variables.userName, albumId[0], 0, "album",
				null, null, null, null, null, 0, null, 0, 1, 99);
		PhotosNew album = Robolectric.buildActivity(PhotosNew.class,
				waitForStart(PhotosNew.class.getName())).setup().get();
		// pids stays null until the album list has loaded, and the uploaded photo should be its
		// only entry.
		for (int i = 0; i < 500 && album.pids == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, album.pids.length);

		// Opens the viewer on that single photo id.
		PhotoNew.startSinglePhoto(album, Variables.userId, Variables.userName, albumId[0], "album", album.pids[0], 0);
		PhotoNew viewer = Robolectric.buildActivity(PhotoNew.class,
				waitForStart(PhotoNew.class.getName())).setup().get();
		// largeUrls is filled once the viewer has loaded, and a single entry is expected.
		for (int i = 0; i < 500 && viewer.largeUrls == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, viewer.largeUrls.length);

		// the viewer's comment button posts through the comment publisher
		viewer.findViewById(R.id.edittext_photo_input_comment).performClick();
		Intent composing = waitForStart(InputPublisherActivity.class.getName());
		// the composer asks the privacy of the photo, not of its album
		assertEquals(album.pids[0], composing.getLongExtra("contentId", 0));
		InputPublisherActivity composer = Robolectric.buildActivity(InputPublisherActivity.class, composing).setup().get();
		((EditText) composer.findViewById(R.id.publisher_content)).setText("nice light");
		composer.findViewById(R.id.title_btn_sort).performClick();
		long comments = 0;
		// Polls the stub's comment count for that photo and user until it is non-zero, then
		// expects exactly 1.
		for (int i = 0; i < 500 && comments == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			comments = BlogContentFragmentTest.api(server, "photos.getComments", "pid=" + album.pids[0]
					+ "&uid=" + Variables.userId).getNum("count");
		}
		assertEquals(1, comments);
	}
}
