/*
 * Caches one emoticon image in memory. It builds a file name from the hash of the image URL and
 * chooses a path under an Emonticons folder on mounted external storage, falling back to the app's
 * files directory. It then decodes the bytes into a BitmapDrawable stored in the shared
 * Variables.emoticons map under the emotion key. It returns false only when no application context
 * is set.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;
import java.io.IOException;

/**
 * 缓存表情数据
 * 
 */
public class EmonticonsDAO implements DAO {

    /**
     * 缓存
     * 
     * @param img
     * @param url
     * @param emotion
     * @return
     */
    private static boolean cacheEmonticon(byte[] img, String url, String emotion) {
        // The same URL always yields the same name; hashCode can be negative, so the name may
        // begin with a minus sign, and different URLs can share a name.
        String id = String.valueOf(url.hashCode());
        boolean cacheOk = false;
        if (Variables.applicationContext == null) {
            return cacheOk;
        }
        String path = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory() + "/Emonticons/";
            String fileName = path + id;
            File file = new File(path);
            if (!file.exists()) {
                // mkdir creates only the last folder level, so this relies on the external storage
                // root already existing.
                file.mkdir();
            }
            file = new File(fileName);

            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            path = fileName;
        } else {
            path = Variables.applicationContext.getFilesDir().getAbsolutePath() + "/" + id;
        }
        // Both branches above assign path, so this block always runs once the context check has
        // passed.
        if (path != null) {
            ContentValues values = new ContentValues();
            values.put("url", id);
            values.put("img", img);
            values.put("size", img.length);
            values.put("emotion", emotion);
            values.put("_data", path);
            // Locking on the application context serialises the decode and the write into the
            // shared emoticon map with other code that locks the same object.
            synchronized (Variables.applicationContext) {
                Bitmap bitmap = Methods.decodeBitmap("test", img);
                BitmapDrawable background = new BitmapDrawable(bitmap);
                bitmap = background.getBitmap();
                int moveY = bitmap.getHeight();
                Variables.emoticons.put(emotion, background);
            }
            cacheOk = true;
        }
        return cacheOk;
    }
}
