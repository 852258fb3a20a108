/*
 * Handles a tap on the chat entry of the desktop. First the Sixin helper may take the click; if it
 * does not, the tap opens the default fragment or goes straight into a chat with the last sender
 * recorded in the shared chat notification model. Both paths need the Activity kept from the
 * constructor, and the decision rests only on that model's unread and multi-user flags at the
 * moment of the tap.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.sixin.SixinUtils;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;
import com.meltavex.mobile.android.ui.base.FragmentCowItemHolder;
import com.meltavex.mobile.android.utils.Variables;

public class ChatCowItemHolder extends FragmentCowItemHolder {
    private Activity activity;

    public ChatCowItemHolder(DesktopActivity desktop, FragmentManager fragmentManager, String title, Class targetClass) {
        super(desktop, fragmentManager, title, targetClass);
        this.activity = desktop;
    }

    @Override
    public void onClick(View v) {
        // When consumeClick returns true, the tap is finished and neither the fragment nor the
        // chat is opened.
        if (!SixinUtils.getInstance(this.activity).consumeClick(this.activity)) {
            // With no unread chat, or unread chats from several senders, fall back to the default fragment
            // opening. Otherwise open a chat with the last sender.s uid and name.
            if (!Variables.chatNotificationModel.hasUnread() || Variables.chatNotificationModel.isMultiUser()) {
                super.onClick(v);
                return;
            }
            String name = Variables.chatNotificationModel.getLastName();
            long id = Variables.chatNotificationModel.getLastUid();
            Bundle b = new Bundle();
            // The chat is opened by uid and name only, with no head image URL.
            b.putString("HEAD_URL", null);
            b.putLong("UID", id);
            b.putString("NAME", name);
            CommonResizeActivity.startFragmentActivity(this.activity, ChatContentFragment.class, b, -1, true, false, -1);
        }
    }
}
