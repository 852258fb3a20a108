/*
 * Keeps one shared model for the "favoritefriends" table and builds its CREATE TABLE IF NOT EXISTS
 * statement: an auto-assigned _id plus owner, uid and name columns.
 */
package com.meltavex.mobile.android.model;

public class FavoriteFriendsModel extends BaseModel {

    private static FavoriteFriendsModel instance = null;

    private FavoriteFriendsModel(String table) {
        tableName = table;
    }

    public static FavoriteFriendsModel getInstance() {

        // Created on the first call; later calls return the stored object and its table name.
        if (instance == null) {
            instance = new FavoriteFriendsModel("favoritefriends");
        }

        return instance;
    }

    @Override
    public Class getColumnClass() {
        return FavoriteFriendsModel$FavoriteFriends.class;
    }

    @Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName);
        // No column here is UNIQUE, so inserting the same owner and uid pair twice keeps both
        // rows.
        builder.append(" (").append("_id").append(" INTEGER PRIMARY KEY");
        builder.append(",").append("owner").append(" INTEGER");
        builder.append(",").append("uid").append(" INTEGER");
        builder.append(",").append("name").append(" TEXT");
        builder.append(");");

        return builder.toString();
    }
}
