/*
 * Stores and reads the signed-in accounts in the local "account" SQLite table, reading through a
 * query builder on a lazily opened database helper and writing through the content resolver on the
 * AccountModel URI. saveUserInfo writes an account as the single default, last-login row and
 * XOR-encodes its password and session key. getUserInfo reads every row back, decodes those two
 * fields and refills Variables.accountList. The single-field getters and setters work on the
 * current user, selected by Variables.userId, or on the default row. logOut clears the default
 * flag and in-memory state and sends the broadcasts.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.contentprovider.AccountProvider$AccountDatabaseHelper;
import com.meltavex.mobile.android.model.AccountModel;
import com.meltavex.mobile.android.places.LocationService;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Date;

/**
 * 账户信息数据操作实现类
 * 
 */
public class AccountDAO implements DAO {

	/**
	 * Shared by encode and decode, so both apply the same character transform.
	 */
	private static char key = 'c';

	/**
	 * Returns null for null input; otherwise XORs each char with key. XOR is its own inverse, so
	 * decode(encode(s)) gives back s, and pwd and sessionkey read from the table come back as they
	 * were passed to saveUserInfo.
	 */
	private String decode(String str) {
		if (str == null) {
			return null;
		} else {
			char[] data = str.toCharArray();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < data.length; i++) {
				char dd = (char) (data[i] ^ key);
				sb.append(dd);
			}
			return sb.toString();
		}

	}

	/**
	 * Same transform as decode; saveUserInfo uses it on pwd and sessionkey before they are stored.
	 */
	public String encode(String str) {
		if (str == null) {
			return null;
		} else {
			char[] data = str.toCharArray();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < data.length; i++) {
				char dd = (char) (data[i] ^ key);
				sb.append(dd);
			}
			return sb.toString();
		}

	}

	/**
	 * 获取当前用户头像
	 * 
	 * @param context
	 * @return 当前用户头像的二进制数组
	 */
	public byte[] getHeadPhoto(Context context) {
		if (context == null) {
			return null;
		}
		Cursor cursor = null;
		byte[] buffer = null;
		try {
			String[] columns = { "headphoto" };
			// The current user's row is selected by concatenating Variables.userId into the
			// selection. Only the first row is read, and null is returned when there is no row or
			// on any exception.
			cursor = queryAccount(context, columns, "uid = " + Variables.userId, null,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor
						.getColumnIndexOrThrow("headphoto");
				buffer = cursor.getBlob(index);
				return buffer;
			} else {
				return null;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Queries through the content resolver on the model URI rather than queryAccount. It returns 0
	 * for a null context, no matching row or any error.
	 */
	public int getFriendCount(Context context) {
		if (context == null) {
			return 0;
		}
		Cursor cursor = null;
		int ret = 0;
		try {
			cursor = context.getContentResolver()
					.query(AccountModel.getInstance().getUri(),
							new String[] { "friend_count" },
							"uid = " + Variables.userId, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor
						.getColumnIndexOrThrow("friend_count");
				ret = cursor.getInt(index);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	public String getName(Context context) {
		if (context == null) {
			return "";
		}
		Cursor cursor = null;
		String name = "";
		try {
			String[] columns = { "name" };
			// Selects the default account (isdefault = 1), not Variables.userId, so after logOut
			// clears the flag this returns "".
			cursor = queryAccount(context, columns, "isdefault = 1", null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndexOrThrow("name");
				name = cursor.getString(index);
				return name;
			} else {
				return "";
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return name;
	}

	/**
	 * 获取全部用户信息
	 * 
	 * @param context
	 * @return JsonObject，key为账户，value为所有字段信息的jsonobject
	 */
	public JsonObject getUserInfo(Context context) {
		JsonObject jo = new JsonObject();
		Cursor cursor = null;
		// Cleared before querying, so the list holds only this call's accounts. If an exception
		// stops the loop, rows already read stay in both the list and the returned object.
		Variables.accountList.clear();
		try {
			// A null projection returns all columns, ordered by last_login_time descending, and
			// accountList follows that order.
			cursor = queryAccount(context, null, null, null,
					" last_login_time DESC");
			if (cursor != null && cursor.moveToFirst()) {
				
				// Indices are looked up once; a missing column throws here and is swallowed below,
				// leaving an empty result.
				final int idCol = cursor.getColumnIndexOrThrow("_id");
				final int uidCol = cursor.getColumnIndexOrThrow("uid");
				final int accountCol =cursor.getColumnIndexOrThrow("account");
				final int pwdCol = cursor.getColumnIndexOrThrow("pwd");
				final int proxyCol = cursor.getColumnIndexOrThrow("proxy");
				final int sessionKeyCol = cursor.getColumnIndexOrThrow("sessionkey");
				final int ticketCol = cursor.getColumnIndexOrThrow("ticket");
				final int isDefaultCol = cursor.getColumnIndexOrThrow("isdefault");
				final int last_loginCol = cursor.getColumnIndexOrThrow("last_login");
				final int headphotoCol = cursor.getColumnIndexOrThrow("headphoto");
				final int nameCol =cursor.getColumnIndexOrThrow("name");
				final int srt_keyCol =cursor.getColumnIndexOrThrow("srt_key");
				final int head_urlCol =cursor.getColumnIndexOrThrow("head_url");
				final int perfect_codeCol =cursor.getColumnIndexOrThrow("perfect_code");
				final int user_stateCol =cursor.getColumnIndexOrThrow("user_state");
				do {
					
					JsonObject ji = new JsonObject();
					ji.putLong("_id", cursor.getLong(idCol));
					new StringBuilder("--cursor.getString(userColumn)==")
							.append(cursor.getString(accountCol)).toString();
					Methods.cleanup();
					ji.putLong("uid", cursor.getLong(uidCol));
					ji.putString("account", cursor.getString(accountCol));
					// pwd and sessionkey are stored encoded, so they are decoded here; the other
					// columns are copied as stored.
					ji.putString("pwd", decode(cursor.getString(pwdCol)));
					ji.putString("proxy", cursor.getString(proxyCol));
					ji.putString("sessionkey", decode(cursor.getString(sessionKeyCol)));
					ji.putString("isdefault", cursor.getString(isDefaultCol));
					ji.putString("ticket", cursor.getString(ticketCol));
					// last_login is the 0/1 flag that saveUserInfo sets, read as an int and stored
					// as a long.
					ji.putLong("last_login", cursor.getInt(last_loginCol));
					ji.putBytes("headphoto", cursor.getBlob(headphotoCol));
					ji.putString("name", cursor.getString(nameCol));
					ji.putString("srt_key", cursor.getString(srt_keyCol));
					ji.putString("head_url", cursor.getString(head_urlCol));
					ji.putLong("perfect_code", cursor.getLong(perfect_codeCol));
					ji.putLong("user_state", cursor.getLong(user_stateCol));
					Variables.accountList.add(cursor.getString(accountCol));
					// Keyed by account. If two rows share an account, the later row replaces the
					// earlier one here, while accountList keeps both entries.
					jo.putObject(cursor.getString(accountCol), ji);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return jo;
	}

	/**
	 * 查询账户
	 * 
	 * @param context
	 * @param projection
	 * @param selection
	 * @param selectionArgs
	 * @param sortOrder
	 * @return Cursor
	 */
	public Cursor queryAccount(Context context, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("account");
		// The projection map comes from AccountModel's column class and decides which column names
		// the builder accepts.
		qb.setProjectionMap(AccountModel.getInstance().getProjectMap(
				AccountModel.getInstance().getColumnClass()));
		Cursor cursor = null;

		// The helper is created once and then reused. It is built from
		// Variables.applicationContext, not the context argument, so that must be set before the
		// first call or the next line throws.
		if (dbHelper == null && Variables.applicationContext != null) {
			dbHelper = new AccountProvider$AccountDatabaseHelper(
					Variables.applicationContext);
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// Query failures are printed and null is returned; every caller here treats null like
			// an empty result.
			cursor = qb.query(db, projection, selection, selectionArgs, null,
					null, sortOrder);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return cursor;
	}

	AccountProvider$AccountDatabaseHelper dbHelper;

	/**
	 * 保存当前用户的朋友数目
	 * 
	 * @param context
	 * @param friendCount
	 * @return 保存是否成功
	 */
	public boolean saveFriendCount(Context context, int friendCount) {
		if (context == null) {
			return false;
		}
		try {
			ContentValues cv = new ContentValues();
			cv.put("friend_count", friendCount);
			// Writes only when a user id is set. true means the update was issued; the updated-row
			// count is ignored, so it is also true when no row matched.
			if (Variables.userId != 0) {
				context.getContentResolver().update(
						AccountModel.getInstance().getUri(), cv,
						"uid = " + Variables.userId, null);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 保存当前用户头像
	 * 
	 * @param context
	 * @param headPhoto
	 * @return 保存是否成功
	 */
	public boolean saveHeadPhoto(Context context, byte[] headPhoto) {
		if (context == null) {
			return false;
		}
		try {
			ContentValues cv = new ContentValues();
			cv.put("headphoto", headPhoto);
			// Same rule as saveFriendCount: true only when Variables.userId is nonzero and no
			// exception occurs.
			if (Variables.userId != 0) {
				context.getContentResolver().update(
						AccountModel.getInstance().getUri(), cv,
						"uid = " + Variables.userId, null);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 保存当前用户姓名
	 * 
	 * @param context
	 * @param name
	 * @return 保存是否成功
	 */
	public boolean saveName(Context context, String name) {
		if (context == null) {
			return false;
		}
		try {
			ContentValues cv = new ContentValues();
			cv.put("name", name);
			// Same rule as saveFriendCount, applied to the name column of the current user's row.
			if (Variables.userId != 0) {
				context.getContentResolver().update(
						AccountModel.getInstance().getUri(), cv,
						"uid = " + Variables.userId, null);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 保存用户信息
	 * 
	 * @param jo
	 * @param context
	 */
	public boolean saveUserInfo(JsonObject jo, Context context) {
		
		if (context == null) {
			return false;
		}
		// Every field is read before the try, and the same set is written on both branches below.
		long uid = jo.getLong("uid");
		String account = jo.getString("account");
		String pwd = jo.getString("pwd");
		String name = jo.getString("name");
		String sessionkey = jo.getString("sessionkey");

		String session = jo.getString("ticket");
		String srt_key = jo.getString("srt_key");
		String head_url = jo.getString("head_url");
		long perfect_code = jo.getLong("perfect_code");
		long user_state = jo.getLong("user_state");
		Methods.reservedLog(this, "tag", "perfectCode ="+perfect_code+"  userState ="+user_state+"  account = "+account);
		Cursor cursor = null;
		try {
			// Whether a row with this account exists decides between update and insert.
			cursor = queryAccount(context, new String[] { "_id" },
					"account=?", new String[] { String.valueOf(account) }, null);

			ContentValues cvu = new ContentValues();
			// Clears last_login on every row first, so after a successful save only this account
			// has last_login = 1.
			cvu.put("last_login", 0);
			context.getContentResolver().update(
					AccountModel.getInstance().getUri(), cvu,
					"last_login = 1", null);
			if (cursor != null && cursor.moveToFirst()) {
				ContentValues cvd = new ContentValues();
				// Drops the default flag from all rows before this account is marked default, so
				// the saved account becomes the one getName finds.
				cvd.put("isdefault", "0");
				context.getContentResolver().update(
						AccountModel.getInstance().getUri(), cvd,
						"isdefault=1", null);

				ContentValues cv = new ContentValues();
				cv.put("uid", uid);
				cv.put("account", account);
				cv.put("pwd", encode(pwd));
				cv.put("proxy", "0");
				cv.put("sessionkey", encode(sessionkey));
				cv.put("ticket", session);
				cv.put("isdefault", "1");
				cv.put("last_login", 1);
				cv.put("srt_key", srt_key);
				cv.put("name", name);
				cv.put("head_url", head_url);
				cv.put("perfect_code", perfect_code);
				cv.put("user_state", user_state);
				Date date = new Date();
				// last_login_time is stored as an RFC 822 string, and getUserInfo sorts on this
				// column.
				cv.put("last_login_time", DateFormat.formatRfc822(date));
				context.getContentResolver().update(
						AccountModel.getInstance().getUri(), cv,
						"account=?", new String[] { String.valueOf(account) });
				// updating an existing account reports false; only a new insert reports true
				return false;

			} else {
				// A new account goes through the same clearing step and the same values, then is
				// inserted instead of updated.
				ContentValues cvd = new ContentValues();
				cvd.put("isdefault", "0");
				context.getContentResolver().update(
						AccountModel.getInstance().getUri(), cvd,
						"isdefault=1", null);
				ContentValues cv = new ContentValues();
				cv.put("uid", uid);
				cv.put("account", account);
				cv.put("pwd", encode(pwd));
				cv.put("proxy", "0");
				cv.put("sessionkey", encode(sessionkey));
				cv.put("isdefault", "1");
				cv.put("ticket", session);
				cv.put("last_login", 1);
				cv.put("srt_key", srt_key);
				cv.put("name", name);
				cv.put("head_url", head_url);
				cv.put("perfect_code", perfect_code);
				cv.put("user_state", user_state);
				Date date = new Date();
				cv.put("last_login_time", DateFormat.formatRfc822(date));


				context.getContentResolver().insert(
						AccountModel.getInstance().getUri(), cv);
			}
			// Reached only after the insert branch, because the update branch has already
			// returned.
			return true;
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Any exception ends here with false; the cursor is closed in finally on every path.
		return false;
	}

	/**
	 * 退出
	 * 
	 * @param context
	 */
	public void logOut(Context context, boolean isSendLogOutBuroudcast) {
		// The session secret is reset before anything else. The relogin broadcast, the database
		// flag and the in-memory reset follow in that order.
		ServiceProvider.resetSessionSecret();
		Intent intent = new Intent();
		intent.setAction(context.getResources().getString(R.string.network_request_failed_relogin));
		intent.putExtra("from", "renren");
		// The relogin broadcast is optional; all the cleanup after it always runs.
		if (isSendLogOutBuroudcast) {
			context.sendBroadcast(intent);
		}
		ContentValues cvd = new ContentValues();
		cvd.put("isdefault", "0");
		// After this no row is default, so getName returns "" until saveUserInfo runs again.
		context.getContentResolver().update(
				AccountModel.getInstance().getUri(), cvd,
				"isdefault=1", null);
		Variables.reset();
		LocationService.release();
		// Three widget refresh actions are broadcast, one per action string.
		context.sendBroadcast(new Intent(
				"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big"));
		context.sendBroadcast(new Intent(
				"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle"));
		context.sendBroadcast(new Intent(
				"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH"));
		// The friend list and contacts are cleared on a background thread, so logOut returns
		// before they are empty.
		new Thread() {
			@Override
			public void run() {
				FriendsDAO.getInstance().clearFriendsList(context);
				Variables.clearContacts();
			}
		}.start();

	}

	/**
	 * 更新状态
	 * 
	 * 
	 */
	public boolean updateUserState(JsonObject jo, Context context) {
		if (context == null) {
			return false;
		}
		// Matches the row by account and changes only these three columns. It returns true even
		// when no row matched, because the update count is ignored; exceptions give false.
		String account = jo.getString("account");
		long perfect_code = jo.getLong("perfect_code");
		long user_state = jo.getLong("user_state");
		String name = jo.getString("name");
		try {
			ContentValues cvd = new ContentValues();
			cvd.put("perfect_code", perfect_code);
			cvd.put("user_state", user_state);
			cvd.put("name", name);
			context.getContentResolver().update(
					AccountModel.getInstance().getUri(), cvd,
					"account=?", new String[] { String.valueOf(account) });
			return true;
		} catch (Exception e) {
		}
		return false;
	}
}
