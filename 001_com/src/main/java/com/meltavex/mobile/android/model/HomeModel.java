/*
 * Keeps one shared model for the "home" table and builds its schema: an auto-assigned _id, a
 * unique item_id and a data BLOB.
 */
package com.meltavex.mobile.android.model;

public class HomeModel extends BaseModel {

    private static HomeModel instance = null;

    private HomeModel(String table) {
        tableName = table;
    }

    public static HomeModel getInstance() {

        if (instance == null) {
            instance = new HomeModel("home");
        }

        return instance;
    }

    @Override
    public Class getColumnClass() {
        return HomeModel$Home.class;
    }

    @Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName);
        builder.append(" (").append("_id").append(" INTEGER PRIMARY KEY");
        // Storing an item_id that already exists deletes the old row and inserts the new one, so
        // each item keeps only its latest data.
        builder.append(",").append("item_id").append(" INTEGER UNIQUE ON CONFLICT REPLACE");
        builder.append(",").append("data").append(" BLOB");
        builder.append(");");

        return builder.toString();
    }
}
