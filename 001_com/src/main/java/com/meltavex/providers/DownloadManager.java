package com.meltavex.providers;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.meltavex.mobile.android.utils.Variables;

import java.io.File;

/**
 * The app's download manager, on Android's own: enqueue a request, remove downloads by id.
 */
public class DownloadManager {
	private final android.app.DownloadManager manager;

	public DownloadManager(ContentResolver resolver, String packageName) {
		manager = (android.app.DownloadManager) Variables.applicationContext
				.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	public long enqueue(Request request) {
		return manager.enqueue(request);
	}

	public int remove(long... ids) {
		return manager.remove(ids);
	}

	public static class Request extends android.app.DownloadManager.Request {
		public Request(Uri uri) {
			super(uri);
		}

		/** Saves under the given path below external storage, e.g. "Social/downloads/a.apk". */
		public Request setDestinationPath(String path) {
			setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), path)));
			return this;
		}
	}
}
