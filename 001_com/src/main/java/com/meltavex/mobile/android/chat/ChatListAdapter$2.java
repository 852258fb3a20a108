/*
 * Runnable that addMessageInternal posts for a voice message needing download: it sets
 * voiceFileName from the URL, then hands the message to playVoice.
 */
package com.meltavex.mobile.android.chat;

class ChatListAdapter$2 implements Runnable {
    private ChatMessageModel message;
    private ChatListAdapter adapter;

    ChatListAdapter$2(ChatListAdapter chatListAdapter, ChatMessageModel chatMessageModel) {
        this.adapter = chatListAdapter;
        this.message = chatMessageModel;
    }

    @Override
    public void run() {
        // The file name is the text after the last slash; for example "a/b/c.amr" gives "c.amr".
        String[] split = this.message.voiceUrl.split("/");
        this.message.voiceFileName = split[split.length - 1];
        this.adapter.playVoice(this.message);
    }
}
