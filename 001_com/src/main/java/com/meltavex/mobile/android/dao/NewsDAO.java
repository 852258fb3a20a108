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

/**
 * Same content provider pattern as MessagesDAO, for NewsItem rows at NewsModel's URI.
 */
public class NewsDAO implements DAO {
    private final String TAG = "NewsDAO";

    /**
     * 将批量id转换成数组，如“1，2，3”转成[1，2，3]
     */
    private JsonArray parseToNumJsonArray(String id) {
        JsonArray array = new JsonArray();
        String[] numIds = id.split(",");
        for (int i = 0; i < numIds.length; i++) {
            array.addNum(new JsonNum(Long.parseLong(numIds[i])));
        }
        return array;
    }

    /**
     * Each comma-separated piece is kept verbatim as a string, spaces included, so "a, b" gives
     * "a" and " b".
     */
    private JsonArray parseToStringJsonArray(String id) {
        JsonArray array = new JsonArray();
        String[] numIds = id.split(",");
        for (int i = 0; i < numIds.length; i++) {
            array.addString(numIds[i]);
        }
        return array;
    }

    /**
     * A null where clause deletes every row at the news URI.
     */
    public void clearAll(Context context) {
        ContentResolver value = context.getContentResolver();
        value.delete(NewsModel.getInstance().getUri(), null, null);
    }

    public void deleteNewsById(Context context, String id) {
        ContentResolver value = context.getContentResolver();
        // comma separated ids are bound as arguments, one placeholder each
        String[] ids = id == null ? new String[0] : id.split(",");
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // Trimming makes "4, 7" bind as "4" and "7", and the clause becomes "id in (?,?)", one
            // placeholder per argument.
            ids[i] = ids[i].trim();
            placeholders.append(i == 0 ? "?" : ",?");
        }
        value.delete(NewsModel.getInstance().getUri(), "id in (" + placeholders + ")", ids);
    }

    /**
     * Same null and partial-result rules as MessagesDAO.getMessages, but rows come back sorted by
     * time, oldest first.
     */
    public Vector getNews(Context context) {
        Vector<NewsItem> newsList = new Vector<NewsItem>();
        Cursor localCursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            Uri newsUri = NewsModel.getInstance().getUri();
            localCursor = cr.query(newsUri, new String[] { "id", "type",
                    "user_id", "user_name", "head_url",
                    "time", "source_id", "owner_id",
                    "owner_name", "prefix", "title", "sufix",
                    "brief", "latest", "user_count" },
                    null, null, "time ASC");
            if (localCursor != null && localCursor.moveToFirst()) {
                int idIndex = localCursor.getColumnIndexOrThrow("id");
                int typeIndex = localCursor.getColumnIndexOrThrow("type");
                int fromIdIndex = localCursor.getColumnIndexOrThrow("user_id");
                int fromNameIndex = localCursor.getColumnIndexOrThrow("user_name");
                int headUrlIndex = localCursor.getColumnIndexOrThrow("head_url");
                int timeIndex = localCursor.getColumnIndexOrThrow("time");
                int sourceIdIndex = localCursor.getColumnIndexOrThrow("source_id");
                int ownerIdIndex = localCursor.getColumnIndexOrThrow("owner_id");
                int ownerNameIndex = localCursor.getColumnIndexOrThrow("owner_name");
                int prefixIndex = localCursor.getColumnIndexOrThrow("prefix");
                int titleIndex = localCursor.getColumnIndexOrThrow("title");
                int sufixIndex = localCursor.getColumnIndexOrThrow("sufix");
                int briefIndex = localCursor.getColumnIndexOrThrow("brief");
                int latestIndex = localCursor.getColumnIndexOrThrow("latest");
                int userCountIndex = localCursor.getColumnIndexOrThrow("user_count");

                do {
                    try {
                        long messagesId = localCursor.getLong(idIndex);
                        int type = localCursor.getInt(typeIndex);
                        // user_id is read as text here, unlike the integer read in MessagesDAO.
                        String fromId = localCursor.getString(fromIdIndex);
                        String fromName = localCursor.getString(fromNameIndex);
                        String headurl = localCursor.getString(headUrlIndex);
                        long time = localCursor.getLong(timeIndex);
                        long sourceId = localCursor.getLong(sourceIdIndex);
                        int ownerId = localCursor.getInt(ownerIdIndex);
                        String ownerName = localCursor.getString(ownerNameIndex);
                        String prefix = localCursor.getString(prefixIndex);
                        String title = localCursor.getString(titleIndex);
                        String sufix = localCursor.getString(sufixIndex);
                        String brief = localCursor.getString(briefIndex);
                        int latest = localCursor.getInt(latestIndex);
                        int userCount = localCursor.getInt(userCountIndex);
                        // The column-to-setter pairing below is the one insertNews and
                        // updateStatusById use in reverse (user_id with fromName, title with
                        // ownerAvatar and so on). A stored item therefore reads back with the same
                        // field values; change all three together or the fields shift.
                        NewsItem item = new NewsItem();
                        item.setNewsId(messagesId);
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
                } while (localCursor.moveToNext());
                return newsList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
        }
        return null;
    }

    /**
     * A null list is ignored. Every element must be a NewsItem, or the cast in the loop throws
     * before the single bulkInsert runs.
     */
    public void insertNews(ArrayList messageList, Context context) {
        if (messageList != null) {
            Vector<ContentValues> cvVec = new Vector<ContentValues>();
            ArrayList<NewsItem> resultList = (ArrayList<NewsItem>) messageList;
            for (NewsItem item : resultList) {
                ContentValues value = new ContentValues();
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
            ContentValues[] contentValueArray = new ContentValues[cvVec.size()];
            cvVec.copyInto(contentValueArray);
            ContentResolver value = context.getContentResolver();
            value.bulkInsert(NewsModel.getInstance().getUri(), contentValueArray);
        }
    }

    /**
     * Replaces every column of the row whose id matches, id included. The where argument is the id
     * taken before the values are built.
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

        ContentResolver contentValue = context.getContentResolver();
        contentValue.update(NewsModel.getInstance().getUri(), value, "id=?", new String[] {
            String.valueOf(newsId)
        });
    }

}
