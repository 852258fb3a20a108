/*
 * Builds each listener of the chat page once; ChatContentFragment.bindChatEvents attaches them to
 * the views. Every listener keeps this object to reach fragment and reads the fragment's views
 * only when an event fires. That is why they can be created during the fragment's field setup,
 * before any view exists.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

public class ChatContentFragment$ChatEvent {
	/**
	 * The owning fragment; the listeners read and change its fields directly.
	 */
	final ChatContentFragment fragment;

	public View.OnTouchListener listTouchListener;
	public View.OnClickListener emoticonToggleListener;
	public AdapterView.OnItemClickListener emoticonItemClickListener;
	public View.OnFocusChangeListener inputFocusListener;
	public View.OnClickListener sendClickListener;
	public View.OnClickListener loadMoreClickListener;
	public View.OnClickListener inputClickListener;
	public View.OnLongClickListener inputLongClickListener;
	public TextWatcher textWatcher;

	public ChatContentFragment$ChatEvent(ChatContentFragment context) {
		this.fragment = context;
		textWatcher = new ChatContentFragment$ChatEvent$1(this);
		listTouchListener = new ChatContentFragment$ChatEvent$2(this);
		emoticonToggleListener = new ChatContentFragment$ChatEvent$3(this);
		emoticonItemClickListener = new ChatContentFragment$ChatEvent$4(this);
		inputFocusListener = new ChatContentFragment$ChatEvent$5(this);
		// 发送按钮的点击事件
		sendClickListener = new ChatContentFragment$ChatEvent$6(this);
		// headerView点击事件
		loadMoreClickListener = new ChatContentFragment$ChatEvent$7(this);
		inputClickListener = new ChatContentFragment$ChatEvent$8(this);
		inputLongClickListener = new ChatContentFragment$ChatEvent$9(this);
	}
}
