package com.meltavex.providers;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.meltavex.mobile.android.service.DownloadReciver;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;

/**
 * The app's download manager, on Android's own: enqueue a request, remove downloads by id. A
 * finished download goes on to DownloadReciver with the file, sizes and address it reads.
 */
public class DownloadManager {
	private final android.app.DownloadManager manager;

	public DownloadManager(ContentResolver resolver, String packageName) {
		manager = (android.app.DownloadManager) Variables.applicationContext
				.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/** Android's manager names a finished download (ACTION_DOWNLOAD_COMPLETE) by id only; a failed one goes on without a file. */
	public static class Relay extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			long id = intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			android.app.DownloadManager manager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			Cursor c = manager.query(new android.app.DownloadManager.Query().setFilterById(id));
			if (c == null || !c.moveToFirst()) {
				if (c != null) {
					c.close();
				}
				return;
			}
			Intent done = new Intent(context, DownloadReciver.class).putExtra("extra_download_id", id)
					.putExtra("extra_download_url", c.getString(c.getColumnIndex(android.app.DownloadManager.COLUMN_URI)))
					.putExtra("extra_download_total_size", c.getLong(c.getColumnIndex(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES)))
					.putExtra("extra_download_current_size", c.getLong(c.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
			if (c.getInt(c.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS)) == android.app.DownloadManager.STATUS_SUCCESSFUL) {
				done.putExtra("extra_download_file_name", Uri.parse(c.getString(c.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI))).getPath());
			}
			c.close();
			context.sendBroadcast(done);
		}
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
