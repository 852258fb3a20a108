/*
 * Declares the profile table, which stores each profile as an opaque data blob under an integer
 * type. Profile is its row class, and getInstance supplies one lazily created instance.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class ProfilesModel extends BaseModel {

	public static class Profile {
		
		public int type;
		public byte[] data;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Class getColumnClass() {
		return Profile.class;
	}

	private static ProfilesModel instance = null;

	private ProfilesModel( String name ) {
		tableName = name;
	}

	public static ProfilesModel getInstance() {
		if ( instance == null ) {
			instance = new ProfilesModel( "profile" );
		}
		return instance;
	}
	
	@Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder(200);
        // type is UNIQUE ON CONFLICT REPLACE, so saving data for a type already present replaces
        // the old row, leaving at most one row per non-null type.
        builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,")
                .append("type").append(" INTEGER UNIQUE ON CONFLICT REPLACE,")
                .append("data").append(" BLOB").append(");");
        return builder.toString();
    }
}
