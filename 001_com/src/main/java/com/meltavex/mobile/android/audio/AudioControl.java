/*
 * Central access point for voice chat audio: a single instance, built when the class initializes,
 * owns a Player thread for playback and a Recorder thread that feeds a RecorderConsumer. Recording
 * calls go through the current IAudioState, which receives this object and can switch states
 * through setState. Playback requests go straight into the player's queue. Both threads send
 * messages about recording start and ear state changes to the Handler stored here.
 */
package com.meltavex.mobile.android.audio;

import android.os.Handler;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.UploadVoiceModel;
import com.meltavex.mobile.android.chat.utils.RecordImpl;

import java.util.Iterator;

public class AudioControl {

    public static AudioPlayState playState = null;
    public static AudioRecordState recordState = null;
    public static AudioPauseState pauseState = null;
    private Recorder recorder;
    private RecorderConsumer recorderConsumer;
    private Player player;
    private IAudioState state;
    private static AudioControl instance = null;
    private Handler handler;

    /**
     * Starts the consumer before the Recorder that writes to it, then starts the player thread,
     * which waits until a request is queued.
     */
    private AudioControl() {
        recorderConsumer = new RecorderConsumer();
        recorderConsumer.start();
        recorder = new Recorder(recorderConsumer);
        recorder.start();

        player = new Player();
        player.start();

        state = pauseState;
    }

    public static AudioControl getInstance() {
        return instance;
    }

    private void resetPlayback() {
        recorderConsumer = new RecorderConsumer();
        recorderConsumer.start();
        recorder = new Recorder(recorderConsumer);
        recorder.start();

        player = new Player();
        player.start();
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final void setState(IAudioState state) {
        this.state = state;
    }

    public final void play(Player$PlayRequest request) {
        player.enqueue(request);
    }

    public final void sendVoice(UploadVoiceModel model) {
        recorderConsumer.setVoiceModel(model);
    }

    public final void setRecordImpl(RecordImpl recordImpl) {
        recorderConsumer.setRecordImpl(recordImpl);
    }

    public final void startRecord() {
        this.state.startRecord(this);
    }

    public final void pauseRecord() {
        this.state.pauseRecord(this);
    }

    public final void stopRecord() {
        this.state.stopRecord(this);
    }

    public final Player getPlayer() {
        return player;
    }

    public final Recorder getRecorder() {
        return recorder;
    }

    /**
     * Clears autoPlay on every model in ChatListAdapter.downloadingModels, then empties the play
     * queue and ends the current track at the player's next loop check.
     */
    public final void stopPlaying() {
        Iterator iterator = ChatListAdapter.downloadingModels.iterator();
        while (iterator.hasNext()) {
            ((ChatMessageModel) iterator.next()).autoPlay = false;
        }
        player.stopCurrent();
    }

    private static void noop() {
        return;
    }

    private RecorderConsumer getRecorderConsumer() {
        return this.recorderConsumer;
    }

    private IAudioState getState() {
        return this.state;
    }

    /**
     * Ends both threads: cancel stops the player loop, and shutdown makes the recorder loop exit
     * at its next stopped check.
     */
    private void stopPlayerAndRecorder() {
        this.player.cancel();
        this.recorder.shutdown();
    }

    public final Handler getHandler() {
        return this.handler;
    }

    static {
        // Order matters: the three states must exist before the instance, because its constructor
        // reads pauseState; getInstance is non-null once this block has run.
        playState = new AudioPlayState();
        AudioControl.recordState = new AudioRecordState();
        AudioControl.pauseState = new AudioPauseState();
        AudioControl.instance = new AudioControl();
    }
}
