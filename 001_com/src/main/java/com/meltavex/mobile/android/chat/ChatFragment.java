/*
 * Two-tab chat screen: tab 0 lists chat sessions and tab 1 the contacts list, built with type 7
 * for the current user. The opening tab comes from the "index" argument, or from the tab
 * remembered from the last destroyed instance when that argument is 1 or missing. Handler message
 * 0 reloads the session tab. It is sent on selecting tab 0, on resume while tab 0 is current, on
 * every getTopMode call, and by the receiver for type 0 broadcasts while the fragment is resumed.
 * Variables.chatSessionVisible follows whether the session tab is current and the fragment is
 * resumed.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.ChatNotificationCancel;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseTabsFragment;
import com.meltavex.mobile.android.utils.Variables;

public class ChatFragment extends BaseTabsFragment {
    private static String TAG = "ChatFragment";
    private static String UPDATE_ACTION = "update_chat_session_list";
    /**
     * Static, so it outlives the fragment. onDestroy stores the last tab here and
     * onActivityCreated reads it back.
     */
    private static int savedIndex = 1;
    private Activity activity;
    private int currentIndex = 1;
    Handler handler = new ChatFragment$1(this);
    ChatSessionContentFragment sessionFragment;
    private BroadcastReceiver receiver = new ChatFragment$2(this);

    @Override
    public final void initViews() {
        super.initViews();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both flags are set before super.onCreateView so that they are already in place while it
        // runs.
        this.tabsEnabled = true;
        this.fullWidthTabs = true;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected final void addTabs() {
        // The session tab is kept in a field so the handler can reach it. The order of the addTab
        // calls makes it index 0 and the contacts tab index 1.
        this.sessionFragment = new ChatSessionContentFragment();
        addTab(Variables.applicationContext.getResources().getString(R.string.chat_session), this.sessionFragment);
        addTab(Variables.applicationContext.getResources().getString(R.string.chat_contact_tab), new ChatContactContentFragment(7, Variables.userId));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
        Bundle b = getArguments();
        if (b != null) {
            this.currentIndex = b.getInt("index", 1);
        }
        // An index of 1 also means "not asked for", so the remembered tab wins and an explicit 0
        // is kept. For example, with savedIndex 0 and no arguments, the sessions tab opens.
        if (this.currentIndex == 1) {
            this.currentIndex = savedIndex;
        }
        setSelectedTab(this.currentIndex);
        showSelectedTab();
    }

    @Override
    public final void onTabSelected(int index) {
        super.onTabSelected(index);
        this.currentIndex = index;
        if (index != 0) {
            Variables.chatSessionVisible = false;
            ChatNotificationCancel.showChatNotification(this.activity, false);
            return;
        }
        // Selecting the sessions tab reloads it each time, not just the first time.
        this.handler.sendEmptyMessage(0);
        Variables.chatSessionVisible = true;
    }

    @Override
    public final BaseFlipperHead.Mode getTopMode() {
        // A reload is posted on every call, whichever tab is current.
        this.handler.sendMessage(this.handler.obtainMessage(0));
        return super.getTopMode();
    }

    @Override
    public final void onResume() {
        if (this.currentIndex == 0) {
            Variables.chatSessionVisible = true;
            this.handler.sendEmptyMessage(0);
            // While sessions are on screen, their notification is cancelled on each resume.
            ChatNotificationCancel.cancelNotification(this.activity);
        } else {
            Variables.chatSessionVisible = false;
        }
        // Registered here and unregistered in onPause, so onResume and onPause must stay
        // paired. Unregistering a receiver that is not registered throws IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_ACTION);
        this.activity.registerReceiver(this.receiver, intentFilter);
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.activity.unregisterReceiver(this.receiver);
        Variables.chatSessionVisible = false;
    }

    @Override
    public final void onDestroy() {
        ChatNotificationCancel.showChatNotification(this.activity, false);
        savedIndex = this.currentIndex;
        super.onDestroy();
    }
}
