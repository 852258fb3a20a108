/*
 * Stores and loads public pages, held as FriendItem objects, in the content provider at
 * PageModel's URI. insertPages turns each item into a row that also fills the search-suggestion
 * columns, so the same table can feed search suggestions by page name. loadPages reads the rows
 * back sorted by name index and then page name. Both methods are static, and loading returns an
 * empty list instead of null when nothing can be read.
 */
package com.meltavex.mobile.android.dao;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.model.PageModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PageDAO implements DAO {
	public static void clearAll(Context context) {
		context.getContentResolver().delete(
				PageModel.getInstance().getUri(), null, null);
	}

	public static void insertPages(List pages, // list of FriendItem
			Context context) {
		if (pages == null)
			return;
		Vector vector = new Vector();
		for(int i = 0; i < pages.size(); i++) {
		FriendItem item = ((FriendItem)(pages.get(i)));
		ContentValues initialValues = new ContentValues();
        initialValues.put("uid", item.getUid());
        initialValues.put("pagename", item.getName());
        initialValues.put("headurl", item.getHeadUrl());
        initialValues.put("fanscount", item.getFansCount());
        initialValues.put("classification", item.getClassification());
        initialValues.put("ischecked", item.getCheckedState());
        initialValues.put("nameindex", item.getNameIndex());
        // The pinyin is passed through PinyinUtils.convertPinyin before storing, and loadPages
        // passes the stored value through it again.
        initialValues.put("namepinyin", PinyinUtils.convertPinyin(item.getNamePinyin()));
        // SUGGEST_COLUMN_TEXT_1 is the text shown for a suggestion and SUGGEST_COLUMN_QUERY the
        // query run when it is picked; both are set to the page name.
        initialValues.put(SearchManager.SUGGEST_COLUMN_TEXT_1, item.getName());
        initialValues.put(SearchManager.SUGGEST_COLUMN_QUERY, item.getName());
        vector.add(initialValues);
			}
        ContentValues[] contentValues = new ContentValues[vector.size()];

        vector.copyInto(contentValues);

        context.getContentResolver().bulkInsert(
                PageModel.getInstance().getUri(), contentValues);
	}

	public static List loadPages(Context context) {
		Cursor cursor = null;
		List list = new ArrayList();
		// Methods.cleanup runs before the query and again just before the final return; the early
		// returns skip the second call.
		Methods.cleanup();
		try {
		
			cursor = context.getContentResolver().query(
					PageModel.getInstance().getUri(),
					new String[] { "uid", "pagename", "headurl",
							"fanscount", "classification", "ischecked",
							"nameindex", "namepinyin", SearchManager.SUGGEST_COLUMN_TEXT_1,
							SearchManager.SUGGEST_COLUMN_QUERY},
							null,
							null,
							"nameindex, pagename ASC");
			if (cursor != null) {
				// A null or empty cursor gives an empty list, so callers never get null.
				if (!cursor.moveToFirst()) {
					return list;
				}

					int uidIndex = cursor.getColumnIndexOrThrow("uid");
					int nameIndex = cursor.getColumnIndexOrThrow("pagename");
					int pageurlIndex = cursor.getColumnIndexOrThrow("headurl");
					int nameindex = cursor.getColumnIndexOrThrow("nameindex");
					int classIndex = cursor.getColumnIndexOrThrow("classification");
					int fanscountIndex = cursor.getColumnIndexOrThrow("fanscount");
					int ifcheckIndex = cursor.getColumnIndexOrThrow("ischecked");
					int pinyinIndex = cursor.getColumnIndexOrThrow("namepinyin");
			

				boolean hasNext;
				do {
					try {
						Long uid = cursor.getLong(uidIndex);
						FriendItem friendItem = new FriendItem();
						friendItem.setUid(uid.longValue());
						friendItem.setHeadUrl(cursor.getString(pageurlIndex));
						friendItem.setName(cursor.getString(nameIndex));
						friendItem.setClassification(cursor.getString(classIndex));
						friendItem.setFansCount(cursor.getLong(fanscountIndex));
						// ischecked is read as text and parsed; a value that is not an integer
						// throws, which ends the loop through the catch below and keeps only the
						// pages read before it.
						friendItem.setCheckedState(Integer.parseInt(cursor.getString(ifcheckIndex)));
						// Every loaded page gets the fixed content "content" and type 1, whatever
						// was stored.
						friendItem.setContent("content");
						friendItem.setType(1);
						friendItem.setNameIndex(cursor.getString(nameindex));
						friendItem.setNamePinyin(PinyinUtils.convertPinyin(cursor.getString(pinyinIndex)));
						friendItem.setNamePinyin(PinyinUtils.convertPinyin(cursor.getString(pinyinIndex)));
			                PinyinUtils.fillPinyin(friendItem, null, null);
			               
						list.add(friendItem);
						hasNext = cursor.moveToNext();
					} catch (Exception e) {e.printStackTrace(); break;}
				} while (hasNext);
			}else{
				return list;}
		} catch (Exception e) {
			// Only the query, moveToFirst and column lookups can fail here, all before any row is
			// added, so the list returned is still empty.
			e.printStackTrace();
			return list;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	
		new StringBuilder("--list.size==").append(list.size()).toString();
		Methods.cleanup();
		return list;
	}
}
