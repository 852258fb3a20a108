/*
 * Fills a caller-supplied set with the key of each cached picture row, running the provider query
 * on its own thread so the caller is not blocked.
 */
package com.meltavex.mobile.android.dao;

import android.database.Cursor;

import com.meltavex.mobile.android.model.PicModel;
import com.meltavex.mobile.android.utils.Variables;

import java.util.HashSet;

class LoadCacheKeysThread extends Thread{
	final HashSet cacheHashSet;
	LoadCacheKeysThread(HashSet set){
		this.cacheHashSet = set;
	}
	@Override
	public void run() {
		Cursor cursor = null;
		if(Variables.applicationContext != null){
			try{
			cursor=Variables.applicationContext.getContentResolver().query(PicModel.getInstance().getUri(),null,null,null, null);
			if(cursor!=null&&cursor.moveToFirst())
			{		
				int columnIndex = cursor.getColumnIndex("url");
				do{
					// Keys are read as ints and stored as strings, matching the
					// String.valueOf(url.hashCode()) form that saveImage writes.
					String result = String.valueOf(cursor.getInt(columnIndex));
					cacheHashSet.add(result);
				}while (cursor.moveToNext());
			}
			}catch(Exception e){
				// keys that cannot be read are skipped
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
		}
	}

}
