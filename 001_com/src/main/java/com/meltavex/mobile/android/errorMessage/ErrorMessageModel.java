/*
 * Describes the error message table for BaseModel: a lazily created single instance bound to the
 * table name errorMessage, its create statement, and the ErrorMessages class holding the column
 * names.
 */
package com.meltavex.mobile.android.errorMessage;

import android.provider.BaseColumns;

import com.meltavex.mobile.android.model.BaseModel;

public class ErrorMessageModel extends BaseModel{
	private static ErrorMessageModel instance = null;
	
	private ErrorMessageModel(String tableName){
		super();
		this.tableName = tableName;
	}
	
	public static ErrorMessageModel getInstance()
	{
		if(instance == null)
		{
			instance = new ErrorMessageModel("errorMessage");
		}
		return instance;
	}
	@Override
	public String getCreateSql() {
		StringBuilder sql = new StringBuilder();
		// Produces _id INTEGER PRIMARY KEY, errorcode INTEGER and errormessage TEXT; IF NOT EXISTS
		// makes a repeat run leave an existing table untouched.
		sql.append("CREATE TABLE IF NOT EXISTS "+tableName + " ("+BaseColumns._ID +" INTEGER PRIMARY KEY,");
		sql.append(ErrorMessages.ERROR_CODE+ " INTEGER ,");
		sql.append(ErrorMessages.ERROR_MESSAGE+ " TEXT );");
		return sql.toString();
	}
	
	public static final class ErrorMessages implements BaseColumns{
		public static final String ERROR_CODE = "errorcode";
		public static final String ERROR_MESSAGE = "errormessage";
	}
	@Override
	public Class getColumnClass() {
		return ErrorMessages.class;
	}

	
}
