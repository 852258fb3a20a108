/*
 * Reads and writes chat history rows through the content provider at ChatHistoryModel's URI, with
 * every row tagged or filtered by the current Variables.userId and grouped by the conversation
 * partner in tochatid. insertChatItem turns a ChatMessageModel into a row and writes the new row
 * id back into the model. That id is what updateChatItem and deleteItem later match on.
 * queryPageChats rebuilds models one page at a time. queryRecentChats returns the newest row of
 * each conversation as JSON objects, and queryAllChats counts a conversation's rows.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.model.ChatHistoryModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 会话历史记录的表
 * 
 */
public final class ChatDAO implements DAO {

	/**
	 * Starts true and is set to false by queryPageChats after each read; nothing in this class
	 * reads it.
	 */
	public static boolean sFirstQuery = true;

	/**
	 * 
	 * @param toChatId
	 * @param chatTime
	 * @param chatMessage
	 * @param chatName
	 * @param comeFrom
	 * @param messageType
	 * @param voiceURL
	 * @param sendSuccess
	 * @param time
	 * @param servertime
	 * @return 返回id
	 */
	private int insertChatItemToTable(long toChatId, long chatTime,
			String chatMessage, String chatName, int comeFrom,
			int messageType, String voiceURL, int sendSuccess, int time,
			long servertime) {
		// The uid column always gets the signed-in user, not a field of the message, so the row
		// belongs to whoever is logged in at insert time.
		ContentValues values = new ContentValues();
		values.put("uid", Variables.userId);
		values.put("tochatid", toChatId);
		values.put("chattime", chatTime);
		values.put("chatmessage", chatMessage);
		values.put("comefrom", comeFrom);
		values.put("chatname", chatName);
		values.put("messagetype", messageType);
		values.put("voiceurl", voiceURL);
		values.put("sendsuccess", sendSuccess);
		values.put("voicetime", time);
		values.put("servertime", servertime);
		Uri uri = Variables.applicationContext.getContentResolver().insert(
				ChatHistoryModel.getInstance().getUri(), values);
		// The new row id is taken from the second path segment of the returned URI; for a path
		// like table/42 the method returns 42, and a non-numeric segment makes parseInt throw.
		List seg = uri.getPathSegments();
		return Integer.parseInt((String)seg.get(1));
	}

