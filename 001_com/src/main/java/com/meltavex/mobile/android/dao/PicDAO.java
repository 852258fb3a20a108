/*
 * Caches images as files tracked by rows in the picture content provider, each row keyed by the
 * hash code of the image URL. saveImage picks a path, inserts the row, then writes the bytes
 * through the provider; getImageData finds a row by key and reads the bytes back through the row's
 * URI. clearPicStore and the exit hook onAppDestory remove files and rows, and setImageCacheKey
 * loads the stored keys into a set in the background.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.meltavex.mobile.android.contentprovider.BaseProvider$DatabaseHelper;
import com.meltavex.mobile.android.model.PicModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;

public class PicDAO implements DAO {
	BaseProvider$DatabaseHelper dbHelper;
	/**
	 * Deletes each file the rows point at, then everything in the external PicStore folder and the
	 * folder itself, then all rows; returns false if any step throws, and anything already deleted
	 * stays deleted.
	 */
	public boolean clearPicStore(Context context)
	{				
		Cursor cursor=null;
		try
		{
			cursor=context.getContentResolver().query(PicModel.getInstance().getUri(), new String[]{"_data"},null,null,null);
			if(cursor!=null)
			{
				if(cursor.moveToFirst())
				{
					int columnIndex=cursor.getColumnIndexOrThrow("_data");
					do{
						new File(cursor.getString(columnIndex)).delete();

					}while (cursor.moveToNext());
				}
			}
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				File PicStore=new File(Environment.getExternalStorageDirectory() + "/PicStore/");
				File []fileBuffer=PicStore.listFiles();
				
				if(fileBuffer!=null&&fileBuffer.length>0)
				{
					for(File file:fileBuffer)
					{
						file.delete();
					}
				}
				PicStore.delete();
			}
			context.getContentResolver().delete(PicModel.getInstance().getUri(), null, null);
			return true;
		}
		catch (Exception e) {
			return false;
		}
		finally
		{
			if(cursor!=null)
			{
				cursor.close();
			}
		}	
	}
	/**
	 * Removes the rows whose key equals the URL's hash code; the files those rows point at are
	 * left in place.
	 */
	public void delUnrelatedImgData(String url)
	{
		if(Variables.applicationContext!=null)
		{
			Variables.applicationContext.getContentResolver().delete(PicModel.getInstance().getUri(),
					"url = "+ url.hashCode()
					, null);
		}
	}
	/**
	 * Returns the bytes of the lowest-_id row with the URL's key, or null when there is no
	 * context, no matching row, or reading fails after the stream opened.
	 */
	public byte[] getImageData(String url) throws FileNotFoundException
	{		
		Cursor cursor=null;
		String []projection=new String[]{"url","_data","_id"};
		if(Variables.applicationContext!=null)
		{
			try
			{
				cursor=Variables.applicationContext.getContentResolver().query(PicModel.getInstance().getUri()
						,projection
						, "url = \'"+url.hashCode()+"\'"
						, null, "_id ASC");
				if(cursor!=null&&cursor.moveToFirst())
				{
					int id=cursor.getInt(cursor.getColumnIndex("_id"));	
					InputStream is=Variables.applicationContext.getContentResolver().openInputStream(Uri.withAppendedPath(PicModel.getInstance().getUri(), String.valueOf(id)));					
					byte[] buffer=null;
					try {
						buffer=Methods.readAllBytes(is);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						Methods.closeQuietly(is);
					}

					return buffer;
				}
			}
			catch (FileNotFoundException e)
			{
				// Passes the FileNotFoundException on unchanged; the finally block still closes
				// the cursor.
				throw rethrowUnchecked(e);
			}
			finally
			{
				if(cursor!=null)
				{
					cursor.close();
				}
			}
		}
		
		return null;
	}

	@Override
	public void onAppDestory(Context context, boolean isFinishing) {
		Cursor cursor=null;
		long totalSize=0;
		Variables.appAlive = false;
		Variables.sessionActive = false;
		try
		{
			cursor=context.getContentResolver().query(PicModel.getInstance().getUri(), new String[]{"size"},null,null,null);
			if(cursor!=null&&cursor.moveToFirst())
			{
				int columnIndex=cursor.getColumnIndexOrThrow("size");
				do{
					totalSize+=cursor.getLong(columnIndex);				
				}while(cursor.moveToNext());			

			}
			SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			// clean the cache when it exceeds 1 MB or the user asked for it
			if(totalSize>1048576L||mPrefs.getBoolean("bt_on_exit_clean_cache", false)){
				Thread thread=new Thread(){
					@Override
					public void run() {	
						if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
						{
							File PicStore=new File(Environment.getExternalStorageDirectory() + "/PicStore/");
							File []fileBuffer=PicStore.listFiles();
							
							if(fileBuffer!=null&&fileBuffer.length>0)
							{
								for(File file:fileBuffer)
								{
									file.delete();
								}
							}					
							PicStore.delete();
						}
						context.getContentResolver().delete(PicModel.getInstance().getUri(), null, null);
					}
				};
				thread.start();
			}
			dbHelper = null;
		}
		catch (Exception e)
		{
			// cleanup on exit is best-effort
		}
		finally
		{
			if(cursor!=null)
			{
				cursor.close();
			}
		}

	}	

	/**
	 * Returns true only when the row was inserted and all bytes were written; without a context
	 * nothing is stored.
	 */
	public boolean saveImage(byte[] value, String url)
	{	
		boolean success = false;
		// cached images are keyed by the hash code of their URL
		String key = String.valueOf(url.hashCode());
		if(Variables.applicationContext == null) return success;
		String path;
		// With external storage mounted, the file goes in PicStore and is created ahead of time;
		// otherwise it goes in the app's internal files folder.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			path = Environment.getExternalStorageDirectory() + "/PicStore/" + key;
			File fis = new File(Environment.getExternalStorageDirectory() + "/PicStore/");
			if(!fis.exists()){
				fis.mkdir();
			}
			File fi = new File(path);
			if(!fi.exists()){
				try {
					fi.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else{
			path = Variables.applicationContext.getFilesDir().getAbsolutePath() + "/" + key;
		}
		ContentValues values = new ContentValues();		
		values.put("url",key);
		values.put("_data",path);
		values.put("size",value.length);

		// Saves made through this method are serialized on the application context. A failed open
		// or write removes the inserted row so no row points at an unopenable or partly written file.
		synchronized (Variables.applicationContext) 
		{
			Uri uri = Variables.applicationContext.getContentResolver().insert(PicModel.getInstance().getUri(), values);
			try {
				// Mode rwt opens for read-write and truncates, so rewriting a key's file leaves no
				// trailing bytes from an older, longer file.
				OutputStream mtoFile = Variables.applicationContext.getContentResolver().openOutputStream(uri, "rwt"); 
				try {
					mtoFile.write(value);
				} finally {
					mtoFile.close();
				}
				success = true;
			} catch (FileNotFoundException e) {
				success = false;
				Variables.applicationContext.getContentResolver().delete(uri, null, null);
				return success;
			} catch (IOException e) {
				success = false;
				Variables.applicationContext.getContentResolver().delete(uri, null, null);
				return success;
			}
		}
		return success;
	}

	@Override
	public void setImageCacheKey(HashSet cacheHashSet) {
		// Returns at once while LoadCacheKeysThread fills the set, so the set may be incomplete
		// right after this call.
		Thread loadKeysThread = new LoadCacheKeysThread(cacheHashSet);
		loadKeysThread.start();
	}

	// lets a checked exception pass through without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original exception is thrown as it is. The
		// RuntimeException return type lets callers write throw, so the compiler treats that path
		// as ending.
		throw (T) thrown;
	}

}
