/*
 * Runs ApkDownloader's task steps by hand on the test thread, in the order onPreExecute,
 * doInBackground, onPostExecute, and points it at a local file: URL instead of a network address.
 * The first test checks that a finished download ends up under the app's external files folder
 * with the source bytes unchanged. The second checks that content reported with error code 5 is
 * not left in the downloads folder when the callback answers true.
 */
package com.meltavex.mobile.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {

	@Test
	public void theDownloadedPackageIsKeptInTheAppsOwnFolder() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File source = File.createTempFile("update", ".apk");
		byte[] bytes = {'P', 'K', 3, 4};
		Files.write(source.toPath(), bytes);
		// A one-element array lets the anonymous callback hand back the file it receives.
		final File[] finished = new File[1];
		ApkDownloader downloader = new ApkDownloader(context, new ApkDownloader.Callback() {
			public void onFinished(File apk) { finished[0] = apk; }
			public boolean onError(int code) { return false; }
		});
		// Calling the steps directly keeps all three on this thread, so the callback has run by
		// the time the assertions read finished[0].
		downloader.onPreExecute();
		downloader.doInBackground(new URL("file:" + source.getPath()));
		downloader.onPostExecute(null);
		assertTrue(finished[0].getPath(), finished[0].getPath().startsWith(context.getExternalFilesDir(null).getPath()));
		assertArrayEquals(bytes, Files.readAllBytes(finished[0].toPath()));
	}

	@Test
	public void aReplyThatIsNoPackageIsNotSavedWhenTheCallbackCancels() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// A local file is not served as application/vnd.android.package-archive.
		File source = File.createTempFile("page", ".apk");
		Files.write(source.toPath(), "<html></html>".getBytes("UTF-8"));
		ApkDownloader downloader = new ApkDownloader(context, new ApkDownloader.Callback() {
			public void onFinished(File apk) {}
			// 5: not an APK
			public boolean onError(int code) { return code == 5; }
		});
		downloader.onPreExecute();
		downloader.doInBackground(new URL("file:" + source.getPath()));
		// Looks for the source's name under the downloads folder; its absence shows the rejected
		// download was not kept.
		assertFalse(new File(new File(context.getExternalFilesDir(null), "downloads"), source.getName()).exists());
	}
}
