/*
 * ResultReceiver given to hideSoftInputFromWindow in onTouch. It overrides no result callback, so
 * the keyboard result arrives on the given Handler and is ignored.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Parcel;
import android.os.ResultReceiver;

class ChatListAdapter$HideInputMethodManager$2 extends ResultReceiver {
    private ChatListAdapter$HideInputMethodManager manager;

    ChatListAdapter$HideInputMethodManager$2(ChatListAdapter$HideInputMethodManager chatListAdapter$HideInputMethodManager, Handler handler) {
        super(handler);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }
}
