/*
 * Keeps a per-page last-update time in the content provider at PullUpdateTimeModel's URI, with one
 * row per pageName and the time stored as text in the form yyyy-MM-dd HH:mm:ss. insertItem and
 * insertItems create rows that carry only pageName and type. saveUpdateTime rewrites the
 * updateTime of rows whose pageName matches, and getUpdateTime reads it back as epoch
 * milliseconds. Because saveUpdateTime only updates, a page needs an existing row before its time
 * can be stored.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.data.PullUpdateTimeItem;
import com.meltavex.mobile.android.model.PullUpdateTimeModel;
import com.meltavex.mobile.android.utils.Methods;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PullUpdateTimeDAO implements DAO {

	/**
	 * Inserts one row per non-null item; a null list adds nothing, and a failed insert is printed
	 * while the loop goes on to the next item.
	 */
	private void insertItems(Context context, List list) {
		if (list != null) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				PullUpdateTimeItem pullUpdateTimeItem = (PullUpdateTimeItem) iterator.next();
				if (pullUpdateTimeItem != null) {
					try {
						ContentValues values = new ContentValues();
						values.put("pageName", pullUpdateTimeItem.getPageName());
						values.put("type", pullUpdateTimeItem.getType());
						context.getContentResolver().insert(
								PullUpdateTimeModel.getInstance().getUri(), values);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
	}
	
	/**
	 * Returns 0 when no row matches, the cursor is null or the stored text does not parse; only
	 * the first matching row is read.
	 */
	public static long getUpdateTime(Context context, String pageName){
		long updateTime = 0L;
		Cursor cursor = null;
		try
		{
			StringBuffer whereClause = new StringBuffer();
			whereClause.append("pageName");
			whereClause.append(" = ? ");
			String[] pageNameArgs = new String[1];
			pageNameArgs[0] = pageName;
			cursor = context.getContentResolver()
					.query(PullUpdateTimeModel.getInstance().getUri(), null,
							whereClause.toString(), pageNameArgs, null);
			if(null != cursor){
				if(cursor.moveToFirst()){
					String time = cursor.getString(cursor.getColumnIndexOrThrow("updateTime"));
			        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			        // Format and parse both use the default time zone, so a value saved by
			        // saveUpdateTime reads back with its milliseconds dropped, down to the whole
			        // second.
			        updateTime = format.parse(time).getTime();
			        new StringBuilder("-----updateTime==").append(updateTime).toString();
			        Methods.cleanup();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null) cursor.close();
		}
		return updateTime;
	}
	
	private static void insertItem(Context context, PullUpdateTimeItem pullUpdateTimeItem) {
		if (pullUpdateTimeItem != null) {
			try {
				ContentValues values = new ContentValues();
				values.put("pageName", pullUpdateTimeItem.getPageName());
				values.put("type", pullUpdateTimeItem.getType());
				context.getContentResolver().insert(
						PullUpdateTimeModel.getInstance().getUri(), values);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	public static void saveUpdateTime(Context context, String pageName,long lastTime){
		try{
			StringBuffer whereClause = new StringBuffer();
			whereClause.append("pageName");
			whereClause.append(" = ? ");
			ContentValues values = new ContentValues();
	        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			values.put("updateTime", format.format(new Date(lastTime)));
			String[] pageNameArgs = new String[1];
			pageNameArgs[0] = pageName;
				context.getContentResolver().update(
						PullUpdateTimeModel.getInstance().getUri(), values,
						whereClause.toString(), pageNameArgs);
			
		}catch(Exception e){
			
		}
	}
}
