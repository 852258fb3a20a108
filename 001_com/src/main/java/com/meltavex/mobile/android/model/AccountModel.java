/*
 * Singleton model for the account table, served under its own content authority. Query, update and
 * delete are inherited from BaseModel, while getUri and insert are overridden. insert always marks
 * the new row as default and last login. When the values have no uid, insert first tears down the
 * current session: it shuts down the PIC DAO, logs out through the ACCOUNT DAO, finishes
 * activities on the shared stack, resets Variables and clears the default flag on older rows.
 * getCreateSql makes the account column unique with replace-on-conflict, so saving an existing
 * account swaps out its row.
 */
package com.meltavex.mobile.android.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;

public class AccountModel extends BaseModel {
	/**
	 * This field hides BaseModel.AUTHORITY instead of overriding it, so only code in this class
	 * that reads AUTHORITY sees this value.
	 */
	public static final String AUTHORITY = "com.meltavex.mobile.account";
	private static AccountModel instance = null;

	private AccountModel(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Lazy and unsynchronized; the first call creates the one instance and fixes its table name as
	 * "account".
	 */
	public static AccountModel getInstance() {
		if (instance == null)
			instance = new AccountModel("account");
		return instance;
	}

	/**
	 * Overridden because static fields are not dispatched virtually. The inherited getUri would
	 * still read BaseModel.AUTHORITY.
	 */
	public Uri getUri(){
		return Uri.parse(new StringBuilder("content://").append(AUTHORITY)
				.append("/").append(tableName).toString());
	}
	

	@Override
	public Class getColumnClass() {
		return AccountModel$Account.class;
	}

	@Override
	public String getCreateSql() {
		// UNIQUE ON CONFLICT REPLACE on the account column means inserting an account name already
		// present deletes the old row and adds the new one, with a fresh _id unless one is
		// supplied, instead of failing.
		return new StringBuilder().append("CREATE TABLE IF NOT EXISTS ")
				.append(tableName).append(" (").append(AccountModel$Account._ID)
				.append(" INTEGER PRIMARY KEY,").append(AccountModel$Account.UID)
				.append(" INTEGET,").append(AccountModel$Account.ACCOUNT)
				.append(" TEXT UNIQUE ON CONFLICT REPLACE,").append(AccountModel$Account.PWD)
				.append(" TEXT,").append(AccountModel$Account.PROXY)
				.append(" INTEGER,").append(AccountModel$Account.SESSION_KEY)
				.append(" TEXT,").append(AccountModel$Account.SECRET_KEY)
				.append(" TEXT,").append(AccountModel$Account.TICKET)
				.append(" TEXT,").append(AccountModel$Account.NAME)
				.append(" TEXT,").append(AccountModel$Account.HEAD_PHOTO)
				.append(" BLOB,").append(AccountModel$Account.DEFAULT)
				.append(" INTEGER,").append(AccountModel$Account.LAST_LOGIN)
				.append(" INTEGER,").append(AccountModel$Account.FRIEND_COUNT)
				.append(" INTEGER,").append(AccountModel$Account.PERFECT_CODE)
				.append(" INTEGER,").append(AccountModel$Account.USER_STATE)
				.append(" INTEGER,").append(AccountModel$Account.LAST_LOGIN_TIME)
				.append(" TEXT,").append(AccountModel$Account.HEAD_URL)
				.append(" TEXT);").toString();
	}
	
	public Uri insert(Uri uri, ContentValues initialValues,
			SQLiteOpenHelper dbHelper, Context context) {
		// A null uid triggers the session teardown below. Each of the three steps has its own
		// catch, so a failure in one still lets the next run.
		if(initialValues.getAsLong(AccountModel$Account.UID)==null){
			try {
				((PicDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC)).onAppDestory(
						context, false);
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}
			try {
				((AccountDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).logOut(
						context, false);
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}
			try{
				if(Variables.activityStack!=null){
					BaseActivity temp;
					// Pops and finishes each activity until pop yields null.
					while(true){
						temp = (BaseActivity) Variables.activityStack.pop();
						if(temp==null){
							break;
						}
						temp.finish();
					}
				}
				Variables.reset();
			} catch (Exception e) {}
			ContentValues cv = new ContentValues();
			cv.put(AccountModel$Account.DEFAULT, "0");
			// The update is sent through the content resolver rather than the local db handle. It
			// clears isdefault on every row currently set to 1, so after the insert below only the
			// new row is default.
			context.getContentResolver().update(getUri(), cv,AccountModel$Account.DEFAULT+" = 1", null);
		}		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Set after the caller's values are in place, so any isdefault or last_login passed in is
		// overwritten with 1.
		initialValues.put(AccountModel$Account.DEFAULT, 1);
		initialValues.put(AccountModel$Account.LAST_LOGIN, 1);
		long rowId = db.insert(tableName, null, initialValues);
		Uri noteUri = null;
		// db.insert returns -1 on failure, which leaves the result null and sends no notification.
		// On success the row URI is built from getUri() rather than from the request uri.
		if (rowId > 0) {
			noteUri = ContentUris.withAppendedId(getUri(), rowId);
			context.getContentResolver().notifyChange(noteUri, null);
		}
		return noteUri;
	}

}
