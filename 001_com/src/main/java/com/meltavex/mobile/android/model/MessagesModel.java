/*
 * Keeps one shared model for the "messages" table, returns MessagesModel$Messages as its column
 * class, and builds the CREATE TABLE IF NOT EXISTS statement for it.
 */
package com.meltavex.mobile.android.model;

public class MessagesModel extends BaseModel {

    private static MessagesModel instance = null;

    private MessagesModel(final String table) {
        tableName = table;
    }

    public static MessagesModel getInstance() {

        if (instance == null) {
            instance = new MessagesModel("messages");
        }

        return instance;
    }

    @Override
    public Class getColumnClass() {
        return MessagesModel$Messages.class;
    }

    @Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName);
        builder.append(" (").append("_id").append(" INTEGER PRIMARY KEY");
        // LONG holds none of the type keywords SQLite looks for, so the column gets NUMERIC
        // affinity; a repeated id replaces the earlier row rather than adding a second one.
        builder.append(",").append("id").append(" LONG UNIQUE ON CONFLICT REPLACE");
        builder.append(",").append("user_id").append(" INTEGER");
        builder.append(",").append("user_name").append(" TEXT");
        builder.append(",").append("head_url").append(" TEXT");
        // Declared LONG like id, so stored times also get NUMERIC affinity.
        builder.append(",").append("time").append(" LONG");
        builder.append(",").append("content").append(" TEXT");
        builder.append(",").append("title").append(" TEXT");
        builder.append(",").append(" is_read").append(" INTEGER");
        builder.append(",").append("is_out_message").append(" INTEGER");
        builder.append(");");

        return builder.toString();
    }
}
