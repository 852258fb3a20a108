/*
 * Mirrors the message DAO for news rows, with NewsItem objects in place of JSON objects and the
 * table URI taken from NewsModel.getInstance(). insertNews and updateStatusById write NewsItem
 * getters into columns, and getNews reads those same columns back into the matching setters. A
 * round trip therefore restores each field, even where a column name differs from the property
 * stored in it. Deletion happens either by a comma-separated list of ids or for the whole table.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.model.NewsModel;
import com.meltavex.mobile.android.news.NewsItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;

import java.util.ArrayList;
import java.util.Vector;

public class NewsDAO implements DAO {
    private final String TAG = "NewsDAO";

    /**
     * 将批量id转换成数组，如“1，2，3”转成[1，2，3]
     */
    private JsonArray parseToNumJsonArray(String id) {
        JsonArray array = new JsonArray();
        // For example, "1,2,3" becomes [1,2,3]. Long.parseLong does not trim, so "1, 2" throws
        // NumberFormatException on " 2". Trailing empty pieces such as the one in "1,2," are
        // dropped by split.
        String[] numIds = id.split(",");
        for (int i = 0; i < numIds.length; i++) {
            array.addNum(new JsonNum(Long.parseLong(numIds[i])));
        }
        return array;
    }

    /**
     * Same split as above, but the pieces stay strings and are not trimmed, so "1, 2" gives ["1","
     * 2"].
     */
    private JsonArray parseToStringJsonArray(String id) {
        JsonArray array = new JsonArray();
        String[] numIds = id.split(",");
        for (int i = 0; i < numIds.length; i++) {
            array.addString(numIds[i]);
        }
        return array;
    }

    public void clearAll(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // A null selection removes every row at the news URI.
        resolver.delete(NewsModel.getInstance().getUri(), null, null);
    }

    public void deleteNewsById(Context context, String id) {
        ContentResolver resolver = context.getContentResolver();
        // comma separated ids are bound as arguments, one placeholder each
        String[] ids = id == null ? new String[0] : id.split(",");
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // Trimming lets "4, 7" match: the ids become ["4","7"] and the clause becomes "id in
            // (?,?)".
            ids[i] = ids[i].trim();
            placeholders.append(i == 0 ? "?" : ",?");
        }
        resolver.delete(NewsModel.getInstance().getUri(), "id in (" + placeholders + ")", ids);
    }

    /**
     * Returns a Vector of NewsItem in ascending time order, or null when there is no cursor, no
     * rows, or an exception outside the row loop.
     */
    public Vector getNews(Context context) {
        Vector<NewsItem> newsList = new Vector<NewsItem>();
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            Uri newsUri = NewsModel.getInstance().getUri();
            cursor = cr.query(newsUri, new String[] { "id", "type",
                    "user_id", "user_name", "head_url",
                    "time", "source_id", "owner_id",
                    "owner_name", "prefix", "title", "sufix",
                    "brief", "latest", "user_count" },
                    null, null, "time ASC");
            if (cursor != null && cursor.moveToFirst()) {
                // Any column missing from the cursor throws here and ends in the null return
                // below.
                int idIndex = cursor.getColumnIndexOrThrow("id");
                int typeIndex = cursor.getColumnIndexOrThrow("type");
                int fromIdIndex = cursor.getColumnIndexOrThrow("user_id");
                int fromNameIndex = cursor.getColumnIndexOrThrow("user_name");
                int headUrlIndex = cursor.getColumnIndexOrThrow("head_url");
                int timeIndex = cursor.getColumnIndexOrThrow("time");
                int sourceIdIndex = cursor.getColumnIndexOrThrow("source_id");
                int ownerIdIndex = cursor.getColumnIndexOrThrow("owner_id");
                int ownerNameIndex = cursor.getColumnIndexOrThrow("owner_name");
                int prefixIndex = cursor.getColumnIndexOrThrow("prefix");
                int titleIndex = cursor.getColumnIndexOrThrow("title");
                int sufixIndex = cursor.getColumnIndexOrThrow("sufix");
                int briefIndex = cursor.getColumnIndexOrThrow("brief");
                int latestIndex = cursor.getColumnIndexOrThrow("latest");
                int userCountIndex = cursor.getColumnIndexOrThrow("user_count");

                // The cursor already sits on the first row, so the body runs before moveToNext.
                do {
                    try {
                        long newsId = cursor.getLong(idIndex);
                        int type = cursor.getInt(typeIndex);
                        // user_id is read as a string because insertNews stores getFromName in it.
                        String fromId = cursor.getString(fromIdIndex);
                        String fromName = cursor.getString(fromNameIndex);
                        String headurl = cursor.getString(headUrlIndex);
                        long time = cursor.getLong(timeIndex);
                        long sourceId = cursor.getLong(sourceIdIndex);
                        int ownerId = cursor.getInt(ownerIdIndex);
                        String ownerName = cursor.getString(ownerNameIndex);
                        String prefix = cursor.getString(prefixIndex);
                        String title = cursor.getString(titleIndex);
                        String sufix = cursor.getString(sufixIndex);
                        String brief = cursor.getString(briefIndex);
                        int latest = cursor.getInt(latestIndex);
                        int userCount = cursor.getInt(userCountIndex);
                        NewsItem item = new NewsItem();
                        // Each column-to-setter pairing here is the inverse of the pairing in
                        // insertNews. For example, owner_id is read into setCommentCount, and
                        // insertNews writes getCommentCount into owner_id. A change to one side
                        // must be made on the other.
                        item.setNewsId(newsId);
                        item.setType(type);
                        item.setFromName(fromId);
                        item.setTitle(fromName);
                        item.setUrl(headurl);
                        item.setCreateTime(time);
                        item.setSourceId(sourceId);
                        item.setCommentCount(ownerId);
                        item.setPicUrl(ownerName);
                        item.setOwnerName(prefix);
                        item.setOwnerAvatar(title);
                        item.setOwnerUrl(sufix);
                        item.setBody(brief);
                        item.setUnreadCount(latest);
                        item.setLikeCount(userCount);
                        newsList.add(item);
                    } catch (Exception e) {
                        // stop reading at the first bad row and keep what was read so far
                        e.printStackTrace();
                        break;
                    }
                } while (cursor.moveToNext());
                // Returning here still runs the finally block, which closes the cursor.
                return newsList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A null list is skipped. Elements are cast to NewsItem unchecked, so any other type throws
     * ClassCastException while the loop runs.
     */
    public void insertNews(ArrayList newsList, Context context) {
        if (newsList != null) {
            Vector<ContentValues> cvVec = new Vector<ContentValues>();
            ArrayList<NewsItem> resultList = (ArrayList<NewsItem>) newsList;
            for (NewsItem item : resultList) {
                ContentValues value = new ContentValues();
                // These keys and getters must stay in step with getNews and updateStatusById, or
                // values will come back under the wrong fields.
                value.put("id", item.getNewsId());
                value.put("type", item.getType());
                value.put("user_id", item.getFromName());
                value.put("user_name", item.getTitle());
                value.put("head_url", item.getUrl());
                value.put("time", item.getCreateTime());
                value.put("source_id", item.getSourceId());
                value.put("owner_id", item.getCommentCount());
                value.put("owner_name", item.getPicUrl());
                value.put("prefix", item.getOwnerName());
                value.put("title", item.getOwnerAvatar());
                value.put("sufix", item.getOwnerUrl());
                value.put("brief", item.getBody());
                value.put("latest", item.getUnreadCount());
                value.put("user_count", item.getLikeCount());

                cvVec.add(value);
            }
            // The Vector is copied into an array of its exact size, because bulkInsert takes an
            // array.
            ContentValues[] contentValueArray = new ContentValues[cvVec.size()];
            cvVec.copyInto(contentValueArray);
            ContentResolver resolver = context.getContentResolver();
            resolver.bulkInsert(NewsModel.getInstance().getUri(), contentValueArray);
        }
    }

    /**
     * Rewrites every column of the rows whose id matches newsItem's id, using the same pairings as
     * insertNews. The id itself is written back unchanged, because it equals the bound argument.
     */
    public void updateStatusById(Context context, NewsItem newsItem) {
        long newsId = newsItem.getNewsId();
        ContentValues value = new ContentValues();
        value.put("id", newsItem.getNewsId());
        value.put("type", newsItem.getType());
        value.put("user_id", newsItem.getFromName());
        value.put("user_name", newsItem.getTitle());
        value.put("head_url", newsItem.getUrl());
        value.put("time", newsItem.getCreateTime());
        value.put("source_id", newsItem.getSourceId());
        value.put("owner_id", newsItem.getCommentCount());
        value.put("owner_name", newsItem.getPicUrl());
        value.put("prefix", newsItem.getOwnerName());
        value.put("title", newsItem.getOwnerAvatar());
        value.put("sufix", newsItem.getOwnerUrl());
        value.put("brief", newsItem.getBody());
        value.put("latest", newsItem.getUnreadCount());
        value.put("user_count", newsItem.getLikeCount());

        ContentResolver resolver = context.getContentResolver();
        resolver.update(NewsModel.getInstance().getUri(), value, "id=?", new String[] {
            String.valueOf(newsId)
        });
    }

}
