/*
 * Defines the SQLite table "emonticons" through one lazily created model object: getInstance
 * builds it once with that table name, and getCreateSql emits a CREATE TABLE IF NOT EXISTS
 * statement for it.
 */
package com.meltavex.mobile.android.model;

public class EmonticonsModel extends BaseModel {

    private static EmonticonsModel instance = null;

    private EmonticonsModel(String table) {
        tableName = table;
    }

    public static EmonticonsModel getInstance() {

        if (instance == null) {
            instance = new EmonticonsModel("emonticons");
        }

        return instance;
    }

    @Override
    public Class getColumnClass() {
        return EmonticonsModel$Emonticons.class;
    }

    @Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName);
        builder.append(" (").append("_id").append(" INTEGER PRIMARY KEY");
        builder.append(",").append("url").append(" TEXT");
        // If a second row arrives with the same emotion text, SQLite deletes the earlier row and
        // inserts the new one, so each emotion is stored at most once.
        builder.append(",").append("emotion").append(" TEXT ").append(" UNIQUE ON CONFLICT REPLACE");
        builder.append(",").append("img").append(" BLOB");
        builder.append(",").append("size").append(" INTEGER");
        builder.append(",").append("_data").append(" TEXT");
        builder.append(");");

        return builder.toString();
    }

}
