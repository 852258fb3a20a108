/*
 * Follows photo upload through its activities under Robolectric. Starting an activity only records
 * its intent, so each step polls for that intent with next(), builds the activity itself, and
 * forwards activity results by hand through receiveResult. The main test goes from the own
 * profile's albums tab to a gallery pick, then to the editor, to a new album made in the picker,
 * to the publisher's upload and to the success notification's tap. A second test taps a
 * failed-upload notification, and a third saves two photos with EXIF through the Gallery provider.
 * Progress shows up in shared static Variables fields, which the asserts read.
 */
package com.meltavex.mobile.android.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragmentTest;
import com.meltavex.mobile.android.news.NewsFragmentTest;
import com.meltavex.mobile.android.places.PlacesBaseFragment;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.UploadPhotoCancel;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.ExifData;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** Photo upload: gallery pick, the editor, a new album made from the album picker, the publisher's upload, the upload notifications, and photos saved with their EXIF. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PhotoUploadFlowTest {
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
	 * The phone's media store as an app of target 22 sees it: it takes the path of a saved file
	 * (Robolectric's own refuses a path, as it does for apps of target 29 and later).
	 */
	public static class Gallery extends ContentProvider {
		/**
		 * Every call succeeds without storing anything: insert echoes the uri it was given, query
		 * and getType return null, and delete and update report zero rows.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return uri;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Removes and returns the next started intent, giving up after 500 polls of 20 ms and
	 * returning null, so a missing start fails later at the use of the intent.
	 */
	private static Intent next() throws InterruptedException {
		Intent started = null;
		for (int i = 0; i < 500 && started == null; i++) {
			NewsFragmentTest.idle(20);
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return started;
	}

	/**
	 * Each call overwrites the same cache file with a 40×30 JPEG at quality 90 and returns a file
	 * Uri to it.
	 */
	private static Uri galleryPhoto() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return Uri.fromFile(file);
	}

	@Test
	public void galleryPhotoGoesIntoANewAlbum() throws Exception {
		NewsFragmentTest.logIn("alice@example.com", "alice123");
		// the add button of the own profile's albums tab
		Bundle args = new Bundle();
		args.putLong("uid", Variables.userId);
		args.putString("name", Variables.userName);
		TerminalIndependenceActivity host = Robolectric.buildActivity(TerminalIndependenceActivity.class, new Intent()
				.putExtra("the_show_fragment", ProfileContentFragment.class.getName()).putExtra("the_fragment_args", args)).setup().get();
		BaseFlipperHead head = (BaseFlipperHead) host.findViewById(R.id.flipper_head);
		// The mode stays null until the title bar is set, and its right button is used right
		// after.
		for (int i = 0; i < 500 && head.getMode() == null; i++) {
			NewsFragmentTest.idle(20); // the profile is pushed from an AsyncTask, its title bar set last
		}
		((ProfileContentFragment) host.getSupportFragmentManager().findFragmentByTag("content")).switchTab("profile_album");
		// The right button opens a choice dialog; item 1 is the gallery, which the
		// ACTION_GET_CONTENT check confirms.
		head.getMode().rightClickListener.onClick(null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		// Delivering the picked photo to the host's result handler is what starts the editor.
		shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));

		UploadPhotoEdit edit = Robolectric.buildActivity(UploadPhotoEdit.class, next()).setup().get();
		// Waits until the editor has read the picked image, which picking an album depends on.
		for (int i = 0; i < 500 && edit.imageBytes == null; i++) {
			NewsFragmentTest.idle(20);
		}
		edit.findViewById(R.id.photo_preview_select_album_layout).performClick();
		TerminalIndependenceActivity picker = Robolectric.buildActivity(TerminalIndependenceActivity.class, next()).setup().get();
		SelectAlbumFragment albums = null;
		// The album list fills from the server asynchronously; the fragment is fetched again each
		// round because it exists only after setup has run.
		for (int i = 0; i < 500 && (albums == null || albums.albumAdapter.getCount() == 0); i++) {
			NewsFragmentTest.idle(20);
			albums = (SelectAlbumFragment) picker.getSupportFragmentManager().findFragmentByTag("content");
		}
		assertTrue(albums.albumAdapter.getCount() > 0);
		ListView list = ((PlacesBaseFragment) albums).listView;
		list.getAdapter().getView(0, null, list).performClick(); // the header row: a new album
		Object create = null;
		// Creating a new album swaps the picker's content fragment, so the wait checks both the
		// fragment's type and that its view exists.
		for (int i = 0; i < 500 && !(create instanceof AlbumCreateFragment && ((AlbumCreateFragment) create).getView() != null); i++) {
			NewsFragmentTest.idle(20);
			create = picker.getSupportFragmentManager().findFragmentByTag("content");
		}
		((EditText) ((AlbumCreateFragment) create).getView().findViewById(R.id.et_upload_title)).setText("旅行");
		((BaseFlipperHead) picker.findViewById(R.id.flipper_head)).getMode().rightClickListener.onClick(null);
		for (int i = 0; i < 500 && !picker.isFinishing(); i++) {
			NewsFragmentTest.idle(20);
		}
		ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
		// The picker and the editor were built separately, so the picker's result code and intent
		// are handed to the editor by hand; the shared album title then shows which album was
		// chosen.
		shadowOf(edit).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("旅行", Variables.selectedAlbumTitle);

		edit.findViewById(R.id.edit_photo_done).performClick();
		InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class, next()).setup().get();
		// One idle lets the publisher finish setting up before its send button is clicked.
		NewsFragmentTest.idle(20);
		publisher.findViewById(R.id.title_btn_sort).performClick();
		// the upload's answer counts the success, then posts its notification (on the network thread)
		NotificationManager nm = (NotificationManager) publisher.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted from the network thread after the success is counted, so its
		// arrival marks the point when the server holds the photo.
		for (int i = 0; i < 500 && shadowOf(nm).getNotification(Variables.notifyId - 2) == null; i++) {
			NewsFragmentTest.idle(20);
		}
		JsonArray photos = BlogContentFragmentTest.api(server, "photos.get", "aid=" + Variables.selectedAlbumId
				+ "&uid=" + Variables.userId).getJsonArray("photo_list");
		// Exactly one photo in the new album shows that the upload went into the album just made.
		assertEquals(1, photos.size());

		// the success notification opens the albums tab of the user's profile
		Intent tap = shadowOf(shadowOf(nm).getNotification(Variables.notifyId - 2).contentIntent).getSavedIntent();
		UploadPhotoCancel cancel = Robolectric.buildActivity(UploadPhotoCancel.class, tap).setup().get();
		Intent profile = next();
		assertEquals(ProfileContentFragment.class.getName(), profile.getStringExtra("the_show_fragment"));
		assertTrue(cancel.isFinishing());
		// Handling the tap opens the profile, finishes itself and resets the success count to 0.
		assertEquals(0, Variables.uploadSucceedCount);
	}

	@Test
	public void failedUploadNotificationPicksAgain() throws Exception {
		NewsFragmentTest.logIn("alice@example.com", "alice123");
		// Builds by hand the intent a failed-upload notification would carry, so this test needs
		// no upload that fails.
		Intent tap = new Intent(RuntimeEnvironment.getApplication(), UploadPhotoCancel.class)
				.putExtra("nf_id", Variables.notifyId - 3).putExtra("from", "uploadFail");
		UploadPhotoCancel cancel = Robolectric.buildActivity(UploadPhotoCancel.class, tap).setup().get();
		ShadowActivity.IntentForResult gallery = shadowOf(cancel).getNextStartedActivityForResult();
		// Picking again from the failure path starts the editor, and the cancel activity finishes.
		shadowOf(cancel).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
		assertEquals(UploadPhotoEdit.class.getName(), next().getComponent().getClassName());
		assertTrue(cancel.isFinishing());
	}

	@Test
	public void photosSavedWithExifKeepTheirOwnFiles() throws Exception {
		// Registers Gallery under the media authority so that saves through the content resolver
		// reach it.
		Robolectric.setupContentProvider(Gallery.class, "media");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		ExifData first = new ExifData();
		first.setMake("first");
		ExifData second = new ExifData();
		second.setMake("second");
		// Both saves use the same JPEG bytes with different makes; the first file still reading
		// "first" shows that the second save wrote to a file of its own instead of overwriting the
		// first path.
		String firstPath = ExifData.saveImageWithExif(jpeg.toByteArray(), RuntimeEnvironment.getApplication().getContentResolver(), first);
		ExifData.saveImageWithExif(jpeg.toByteArray(), RuntimeEnvironment.getApplication().getContentResolver(), second);
		assertEquals("first", new ExifInterface(firstPath).getAttribute(ExifInterface.TAG_MAKE));
	}
}