	/**
	 * 
	 * @param page
	 * @param toChatId
	 * @param voice
	 * @param pageSize
	 * @param startTime
	 * @param count
	 * @return
	 */
	public final List queryPageChats(int page, long toChatId, String voice,
			int pageSize, long startTime, int count) {
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder();
		// A count of 0 means "derive the offset from the page": page 2 with pageSize 20 gives 40,
		// so the sort clause becomes "_id DESC limit 40,20", skipping the 40 newest rows. A
		// non-zero count is used as the offset directly.
		if (count == 0) {
			count = pageSize * page;
		}
		sb.append("uid= " + Variables.userId + " and " + "tochatid" + "="
				+ toChatId);
		try {
			// The SQLite LIMIT offset,size is carried inside the sort-order string, so this
			// depends on the provider passing sortOrder straight into its SQL.
			cursor = VarComponent.getContentResolver().query(
					ChatHistoryModel.getInstance().getUri(), null,
					sb.toString(), null,
					"_id DESC limit " + count + "," + pageSize);
		} catch (Exception e) {

		}
		List chatMessages = new ArrayList();
		if (cursor.moveToFirst()) {
			do {
				int sendSuccess = cursor.getInt(cursor
						.getColumnIndex("sendsuccess"));
				String chatMessage = cursor.getString(cursor
						.getColumnIndex("chatmessage"));
				int comeFrom = cursor
						.getInt(cursor.getColumnIndex("comefrom"));
				final long chatTime = cursor.getLong(cursor
						.getColumnIndex("chattime"));
				String chatName = cursor.getString(cursor
						.getColumnIndex("chatname"));
				final long uid = Variables.userId;
				final int id = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("_id")));
				int mesType = cursor
						.getInt(cursor.getColumnIndex("messagetype"));
				String voiceURL = cursor.getString(cursor
						.getColumnIndex("voiceurl"));
				int time = cursor.getInt(cursor
						.getColumnIndex("voicetime"));
				// The chatname column is passed twice, once as chatName and again in the following
				// position.
				ChatMessageModel chatMessageModel = new ChatMessageModel(
						chatMessage, comeFrom, chatTime, chatName, toChatId,
						uid, id, cursor.getString(cursor
								.getColumnIndex("chatname")), mesType,
						voiceURL, time, sendSuccess);
				chatMessageModel.serverTime = cursor.getLong(cursor
						.getColumnIndex("servertime"));
				// Rows inserted with comeFrom 0 store servertime 0, so they never get
				// hasServerTime.
				chatMessageModel.hasServerTime = (chatMessageModel.serverTime != 0 ? true : false);
				// Only a stored value of exactly 1 sets sendSuccess; any other value leaves
				// whatever the constructor set.
				if (sendSuccess == 1) {
					chatMessageModel.sendSuccess = true;
				}
				// Rows are kept only when their chatTime is strictly earlier than startTime, so a
				// page can hold fewer than pageSize items even when older rows remain.
				if (chatMessageModel.chatTime < startTime) {
					chatMessages.add(chatMessageModel);
				}
			} while (cursor.moveToNext());
		}
		sFirstQuery = false;
		cursor.close();
		return chatMessages;
	}
	/**
	 * Pairs key[i] with value[i] by index, so value must be at least as long as key. The row is
	 * matched by item.id. Returns the provider's count of updated rows, or 0 when anything throws.
	 */
	public final int updateChatItem(ChatMessageModel item, String[] key, String[] value) {
		StringBuilder sb = new StringBuilder();
		sb.append("_id=" + item.id);
		try {
			ContentValues values = new ContentValues();
			
			for (int i=0,length=key.length;i<length;i++) {
				values.put(key[i], value[i]);
			}
			
			return VarComponent.getContentResolver().update(
					ChatHistoryModel.getInstance().getUri(), values,
					sb.toString(), null);
		} catch (Exception e) {
		}
		return 0;
	}
	/**
	 * 删除一条聊天记录
	 * 
	 * @param messageModel
	 *            要删除的聊天记录
	 */
	public final void deleteItem(ChatMessageModel messageModel) {
		StringBuilder sb = new StringBuilder();
		sb.append("_id=" + messageModel.id);
		// Matches only on the row id, the one set by insertChatItem or read back by
		// queryPageChats.
		VarComponent.getContentResolver().delete(
				ChatHistoryModel.getInstance().getUri(), sb.toString(), null);
	}
	/**
	 * insert a chat item in database
	 * 
	 * @param chatItemModel
	 *            a chat item.
	 * @return always true.
	 */
	public final boolean insertChatItem(ChatMessageModel chatItemModel) {

		// Incoming messages (comeFrom 0) store the sender as tochatid and servertime 0. Other
		// messages store the recipient and their server time.
		if (chatItemModel.comeFrom == 0) {
			// The generated row id is written into the model so later updateChatItem or deleteItem
			// calls can find this row.
			chatItemModel.id = insertChatItemToTable(
					chatItemModel.fromId, chatItemModel.chatTime,
					chatItemModel.message, chatItemModel.fromName,
					chatItemModel.comeFrom, chatItemModel.messageType,
					chatItemModel.voiceUrl, chatItemModel.sendStatus,
					chatItemModel.voiceTime, 0);
			
		} else {
			chatItemModel.id = insertChatItemToTable(chatItemModel.toId,
					chatItemModel.chatTime, chatItemModel.message,
					chatItemModel.toName, chatItemModel.comeFrom,
					chatItemModel.messageType, chatItemModel.voiceUrl,
					chatItemModel.sendStatus, chatItemModel.voiceTime,
					chatItemModel.serverTime);
		}
		return true;
	}

	public final LinkedList queryRecentChats() {
		Cursor cursor = null;

		LinkedList list = new LinkedList();
		StringBuilder sb = new StringBuilder();
		// The subquery picks the highest _id for each tochatid across the table, and the outer uid
		// test then keeps those belonging to the current user, giving at most one row per
		// conversation.
		sb.append("uid=? and _id in (select MAX(_id) from "
				+ ChatHistoryModel.getInstance().tableName + " group by "
				+ "tochatid" + ")");
		try {
			cursor = VarComponent.getContentResolver()
					.query(Uri.parse(ChatHistoryModel.getInstance().getUri()
							.toString()
							+ "/recent/1"), null, sb.toString(),
							new String[] { Variables.userId + "" }, null);
			if (cursor != null && cursor.moveToFirst()) {
				// Column indexes are looked up once before the loop; a missing column throws,
				// which the catch below swallows, so the caller gets an empty list.
				int uid = cursor.getColumnIndexOrThrow("uid");
				int name = cursor.getColumnIndexOrThrow("chatname");
				int toId = cursor.getColumnIndexOrThrow("tochatid");
				int chatTime = cursor.getColumnIndexOrThrow("chattime");
				int chatMessage = cursor.getColumnIndexOrThrow("chatmessage");
				int comeFrom = cursor.getColumnIndexOrThrow("comefrom");
				do {
					// The "id" key holds the row's uid and "from" holds comefrom, not the row id
					// or sender.
					JsonObject temp = new JsonObject();
					temp.putNumber("id", cursor.getLong(uid));
					temp.putNumber("to_id", cursor.getLong(toId));
					temp.putNumber("time", cursor.getLong(chatTime));
					temp.putString("content", cursor.getString(chatMessage));
					temp.putString("name", cursor.getString(name));
					temp.putNumber("from", cursor.getInt(comeFrom));
					// Inserting at index 0 leaves the list in the reverse of cursor order.
					list.add(0, temp);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;
	}

	public static int queryAllChats(long tochatid) {
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder();
		// Same user and conversation filter as queryPageChats, but with no limit, so getCount
		// gives the conversation's total row count.
		sb.append("uid= " + Variables.userId + " and " + "tochatid" + "=" + tochatid);
		try {
			cursor = VarComponent.getContentResolver().query(
					ChatHistoryModel.getInstance().getUri(), null,
					sb.toString(), null, null);
		} catch (Exception e) {
		}
		List chatMessages = new ArrayList();
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

}
