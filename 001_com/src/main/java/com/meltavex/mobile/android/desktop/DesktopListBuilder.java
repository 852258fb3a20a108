/*
 * Builds the desktop's grouped app lists from a JSON document and then loads an icon for each app.
 * refresh is the entry point: if the last sync time in the "setting" preferences is more than a
 * day old it asks the server, otherwise it reads the per-user cache file and falls back to the
 * server if reading or parsing fails. parseDesktopList turns the JSON into a MultiListsHolder,
 * hands it to desktopList, and starts SyncIconsAsyncTask. That task fetches icons in the
 * background and posts each one through the handler so the adapters redraw. Server responses are
 * parsed and saved on the handler's thread; a successful save stamps the sync time, and a failed
 * parse or save resets it to 0 so the next refresh fetches again.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.uapp.AppHolder;
import com.meltavex.mobile.android.service.uapp.AppListHolder;
import com.meltavex.mobile.android.service.uapp.MultiListsHolder;
import com.meltavex.mobile.android.ui.base.CowItem;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DesktopListBuilder {
	private static final String logTag = "DesktopListBuilder";

	/**
	 * 86,400,000 ms, the freshness limit for both the JSON cache timestamp and each cached icon
	 * file.
	 */
	private static final long oneDayMillis = 24 * 60 * 60 * 1000;
	private static final int bufferSize = 1024;

	final DesktopList desktopList;
	final Context context;
	/**
	 * Handler() binds to the looper of the thread that builds this object, so server results and
	 * icon updates run on that thread.
	 */
	Handler handler;

	/**
	 * Passed with decodeOptions to BitmapFactory.decodeStream when an icon is downloaded rather
	 * than read from the icon cache.
	 */
	static final Rect iconBounds = new Rect(0, 0, CowItem
			.getDefaultIconSize(), CowItem.getDefaultPadding());
	static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	static {
		decodeOptions.outHeight = iconBounds.height();
		decodeOptions.outWidth = iconBounds.width();
	}

	/**
	 * Must be called on a thread with a Looper, because the no-argument Handler constructor throws
	 * otherwise.
	 */
	public DesktopListBuilder(DesktopList desktopList) {
		this.desktopList = desktopList;
		this.context = this.desktopList.getContext();
		this.handler = new Handler();

	}

	/**
	 * Expects {"count", "multi_list":[{"list_name", "list_type", "list":[app objects]}]}; any
	 * JSONException aborts the whole parse, so desktopList never receives a partial result.
	 */
	final void parseDesktopList(final String cachedJson)
			throws DesktopListBuilder$CacheException {
		try {
			JSONObject rootJson = (JSONObject) new JSONTokener(cachedJson)
					.nextValue();

			MultiListsHolder multiListsHolder = new MultiListsHolder();
			multiListsHolder.count = rootJson.getInt("count");
			multiListsHolder.lists = new ArrayList<AppListHolder>();

			JSONArray multilistArray = rootJson
					.getJSONArray("multi_list");
			for (int i = 0, total = multilistArray.length(); i < total; i++) {
				AppListHolder appListHolder = new AppListHolder();
				JSONObject multiListJson = (JSONObject) multilistArray.get(i);
				appListHolder.name = multiListJson
						.getString("list_name");
				appListHolder.type = multiListJson
						.getInt("list_type");
				appListHolder.apps = new ArrayList<AppHolder>();

				// A list without an app array is kept with no apps
				JSONArray applistArray;
				try {
					applistArray = multiListJson
							.getJSONArray("list");
				} catch (JSONException e) {
					// The empty list is still published so the list's name and type appear.
					multiListsHolder.lists.add(appListHolder);
					continue;
				}
				for (int j = 0, appCount = applistArray.length(); j < appCount; j++) {
					AppHolder fragmentHolder = new AppHolder();
					JSONObject appJson = (JSONObject) applistArray.get(j);
					try {
						// Any non-zero value makes the app visible, e.g. 2 counts as included; a
						// missing key hides it.
						fragmentHolder.visible = appJson
								.getInt("is_included") != 0;
					} catch (JSONException e) {
						fragmentHolder.visible = false;
					}

					fragmentHolder.downloadUrl = appJson
							.getString("download_url");
					fragmentHolder.iconUrl = appJson
							.getString("icon");
					fragmentHolder.name = appJson
							.getString("name");
					fragmentHolder.packageName = appJson
							.getString("package_name");
					fragmentHolder.startUrl = appJson
							.getString("start_url");
					fragmentHolder.type = appJson
							.getInt("type");
					// Every app takes its enclosing list's type as its sort order.
					fragmentHolder.sortOrder = appListHolder.type;

					appListHolder.apps.add(fragmentHolder);
				}

				multiListsHolder.lists.add(appListHolder);
			}

			// Lists are published with no bitmaps; the icon task fills iconBitmap afterwards and
			// triggers a redraw.
			desktopList.updateAppLists(multiListsHolder);

			SyncIconsAsyncTask syncIconsAsyncTask = new SyncIconsAsyncTask();
			syncIconsAsyncTask.execute(multiListsHolder);

		} catch (JSONException e) {
			throw new DesktopListBuilder$CacheException(this);
		}
	}

	/**
	 * Writes the raw JSON under the app's files directory for the current Variables.userId. It
	 * throws CacheException if there is no files directory, the directory cannot be created, or
	 * the write fails.
	 */
	private void saveJsonCache(final String json)
			throws DesktopListBuilder$CacheException {
		if (context.getFilesDir() != null) {
			File jsonCacheDir = new File(context.getFilesDir(),
					"ExampleApp/account/" + Variables.userId + "/json/");
			if (!jsonCacheDir.exists()) {
				if (!jsonCacheDir.mkdirs()) {
					throw new DesktopListBuilder$CacheException(this);
				}
			}

			FileOutputStream jsonFileOutputStream = null;
			try {
				jsonFileOutputStream = new FileOutputStream(jsonCacheDir
						.getAbsolutePath()
						+ "/desktop_list.json");
				// getBytes uses the platform default charset, matching the default-charset decode
				// in readJsonCache.
				jsonFileOutputStream.write(json.getBytes());
				jsonFileOutputStream.close();

				// The timestamp is written only after the file was written and closed, so
				// isCacheExpired treats this cache as fresh for a day.
				SharedPreferences preferences = context.getSharedPreferences(
						"setting", Context.MODE_PRIVATE);
				preferences
						.edit()
						.putLong("multi_list_last_sync",
								Calendar.getInstance().getTimeInMillis())
						.commit();

			} catch (FileNotFoundException e) {
				throw new DesktopListBuilder$CacheException(this);
			} catch (IOException e) {
				throw new DesktopListBuilder$CacheException(this);
			} finally {
				Methods.closeQuietly(jsonFileOutputStream);
			}
		} else {
			throw new DesktopListBuilder$CacheException(this);
		}
	}

	private static boolean isStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	private static boolean isStorageMountedReadOnly() {
		return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * A read or parse failure falls back to the network.
	 */
	private void loadCacheOrRefresh() {
		// With no files directory there is no cache path, so the network is the only source.
		if (context.getFilesDir() == null) {
			fetchFromServer();
		} else {
			try {
				parseDesktopList(readJsonCache());
			} catch (DesktopListBuilder$CacheException e) {
				fetchFromServer();
			}
		}
	}

	private void fetchFromServer() {
		// The package list sent to the server includes only enabled packages that are not flagged
		// as system apps.
		List<ApplicationInfo> installedApps = context.getPackageManager()
				.getInstalledApplications(PackageManager.GET_META_DATA);
		List<String> packageNames = new ArrayList<String>();
		for (ApplicationInfo app : installedApps) {
			boolean isSystemApp = (app.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
			if (!isSystemApp && app.enabled) {
				packageNames.add(app.packageName);
			}
		}

		INetResponse iNetResponse = new INetResponse() {
			@Override
			public final void onResponse(INetRequest request, final JsonValue value) {
				// Serialised here so that the posted Runnable holds a plain string.
				final String json = value.toJsonString();

				// Parse and cache on the builder's handler thread
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							// Parse runs first: if the JSON is rejected, nothing is saved and the
							// stale cache file stays.
							parseDesktopList(json);
							saveJsonCache(json);
						} catch (DesktopListBuilder$CacheException e) {
							// A zero timestamp makes isCacheExpired return true on the next
							// refresh, since now minus 0 exceeds a day.
							clearSyncTime();
						}
					}
				});
			}
		};

		ServiceProvider.getMultiList(iNetResponse, packageNames
				.toArray(new String[packageNames.size()]), false);
	}

	private boolean isCacheExpired() {
		SharedPreferences preferences = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// A missing key defaults to 0, so the first run is always expired. Example: last sync 25
		// hours ago gives 90,000,000 > 86,400,000, so it is expired; after 23 hours it is not.
		long lastSyncTime = preferences.getLong(
				"multi_list_last_sync", 0);
		Calendar now = Calendar.getInstance();

		return now.getTimeInMillis() - lastSyncTime > oneDayMillis;
	}

	/**
	 * Reads the whole cache file into memory in 1024-byte chunks and decodes it with the default
	 * charset. A missing directory is created, and then opening the absent file throws
	 * CacheException.
	 */
	private String readJsonCache() throws DesktopListBuilder$CacheException {
		if (context.getFilesDir() != null) {
			File jsonCacheDir = new File(context.getFilesDir(),
					"ExampleApp/account/" + Variables.userId + "/json/");
			if (!jsonCacheDir.exists()) {
				if (!jsonCacheDir.mkdirs()) {
					throw new DesktopListBuilder$CacheException(this);
				}
			}

			FileInputStream jsonCacheFileInputStream = null;
			try {
				jsonCacheFileInputStream = new FileInputStream(jsonCacheDir
						.getAbsolutePath()
						+ "/desktop_list.json");
			} catch (Exception e) {
				throw new DesktopListBuilder$CacheException(this);
			}

			String buffer;
			try {
				ByteArrayOutputStream fileContent = new ByteArrayOutputStream();
				byte[] bytes = new byte[bufferSize];
				int len = -1;
				while (((len = jsonCacheFileInputStream
						.read(bytes, 0, bytes.length))) != -1) {
					fileContent.write(bytes, 0, len);
				}

				buffer = fileContent.toString();
				// The explicit close comes before the return; the finally block also covers paths
				// where reading threw first.
				jsonCacheFileInputStream.close();
			} catch (Exception e) {
				throw new DesktopListBuilder$CacheException(this);
			} finally {
				Methods.closeQuietly(jsonCacheFileInputStream);
			}

			return buffer;

		} else {
			throw new DesktopListBuilder$CacheException(this);
		}
	}

	private void markSyncTime() {
		SharedPreferences preferences = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		preferences
				.edit()
				.putLong("multi_list_last_sync",
						Calendar.getInstance().getTimeInMillis()).commit();
	}

	private void clearSyncTime() {
		SharedPreferences preferences = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		preferences.edit().putLong("multi_list_last_sync", 0)
				.commit();
	}

	/**
	 * When the cache is expired the file is not read at all and the request goes straight to the
	 * server.
	 */
	final void refresh() {
		if (isCacheExpired()) {
			fetchFromServer();
		} else {
			loadCacheOrRefresh();
		}
	}

	/**
	 * Walks every app of every list in order. Icons are cached under a per-user external
	 * directory, each file named by the MD5 of packageName plus name.
	 */
	class SyncIconsAsyncTask extends AsyncTask<MultiListsHolder, Object, Void> {
		private static final String logTag = "DesktopListBuilder$SyncIconsAsyncTask";
		
		@Override
		protected Void doInBackground(MultiListsHolder... params) {
			MultiListsHolder multiListsHolder = params[0];

			for (AppListHolder appListHolder : (List<AppListHolder>) multiListsHolder.lists) {
				for (AppHolder appHolder : (List<AppHolder>) appListHolder.apps) {
					File cachePath = new File("/sdcard/ExampleApp/account/"
							+ Variables.userId + "/cache/");
					String cacheFileName = Md5.md5(appHolder.packageName
							+ appHolder.name);

					boolean cachedHit = false;
					// A missing directory is created and the app is treated as a cache miss.
					if (cachePath.exists()) {
						String dirPath = cachePath.getAbsolutePath();
						File[] caches = cachePath.listFiles();
						long now = Calendar.getInstance().getTimeInMillis();
						for (File f : caches) {
							if (f.getName().equals(cacheFileName)) {
								// Only icons cached within the last day are reused
								if ((now - f.lastModified()) < oneDayMillis) {
									FileInputStream cachedInputStream = null;
									try {
										cachedInputStream = new FileInputStream(
												dirPath + "/" + cacheFileName);
										Bitmap cachedBitmap = BitmapFactory
												.decodeStream(cachedInputStream);
										// Called directly from the background thread; the method
										// itself posts the UI work to the handler.
										onProgressUpdate(appHolder,
												cachedBitmap);

										cachedHit = true;
										// Leaves the file scan once the icon has been delivered.
										break;
									} catch (FileNotFoundException e) {
									} finally {
										Methods.closeQuietly(cachedInputStream);
									}

								}
							}
						}
					} else {
						cachePath.mkdirs();
					}

					// On an IOException from the URL or the stream the app keeps no icon and
					// nothing is written to the cache.
					if (!cachedHit) {
						InputStream iconInputStream = null;
						FileOutputStream iconOutputStream = null;
						try {
							URL iconUrl = new URL(appHolder.iconUrl);
							iconInputStream = iconUrl.openConnection()
									.getInputStream();
							Bitmap bitmap = BitmapFactory.decodeStream(
									iconInputStream, iconBounds, decodeOptions);
							// Only a decoded bitmap is shown and stored; PNG is lossless, so the
							// quality argument of 100 has no effect.
							if (bitmap != null) {
								onProgressUpdate(appHolder, bitmap);
								iconOutputStream = new FileOutputStream(cachePath
										.getAbsolutePath()
										+ "/" + cacheFileName);
								bitmap.compress(Bitmap.CompressFormat.PNG, 100,
										iconOutputStream);
							}
						} catch (IOException e) {
						} finally {
							Methods.closeQuietly(iconInputStream);
							Methods.closeQuietly(iconOutputStream);
						}
					}

				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(final Object... values) {
			// values[0] is the AppHolder and values[1] its Bitmap; both adapters are notified so
			// the main list and the apps sub-list redraw.
			handler.post(new Runnable() {
				@Override
				public void run() {
					((AppHolder) values[0]).iconBitmap = (Bitmap) values[1];
					desktopList.getListView().getCowAdapter().notifyChanged();
					desktopList.getAppsSubList().getAppsAdapter().notifyChanged();
				}
			});
		}
	}
}
