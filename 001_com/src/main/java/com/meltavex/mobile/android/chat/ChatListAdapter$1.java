/*
 * Opens the chat partner's profile when the avatar view is clicked, passing the adapter's userId
 * and userName to the openProfile overload that matches the type of the adapter's context.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;

class ChatListAdapter$1 implements View.OnClickListener {
    private ChatListAdapter adapter;

    ChatListAdapter$1(ChatListAdapter chatListAdapter) {
        this.adapter = chatListAdapter;
    }

    @Override
    public void onClick(View view) {
        // DesktopActivity is checked first, so a context that is both types takes this branch. A
        // context of neither type makes the click do nothing.
        if (this.adapter.context instanceof DesktopActivity) {
            ChatListAdapter chatListAdapter = this.adapter;
            ProfileContentFragment.openProfile((DesktopActivity) chatListAdapter.context, chatListAdapter.userId, this.adapter.userName);
            return;
        }
        if (this.adapter.context instanceof CommonResizeActivity) {
            ChatListAdapter chatListAdapter2 = this.adapter;
            ProfileContentFragment.openProfile((CommonResizeActivity) chatListAdapter2.context, chatListAdapter2.userId, this.adapter.userName);
        }
    }
}
