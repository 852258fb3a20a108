package com.meltavex.mobile.android.chat;

import android.view.View;

/**
 * Kept as a chat row's tag, so a recycled row is found again.
 */
class ChatListAdapter$ChatViewHolder {
    View itemView;
}
