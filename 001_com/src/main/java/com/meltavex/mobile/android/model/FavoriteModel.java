/*
 * Keeps one shared model for the "favorites" table and builds its schema, in which each row holds
 * a favorite as a BLOB keyed by a unique favoriteid.
 */
package com.meltavex.mobile.android.model;

public class FavoriteModel extends BaseModel {

    private static FavoriteModel instance = null;

    private FavoriteModel(String table) {
        tableName = table;
    }

    public static FavoriteModel getInstance() {

        if (instance == null) {
            instance = new FavoriteModel("favorites");
        }

        return instance;
    }

    @Override
    public Class getColumnClass() {
        return FavoriteModel$Favorite.class;
    }

    @Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName);
        builder.append(" (").append("_id").append(" INTEGER PRIMARY KEY");
        // BIGINT contains "INT", so SQLite gives the column integer affinity; a repeated
        // favoriteid replaces the existing row instead of failing the insert.
        builder.append(",").append("favoriteid").append(" BIGINT UNIQUE ON CONFLICT REPLACE");
        builder.append(",").append("favoriteowner").append(" INTEGER");
        builder.append(",").append("type").append(" INTEGER");
        builder.append(",").append("favorite").append(" BLOB");
        builder.append(");");

        return builder.toString();
    }
}
