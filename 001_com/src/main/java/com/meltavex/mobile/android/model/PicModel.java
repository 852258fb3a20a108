/*
 * Declares the "pic" SQLite table, which keeps one row per url along with its _data and size
 * values; getInstance builds the single object named "pic" on first use.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class PicModel extends BaseModel {

    public static final String CONTENT_ITEM_TYPE = "image/gif";

    private static PicModel instance = null;

    public static PicModel getInstance() {
        if (instance == null) {
            instance = new PicModel("pic");
        }
        return instance;
    }

    @Override
    public Class getColumnClass() {
        return PicModel$Pic.class;
    }

    @Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        // url is TEXT UNIQUE ON CONFLICT REPLACE, so storing the same url again replaces the whole
        // row, including _data and size, instead of adding a second row. "_data" is the same
        // column name Android media providers use for a file path.
        builder.append("CREATE TABLE IF NOT EXISTS ")
                .append(tableName)
                .append(" (")
                .append(BaseColumns._ID)
                .append(" INTEGER PRIMARY KEY")
                .append(",")
                .append("url")
                .append(" TEXT UNIQUE ON CONFLICT REPLACE")
                .append(",")
                .append("_data")
                .append(" TEXT")
                .append(",").append("size").append(" INTEGER").append(");");
        return builder.toString();
    }

    private PicModel(String tableName) {
        this.tableName = tableName;
    }

}
