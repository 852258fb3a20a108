package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of one conversation's messages.
 */
public class ChatListView extends ListView {

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
