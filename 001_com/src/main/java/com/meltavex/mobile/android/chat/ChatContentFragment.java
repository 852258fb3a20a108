/*
 * Runs a one-to-one chat page. It builds the message list, input bar, emotion grid and
 * press-to-talk mic, loads history from ChatDAO in pages of 20, and sends text and voice through
 * ServiceProvider. It also keeps the shared recent-chat list in Variables current. onCreate sets
 * the activity, mainHandler, preferences and peer arguments and starts a refresh thread;
 * onCreateView then inflates and wires the views, so they must run in that order. The numbered
 * inner classes hold its callbacks and change its package-private fields directly.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.audio.AudioControl;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.chat.utils.ChatVoiceUploadImpl;
import com.meltavex.mobile.android.chat.utils.TextSendReponse;
import com.meltavex.mobile.android.chat.utils.VoiceUploadResponse;
import com.meltavex.mobile.android.dao.ChatDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.ChatNotificationCancel;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * 聊天对话页面
 */
@FlipperHeadMenu(menuTitles = {
        R.string.chat_content_change_speaker_mode,
        R.string.chat_content_clear_chat_history }, menuMethods = {
        "changeSpeakerMode", "clearChatHistory" })
public class ChatContentFragment extends BaseSecondFragment implements
        SensorEventListener, Runnable {
    // 手指所在区域：麦克风区域内/外
    private static final int TOUCH_REGION_INSIDE = 17052433;
    // ChatContentFragment$6 compares touchRegion and the hint states against literal copies of
    // these values, so any change here must be made there as well.
    private static final int TOUCH_REGION_OUTSIDE = 17052416;
    // 取消提示的显示状态
    private static final int CANCEL_HINT_SHOWN = 414744;
    private static final int CANCEL_HINT_RESET = 414720;
    // 录音提示的显示状态
    private static final int RECORD_HINT_SHOWN = 414721;
    private static final int RECORD_HINT_RESET = 414722;

    // Root view; it reports size reductions and restorations to ChatContentFragment$3.
    private AudioChatChangeByPadLayout rootLayout = null;
    private ImageButton sendButton = null;

    EditText inputEdit = null;
    ImageButton emoticonButton = null;
    // Null until setupChatList or restoreChatList creates it.
    public ChatListAdapter chatAdapter = null;
    GridView emotionGrid = null;
    // The refresh thread reads this in run() to choose between redrawing the grid every 150 ms and
    // waiting.
    boolean emotionShowing = false;
    // Once stopRefreshThread sets it, the refresh loop ends.
    private boolean threadStopped = false;
    // Static so that the static send methods can pass it to upload responses. onCreate() replaces it on
    // every call, so it always belongs to the newest instance.
    public static Handler mainHandler = null;
    // Peer id from the UID argument; it keys chatAdapterMap and is written to
    // Variables.currentChatId.
    long userId = 0;
    String userName = "";
    InputMethodManager inputMethodManager = null;
    ChatListView chatListView;
    /**
     * 滚动置顶的Item
     */
    private View headerView = null;
    private Button loadMoreButton = null;
    // Every queryChatPage call increments this. onDestroy() resets it to 0.
    private int pageIndex = 0;
    /**
     * 信息的发送状态
     */
    boolean sendEnabled = true;
    // Runs this fragment's run(). stopRefreshThread sets it to null, and restoreChatList starts a
    // new thread only while it is null.
    private Thread refreshThread = null;
    private String headUrl = null;
    private boolean isContact = false;
    // True when the last page of history came back full, which keeps the load-more header visible.
    private boolean hasMoreHistory = true;
    // A zero-length array used only as the monitor for waitForRefresh and notifyRefresh.
    private byte[] refreshLock = new byte[0];
    private ChatContentFragment$ChatEvent chatEvent = new ChatContentFragment$ChatEvent(this);
    // Bumped before each text send, so it supplies the message's sequence number.
    public int messageSeq = 1234567;
    ImageView voiceButton;
    AudioChatMic audioChatMic = null;
    UploadVoiceModel uploadVoiceModel = null;
    boolean voiceCancelled = false;

    // Time of the last accepted press; a release within 1150 ms of it marks the clip too short.
    long touchDownTime = 0;
    // True between an accepted press and its release; onPause replays a release while it is set.
    boolean touching = false;
    // Kept so that onPause() can replay a release when the page is left during a press.
    MotionEvent lastMotionEvent = null;
    private View.OnTouchListener voiceTouchListener = null;
    private View voiceTouchView;

    // False when the 1000 ms guard swallowed a press, so the matching release is ignored.
    boolean recordingStarted = false;

    // 录音按钮拖动时的状态，取值见上面的常量
    int touchRegion;
    int cancelHintState;
    int recordHintState;

    LinearLayout bottomBar;

    private ViewGroup micContainer;
    private View micView;
    private int micWidth;
    private int micHeight;

    Activity activity;

    // Read from the phone_type preference in initAudioMic; values 0 to 3 pick the earpiece route,
    // and the default 1 uses MODE_IN_CALL.
    int phoneType = 1;
    AudioManager audioManager;

    // True while the page is shown; onPause sets it false.
    public static boolean visible = true;

    // Whether the earpiece route changed while a clip plays; Player reads it.
    public static boolean earStateChange = false;

    // Loudspeaker flag; saveSpeakerState mirrors it to the phone_state preference and
    // loadSpeakerState reads it back.
    public static boolean speakerOn = true;

    private SharedPreferences speakerPrefs;

    // Broadcast action that speakerReceiver is registered for in onCreate.
    public static String SPEAKER_STATE_ACTION = "chat_state_notification_action";

    // Their values 1 and 2 equal the message codes ChatContentFragment$1 handles for the
    // loudspeaker and earpiece routes.
    private static int AUDIO_MODE_NORMAL = 1;
    private static int AUDIO_MODE_PHONE = 2;

    // Set by getDefaultMode; ChatContentFragment$8 and $9 change its title and reapply it.
    BaseFlipperHead.Mode headerMode;

    // Handed to AudioControl in onCreate(). Message 1 restores loudspeaker output; message 2 applies the
    // earpiece route for phoneType.
    private Handler uiHandler = new ChatContentFragment$1(this);
    // Set on each release; a press within 1000 ms of it is swallowed.
    public long lastVoiceTime = 0;

    // Registers chatAdapter under userId only when the map has no entry for it, so an existing
    // entry is kept. It marks userId as the current chat even when the map is null.
    private void registerChatAdapter() {
        if (Variables.chatAdapterMap != null) {
            // 并且还没在map里
            if (!Variables.chatAdapterMap.containsKey(userId)) {
                // 将此adapter加入到map中
                Variables.chatAdapterMap.put(userId, chatAdapter);
            }
        }

        // 设置正在聊天的对象
        Variables.currentChatId = userId;
    }

    // Needs rootLayout from inflateChatLayout, and activity and speakerPrefs from onCreate(), so it must
    // run after both.
    private void initAudioMic() {
        voiceTouchView = rootLayout.findViewById(R.id.chat_voice_touch_view);
        audioManager = (AudioManager) activity
                .getSystemService(Context.AUDIO_SERVICE);
        micContainer = (ViewGroup) rootLayout
                .findViewById(R.id.audio_chat_mic_container);
        micView = LayoutInflater.from(activity).inflate(
                R.layout.audio_chat_mic_layout, null);
        // 220 dp in pixels for both sides of the mic window, for example 440 px at density 2.0.
        int width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, (float) 220, getResources()
                        .getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, (float) 220, getResources()
                        .getDisplayMetrics());
        audioChatMic = new AudioChatMic(micView, width, height, micContainer);
        audioChatMic.setActivity(activity);

        // A missing preference gives 1, the MODE_IN_CALL earpiece route.
        phoneType = speakerPrefs.getInt("phone_type", 1);
    }

    // Replaces any click listener with the press-to-talk listener, and keeps that listener in
    // voiceTouchListener so onPause can replay a release through it.
    private void bindVoiceTouch() {
        voiceTouchView.setOnClickListener(null);
        voiceTouchListener = new ChatContentFragment$6(this);
        voiceTouchView.setOnTouchListener(voiceTouchListener);
    }

    // Shows the chat area and loads the newest page of history. The header must be added before
    // setAdapter, and the adapter must exist before queryChatPage, which reads its count.
    private void setupChatList() {
        rootLayout.findViewById(R.id.chat_content_layout).setVisibility(
                View.VISIBLE);
        chatListView.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        chatListView.addHeaderView(headerView);
        emotionGrid.setAdapter(EmotionTools.getAdapter(activity.getApplicationContext()));
        chatAdapter = new ChatListAdapter(activity, userId, headUrl,
                userName, chatListView);
        chatAdapter.addHideableView(emotionGrid);
        chatAdapter.setInputView(inputEdit);
        List<ChatMessageModel> chatMessages = queryChatPage(System
                .currentTimeMillis());
        if (chatMessages != null) {
            chatAdapter.prependMessages(chatMessages);
        }
        chatListView.setAdapter(chatAdapter);
        emotionGrid.setSelection(0);
        // 20 or more rows means older ones may exist: 20 rows shows the header, 7 rows hides it,
        // and null hides it too.
        hasMoreHistory = chatMessages != null && chatMessages.size() >= 20;
        updateHeaderVisibility();
    }

    // Mirrors hasMoreHistory onto the load-more header.
    final void updateHeaderVisibility() {
        if (hasMoreHistory) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    // Hides the header and records that no older history is left.
    private void hideHeader() {
        hasMoreHistory = false;
        headerView.setVisibility(View.GONE);
    }

    // Used instead of setupChatList when isContact is true: the chat area and bar are hidden and
    // the list is made invisible.
    private void hideChatList() {
        rootLayout.findViewById(R.id.chat_content_layout).setVisibility(
                View.GONE);
        bottomBar.setVisibility(View.GONE);
        chatListView.setVisibility(View.INVISIBLE);
    }

    // Clearing emotionShowing sends the refresh thread back to waiting after its current pass.
    final void hideEmotionGrid() {
        emotionGrid.setVisibility(View.GONE);
        emotionShowing = false;
    }

    // Hides the bottom bar through a posted ChatContentFragment$10.
    private void hideInputBar() {
        mainHandler.post(new ChatContentFragment$10(this));
    }

    // Shows the grid and wakes the refresh thread, which redraws the grid only while
    // emotionShowing is true.
    private void showEmotionGrid() {
        // 显示表情
        emotionGrid.setVisibility(View.VISIBLE);
        notifyRefresh();
    }

    // Attaches the ChatContentFragment$ChatEvent listeners; it uses views found in
    // inflateChatLayout, so it must run after that.
    private void bindChatEvents() {
        emotionGrid.setOnItemClickListener(chatEvent.emoticonItemClickListener);
        emoticonButton.setOnClickListener(chatEvent.emoticonToggleListener);
        chatListView.setOnTouchListener(chatEvent.listTouchListener);
        sendButton.setOnClickListener(chatEvent.sendClickListener);
        inputEdit.addTextChangedListener(chatEvent.textWatcher);
        inputEdit.setOnFocusChangeListener(chatEvent.inputFocusListener);
        inputEdit.setOnClickListener(chatEvent.inputClickListener);
        inputEdit.setOnLongClickListener(chatEvent.inputLongClickListener);
        loadMoreButton.setOnClickListener(chatEvent.loadMoreClickListener);
    }

    // Asks ServiceProvider to block the peer, sending a text built from the current user's name;
    // ChatContentFragment$11 receives the reply. The false and 601 arguments are passed as they
    // stand.
    private void blockUser() {
        Resources resources = getResources();
        String content = resources.getString(R.string.message_friend_request, Variables.userName);
        ServiceProvider.blockUser(userId, content,
                new ChatContentFragment$11(this), false, 601);
    }

    // Called by name from the header menu, as listed in the FlipperHeadMenu annotation. It flips
    // between earpiece and loudspeaker and saves the new choice through saveSpeakerState.
    @ProguardKeep
    public void changeSpeakerMode() {
        if (speakerOn) {
            Toast.makeText(
                    activity,
                    Variables.applicationContext.getResources().getString(
                            R.string.chat_content_change_speaker_mode_toast1),
                    Toast.LENGTH_SHORT).show();
            // Earpiece: call mode with the speakerphone off.
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(false);
            // The volume keys adjust the call stream.
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            saveSpeakerState(false);
        } else {
            Toast.makeText(
                    activity,
                    Variables.applicationContext.getResources().getString(
                            R.string.chat_content_change_speaker_mode_toast2),
                    Toast.LENGTH_SHORT).show();
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            saveSpeakerState(true);
        }
    }

    // Called by name from the header menu; it asks for confirmation, with ChatContentFragment$5
    // doing the clearing and ChatContentFragment$4 just closing.
    @ProguardKeep
    public void clearChatHistory() {
        new AlertDialog.Builder(activity)
                .setTitle(
                        Variables.applicationContext.getResources().getString(
                                R.string.note))
                .setPositiveButton(
                        Variables.applicationContext.getResources().getString(
                                R.string.confirm),
                        new ChatContentFragment$5(this))
                .setNegativeButton(
                        Variables.applicationContext.getResources().getString(
                                R.string.cancel),
                        new ChatContentFragment$4(this)).create().show();

    }

    // Resends a recorded voice message. It reads the clip from VarComponent.audioDirectory into
    // memory and uploads it with the message's ids and flags, reporting back to the list through
    // ChatVoiceUploadImpl.
    public static void sendVoiceMessage(ChatMessageModel roomMessageModel,
            ChatListAdapter mListAdapter) {
        UploadVoiceModel model = new UploadVoiceModel();
        model.fileName = roomMessageModel.voiceFileName;
        model.vid = model.fileName;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            FileInputStream fin = new FileInputStream(new File(
                    VarComponent.audioDirectory + model.fileName));
            // The file is read in 1024-byte chunks; if reading fails, the error is printed and
            // data holds whatever was read, possibly nothing.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fin.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.data = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        model.fromId = (int) Variables.userId;
        model.toId = (int) roomMessageModel.toId;
        model.needSend = true;
        model.station = "0";
        model.broadcastFlag = roomMessageModel.broadcastFlag;
        model.fileType = 1;
        model.uploadState = "end";
        model.message = roomMessageModel;

        ChatVoiceUploadImpl imp = new ChatVoiceUploadImpl(
                roomMessageModel, mListAdapter);
        // mainHandler must already be set by onCreate(), since the response posts its results through it.
        VoiceUploadResponse response = new VoiceUploadResponse(
                mainHandler, imp);
        ServiceProvider.uploadVoice(model, response);
    }

    // Sends a text message. The recent-chat list is updated first. The text from
    // Methods.htmlEncode goes into the request while the model keeps the raw text. With
    // saveResult, the model is stored with sendStatus 0 before the send starts. TextSendReponse
    // receives the outcome with the model and the adapter.
    public static void sendTextMessage(ChatMessageModel originMessageModel,
            ChatListAdapter mListAdapter, boolean saveResult) {
        updateRecentChat(originMessageModel.message, true,
                originMessageModel.toId, originMessageModel.toName);
        String encodedText = Methods
                .htmlEncode(originMessageModel.message);
        if (saveResult) {
            // A missing DAO is only printed; the message is still sent.
            try {
                ChatDAO dao = (ChatDAO) DAOFactory.getInstance().getDAO(
                        DAOFactory.DAOTYPE.CHAT);
                originMessageModel.sendStatus = 0;
                dao.insertChatItem(originMessageModel);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
        }
        ServiceProvider.sendText(new TextSendReponse(originMessageModel,
                mListAdapter), originMessageModel.toRequest(encodedText));
    }

    // Rebuilds Variables.recentChats from ChatDAO under the list's lock; if the DAO is not found,
    // the list stays empty.
    public static void loadRecentChats() {
        synchronized (Variables.recentChats) {
            Variables.recentChats.clear();

            if (Variables.recentChats.size() == 0) {
                try {
                    Variables.recentChats.addAll(((ChatDAO) DAOFactory
                            .getInstance()
                            .getDAO(DAOFactory.DAOTYPE.CHAT))
                            .queryRecentChats());
                } catch (NotFoundDAOException e) {
                }
            }
        }
    }

    // Inflates the page without attaching it to container, since onCreateView returns it, and
    // looks up the views. The header is inflated from activity, so onCreate must have run.
    private void inflateChatLayout(LayoutInflater inflater, ViewGroup container) {
        this.rootLayout = (AudioChatChangeByPadLayout) inflater.inflate(
                R.layout.chat_content_layout, container, false);
        chatListView = (ChatListView) rootLayout
                .findViewById(R.id.chat_content_list);
        chatListView.setVerticalFadingEdgeEnabled(false);
        chatListView.setItemsCanFocus(true);
        sendButton = (ImageButton) rootLayout
                .findViewById(R.id.chat_content_send);
        inputEdit = (EditText) rootLayout.findViewById(R.id.chat_edit);
        emoticonButton = (ImageButton) rootLayout
                .findViewById(R.id.chat_content_emoticon);
        bottomBar = (LinearLayout) rootLayout
                .findViewById(R.id.chat_content_bottom_bar);
        emotionGrid = (GridView) rootLayout
                .findViewById(R.id.chat_content_emotion);
        headerView = LayoutInflater.from(activity).inflate(
                R.layout.chat_content_header_view, null);
        // 加载更多按钮
        loadMoreButton = (Button) headerView
                .findViewById(R.id.chat_content_header_loadmore);
        // A contact page hides the chat area instead of loading history.
        if (!isContact) {
            setupChatList();
        } else {
            hideChatList();
        }
    }

    // Updates or adds the peer's entry in Variables.recentChats. Here sendEnabled means the change
    // comes from a message this user sends: it stamps the time and from=1 and allows a new entry.
    // With null content and sendEnabled false, as onCreateView and onResume call it, it only sets
    // the unread count num to 0 and neither reorders nor adds.
    static void updateRecentChat(String chatContent, boolean sendEnabled,
            long userId, String userName) {
        synchronized (Variables.recentChats) {
            boolean addFlag = true;
            // 更改对应聊天人的最后一条显示信息
            int size = Variables.recentChats.size();
            if (size > 0) {
                int pos = 0;
                while (pos < size) {
                    JsonObject recent = (JsonObject) Variables.recentChats
                            .get(pos);
                    long id = recent.getNum("to_id");
                    // A match with content moves to the front: sending to C in [A, B, C] gives [C,
                    // A, B]. The loop breaks right after, so the changed list is not walked
                    // further.
                    if (id == userId) {
                        recent.put("num", 0L);
                        if (sendEnabled) {
                            recent.put("time",
                                    System.currentTimeMillis());
                        }
                        if (chatContent != null) {
                            recent.put("content", chatContent);
                            // 移到列表最前面
                            Variables.recentChats.remove(recent);
                            Variables.recentChats.add(0, recent);
                        }
                        if (sendEnabled) {
                            // 表明自己发生短信
                            recent.put("from", 1L);
                        }
                        break;
                    }
                    pos++;
                }
                // pos reaches size only when no entry matched; an empty list keeps addFlag true.
                if (pos == size) {
                    addFlag = true;
                } else {
                    addFlag = false;
                }
            }
            // New entries are only made for sent messages.
            if (sendEnabled && addFlag) {
                // 列表中没有该联系人时新建一条
                JsonObject recent = new JsonObject();
                recent.put("name", userName);
                recent.put("to_id", userId);
                recent.put("num", 0L);
                if (sendEnabled) {
                    recent.put("time",
                            System.currentTimeMillis());
                }
                if (chatContent != null) {
                    recent.put("content", chatContent);
                }
                if (sendEnabled) {
                    // 表明自己发生短信
                    recent.put("from", 1L);
                }
                Variables.recentChats.add(0, recent);
            }
        }
    }

    // commit writes the preference synchronously before the static speakerOn is updated.
    private void saveSpeakerState(boolean enableSpeaker) {
        SharedPreferences.Editor editor = speakerPrefs.edit();
        editor.putBoolean("phone_state", enableSpeaker);
        editor.commit();
        ChatContentFragment.speakerOn = enableSpeaker;
    }

    // Loads speakerOn from preferences; it is true when never saved.
    private void loadSpeakerState() {
        activity.getSystemService(Context.TELEPHONY_SERVICE);
        speakerOn = speakerPrefs.getBoolean("phone_state", true);

    }

    // Reads the same argument keys that onCreate reads.
    private void parseArguments(Bundle bundle) {
        headUrl = bundle.getString("HEAD_URL");
        userId = bundle.getLong("UID", 0L);
        userName = bundle.getString("NAME");
        isContact = bundle.getBoolean("ISCONTACT", false);
    }

    // Skipped for a contact page, whose bar stays hidden; otherwise ChatContentFragment$12 makes
    // the bar visible on the UI thread.
    public void showInputBar() {
        if (!isContact) {
            mainHandler.post(new ChatContentFragment$12(this));
        }
    }

    // True only with an active network that is both available and connected.
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                && activeNetworkInfo.isConnected();
    }

    // The empty strings force string joining: ids 12 and 34 at time 1000 give 12341000.spx,
    // whereas plain addition would sum the numbers.
    private String buildVoiceFileName() {
        return Variables.userId + "" + userId + ""
                + System.currentTimeMillis() + ".spx";
    }

    // Applies the same earpiece route as message 2 in ChatContentFragment$1.
    private void applyCallAudioMode() {
        switch (phoneType) {
        case 0:
        case 1:
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(false);
            break;
        case 2:
            audioManager
                    .setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            break;
        case 3:
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager
                    .setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            audioManager
                                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2,
                            0);
            break;
        }

    }

    // Applies the same loudspeaker route as message 1 in ChatContentFragment$1.
    private void applyNormalAudioMode() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        if (phoneType == 3) {
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    audioManager
                            .getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    0);
        }
    }

    /**
     * 创建一条待录制的语音消息
     */
    public final UploadVoiceModel createVoiceModel() {
        // Builds the upload model for one press, before recording starts. data stays null because
        // the clip does not exist yet, and the file name joins the two ids and the time. The
        // attached ChatMessageModel shows the room_voice text with that file name as its voice
        // path.
        UploadVoiceModel uploadVoiceModel = new UploadVoiceModel();
        // 音频文件名称
        uploadVoiceModel.fileName = Variables.userId + "" + userId + ""
                + System.currentTimeMillis() + ".spx";
        // The voice is known to the chat host by its file name.
        uploadVoiceModel.vid = uploadVoiceModel.fileName;
        // 设置音频文件
        uploadVoiceModel.data = null;
        uploadVoiceModel.fromId = (int) Variables.userId;
        // 接收用户id
        uploadVoiceModel.toId = (int) userId;
        // 是否发送
        uploadVoiceModel.needSend = true;
        uploadVoiceModel.station = "0";
        uploadVoiceModel.broadcastFlag = 0;
        uploadVoiceModel.fileType = 1;
        uploadVoiceModel.uploadState = "end";
        ChatMessageModel roomMessageModel = new ChatMessageModel(
                Variables.applicationContext.getString(R.string.room_voice),
                1,
                System.currentTimeMillis(), "",
                userId,
                Variables.userId,
                0,
                userName,
                1,
                uploadVoiceModel.fileName, 0,
                2);
        roomMessageModel.voicePath = uploadVoiceModel.fileName;
        roomMessageModel.voiceFileName = uploadVoiceModel.fileName;
        uploadVoiceModel.message = roomMessageModel;
        return uploadVoiceModel;
    }

    // Blocks the refresh thread until notifyRefresh. threadStopped is checked under the lock, so a
    // stop made before the wait keeps the thread from blocking. An interrupt is printed and the
    // loop goes on.
    private void waitForRefresh() {
        synchronized (refreshLock) {
            try {
                if (!threadStopped) {
                    refreshLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // Sets the stop flag before waking the thread, so the woken loop sees it and exits; the thread
    // is not joined.
    private void stopRefreshThread() {
        threadStopped = true;
        notifyRefresh();
        refreshThread = null;
    }

    // notify wakes one waiter, which is enough because only the refresh thread waits on
    // refreshLock.
    final void notifyRefresh() {
        synchronized (refreshLock) {
            refreshLock.notify();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Order matters: inflateChatLayout sets rootLayout for initAudioMic and creates
        // chatAdapter for registerChatAdapter, and the listeners are bound only after the views
        // exist.
        Variables.currentChatId = userId;
        inflateChatLayout(inflater, container);
        initAudioMic();
        registerChatAdapter();
        bindChatEvents();
        bindVoiceTouch();
        rootLayout.setSizeChangeCallBack(new ChatContentFragment$3(this));
        loadSpeakerState();
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Marks the chat read and clears the peer's unread count in the recent list.
        ChatNotificationCancel.markChatRead(activity, userId);
        updateRecentChat(null, false, userId, userName);
        showInputBar();
        visible = true;
        // The root takes focus so its key listener receives the back key.
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.requestFocus();
        rootLayout.setOnKeyListener(new ChatContentFragment$OnBackClickListener(this));
        inputEdit.setOnKeyListener(new ChatContentFragment$OnBackClickListener(this));
        return rootLayout;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
            int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    // Loads one page of 20 rows older than timeFlag and advances pageIndex after each call; fewer
    // than 20 rows, for example 12, clears hasMoreHistory. It returns null if the DAO is not
    // found, and needs chatAdapter set because the adapter's count is passed along.
    public List<ChatMessageModel> queryChatPage(
            long timeFlag) {
        List<ChatMessageModel> chatHistoryList = null;
        try {
            chatHistoryList = ((ChatDAO) DAOFactory
                    .getInstance()
                    .getDAO(DAOFactory.DAOTYPE.CHAT))
                    .queryPageChats(pageIndex++, userId, userName,
                            20, timeFlag, chatAdapter.getCount());
            if (chatHistoryList.size() < 20) {
                hasMoreHistory = false;
            }
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        return chatHistoryList;
    }

    @Override
    public void initViews() {

    }

    @Override
    public BaseFlipperHead.Mode getDefaultMode() {
        // The header starts with the peer's name; the mode is kept so the recording title can be
        // swapped in and out.
        BaseFlipperHead.Mode mode = new BaseFlipperHead.ModeBuilder().setType(1)
                .setTitle(userName).build();
        headerMode = mode;
        return mode;
    }

    @Override
    public void onFragmentEvent(int event, Bundle notice) {

    }

    // onCreateView relies on the fields set here: activity, mainHandler, speakerPrefs and the peer
    // arguments. The refresh thread and speaker receiver started here are stopped in onDestroy().
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this.getActivity();
        // Handler bound to the thread that runs onCreate; the static field then points at this
        // instance's handler.
        mainHandler = new Handler();

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The thread starts before any view exists, but it touches emotionGrid only while
        // emotionShowing is true. emotionShowing starts false, so the thread waits first.
        refreshThread = new Thread(this);
        refreshThread.start();

        // From here on, AudioControl sends its route messages to uiHandler.
        AudioControl.getInstance().setHandler(uiHandler);
        speakerPrefs = activity.getSharedPreferences(
                "speaker_phone_state", Context.MODE_PRIVATE);
        IntentFilter intentFilter = new IntentFilter(SPEAKER_STATE_ACTION);
        activity.registerReceiver(speakerReceiver, intentFilter);
        setHasOptionsMenu(true);
        // Arguments must be present; HEAD_URL, UID, NAME and ISCONTACT are read the same way as in
        // parseArguments.
        Bundle args = this.getArguments();
        headUrl = args.getString("HEAD_URL");
        userId = args.getLong("UID", 0L);
        userName = args.getString("NAME");
        isContact = args.getBoolean("ISCONTACT", false);
    }

    // Created with the fragment, so it exists when onCreate registers it.
    private BroadcastReceiver speakerReceiver = new ChatContentFragment$2(this);

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    // The null check lets it run before the views are inflated.
    public final void resetEmoticonButton() {
        if (emoticonButton != null) {
            emoticonButton.setImageResource(R.drawable.v5_0_1_chat_input_emotion_button);
        }
    }

    // While emotionShowing is true, it invalidates the grid every 150 ms, about 6 redraws a
    // second, through postInvalidate, which may be called off the UI thread. Otherwise it waits
    // for notifyRefresh. Any exception, including an interrupt during sleep, ends the loop.
    @Override
    public void run() {
        try {
            while (!threadStopped) {
                if (emotionShowing) {
                    emotionGrid.postInvalidate();
                    Thread.sleep(150);
                } else {
                    waitForRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A press still in progress is finished by replaying its last event as ACTION_UP with
        // a null view, so the recording stops before the page goes away.
        if (touching) {
            lastMotionEvent.setAction(MotionEvent.ACTION_UP);
            voiceTouchListener.onTouch(null, lastMotionEvent);
        } else {
            AudioControl.getInstance().stopPlaying();
        }
        // The speakerphone is switched off whenever the page is paused.
        audioManager.setSpeakerphoneOn(false);
        audioChatMic.dismiss();
        hideEmotionGrid();
        resetEmoticonButton();
        // onHide below clears Variables.chatShowing along with this flag.
        visible = false;
        onHide();
    }

    // Sets the emoticon button to the voice icon; it checks for null like resetEmoticonButton.
    private void resetVoiceIcon() {
        if (emoticonButton != null) {
            emoticonButton.setImageResource(R.drawable.v5_0_1_chat_button_voice);
        }
    }

    @Override
    public void onResume() {
        // Repeats the per-show steps of onCreateView: current chat id, speaker state, volume
        // stream, read mark, unread reset, input bar and visibility.
        super.onResume();

        Variables.currentChatId = userId;
        loadSpeakerState();
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ChatNotificationCancel.markChatRead(activity, userId);
        updateRecentChat(null, false, userId, userName);
        showInputBar();
        visible = true;
        onShow();
    }

    // Unregisters the receiver registered in onCreate(). The adapter map entry and current chat id are
    // cleared before the refresh thread is stopped.
    @Override
    public void onDestroy() {
        activity.unregisterReceiver(speakerReceiver);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The grid adapter is detached and the map entry removed before the chat adapter is
        // destroyed.
        emotionGrid.setAdapter(null);
        pageIndex = 0;
        Variables.chatAdapterMap.remove(userId);
        Variables.currentChatId = 0;

        if (chatAdapter != null) {
            chatAdapter.resetTimeState();
            chatAdapter.destroy();
        }
        stopRefreshThread();
        chatListView = null;
        audioChatMic.dismiss();
        super.onDestroy();
    }

    // Recreates the adapter and history like setupChatList, but replaces the chatAdapterMap entry
    // unconditionally. It shows the header only when exactly 20 rows came back, and restarts the
    // refresh thread only when refreshThread is null.
    private void restoreChatList() {
        chatAdapter = new ChatListAdapter(activity,
                userId, headUrl, userName, chatListView);
        Variables.chatAdapterMap.put(userId, chatAdapter);
        Variables.currentChatId = userId;

        List<ChatMessageModel> chatMessages = queryChatPage(System
                .currentTimeMillis());
        if (chatMessages != null) {
            chatAdapter.prependHistory(chatMessages);
            if (chatMessages.size() == 20) {
                hasMoreHistory = true;
                headerView.setVisibility(View.VISIBLE);
            } else {
                hasMoreHistory = false;
                headerView.setVisibility(View.GONE);
            }
        } else {
            hasMoreHistory = false;
        }

        chatAdapter.setInputView(inputEdit);
        chatAdapter.addHideableView(emotionGrid);
        chatListView.setAdapter(chatAdapter);

        emotionGrid.setAdapter(EmotionTools.imageAdapter);

        if (refreshThread == null) {
            refreshThread = new Thread(this);
            refreshThread.start();
            emotionShowing = false;
        }
        visible = true;
    }

    // recording state start
    private Runnable recordingTimeoutRunnable = new ChatContentFragment$7(this);

    // true shows the recording title and restarts the 30 s timeout. Because the pending timeout is
    // removed first, each new signal extends it: signals at 0 s and 20 s revert the title at 50 s.
    // false restores the title at once and leaves any pending timeout, which later restores it
    // again.
    public void setRecordingState(boolean info) {
        if (info) {
            mainHandler.removeCallbacks(recordingTimeoutRunnable);
            mainHandler.postDelayed(recordingTimeoutRunnable, 30000);
            mainHandler.post(new ChatContentFragment$8(this));
        } else {
            mainHandler.post(new ChatContentFragment$9(this));
        }
    }

    // recording state end

    public void onShow() {
        // onResume calls this, and onPause calls onHide to clear the same flag.
        Variables.chatShowing = true;
    }

    public void onHide() {
        Variables.chatShowing = false;
    }
}
