/*
 * Reconciles the local emotion table with the server's emotion list. Full URLs are formed by
 * appending each entry's icon path to base_url, and the table's names, URLs and row ids are read
 * into parallel lists for comparison. Each server entry becomes an insert when neither its name
 * nor its URL is stored, or an update of an existing row when only one of them is. Stored rows
 * whose names the server no longer lists are deleted. Finally the entry count and a timestamp are
 * saved.
 */
package com.meltavex.mobile.android.ui.emotion;

import android.content.ContentUris;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.model.EmonticonsModel;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * 获取表情列表
 *
 */
final class EmotionTools$2 implements INetResponse {
    EmotionTools$2() {
	}

    @Override
    public final void onResponse(INetRequest request,JsonValue response) {
		// 所有的表情列表
		if (response instanceof JsonObject) {
			JsonObject list = (JsonObject) response;
			String baseUrl = list.getString("base_url");
			JsonArray emoticons = list.getJsonArray("emoticon_list");
			// An absent or empty list changes nothing: no rows are inserted, updated or deleted,
			// and the download time is not saved.
			if (emoticons != null && emoticons.size() != 0) {

				JsonObject[] emoticonObjects = new JsonObject[emoticons
						.size()];
				emoticons.copyInto(emoticonObjects);

				ArrayList<String> emonticonsName = new ArrayList<String>();
				ArrayList<String> emonticonsDownloadUrl = new ArrayList<String>();

				ArrayList<String> emotionsDB = new ArrayList<String>();
				ArrayList<String> emonticonsDownloadUrlDB = new ArrayList<String>();
				ArrayList<Integer> ids = new ArrayList<Integer>();

				// 建立 表名和下载地址url 列表
				for (int i = 0; i < emoticons.size(); i++) {
					emonticonsName.add(emoticonObjects[i]
							.getString("emotion"));
					emonticonsDownloadUrl
							.add(baseUrl
									+ emoticonObjects[i].getString("icon"));
				}

				// Snapshots the table into three parallel lists, so emotionsDB.get(k),
				// emonticonsDownloadUrlDB.get(k) and ids.get(k) describe the same row; a read
				// error leaves them partly filled and is ignored.
				Cursor cursor = Variables.applicationContext
						.getContentResolver()
						.query(EmonticonsModel.getInstance().getUri(),
								null, null, null, null);
				try {
					if (cursor.moveToFirst()) {
						int emotionCol = cursor
								.getColumnIndexOrThrow("emotion");
						int urlCol = cursor
								.getColumnIndexOrThrow("url");
						int idCol = cursor.getColumnIndexOrThrow("_id");
						do {
							emotionsDB.add(cursor
									.getString(emotionCol));
							emonticonsDownloadUrlDB.add(cursor
									.getString(urlCol));
							ids.add(cursor.getInt(idCol));
						} while (cursor.moveToNext());
					}
				} catch (Exception e) {
					// leave blank
				} finally {
					cursor.close();
				}

				for (int i = 0; i < emoticons.size(); i++) {

					// An entry is left alone when its name and its URL each occur somewhere in the
					// table, even if they are in different rows.
					if (!emotionsDB.contains(emonticonsName
							.get(i))
							|| !emonticonsDownloadUrlDB
									.contains(emonticonsDownloadUrl
											.get(i))) {

						// Neither stored: a new row is inserted. Only the URL stored: the row
						// holding that URL gets the new name. Only the name stored: the row with
						// that name gets the new URL, e.g. stored ("x", u1) against server ("x",
						// u2). Updates land only after the image download returns.
						if (!emotionsDB
								.contains(emonticonsName.get(i))
								&& !emonticonsDownloadUrlDB
										.contains(emonticonsDownloadUrl
												.get(i))) {
							// 插入并准备更新
							EmotionTools.insertEmotionRow(
									emonticonsName.get(i),
									emonticonsDownloadUrl.get(i));
						} else if (!emotionsDB
								.contains(emonticonsName.get(i))) {
							// 更新
							int pos2 = emonticonsDownloadUrlDB
									.indexOf(emonticonsDownloadUrl
											.get(i));
							Uri uri = ContentUris
									.withAppendedId(
											EmonticonsModel
													.getInstance()
													.getUri(), ids
													.get(pos2));
							EmotionTools.updateEmotionRow(
									emonticonsName.get(i),
									emonticonsDownloadUrl.get(i),
									uri);

						} else if (!emonticonsDownloadUrlDB
								.contains(emonticonsDownloadUrl
										.get(i))) {
							// 更新网址
							int pos1 = emotionsDB
									.indexOf(emonticonsName
											.get(i));
							Uri uri = ContentUris
									.withAppendedId(
											EmonticonsModel
													.getInstance()
													.getUri(), ids
													.get(pos1));
							EmotionTools.updateEmotionRow(
									emonticonsName.get(i),
									emonticonsDownloadUrl.get(i),
									uri);

						}
					}
				}
				// 获取表情结束，开始删除操作.

				for (int i = 0; i < emotionsDB.size(); i++) {
					if (!emonticonsName.contains(emotionsDB
							.get(i))) {
						// 如果表名不存在了。
						Uri deleteUri = ContentUris.withAppendedId(
								EmonticonsModel.getInstance()
										.getUri(), ids.get(i));
						synchronized (Variables.applicationContext) {
							try {
								Variables.applicationContext.getContentResolver()
										.delete(deleteUri,
												null, null);
							}
							catch (Exception e) {
								// 忽略删除失败
							}
						}
					}
				}
				// 获取到表情后保存表情数量和本次获取的时间
				int emotionsLength = emoticons.size();
				if (emotionsLength > 0) {
					EmotionTools.emotionCount = emotionsLength;
					EmotionTools.saveEmotionCount(Variables.applicationContext);
					// Stores today's date at 00:00:00 as the last download time, keeping the
					// current milliseconds, in the prefs object that isDailyRefreshDue assigned
					// before the fetch was started.
					GregorianCalendar now = new GregorianCalendar();
					now.set(GregorianCalendar.AM_PM,
							GregorianCalendar.AM);
					now.set(GregorianCalendar.HOUR, 0);
					now.set(GregorianCalendar.MINUTE, 0);
					now.set(GregorianCalendar.SECOND, 0);
					SharedPreferences.Editor editor = EmotionTools.prefs
							.edit();
					editor.putLong("lastDownlodeEmonticons", now
							.getTimeInMillis());
					editor.commit();
				}
			}
		}
	}
}
