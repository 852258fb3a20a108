/*
 * Click listener for a row's failed-send marker: it keeps the row's message and adapter and asks
 * the adapter to confirm deleting that message.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;

public class ChatItemFacade$FailSendOnClick implements View.OnClickListener {

  private ChatMessageModel model = null;

  private ChatListAdapter adapter = null;

  public ChatItemFacade$FailSendOnClick(ChatMessageModel model, ChatListAdapter adapter) {
    this.model = model;
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    adapter.showDeleteConfirm(model);
  }
}
