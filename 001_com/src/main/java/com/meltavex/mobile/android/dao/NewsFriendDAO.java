/*
 * Reads and writes friend-update rows (user id, name, head URL, content, share count, mode)
 * through the content provider at NewsFriendModel's URI, converting between rows and
 * NewsFriendItem objects. Insert and update both put the item's head URL into user_name and its
 * name into head_url, and the reader swaps them back, so all three must keep this mapping in step.
 * Reading gives null rather than an empty list when nothing is found. Deletion removes either
 * every row or a comma-separated set of user ids.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.model.NewsFriendModel;
import com.meltavex.mobile.android.news.NewsFriendItem;

import java.util.ArrayList;
import java.util.Vector;

/**
 * newsfriends数据库
 * 
 */
public class NewsFriendDAO implements DAO {
	
	private final String TAG = "NewsFriendDAO";
	
	/**
	 * 清空表
	 * @param context
	 */
	public void clearAll(Context context) {
		// Null selection and arguments delete every row at the URI.
		context.getContentResolver().delete(NewsFriendModel.getInstance().getUri(), null, null);
	}

	/**
	 * 删除指定的一些好友头像更新
	 * @param context
	 * @param newsFriendUids
	 */
	public void deleteNewsFriendById(Context context, String newsFriendUids) {
		Uri uri = NewsFriendModel.getInstance().getUri();
		// The ids are spliced into the SQL text as given, so the caller must pass a
		// comma-separated list such as "12,34", which yields user_id in (12,34).
		String where = "user_id in ("+newsFriendUids+")";
		context.getContentResolver().delete(uri, where, null);
	}
	/**
	 * 返回所以有新鲜事更新的头像
	 * @param context
	 * @return
	 */
	public ArrayList getNewsFriends(Context context) {
		Cursor cursor = null;
		ArrayList newsFriendList = new ArrayList();
		try {
			cursor = context.getContentResolver().query(NewsFriendModel.getInstance().getUri(), 
					new String[]{"user_id", 
											 "user_name", 
											 "head_url",
											 "content",
											 "shareCount",
											 "mode" },
					 				null, 
					 				null,
					 				NewsFriendModel.NewsFriendColumns._ID + " ASC");

			if (cursor != null) {
				// An empty result, a null cursor and any failure in the query all give null, never
				// an empty list, so callers must check for null.
				if (!cursor.moveToFirst()) {
					return null;
				}

				int idIndex = cursor.getColumnIndexOrThrow("user_id");
				int nameIndex = cursor.getColumnIndexOrThrow("user_name");
				int headIndex = cursor.getColumnIndexOrThrow("head_url");
				int contentIndex = cursor.getColumnIndexOrThrow("content");
				int shareIndex = cursor.getColumnIndexOrThrow("shareCount");
				int modeIndex = cursor.getColumnIndexOrThrow("mode");

			boolean hasNext;
			do {
				// A failure reading one row prints the trace and ends the loop, so the rows
				// already read are still returned.
				try {
					Long uid = cursor.getLong(idIndex);
					String name = cursor.getString(nameIndex);
					Long shareCount = cursor.getLong(shareIndex);
					String headUrl = cursor.getString(headIndex);
					String content = cursor.getString(contentIndex);
					int mode = cursor.getInt(modeIndex);
					NewsFriendItem friendItem = new NewsFriendItem();
					friendItem.setUserId(uid);
					// The writers below store the head URL in user_name and the name in head_url.
					friendItem.setHeadUrl(name);
					friendItem.setSharedFriendsCount(shareCount);
					friendItem.setName(headUrl);
					friendItem.setStatus(mode);
					friendItem.setSignature(content);
					
					newsFriendList.add(friendItem);
					hasNext = cursor.moveToNext();
				} catch (Exception e) {e.printStackTrace(); break;}
			} while (hasNext);
				return newsFriendList;
}				return null;
		} catch (Exception e) {
			return null;
		} finally {
			// Runs on every exit, including the early null returns, so the cursor is always
			// closed.
			if (cursor != null)
				cursor.close();
		}
	}

		/**
		 * 更新数据
		 * 
		 * @param context
		 * @param item 
		 */

	
	public void updateStatusById(Context context, NewsFriendItem item) {
		long uid = item.getUserId();
		ContentValues values = new ContentValues();
			values.put("user_id", item.getUserId());
			values.put("user_name", item.getHeadUrl());
			values.put("head_url", item.getName());
			values.put("content", item.getSignature());
			values.put("shareCount", item.getSharedFriendsCount());
			values.put("mode", item.getStatus());
			// Only an existing row with the same user_id is changed; if none matches, nothing is
			// written and no row is inserted.
			context.getContentResolver().update(NewsFriendModel.getInstance().getUri(), 
					values, 
					"user_id=?", 
					new String[] { String.valueOf(uid)});
	}
	/**
	 * 插入新数据
	 * 
	 * @param list
	 * @param context
	 */
	public void insertNewsFriends(ArrayList list, Context context) {
		if (list == null)
			return;
		Vector vector = new Vector();
		for(int i = 0; i < list.size(); i++) {
		// Each element must be a NewsFriendItem; any other type throws ClassCastException before
		// anything is inserted.
		NewsFriendItem item = ((NewsFriendItem)(list.get(i)));
		ContentValues initialValues = new ContentValues();
		initialValues.put("user_id", item.getUserId());
        initialValues.put("user_name", item.getHeadUrl());
        initialValues.put("head_url", item.getName());
        initialValues.put("content", item.getSignature());
        initialValues.put("shareCount", item.getSharedFriendsCount());
        initialValues.put("mode", item.getStatus());
        vector.add(initialValues);
		}
        ContentValues[] contentValues = new ContentValues[vector.size()];

        vector.copyInto(contentValues);

        // All rows go in one bulkInsert call; an empty list still reaches the provider as a
        // zero-length array.
        context.getContentResolver().bulkInsert(
                NewsFriendModel.getInstance().getUri(), contentValues);
		
	}
			
}
