/*
 * Keeps favorites in a content provider table keyed by owner, favorite id and type, with each
 * favorite's body stored as a serialized JSON blob in the favorite column. The read path builds an
 * SQL where clause from numeric values and turns each row back into a JsonObject that carries its
 * favoriteid and type. The write paths serialize the object on insert, and delete either by id,
 * type and owner together or by owner alone. Each method catches its own exceptions and prints
 * them instead of passing them to the caller.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.model.FavoriteModel;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

public class FavoriteDAO implements DAO {
    
    /**
     * @param types 想要查询的type的数据，空表示查询所有
     */
    private static JsonArray queryFavorites(Context context, long favoriteowner, int[] types) {
        // The clause always limits rows to the owner; with owner 42 and types {1, 3} it becomes
        // favoriteowner = 42 AND type IN (1,3), and with null or empty types every type of that
        // owner is returned.
        StringBuilder sb = new StringBuilder();
        sb.append("favoriteowner").append(" = ").append(favoriteowner);
        if (types != null && types.length > 0) {
            sb.append(" AND ").append("type").append(" IN (");
            for (int i = 0; i < types.length; i++) {
                sb.append(types[i] + ",");
            }
            // Each type is followed by a comma, so the last character is removed before closing
            // the parenthesis; this branch runs only with at least one type, so there is always a
            // comma to remove.
            sb.deleteCharAt(sb.length() - 1).append(")");
        }
        final String strWhere = sb.toString();
        Cursor cursor = null;
        JsonArray resultArray = new JsonArray();
        try {
            cursor = context.getContentResolver().query(FavoriteModel.getInstance().getUri(),
                    new String[] {"favoriteid", "type", "favorite" }, strWhere, null, null);
            // A null cursor or an empty result skips the return below and ends in return null, so
            // callers get null rather than an empty array when nothing matches.
            if (cursor != null ) {
                if (cursor.moveToFirst()){
                    int columnIndexId = cursor.getColumnIndexOrThrow("favoriteid");
                    int columnIndexType = cursor.getColumnIndexOrThrow("type");
                    int columnIndexFavorite = cursor.getColumnIndexOrThrow("favorite");
                    boolean hasNext;
                    do {
                        try {
                            long favoriteId = cursor.getLong(columnIndexId);
                            int type = cursor.getInt(columnIndexType);
                            // The blob is parsed with the same false flag insertFavorite uses to
                            // serialize it, and the id and type columns are copied into the object
                            // so callers see them next to the stored fields.
                            JsonObject favorite = (JsonObject) JsonParser.parse(cursor.getBlob(columnIndexFavorite), false);
                            favorite.putNumber("favoriteid", favoriteId);
                            favorite.putNumber("type", type);
                            resultArray.add(favorite);
                            hasNext = cursor.moveToNext();
                        } catch (Exception e) {
                            // 单条解析失败时停止读取，返回已读取的数据
                            e.printStackTrace();
                            break;
                        }
                    }while (hasNext);
                    return resultArray;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on every exit, including the return inside the loop branch, so the cursor is
            // closed whether rows were found or not.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    
    
    private static void deleteFavorite(long favoriteId, long owner, int type, Context context) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("favoriteid").append(" = ").append(favoriteId);
            sb.append(" AND ").append("type").append(" = ").append(type);
            sb.append(" AND ").append("favoriteowner").append(" = ").append(owner);
            context.getContentResolver().delete(FavoriteModel.getInstance().getUri(), sb.toString(), null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private static void insertFavorite(long favoriteId, long owner, int type, JsonObject favorite, Context context) {
        // A null favorite inserts nothing, so no row is written without a body.
        if (null == favorite) {
            return;
        }
        try {
            ContentValues contentValue = new ContentValues();
            contentValue.put("favoriteid", favoriteId);
            contentValue.put("favoriteowner", owner);
            contentValue.put("type", type);
            contentValue.put("favorite", JsonParser.serialize(favorite, false));
            context.getContentResolver().insert(FavoriteModel.getInstance().getUri(), contentValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    
    
    private static void deleteFavoritesByOwner(Context context, long owner){
        try {
            StringBuilder sb = new StringBuilder();
            // Matches on owner only, so all of that owner's favorites of every type are removed.
            sb.append("favoriteowner").append(" = ").append(owner);
            context.getContentResolver().delete(FavoriteModel.getInstance().getUri(), sb.toString(), null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
}
