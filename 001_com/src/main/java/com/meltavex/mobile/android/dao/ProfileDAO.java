/*
 * Caches a user profile as typed rows behind the ProfilesModel content URI and works out what
 * changed since the last cache. mergeProfile first reads the cached profile through
 * loadCachedProfile. It then builds an object holding the current scalar fields plus only the new
 * minifeed and gossip entries. Finally it appends each present field of the current profile as a
 * new row of type name and serialized bytes. Rows are appended rather than updated, so
 * loadCachedProfile reads them newest first by _id and keeps one row per type. The status, albums
 * and blogs helpers use the same type-and-data row layout.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.model.ProfilesModel;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class ProfileDAO implements DAO
{
	/**
	 * Returns a delta for display, not the stored profile. With a cache, scalars come from
	 * curProfile and minifeed and gossip hold only what the cache lacks; on the first run
	 * curProfile itself is returned. Storage below always writes curProfile, never this delta.
	 */
	public static JsonObject mergeProfile(JsonObject curProfile, Context context)
	{
		// Must run before the inserts below, or the comparison would be made against the rows this
		// call writes.
		JsonObject lastProfile = loadCachedProfile(context);
		JsonObject timeLineObj = new JsonObject();		
	
		if(lastProfile != null)
		{    
			// status is put even when curProfile lacks it, unlike the null-guarded fields that
			// follow.
			timeLineObj.put("status",curProfile.getObjectForName("status"));
			if(curProfile.getStringForName("user_name")!=null)
				timeLineObj.put("user_name",curProfile.getStringForName("user_name"));
			if(curProfile.getStringForName("head_url")!=null)
				timeLineObj.put("head_url",curProfile.getStringForName("head_url"));
			
			if( curProfile.getArrayForName("info")!=null)
				timeLineObj.put("info",curProfile.getArrayForName("info"));
			
			if( curProfile.getArrayForName("recent_visitor")!=null)
				timeLineObj.put("recent_visitor",curProfile.getArrayForName("recent_visitor"));
			
			JsonArray timelineArr = lastProfile.getArrayForName("minifeed");
			JsonArray msgArr = curProfile.getArrayForName("minifeed");
			JsonArray tmpArr = new JsonArray();
			
			if(timelineArr!=null && msgArr!=null)
			{
				JsonObject[] newMsg = new JsonObject[msgArr.getCount()];
				JsonObject[] newTimeline = new JsonObject[timelineArr.getCount()];
				
				msgArr.getListAsJSONObject(newMsg);
				timelineArr.getListAsJSONObject(newTimeline);
				
				// keep only the feeds that are not in the cache yet
				for(int i=0;i<newMsg.length;++i)
				{
					 // Each current feed_id is looked up in the cached minifeed; for cached ids
					 // {1,2} and current ids {2,3}, only the entry with id 3 lands in tmpArr.
					 long id =  newMsg[i].getNumberForName("feed_id");
					 int j=0;
					 for(j=0;j<newTimeline.length;j++)
					 {
						 if(newTimeline[j].getNumberForName("feed_id")  ==id)
							 break;
					 }
					 // j reaching the end means no cached entry matched this feed_id.
					 if(j == newTimeline.length)
					 {
						 tmpArr.add(newMsg[i]);
					 }
				}
				// When every current entry is already cached, the minifeed key is left out
				// entirely rather than set to an empty array.
				if(tmpArr.getCount()>0)
					timeLineObj.put("minifeed",tmpArr);
			}
			else
			{
				// If either the cached or the current minifeed is missing, the current array is
				// taken whole, which may be null.
				timeLineObj.put("minifeed",msgArr);
			}
			
			// A gossip_count of zero deletes all stored gossip rows at once, before any gossip
			// from curProfile is inserted again below.
			timeLineObj.putNumber("gossip_count",(int)curProfile.getNumberForName("gossip_count"));
			if((int)curProfile.getNumberForName("gossip_count") == 0 )
	    	{
	    		context.getContentResolver().delete(ProfilesModel.getInstance().getUri(), "type = 'gossip'", null);
	    	}
			
			timelineArr = lastProfile.getArrayForName("gossip");
			msgArr = curProfile.getArrayForName("gossip");
			
			if(timelineArr!=null && msgArr!=null)
			{
				// The roles swap from the minifeed loop: newMsg holds the cached gossip and
				// newTimeline the current one.
				JsonObject[] newMsg = new JsonObject[timelineArr.getCount()];
				JsonObject[] newTimeline = new JsonObject[msgArr.getCount()];
				
				timelineArr.getListAsJSONObject(newMsg);
				msgArr.getListAsJSONObject(newTimeline);
				
				// take the new gossip list as soon as one entry is not cached
				for(int i=0;i<newTimeline.length;++i)
				{
					 long id =  newTimeline[i].getNumberForName("id");
					 int j=0;
					 for(j=0;j<newMsg.length;j++)
					 {
						 if(id  ==newMsg[j].getNumberForName("id"))
							 break;
					 }
					 // One unmatched id is enough to take the whole current gossip array. Cached
					 // ids {5,6} and current ids {5,7} give [5,7], while current ids {5} leave
					 // gossip out.
					 if(j == newMsg.length)
					 {
						 timeLineObj.put("gossip",msgArr);
						 break;
					 }
				}
			}
			else
			{
				// A missing cached or current gossip array puts the current one as it is, possibly
				// null.
				timeLineObj.put("gossip",msgArr);
			}
		}
		else
		{
			//首次cache,则直接cache curProfile
			timeLineObj = curProfile;
		}
		
		try
		{
        	// Each present field is appended as a new row; older rows of the same type stay,
        	// shadowed by the newest-first read in loadCachedProfile.
        	if(curProfile.getObjectForName("status")!=null)
        	{
        		ContentValues values = new ContentValues();
        		values.put("type", "status");
        		values.put("data", JsonParser.toBytes(curProfile.getObjectForName("status"), false));
        		context.getContentResolver().insert(ProfilesModel.getInstance().getUri(), values);
        	}
        	if(curProfile.getNumberForName("uid") != 0)
        	{
        		ContentValues values = new ContentValues();
        		values.put("type", "uid");
        		// uid is stored as its decimal text in bytes, which loadCachedProfile turns back
        		// with Long.parseLong; a uid of 0 is not written.
        		values.put("data", String.valueOf(curProfile.getNumberForName("uid")).getBytes());
        		context.getContentResolver().insert(ProfilesModel.getInstance().getUri(), values);
        	}
        	if(curProfile.getStringForName("user_name")!=null)
        	{
        		ContentValues values = new ContentValues();
        		values.put("type", "user_name");
        		// getBytes and the later new String both use the platform default charset, so the
        		// text round-trips on the same device.
        		values.put("data", String.valueOf(curProfile.getStringForName("user_name")).getBytes());
        		context.getContentResolver().insert(ProfilesModel.getInstance().getUri(), values);
        	}
        	if(curProfile.getStringForName("head_url")!=null)
        	{
        		ContentValues values = new ContentValues();
        		values.put("type", "head_url");
        		values.put("data", String.valueOf(curProfile.getStringForName("head_url")).getBytes());
        		context.getContentResolver().insert(ProfilesModel.getInstance().getUri(), values);
        	}
        	
        	if(curProfile.getArrayForName("info")!=null)
        	{
        		ContentValues values = new ContentValues();
        		values.put("type", "info");
        		values.put("data", JsonParser.toBytes(curProfile.getArrayForName("info"), false));
        		context.getContentResolver().insert(ProfilesModel.getInstance().getUri(), values);
        	}
        	
        	if(curProfile.getArrayForName("recent_visitor")!=null)
        	{
        		ContentValues values = new ContentValues();
        		values.put("type", "recent_visitor");
        		values.put("data", JsonParser.toBytes(curProfile.getArrayForName("recent_visitor"), false));
        		context.getContentResolver().insert(ProfilesModel.getInstance().getUri(), values);
        	}
        	
    		if(curProfile.getArrayForName("minifeed") != null)
    		{
    			ContentValues vals = new ContentValues();
    			vals.put("type", "minifeed");
    			vals.put("data", JsonParser.toBytes(curProfile.getArrayForName("minifeed"), false));
    			context.getContentResolver().insert(ProfilesModel.getInstance().getUri(), vals);
    		}
    		
    		if(curProfile.getArrayForName("gossip") != null)
    		{
    			ContentValues vals = new ContentValues();
    			vals.put("type", "gossip");
    			vals.put("data", JsonParser.toBytes(curProfile.getArrayForName("gossip"), false));
    			context.getContentResolver().insert(ProfilesModel.getInstance().getUri(), vals);
    		}
		}
		catch(IOException e)
		{
			// An IOException from serializing stops the remaining inserts. Rows already inserted
			// stay, and the merged object is still returned.
			e.printStackTrace();
		}
		
		return timeLineObj;
	}

	private static boolean clearCache(Context context)
	{
		// Removes every row under the profile URI whatever its type; the result is always true.
		context.getContentResolver().delete(ProfilesModel.getInstance().getUri(), null, null);
		return true;
	}
	
	private static JsonObject loadCachedProfile(Context context)
	{
		Cursor cursor = null;
		JsonObject result = null;
		Set<String> seen = new HashSet<String>();
		try
		{
			// Rows come newest first. When a type has several rows, only the newest one is read.
			cursor= context.getContentResolver().query(ProfilesModel.getInstance().getUri(), new String[] {"type","data"}, null,null, "_id" + " DESC");
			if (cursor != null) 
			{
				if (cursor.moveToFirst()) 
				{
					result = new JsonObject();
					int typeIndex = cursor.getColumnIndexOrThrow("type");
					int dataIndex = cursor.getColumnIndexOrThrow("data");
					do 
					{
						try 
						{
							String type = cursor.getString(typeIndex);
							// A repeated type means an older row and is skipped. Inside a
							// do-while, continue still reaches moveToNext, so the scan goes on
							// with the next row.
							if (!seen.add(type))
								continue;
							if (type.equals("status")) 
							{
								result.put("status", (JsonObject) JsonParser.parse(cursor.getBlob(dataIndex), false));
							} 
							else if (type.equals("uid")) 
							{
								result.putNumber("uid", Long.parseLong(new String(cursor.getBlob(dataIndex))));
							} 
							else if (type.equals("user_name")) 
							{
								result.put("user_name", new String(cursor.getBlob(dataIndex))); 
							} 
							else if (type.equals("head_url")) 
							{
								result.put("head_url", new String(cursor.getBlob(dataIndex)));
							} 
							else if (type.equals("blogs") || type.equals("albums")  || type.equals("status")) 
							{
								continue;
							} 
							else 
							{
								// Any other type, such as info, recent_visitor, minifeed or
								// gossip, is parsed as a JsonArray. A blob that parses to
								// something else throws a ClassCastException.
								result.put(type, (JsonArray) JsonParser.parse(cursor.getBlob(dataIndex), false));
							}
						} 
						catch (Exception ex) 
						{
							ex.printStackTrace();
							// A failure in one row ends the scan. Types already read stay in the
							// result, while types whose newest row comes later are missing.
							break;
						}
					} 
					while (cursor.moveToNext());
				} 
			}
		}
		catch (Exception ex)
		{        
        } 
		finally 
        {
            // The cursor is closed on every path, including a query failure swallowed by the empty
            // catch.
            if (cursor != null) {
                cursor.close();
            }
        }
       
		// The result is null for an empty table or a failed query; otherwise it holds the
		// fields read.
		return result;
	}

	/**
	 * Appends a status row in the same format mergeProfile writes; a null status writes nothing.
	 */
	private static void saveStatus(JsonObject status, Context context) 
	{
		if(status != null)
		{
			try
			{
	    		ContentValues values = new ContentValues();
	    		values.put("type", "status");
	    		values.put("data", JsonParser.toBytes(status, false));
	    		context.getContentResolver().insert(ProfilesModel.getInstance().getUri(), values);
			} 
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private static JsonObject loadStatus(Context context)
	{
		Cursor cursor = null;
        try
        {
        	// No sort order is given, so when several status rows exist, which one comes first is
        	// left to the provider. Any failure yields null.
        	cursor = context.getContentResolver().query(ProfilesModel.getInstance().getUri(), new String[] { "type", "data" }, "type = 'status'", null, null);
        	
            JsonObject status;
            if (cursor != null && cursor.moveToFirst())
            {
            	status = (JsonObject) JsonParser.parse(cursor.getBlob(cursor.getColumnIndexOrThrow("data")), false);
            	return status;
            }
        }
        catch (Exception ex)
        {
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return null;
	}
	
	/**
	 * Albums are stored as a JsonObject, unlike the array-typed rows that loadCachedProfile
	 * parses.
	 */
	private static void saveAlbums(JsonObject albums, Context context)
	{
		if(albums != null)
		{
			try
			{
				ContentValues values = new ContentValues();
				values.put("type", "albums");
				values.put("data", JsonParser.toBytes(albums, false));
				context.getContentResolver().insert(ProfilesModel.getInstance().getUri(), values);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private static JsonObject loadAlbums(Context context)
	{
		Cursor cursor = null;
        try
        {
        	// Reads the first albums row the query yields, with no sort order, and returns null on
        	// an empty result or any failure.
        	cursor = context.getContentResolver().query(ProfilesModel.getInstance().getUri(), new String[] { "type", "data" }, "type = 'albums'", null, null);
        	
            JsonObject albums;
            if (cursor != null && cursor.moveToFirst())
            {
            	albums = (JsonObject) JsonParser.parse(cursor.getBlob(cursor.getColumnIndexOrThrow("data")), false);
            	return albums;
            }
        }
        catch (Exception ex)
        {
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return null;
	}
	
	/**
	 * Appends a blogs row as a serialized JsonObject; a null argument or a serialization error
	 * writes nothing.
	 */
	private static void saveBlogs(JsonObject blogs, Context context)
	{
		if(blogs != null)
		{
	    	try
	    	{
	    		ContentValues values = new ContentValues();
	    		values.put("type", "blogs");
	    		values.put("data", JsonParser.toBytes(blogs, false));
	    		context.getContentResolver().insert(ProfilesModel.getInstance().getUri(), values);
	    	}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
    private static JsonObject loadBlogs(Context context)
    {
		Cursor cursor = null;
        try
        {
        	// Reads the first blogs row with no sort order; parse or cast failures are swallowed
        	// and give null.
        	cursor = context.getContentResolver().query(ProfilesModel.getInstance().getUri(), new String[] { "type", "data" }, "type = 'blogs'", null, null);
        	
        	JsonObject blogs;
            if (cursor != null && cursor.moveToFirst())
            {
        		blogs = (JsonObject) JsonParser.parse(cursor.getBlob(cursor.getColumnIndexOrThrow("data")), false);
        		return blogs;
            }
        }
        catch (Exception ex)
        {
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
