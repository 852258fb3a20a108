/*
 * Stores, reads, updates and deletes message rows through the ContentResolver at the URI that
 * MessagesModel.getInstance() supplies. Each message moves as a JsonObject whose keys match the
 * column names, so getMessages returns objects shaped exactly as insertMessages and
 * updateStatusById expect them. Rows are matched by the "id" column carried in the data, not by
 * the provider's own _id key. The methods share no state; each fetches the resolver from the
 * Context it is given.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.model.MessagesModel;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Vector;

public class MessagesDAO implements DAO {

    private final String TAG = "MessagesDao";

    /**
     * The id is bound as a selection argument to "id=?", so it matches the message's own id
     * column; for example, id 42 deletes the rows whose id is "42".
     */
    public void deleteMessageById(Context context, long id) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(MessagesModel.getInstance().getUri(), "id=?", new String[] {
            String.valueOf(id)
        });
    }

    /**
     * Returns a list of JsonObject rows, or null in three cases: the query gave no cursor, the
     * cursor is empty, or an exception was thrown before the loop finished. Callers must therefore
     * test for null, not only for an empty list.
     */
    public ArrayList getMessages(Context context) {
        ArrayList<JsonObject> messagesList = new ArrayList<JsonObject>();
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            Uri messagesUri = MessagesModel.getInstance().getUri();
            // Rows come back ordered by the provider's _id, even though _id is not in the
            // projection, so the list keeps the order in which rows were inserted into the table.
            cursor = cr.query(messagesUri, new String[] { "id", "user_id", "user_name", "head_url",
                    "time", "content", "title", "is_read", "is_out_message" },
                    null, null,
                    "_id ASC");
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if a column is missing from the cursor; the outer
                // catch turns that into a null result.
                int idIndex = cursor.getColumnIndexOrThrow("id");
                int userIdIndex = cursor.getColumnIndexOrThrow("user_id");
                int userNameIndex = cursor.getColumnIndexOrThrow("user_name");
                int headIndex = cursor.getColumnIndexOrThrow("head_url");
                int timeIndex = cursor.getColumnIndexOrThrow("time");
                int contentIndex = cursor.getColumnIndexOrThrow("content");
                int titleIndex = cursor.getColumnIndexOrThrow("title");
                int isReadIndex = cursor.getColumnIndexOrThrow("is_read");
                int isOutIndex = cursor.getColumnIndexOrThrow("is_out_message");
                // A do-while is used because moveToFirst has already placed the cursor on the
                // first row.
                do {
                    try {
                        long messagesId = cursor.getLong(idIndex);
                        int userId = cursor.getInt(userIdIndex);
                        String userName = cursor.getString(userNameIndex);
                        String headurl = cursor.getString(headIndex);
                        long time = cursor.getLong(timeIndex);
                        String content = cursor.getString(contentIndex);
                        String title = cursor.getString(titleIndex);
                        int isRead = cursor.getInt(isReadIndex);
                        int isOutMessage = cursor.getInt(isOutIndex);
                        JsonObject item = new JsonObject();
                        item.putNum("id", messagesId);
                        item.putNum("user_id", userId);
                        item.putString("user_name", userName);
                        item.putString("head_url", headurl);
                        item.putNum("time", time);
                        item.putString("content", content);
                        item.putString("title", title);
                        item.putNum("is_read", isRead);
                        item.putNum("is_out_message", isOutMessage);
                        messagesList.add(item);
                    } catch (Exception e) {
                        // stop reading at the first bad row and keep what was read so far
                        e.printStackTrace();
                        break;
                    }
                } while (cursor.moveToNext());
                // The finally block still closes the cursor after this return.
                return messagesList;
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
     * A null list is ignored. An empty list still reaches bulkInsert with a zero-length array.
     */
    public void insertMessages(ArrayList messageList, Context context) {
        if (messageList != null) {
            Vector<ContentValues> cvVec = new Vector<ContentValues>();
            // The cast is unchecked, so an element that is not a JsonObject fails with
            // ClassCastException when the loop reaches it.
            ArrayList<JsonObject> resultList = (ArrayList<JsonObject>) messageList;
            for (JsonObject item : resultList) {
                ContentValues value = new ContentValues();
                value.put("id", item.getNum("id"));
                value.put("user_id", item.getNum("user_id"));
                value.put("user_name", item.getString("user_name"));
                value.put("head_url", item.getString("head_url"));
                value.put("time", item.getNum("time"));
                value.put("content", item.getString("content"));
                value.put("title", item.getString("title"));
                value.put("is_read", item.getNum("is_read"));
                value.put("is_out_message", item.getNum("is_out_message"));
                cvVec.add(value);
            }
            // bulkInsert takes an array, so the Vector is copied into one of exactly its size.
            ContentValues[] contentValueArray = new ContentValues[cvVec.size()];
            cvVec.copyInto(contentValueArray);
            ContentResolver resolver = context.getContentResolver();
            resolver.bulkInsert(MessagesModel.getInstance().getUri(), contentValueArray);
        }
    }

    /**
     * Every column is rewritten from the given object, not only is_read, so any stale field in
     * messagesItem overwrites the stored value.
     */
    public void updateStatusById(Context context, JsonObject messagesItem) {
        long messageId = messagesItem.getNum("id");
        ContentValues contentValue = new ContentValues();
        // The id written here equals the value in the where clause, so the matched row keeps its
        // id.
        contentValue.put("id", messagesItem.getNum("id"));
        contentValue.put("user_id", messagesItem.getNum("user_id"));
        contentValue.put("user_name", messagesItem.getString("user_name"));
        contentValue.put("head_url", messagesItem.getString("head_url"));
        contentValue.put("time", messagesItem.getNum("time"));
        contentValue.put("content", messagesItem.getString("content"));
        contentValue.put("title", messagesItem.getString("title"));
        contentValue.put("is_read", messagesItem.getNum("is_read"));
        contentValue.put("is_out_message", messagesItem.getNum("is_out_message"));

        ContentResolver resolver = context.getContentResolver();
        resolver.update(MessagesModel.getInstance().getUri(), contentValue, "id=?", new String[] {
            String.valueOf(messageId)
        });
    }

}
