/*
 * One listener shared by every chat row. A touch hides the soft keyboard and the adapter's
 * hideable views, and a long press offers a dialog that copies the pressed view's text. getView
 * calls setSelectedMessage on each bind, and selectedMessage is only checked for null to decide
 * whether the long-press dialog appears.
 */
package com.meltavex.mobile.android.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

class ChatListAdapter$HideInputMethodManager implements View.OnLongClickListener, View.OnTouchListener {
    final ChatListAdapter adapter;

    /**
     * This is null until the first row is bound; while it is null a long press shows no dialog.
     */
    private ChatMessageModel selectedMessage;

    ChatListAdapter$HideInputMethodManager(ChatListAdapter chatListAdapter) {
        this.adapter = chatListAdapter;
        this.selectedMessage = null;
    }

    public final void setSelectedMessage(ChatMessageModel chatMessageModel) {
        this.selectedMessage = chatMessageModel;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.selectedMessage != null) {
            new AlertDialog.Builder(this.adapter.context).setTitle(Variables.applicationContext.getResources().getString(R.string.ChatListAdapter_java_4)).setPositiveButton(Variables.applicationContext.getResources().getString(R.string.publisher_back_dialog_ok_btn), new ChatListAdapter$HideInputMethodManager$4(this, view)).setNegativeButton(Variables.applicationContext.getResources().getString(R.string.publisher_back_dialog_cancel_btn), new ChatListAdapter$HideInputMethodManager$3(this)).create().show();
        }
        // The long click is reported as not consumed, whether or not the dialog was shown.
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The manager is fetched again on every touch and stored on the adapter, the same field
        // that hideInputMethod writes.
        this.adapter.inputMethodManager = (InputMethodManager) this.adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ChatListAdapter$HideInputMethodManager$2 resultReceiver = new ChatListAdapter$HideInputMethodManager$2(this, new ChatListAdapter$HideInputMethodManager$1(this));
        // This needs inputView to be set through setInputView, because its window token identifies
        // the window whose keyboard is hidden.
        this.adapter.inputMethodManager.hideSoftInputFromWindow(this.adapter.inputView.getWindowToken(), 0, resultReceiver);
        // This runs for every touch event type, including moves, so the views are hidden as soon
        // as any row is touched.
        for (View view2 : (List<View>) this.adapter.hideableViews) {
            view2.setVisibility(View.GONE);
        }
        // Returning false leaves the touch unconsumed, so the view's own click and long-click
        // handling still sees it.
        return false;
    }
}
