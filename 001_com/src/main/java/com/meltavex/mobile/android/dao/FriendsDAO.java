/*
 * Caches the friend list in a content provider table and reads it back in several forms.
 * insertFriends maps FriendItem objects to rows in one bulkInsert, while getFriends turns rows
 * into JsonObjects with their own key names. getFriendIds collects only the uids, and
 * getFriendNamePinyin builds a lookup from normalized name to Pinyin using the stored index and
 * pinyin columns. clearFriendsList empties the table, and saveAtFriendsTime sets latestAtTime for
 * one name, the column getFriends can filter on. The read methods return null for an empty table
 * or after an exception, not an empty result.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.model.FriendsModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.Pinyin;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class FriendsDAO implements DAO {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static FriendsDAO mFriendsDAO = null;
    
    public static FriendsDAO getInstance(){
        if (mFriendsDAO == null){
            mFriendsDAO = new FriendsDAO();
        }
        return mFriendsDAO;
    }
    
    public void clearFriendsList(Context context) {
        long start = System.currentTimeMillis();
        // A null selection deletes every row in the friends table.
        context.getContentResolver().delete(FriendsModel.getInstance().getUri(), null, null);
        // start is reused to hold the elapsed milliseconds of the delete.
        start = System.currentTimeMillis() - start;
        
        new StringBuilder().append("----delete friend executeTime==").append(start).toString();
        
        Methods.cleanup();
    }
    
    
    public long[] getFriendIds(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(FriendsModel.getInstance().getUri(),
                    new String[] {"uid"}, null, null, null);
            // The array is sized from the row count so each row read fills one slot; if a row
            // fails, the loop breaks and the remaining slots stay 0.
            long[] ids = new long[cursor.getCount()];
            if (cursor != null && cursor.moveToFirst()){
                int index = 0;
                int columnIndex = cursor.getColumnIndexOrThrow("uid");
                boolean hasNext;
                do {
                    try {
                        long id = cursor.getLong(columnIndex);
                        ids[index++] = id;
                        hasNext = cursor.moveToNext();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        break;
                    }
                    
                } while (hasNext);
                
                // An empty table skips this return, and the method ends with null instead of an
                // empty array.
                return ids;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    
    /**
     * 获得所有好友的姓名、拼音索引和拼音
     */
    public HashMap getFriendNamePinyin(Context context){
        Cursor cursor = null;
        HashMap map = new HashMap();
        
        // Only the three columns needed for the lookup are fetched.
        cursor = context.getContentResolver().query(FriendsModel.getInstance().getUri(),
                new String[] {"username", "nameindex", "namepinyin"}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                int columnIndexName = cursor.getColumnIndexOrThrow("username");
                int columnIndexIndex = cursor.getColumnIndexOrThrow("nameindex");
                int columnIndexPinyin = cursor.getColumnIndexOrThrow("namepinyin");
                boolean hasNext;
                do {
                    try {
                    String name = cursor.getString(columnIndexName);
                    String index = cursor.getString(columnIndexIndex);
                    String pinyin = cursor.getString(columnIndexPinyin);
                    // Keys are normalized names, so two friends whose names normalize to the same
                    // key keep only the later row's Pinyin. The stored pinyin is passed through
                    // convertPinyin again, the same conversion insertFriends applied before
                    // writing it.
                    map.put(PinyinUtils.normalize(name), new Pinyin(index, PinyinUtils.convertPinyin(pinyin)));
                    hasNext = cursor.moveToNext();
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    
                } while (hasNext);
                // If a row throws, the loop stops and this map holds only the rows read before it.
                return map;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public JsonArray getFriends(Context context, String sortOrder, boolean needLatestAtFriends) {
        Cursor cursor = null;
        JsonArray resultArray = new JsonArray();
        String where = null;
        // With needLatestAtFriends set, only rows whose latestAtTime is not 0 are returned;
        // otherwise the selection stays null and every row is returned, ordered by sortOrder as
        // the provider applies it.
        if (needLatestAtFriends) {
            where = "latestAtTime != 0 ";
        }
        try {
            // A null projection fetches all columns, so every column index looked up below can
            // resolve.
            cursor = context.getContentResolver().query(FriendsModel.getInstance().getUri(), null, where, null, sortOrder);
            if (cursor != null && cursor.moveToFirst()){
                int columnIndexId = cursor.getColumnIndexOrThrow("uid");
                int columnIndexName = cursor.getColumnIndexOrThrow("username");
                int columnIndexHeadUrl = cursor.getColumnIndexOrThrow("headurl");
                int columnIndexIndex = cursor.getColumnIndexOrThrow("nameindex");
                int columnIndexNetwork = cursor.getColumnIndexOrThrow("network");
                int columnIndexGroup = cursor.getColumnIndexOrThrow("friendgroup");
                int columnIndexGender = cursor.getColumnIndexOrThrow("gender");
                int columnIndexIsFriend = cursor.getColumnIndexOrThrow("isfriend");
                int columnIndexLatestAtTime = cursor.getColumnIndexOrThrow("latestAtTime");
                // Column names, including pboneNumber and onlineInt, must match what insertFriends
                // writes; a missing one makes getColumnIndexOrThrow throw, and the outer catch
                // then leads to a null result.
                int columnIndexPhone = cursor.getColumnIndexOrThrow("pboneNumber");
                int columnIndexOnline = cursor.getColumnIndexOrThrow("onlineInt");

                boolean hasNext;
                do {
                    try {
                        long uid = cursor.getLong(columnIndexId);
                        String name = cursor.getString(columnIndexName);
                        String headUrl = cursor.getString(columnIndexHeadUrl);
                        String index = cursor.getString(columnIndexIndex);
                        String network = cursor.getString(columnIndexNetwork);
                        String group = cursor.getString(columnIndexGroup);
                        String gender = cursor.getString(columnIndexGender);
                        int isFriend = cursor.getInt(columnIndexIsFriend);
                        long latestAt = cursor.getLong(columnIndexLatestAtTime);
                        String phone = cursor.getString(columnIndexPhone);
                        int isOnline = cursor.getInt(columnIndexOnline);
                        
                        // Output keys differ from the column names: uid becomes user_id, username
                        // user_name, headurl head_url, nameindex index, onlineInt is_online and
                        // pboneNumber web_contact_phone_num.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.putNumber("user_id", uid);
                        jsonObject.putString("user_name", name);
                        jsonObject.putString("head_url", headUrl);
                        jsonObject.putString("index", index);
                        jsonObject.putString("network", network);
                        jsonObject.putString("group", group);
                        jsonObject.putString("gender", gender);
                        jsonObject.putNumber("is_friend", isFriend);
                        jsonObject.putNumber("latestAtTime", latestAt);
                        jsonObject.putNumber("is_online", isOnline);
                        jsonObject.putString("web_contact_phone_num", phone);    
                        
                        resultArray.add(jsonObject);
                        hasNext = cursor.moveToNext();
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    
                } while (hasNext);
                // A row that throws ends the loop, and the array holds only the friends read
                // before it.
                return resultArray;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    
    public void insertFriends(List listFriendItems, Context context) {
        // A null list does nothing; an empty list still calls bulkInsert, with zero rows.
        if (listFriendItems != null) {
            long end = 0;
            long start = System.currentTimeMillis();
            
            Vector vector = new Vector();
            for (Iterator it = listFriendItems.iterator(); it.hasNext();) {
                FriendItem friendItem = (FriendItem) it.next();
                ContentValues contentValue = new ContentValues();

                // uid comes from getUid, and username, headurl and nameindex come from
                // title, content and subtitle.
                contentValue.put("uid", friendItem.getUid());
                contentValue.put("username", friendItem.getTitle());
                contentValue.put("headurl", friendItem.getContent());
                contentValue.put("nameindex", friendItem.getSubtitle());
                // namepinyin stores the converted match data, which getFriendNamePinyin reads back
                // and converts again.
                contentValue.put("namepinyin", PinyinUtils.convertPinyin(friendItem.getMatches()));
                contentValue.put("friendgroup", friendItem.getGroup());
                contentValue.put("network", friendItem.getNetwork());
                contentValue.put("gender", friendItem.getGender());

                // The boolean is stored as 1 or 0, and getFriends reads it back as the int
                // is_friend.
                contentValue.put("isfriend", friendItem.isFriend() ? 1 : 0);
                contentValue.put("latestAtTime", friendItem.getLatestAtTime());

                contentValue.put("pboneNumber", friendItem.getPhoneNumber());
                contentValue.put("onlineInt", friendItem.getOnlineState());
                // Both suggest columns repeat the title, so searching and the suggestion text use
                // the friend's name.
                contentValue.put("suggest_text_1", friendItem.getTitle());// 搜索结果描述 item name
                contentValue.put("suggest_intent_query", friendItem.getTitle());// 按下之后应该搜索的结果 item name
                vector.add(contentValue);
            }
            
            // The rows are gathered in the Vector first and then copied into an array, because
            // bulkInsert takes an array and inserts every row in one call.
            ContentValues[] values = new ContentValues[vector.size()];
            vector.copyInto(values);
            context.getContentResolver().bulkInsert(FriendsModel.getInstance().getUri(), values);
            
            // end holds the elapsed milliseconds of building and inserting all rows.
            end = System.currentTimeMillis() - start;
            
            new StringBuilder("----bulkInsert time==").append(end).toString();
            
            Methods.cleanup();
        }
    }
    
    public void saveAtFriendsTime(Context context, String userName) {
        ContentValues values = new ContentValues();
        // Writes the current local time as a 14-character yyyyMMddHHmmss string, while getFriends
        // reads this column with getLong.
        values.put("latestAtTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        
        // The name is bound as a selection argument, and every row whose username equals it is
        // updated.
        context.getContentResolver().update(FriendsModel.getInstance().getUri(), values,
                "username = ?", new String[]{userName});
    }
}
