/*
 * Maintains a content provider table of favorite friends, where each row pairs an owner id with a
 * friend's uid and name. Each method builds its selection from the numeric ids and runs a single
 * insert or delete. It returns true unless an exception was thrown, in which case the exception is
 * printed and false is returned.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.FavoriteFriendsModel;

public class FavoriteFriendsDAO implements DAO {

    /**
     * Removes every favorite friend of the owner; a true result means only that no exception
     * occurred, not that any row was deleted.
     */
    private static boolean deleteOwnerFriends(Context context, long owner) {
        boolean result = true;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("owner").append(" = ").append(owner);
            context.getContentResolver().delete(FavoriteFriendsModel.getInstance().getUri(), sb.toString(), null);
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        }
        return result;
    }

    private static boolean deleteFavoriteFriend(Context context, long owner, long uid) {
        boolean result = true;
        try {
            StringBuilder sb = new StringBuilder();
            // Matching on both uid and owner leaves the same friend untouched in other owners'
            // lists.
            sb.append("uid").append(" = ").append(uid);
            sb.append(" AND ").append("owner").append(" = ").append(owner);
            context.getContentResolver().delete(FavoriteFriendsModel.getInstance().getUri(), sb.toString(), null);
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true even when the name is null, since only an exception sets false.
     */
    private static boolean insertFavoriteFriend(Context context, long owner, long uid, String name) {
        boolean result = true;
        try {
            ContentValues contentValue = new ContentValues();
            contentValue.put("owner", owner);
            contentValue.put("uid", uid);
            contentValue.put("name", name);
            context.getContentResolver().insert(FavoriteFriendsModel.getInstance().getUri(), contentValue);
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        }
        return result;
    }

}
