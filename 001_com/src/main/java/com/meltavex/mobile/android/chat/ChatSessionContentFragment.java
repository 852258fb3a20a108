/*
 * Shows one row per recent chat and keeps the rows in step with Variables.recentChats. The list is
 * redrawn from that shared list when the view is built, on every resume, and whenever an
 * UPDATE_ACTION broadcast arrives. The broadcast path only redraws, while the other two reload
 * from the chat store first. Variables.chatSessionVisible is true only between onResume and
 * onPause. Tapping a row opens ChatContentFragment for that peer.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The recent chats: one row per peer (Variables.recentChats, newest first) with its last message
 * and unread count. A row opens the conversation.
 */
public class ChatSessionContentFragment extends BaseFragment {

	public static final String UPDATE_ACTION = "update_chat_session_list";

	private ArrayAdapter adapter;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so broadcasts are received for the
	 * fragment's whole life, not only while it is visible; it redraws without reloading from the
	 * store.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showSessions();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().registerReceiver(receiver, new IntentFilter(UPDATE_ACTION));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		// Because the adapter is given android.R.id.text1, super.getView first fills text1 with
		// the item's toString(), and the code below overwrites it. For example, name "Ann" with
		// num 3 shows "Ann (3)", and with num 0 only "Ann".
		adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, new java.util.ArrayList()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				JsonObject session = (JsonObject) getItem(position);
				long unread = session.getNum("num");
				((TextView) row.findViewById(android.R.id.text1)).setText(session.getString("name")
						+ (unread > 0 ? " (" + unread + ")" : ""));
				((TextView) row.findViewById(android.R.id.text2)).setText(session.getString("content"));
				return row;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JsonObject session = (JsonObject) adapter.getItem(position);
				Bundle b = new Bundle();
				b.putString("HEAD_URL", null);
				// The peer's id comes from the session's to_id field, and no head image URL is
				// passed.
				b.putLong("UID", session.getNum("to_id"));
				b.putString("NAME", session.getString("name"));
				CommonResizeActivity.startFragmentActivity(getActivity(), ChatContentFragment.class, b, -1, true, false, -1);
			}
		});
		reloadSessions();
		return list;
	}

	/** Reloads the recent chats from the chat store and redraws the list. */
	public void reloadSessions() {
		ChatContentFragment.loadRecentChats();
		showSessions();
	}

	private void showSessions() {
		// The adapter is null until onCreateView runs, so a broadcast that arrives earlier is
		// ignored.
		if (adapter != null) {
			// The copy is made while holding the list's monitor, so code that synchronizes on
			// recentChats cannot change it halfway through the clear-and-add.
			synchronized (Variables.recentChats) {
				adapter.clear();
				adapter.addAll(Variables.recentChats);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Variables.chatSessionVisible = true;
		reloadSessions();
	}

	@Override
	public void onPause() {
		super.onPause();
		Variables.chatSessionVisible = false;
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
}
