/*
 * Stores byte arrays as files named by key in one directory under the app's cache dir, through a
 * single process-wide instance. getCache, saveCache and removeCache read, overwrite and delete
 * those files, and report failure by returning null or deleting the file rather than by throwing.
 * serializeFriends turns friend items into JSON text for saving, and deserializeFriends reads such
 * text back with JsonMapper.
 */
package com.meltavex.mobile.rmsdk.component.share.utils;

import android.content.Context;

import com.meltavex.mobile.rmsdk.core.json.JsonMapper;
import com.meltavex.mobile.rmsdk.friends.GetFriendsResponse.FriendItem;
import com.meltavex.mobile.rmsdk.oauthimpl.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Byte caches of the share component (friend list, recent @, head photos), one file a key in the
 * app's cache dir.
 */
public class CacheManager {

    private static CacheManager gCacheManager;

    private File mDir;

    /**
     * Synchronized so that concurrent first calls create only one instance. The first caller's
     * Context fixes the directory, and later Contexts are ignored.
     */
    public static synchronized CacheManager getInstance(Context context) {
        if (gCacheManager == null) {
            gCacheManager = new CacheManager(context);
        }
        return gCacheManager;
    }

    private CacheManager(Context context) {
        mDir = new File(context.getCacheDir(), "renren_share");
        mDir.mkdirs();
    }

    public byte[] getCache(String key) {
        File file = new File(mDir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                return StringUtils.toByteArray(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveCache(String key, byte[] data) {
        try {
            // Opening the stream truncates any existing file, so a save replaces the old value.
            FileOutputStream out = new FileOutputStream(new File(mDir, key));
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Deletes the partly written file so that a failed save leaves no truncated entry for
            // getCache to return.
            new File(mDir, key).delete();
        }
    }

    public void removeCache(String key) {
        new File(mDir, key).delete();
    }

    /**
     * @return the friends as a JSON array of user_id, user_name and head_url.
     */
    public String serializeFriends(FriendItem[] friends) {
        JSONArray array = new JSONArray();
        try {
            // friends must not be null. A JSONException ends the loop early, and the returned
            // array then holds only the items added so far.
            for (FriendItem item : friends) {
                array.put(new JSONObject().put("user_id", item.getUserId())
                        .put("user_name", item.getUserName()).put("head_url", item.getHeadUrl()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * @return the friends read back from serializeFriends' text, or null if it can't be read.
     */
    public FriendItem[] deserializeFriends(String data) {
        try {
            return new JsonMapper().readValue(data, FriendItem[].class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
