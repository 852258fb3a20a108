/*
 * Long-press listener for a text bubble: it keeps the row's message and adapter and, on a long
 * press, calls the adapter's showVoiceMenu for that message.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;

public class ChatItemFacade_Text$OnTextLongClickImpl implements View.OnLongClickListener {

  private ChatMessageModel model = null;

  private ChatListAdapter adapter = null;

  public ChatItemFacade_Text$OnTextLongClickImpl(ChatItemFacade_Text facade,
      ChatListAdapter adp, ChatMessageModel messageModel) {
    this.adapter = adp;
    this.model = messageModel;
  }

  @Override
  public boolean onLongClick(View view) {
    adapter.showVoiceMenu(model);
    /* 回报false至长按事件，否则onClick()方法不执行 */
    return false;
  }

}
