/*
 * Backs the chat message ListView: it keeps the ordered message list, computes date-header and
 * grouping flags for each message, and binds each row through the message's own binder. New
 * messages go through addMessageInternal, which sets showTime and groupStart from running state
 * fields. Prepended history and deletions are reflagged in one pass by recomputeTimeFlags. Voice
 * download and playback use static lists shared by all adapter instances. The menu dialogs share
 * one Event object, whose selectedMessage is set right before a dialog is shown.
 */
package com.meltavex.mobile.android.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.audio.AudioControl;
import com.meltavex.mobile.android.chat.utils.ChatUpdateTimeRunnable;
import com.meltavex.mobile.android.chat.utils.ChatUpdateViewsRunnable;
import com.meltavex.mobile.android.chat.utils.ChatVoiceDownLoadImpl;
import com.meltavex.mobile.android.chat.utils.VoiceDownloadResponse;
import com.meltavex.mobile.android.dao.ChatDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.DateFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {
    /**
     * Voice messages waiting to download, in order, shared by all instances. playVoice starts a
     * new download only when this list is empty.
     */
    public static List downloadingModels;
    /**
     * The voice message now playing, or null. It is static, so deleting a message in any adapter
     * can stop playback.
     */
    public static ChatMessageModel playingVoiceModel;
    /**
     * Playback queue; a message is removed when its playback is stopped or when it is deleted.
     */
    private static List voiceQueue;
    private AlertDialog.Builder deleteConfirmBuilder;
    private Handler handler;
    /**
     * Views that a row touch or hideInputMethod sets to GONE; addHideableView fills this list.
     */
    public List hideableViews = new ArrayList();
    InputMethodManager inputMethodManager = null;
    public EditText inputView = null;
    private AlertDialog.Builder menuDialogBuilder;
    private AlertDialog.Builder voiceMenuDialogBuilder;
    public List messages = new ArrayList();
    public Context context = null;
    public long userId = 0;
    public String userName = "";
    /**
     * Both updaters are built on ChatContentFragment.mainHandler as it stands when the adapter is
     * constructed.
     */
    private ChatUpdateTimeRunnable timeUpdater = new ChatUpdateTimeRunnable(ChatContentFragment.mainHandler);
    public ChatUpdateViewsRunnable viewsUpdater = new ChatUpdateViewsRunnable(ChatContentFragment.mainHandler);
    private ChatListAdapter$Event eventHandlers;
    /**
     * groupBaseTime is the chatTime of the current group's first message, and zero means no
     * message has been seen yet. lastTimeStamp is the time of the last date header shown.
     */
    private long groupBaseTime = 0;
    private long lastTimeStamp = 0;
    /**
     * groupFlag of the last group start; only addMessageInternal reads or writes it.
     */
    private boolean lastFlag = false;
    public ListView listView = null;
    private AlertDialog dialog;
    /**
     * comeFrom of the current group's sender.
     */
    private int lastSenderType = 0;
    private boolean extraFlag;
    private List extraItems;
    private boolean pendingRefresh;
    private String avatarUrl = null;
    /**
     * One touch listener serves every row; getView updates its selected message on each bind.
     */
    private ChatListAdapter$HideInputMethodManager touchListener = new ChatListAdapter$HideInputMethodManager(this);
    private AlertDialog pendingDialog;

    private View.OnClickListener avatarClickListener = new ChatListAdapter$1(this);

    /**
     * Sets only the context and the list; the handler, dialog builders and event handlers stay
     * null.
     */
    private ChatListAdapter(Context context, List list) {
        this.context = context;
        this.messages = list;
    }

    /**
     * new Handler() binds to the calling thread's looper, so this constructor must run on a thread
     * that has one. Later posts from addMessageInternal and addMessageAndSave run on that thread.
     */
    public ChatListAdapter(Context context, long userId, String avatarUrl, String userName, ListView listView) {
        this.context = context;
        this.handler = new Handler();
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.listView = listView;
        this.eventHandlers = new ChatListAdapter$Event(this);
        // The three builders are configured once here, and each show call creates a new dialog
        // from them.
        this.menuDialogBuilder = new AlertDialog.Builder(this.context);
        this.deleteConfirmBuilder = new AlertDialog.Builder(this.context);
        this.voiceMenuDialogBuilder = new AlertDialog.Builder(this.context);
        // Lists select_chat_voice_items, with menuListener handling the clicks: index 0 deletes
        // the message and 1 closes the dialog.
        this.menuDialogBuilder.setTitle(Variables.applicationContext.getResources().getString(R.string.ChatListAdapter_java_1)).setItems(R.array.select_chat_voice_items, this.eventHandlers.menuListener);
        // Confirm dialog: the positive button resends the selected message through deleteListener,
        // and the negative button dismisses the dialog.
        this.deleteConfirmBuilder.setTitle(Variables.applicationContext.getResources().getString(R.string.ChatListAdapter_java_2)).setPositiveButton("\u786e\u5b9a", this.eventHandlers.deleteListener).setNegativeButton("\u53d6\u6d88", this.eventHandlers.cancelListener);
        // Lists select_chat_text_items, with voiceMenuListener handling the clicks: indices 0 to 2
        // copy, delete or close.
        this.voiceMenuDialogBuilder.setTitle(Variables.applicationContext.getResources().getString(R.string.ChatListAdapter_java_1)).setItems(R.array.select_chat_text_items, this.eventHandlers.voiceMenuListener);
    }

    private void scrollToTop() {
        // The new Handler posts to the current thread's looper, so the selection change runs after
        // the code now running on that thread returns.
        new Handler().post(new ChatListAdapter$5(this));
    }

    // Recomputes for every message whether a date header is shown and whether it starts a new sender group.
    private void recomputeTimeFlags() {
        // Callers must reset groupBaseTime and lastTimeStamp first; otherwise the pass continues
        // from the state left by the last message. Example on one day: sender 0 at 10:00, sender 0
        // at 10:01, then sender 1 at 10:02. The first message gets groupStart true. The second
        // gets showTime false and, unless isGroupTimeout says otherwise, groupStart false. The
        // third gets groupStart true because comeFrom changed.
        synchronized (this) {
            for (ChatMessageModel chatMessageModel : (List<ChatMessageModel>) this.messages) {
                // The first message opens a group and its showTime is left as it was. A message
                // whose chatTime is 0 keeps this field at zero, so the next message also counts as
                // first.
                if (this.groupBaseTime == 0) {
                    this.groupBaseTime = chatMessageModel.chatTime;
                    this.lastSenderType = chatMessageModel.comeFrom;
                    this.lastTimeStamp = chatMessageModel.chatTime;
                    chatMessageModel.groupStart = true;
                    continue;
                }
                // The day is compared with the last header's timestamp, so a header appears at
                // each change of calendar day.
                if (!DateFormat.isSameDay(this.lastTimeStamp, chatMessageModel.chatTime)) {
                    chatMessageModel.showTime = true;
                    this.lastTimeStamp = chatMessageModel.chatTime;
                } else {
                    chatMessageModel.showTime = false;
                }
                // A group starts on a change of sender or when isGroupTimeout measures from the
                // group's first message. groupFlag plays no part in this pass.
                if (this.lastSenderType != chatMessageModel.comeFrom || ChatMessageModel.isGroupTimeout(this.groupBaseTime, chatMessageModel.chatTime)) {
                    this.groupBaseTime = chatMessageModel.chatTime;
                    this.lastSenderType = chatMessageModel.comeFrom;
                    chatMessageModel.groupStart = true;
                } else {
                    chatMessageModel.groupStart = false;
                }
            }
        }
    }

    private void hideInputMethod() {
        // setInputView must have been called first, since the keyboard is hidden for inputView's
        // window.
        this.inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.inputMethodManager.hideSoftInputFromWindow(this.inputView.getWindowToken(), 0);
        for (View view : (List<View>) this.hideableViews) {
            view.setVisibility(View.GONE);
        }
    }

    private void addMessagesInternal(List list) {
        // Adds each message in order while holding the lock; this neither refreshes nor scrolls
        // the list.
        synchronized (this) {
            for (ChatMessageModel chatMessageModel : (List<ChatMessageModel>) list) {
                addMessageInternal(chatMessageModel);
            }
        }
    }

    private void addMessageInternal(ChatMessageModel chatMessageModel) {
        // A null message is ignored: nothing is added and the grouping state stays as it was.
        if (chatMessageModel == null) {
            return;
        }
        if (this.groupBaseTime == 0) {
            this.groupBaseTime = chatMessageModel.chatTime;
            this.lastSenderType = chatMessageModel.comeFrom;
            this.lastTimeStamp = chatMessageModel.chatTime;
            this.lastFlag = chatMessageModel.groupFlag;
            chatMessageModel.groupStart = true;
        } else {
            if (!DateFormat.isSameDay(this.lastTimeStamp, chatMessageModel.chatTime)) {
                chatMessageModel.showTime = true;
                this.lastTimeStamp = chatMessageModel.chatTime;
            } else {
                chatMessageModel.showTime = false;
            }
            if (this.lastSenderType != chatMessageModel.comeFrom || ChatMessageModel.isGroupTimeout(this.groupBaseTime, chatMessageModel.chatTime)) {
                this.groupBaseTime = chatMessageModel.chatTime;
                this.lastSenderType = chatMessageModel.comeFrom;
                chatMessageModel.groupStart = true;
            } else {
                chatMessageModel.groupStart = false;
                // Same sender, same time window, but a different groupFlag still starts a group.
                // lastFlag changes only here and in the first-message branch, not on starts caused
                // by sender or timeout.
                if (chatMessageModel.groupFlag != this.lastFlag) {
                    chatMessageModel.groupStart = true;
                    this.lastFlag = chatMessageModel.groupFlag;
                }
            }
        }
        this.messages.add(chatMessageModel);
        // For messageType 1 with needDownload set, the download is posted to the handler when
        // ChatUtil.canAutoDownload allows it, so it starts after this call returns. Otherwise a
        // toast is shown and needDownload stays set.
        if (chatMessageModel.messageType == 1 && chatMessageModel.needDownload) {
            if (ChatUtil.canAutoDownload()) {
                this.handler.post(new ChatListAdapter$2(this, chatMessageModel));
            } else {
                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.ChatListAdapter_java_3), true);
            }
        }
    }

    private void releaseResources() {
    }

    static {
        downloadingModels = null;
        voiceQueue = null;
        playingVoiceModel = null;
        // Created once per class load and shared by all adapters.
        voiceQueue = new LinkedList();
        downloadingModels = new LinkedList();
    }

    private static void stopVoicePlayback() {
        // Stops the audio and clears the global audio file name. If a model is playing, this
        // resets its progress and state and removes it from voiceQueue. playingVoiceModel ends up
        // null either way.
        AudioControl.getInstance().stopPlaying();
        VarComponent.audioFileName = "";
        if (playingVoiceModel != null) {
            playingVoiceModel.notifyProgress(4, playingVoiceModel.voiceTime);
            voiceQueue.remove(playingVoiceModel);
            playingVoiceModel.playProgress = 0L;
            playingVoiceModel.setState(3);
        }
        playingVoiceModel = null;
    }

    private static void clearVoiceQueue() {
        // Entries in downloadingModels stay in that list; only their needDownload flag is cleared.
        voiceQueue.clear();
        Iterator iterator = downloadingModels.iterator();
        while (iterator.hasNext()) {
            ((ChatMessageModel) iterator.next()).needDownload = false;
        }
    }

    private static void resetPlayingProgress() {
        if (playingVoiceModel != null) {
            playingVoiceModel.playProgress = 0L;
        }
    }

    public final void clearMessages() {
        // Resetting the time state means the next added message opens a new group, with nothing
        // carried over from the cleared list.
        synchronized (this) {
            this.messages.clear();
            resetTimeState();
            notifyDataSetChanged();
        }
    }

    public final void addHideableView(View view) {
        this.hideableViews.add(view);
    }

    public final void setInputView(EditText editText) {
        this.inputView = editText;
    }

    public final void addMessageAndSave(ChatMessageModel chatMessageModel) {
        synchronized (this) {
            // The message is added to the list before the DAO call, so it stays in the list even
            // if NotFoundDAOException is thrown. That exception is printed, and the post below
            // still runs.
            addMessageInternal(chatMessageModel);
            try {
                ((ChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.CHAT)).insertChatItem(chatMessageModel);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            // Scrolling and refreshing are posted, so they run on the handler's thread after this
            // call.
            this.handler.post(new ChatListAdapter$3(this));
        }
    }

    public final void prependMessages(List list) {
        synchronized (this) {
            if (list != null) {
                // Each message is inserted at index 0, so input [a, b, c] ends up as c, b, a in
                // front of the old messages. For time order, the input must run newest first.
                resetTimeState();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    this.messages.add(0, (ChatMessageModel) it.next());
                }
                // This method does not call notifyDataSetChanged, so the caller must refresh the
                // list.
                recomputeTimeFlags();
            }
        }
    }

    public final void scrollToBottom() {
        new Handler().post(new ChatListAdapter$4(this));
    }

    public final void appendMessage(ChatMessageModel chatMessageModel) {
        // Same steps as addMessageAndScroll, but without taking the adapter's lock.
        addMessageInternal(chatMessageModel);
        scrollToBottom();
        notifyDataSetChanged();
    }

    public final void prependHistory(List list) {
        synchronized (this) {
            if (list != null) {
                // An empty list changes nothing, with no reflagging and no refresh. Messages are
                // inserted in the same reversed order as in prependMessages.
                boolean empty = list.size() <= 0;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    this.messages.add(0, (ChatMessageModel) it.next());
                }
                if (!empty) {
                    this.groupBaseTime = 0L;
                    this.lastTimeStamp = 0L;
                    recomputeTimeFlags();
                    notifyDataSetChanged();
                }
            }
        }
    }

    public final long getFirstItemTime() {
        // With no messages, this returns the current time instead of a message time.
        if (this.messages.size() == 0) {
            return System.currentTimeMillis();
        }
        return ((ChatMessageModel) this.messages.get(0)).chatTime;
    }

    public final void addMessageAndScroll(ChatMessageModel chatMessageModel) {
        synchronized (this) {
            addMessageInternal(chatMessageModel);
            scrollToBottom();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        synchronized (this) {
            // messages is null after destroy, and the count is then 0.
            if (this.messages != null) {
                return this.messages.size();
            }
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        synchronized (this) {
            if (this.messages != null) {
                return this.messages.get(i);
            }
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an item's id changes when messages are prepended or deleted.
        return i;
    }

    public final void resetTimeState() {
        // lastSenderType and lastFlag are kept; the next first-message branch overwrites them.
        this.groupBaseTime = 0L;
        this.lastTimeStamp = 0L;
    }

    public final void playVoice(ChatMessageModel chatMessageModel) {
        // When ChatUtil.canDownload refuses, a toast is shown and needDownload is left untouched.
        if (!ChatUtil.canDownload(this.context)) {
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.ChatListAdapter_java_5), false);
            return;
        }
        // The flag is set before the queue check, so a message that is only queued also records
        // that it needs download.
        chatMessageModel.needDownload = true;
        // A non-empty list means a download is already under way, so the message is only queued.
        // Tapping the same queued voice twice adds it once.
        if (downloadingModels.size() > 0) {
            if (!downloadingModels.contains(chatMessageModel)) {
                downloadingModels.add(chatMessageModel);
            }
            return;
        }
        downloadingModels.add(chatMessageModel);
        ChatVoiceDownLoadImpl chatVoiceDownLoadImpl = new ChatVoiceDownLoadImpl(chatMessageModel, this);
        VoiceDownloadResponse voiceDownloadResponse = new VoiceDownloadResponse(ChatContentFragment.mainHandler, chatVoiceDownLoadImpl);
        // The result comes back on ChatContentFragment.mainHandler through ChatVoiceDownLoadImpl,
        // which holds this adapter.
        ServiceProvider.downloadVoice(chatMessageModel.voiceUrl, voiceDownloadResponse);
    }

    public final void destroy() {
        // Afterwards getCount returns 0 and getItem returns null. context and listView are null
        // too, so the adapter must not be used for dialogs, scrolls, downloads or binding.
        synchronized (this) {
            this.messages.clear();
            this.listView = null;
            this.messages = null;
            this.context = null;
            this.timeUpdater.stop();
            this.viewsUpdater.clear();
        }
    }

    private static ChatItemView selectItemView(View view, ChatMessageModel chatMessageModel) {
        // comeFrom 0 uses chat_from and hides chat_to, and any other value does the reverse. The
        // chosen view is made VISIBLE again because a recycled row may have hidden it for a
        // message from the other side.
        ChatItemView chatItemView = (ChatItemView) view.findViewById(R.id.chat_from);
        ChatItemView chatItemView2 = (ChatItemView) view.findViewById(R.id.chat_to);
        if (chatMessageModel.comeFrom == 0) {
            chatItemView2.setVisibility(View.GONE);
        } else {
            chatItemView.setVisibility(View.GONE);
            chatItemView = chatItemView2;
        }
        chatItemView.setVisibility(View.VISIBLE);
        return chatItemView;
    }

    private static void bindTimeHeader(View view, ChatMessageModel chatMessageModel) {
        View timeHeader = view.findViewById(R.id.chat_date_layout);
        if (chatMessageModel.showTime) {
            timeHeader.setVisibility(View.VISIBLE);
            ((TextView) timeHeader.findViewById(R.id.chat_date)).setText(DateFormat.formatDateWithYear(chatMessageModel.chatTime));
        } else {
            timeHeader.setVisibility(View.GONE);
        }
    }

    private static View inflateItemView() {
        // The layout is inflated with no parent, so the layout parameters of its root element are
        // not applied.
        return LayoutInflater.from(Variables.applicationContext).inflate(R.layout.v5_0_1_chat_view, null);
    }

    private void bindMessageView(View view, ChatMessageModel chatMessageModel) {
        // Performs the same binding steps that getView runs inline after the date header.
        ChatItemView selectItemView = selectItemView(view, chatMessageModel);
        chatMessageModel.setItemView(selectItemView);
        chatMessageModel.getBinder().bindView(selectItemView, chatMessageModel, this);
        selectItemView.setOnTouchListener(this.touchListener);
    }

    public final void deleteMessage(ChatMessageModel chatMessageModel) {
        // When the deleted message is the one playing, playback is stopped with the same steps as
        // stopVoicePlayback.
        if (playingVoiceModel == chatMessageModel) {
            AudioControl.getInstance().stopPlaying();
            VarComponent.audioFileName = "";
            if (playingVoiceModel != null) {
                playingVoiceModel.notifyProgress(4, playingVoiceModel.voiceTime);
                voiceQueue.remove(playingVoiceModel);
                playingVoiceModel.playProgress = 0L;
                playingVoiceModel.setState(3);
            }
            playingVoiceModel = null;
        }
        // The message is removed from both shared lists whether or not it was playing.
        voiceQueue.remove(chatMessageModel);
        downloadingModels.remove(chatMessageModel);
        // Any exception from the DAO is swallowed, so the message is still removed from the list.
        try {
            ((ChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.CHAT)).deleteItem(chatMessageModel);
        } catch (Exception e) {
        }
        this.messages.remove(chatMessageModel);
        // A full reflag is needed because removing a message can change the headers and group
        // starts of the messages after it.
        resetTimeState();
        recomputeTimeFlags();
        notifyDataSetChanged();
    }

    public final Bitmap getAvatarBitmap() {
        Bitmap memoryBitmap;
        // On a cache miss, an asynchronous load tied to this adapter is started and null is
        // returned, so callers must handle null.
        if (this.avatarUrl != null) {
            memoryBitmap = ImagePool.getMemoryBitmap(this.avatarUrl);
            if (memoryBitmap != null) {
                return memoryBitmap;
            }
            ImagePool.loadImageForAdapter(this.avatarUrl, this);
        } else {
            memoryBitmap = ImagePool.getMemoryBitmap(ServiceProvider.getHeadUrl(this.userId));
            if (memoryBitmap != null) {
                return memoryBitmap;
            }
            ImagePool.loadImageById(this.userId, this);
        }
        return null;
    }

    public final void showTextMenu(ChatMessageModel chatMessageModel) {
        // The shared Event keeps only one selected message, so the listeners act on the message
        // from whichever show call ran last.
        this.eventHandlers.selectedMessage = chatMessageModel;
        this.menuDialogBuilder.create().show();
    }

    public final void showVoiceMenu(ChatMessageModel chatMessageModel) {
        this.eventHandlers.selectedMessage = chatMessageModel;
        this.voiceMenuDialogBuilder.create().show();
    }

    public final void showDeleteConfirm(ChatMessageModel chatMessageModel) {
        // The positive button of this dialog passes the stored message to resendMessage.
        this.eventHandlers.selectedMessage = chatMessageModel;
        this.deleteConfirmBuilder.create().show();
    }

    private void showCopyDialog(String str) {
        // A new dialog is built on each call; the positive button copies str, and the negative
        // button only closes the dialog.
        new AlertDialog.Builder(this.context).setTitle(Variables.applicationContext.getResources().getString(R.string.ChatListAdapter_java_4))
                .setPositiveButton(Variables.applicationContext.getResources().getString(R.string.publisher_back_dialog_ok_btn), new ChatListAdapter$7(this, str))
                .setNegativeButton(Variables.applicationContext.getResources().getString(R.string.publisher_back_dialog_cancel_btn), new ChatListAdapter$6(this))
                .create().show();
    }

    public final void startTimeUpdate(ChatMessageModel chatMessageModel) {
        this.timeUpdater.start(chatMessageModel);
    }

    public final void stopTimeUpdate(ChatMessageModel chatMessageModel) {
        this.timeUpdater.stopIfCurrent(chatMessageModel);
    }

    public final View.OnClickListener getAvatarClickListener() {
        return this.avatarClickListener;
    }

    protected final void resendMessage(ChatMessageModel chatMessageModel) {
        // Progress is reset and sendFailed cleared before dispatch. messageType 0 goes to
        // sendTextMessage and 1 to sendVoiceMessage; any other type stops after the reset.
        chatMessageModel.notifyProgress(7, 0);
        chatMessageModel.sendFailed = false;
        switch (chatMessageModel.messageType) {
            case 0:
                ChatContentFragment.sendTextMessage(chatMessageModel, this, false);
                return;
            case 1:
                ChatContentFragment.sendVoiceMessage(chatMessageModel, this);
                return;
            default:
                return;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChatListAdapter$ChatViewHolder chatViewHolder;
        ChatMessageModel chatMessageModel = (ChatMessageModel) this.messages.get(i);
        // A null convertView means a new row: the layout is inflated, the holder stored as its tag
        // and the shared touch listener attached. Otherwise the holder comes from the recycled
        // view's tag.
        if (view == null) {
            ChatListAdapter$ChatViewHolder chatViewHolder2 = new ChatListAdapter$ChatViewHolder();
            chatViewHolder2.itemView = LayoutInflater.from(Variables.applicationContext).inflate(R.layout.v5_0_1_chat_view, null);
            chatViewHolder2.itemView.setTag(chatViewHolder2);
            chatViewHolder2.itemView.setOnTouchListener(this.touchListener);
            chatViewHolder = chatViewHolder2;
        } else {
            chatViewHolder = (ChatListAdapter$ChatViewHolder) view.getTag();
        }
        // The shared listener is updated on every bind, so it holds the message bound most
        // recently.
        this.touchListener.setSelectedMessage(chatMessageModel);
        View view2 = chatViewHolder.itemView;
        View findViewById = view2.findViewById(R.id.chat_date_layout);
        // The header shows the formatted date only when showTime is set, the same as
        // bindTimeHeader.
        if (chatMessageModel.showTime) {
            findViewById.setVisibility(View.VISIBLE);
            TextView textView = (TextView) findViewById.findViewById(R.id.chat_date);
            textView.setText(DateFormat.formatDateWithYear(chatMessageModel.chatTime));
        } else {
            findViewById.setVisibility(View.GONE);
        }
        ChatItemView selectItemView = selectItemView(view2, chatMessageModel);
        chatMessageModel.setItemView(selectItemView);
        chatMessageModel.getBinder().bindView(selectItemView, chatMessageModel, this);
        // Touches on the item view go to the same listener as touches on the whole row.
        selectItemView.setOnTouchListener(this.touchListener);
        return chatViewHolder.itemView;
    }

    public final void downloadPendingVoice() {
        // Starts the download for the first entry of downloadingModels without removing it from
        // the list; an empty list does nothing.
        if (downloadingModels.size() > 0) {
            ChatMessageModel chatMessageModel = (ChatMessageModel) downloadingModels.get(0);
            ChatVoiceDownLoadImpl chatVoiceDownLoadImpl = new ChatVoiceDownLoadImpl(chatMessageModel, this);
            VoiceDownloadResponse voiceDownloadResponse = new VoiceDownloadResponse(ChatContentFragment.mainHandler, chatVoiceDownLoadImpl);
            ServiceProvider.downloadVoice(chatMessageModel.voiceUrl, voiceDownloadResponse);
        }
    }
}
