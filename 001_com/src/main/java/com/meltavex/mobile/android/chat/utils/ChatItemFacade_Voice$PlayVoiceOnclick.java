/*
 * Handles a tap on a voice bubble. It ignores messages with state 1, refuses when the SD card is
 * absent, and then plays, stops or reports why it cannot play. The audio is found on disk by
 * taking the last path segment of voiceUrl and appending it to the shared audio directory. A
 * missing file is handed to the adapter for comeFrom 0 messages; for other messages a toast is
 * shown.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.service.VarComponent;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.audio.AudioControl;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.ChatUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;

/**
 * 播放声音的事件
 */
public class ChatItemFacade_Voice$PlayVoiceOnclick implements View.OnClickListener {
  private ChatMessageModel message = null;

  private ChatListAdapter adapter;

  public ChatItemFacade_Voice$PlayVoiceOnclick(ChatItemFacade_Voice facade,
      ChatMessageModel message, ChatListAdapter adp) {
    this.message = message;
    this.adapter = adp;
  }

  @Override
  public void onClick(View view) {
    if (message.state == 1) {
      return;
    }
    if (!ChatUtil.isSdcardAvailable()) {
      Methods.showToast(Variables.applicationContext.getResources().getString(
          R.string.chat_sdcard_isnot_mounted), true);
      return;
    }

    // For example, voiceUrl "x/y/abc.amr" yields "abc.amr", and a URL with no slash yields the
    // whole string. The directory string is concatenated directly, so it has to end with a
    // separator.
    String[] voiceUrl = message.voiceUrl.split("/");
    String voiceName = voiceUrl[voiceUrl.length - 1];
    String absolutePath = VarComponent.audioDirectory;
    File f = new File(absolutePath + voiceName);
    // Recorded on the model before the existence check, so it is set even when the file is
    // missing.
    message.voiceFileName = voiceName;

    if (!f.exists()) {
      if (message.state == 1) {
        Methods.showToast(Variables.applicationContext.getResources().getString(
            R.string.ChatItemFacade_Voice_java_1), false);
      } else if (message.comeFrom == 0) {
        adapter.playVoice(message);
      } else {
        // Posted through the shared handler so the toast runs on that handler's thread.
        ChatItemFacade.handler.post(new Runnable() {
          @Override
          public void run() {
            Methods.showToast(
                Variables.applicationContext.getResources().getString(
                    R.string.ChatItemFacade_Voice_java_2), true);
          }
        });
      }
    } else {
      // A state 0 message stops receiving periodic row refreshes once its file is present.
      if (message.state == 0) {
        adapter.viewsUpdater.remove(message);
      }
      
      if (message == ChatListAdapter.playingVoiceModel) {// 正在播放时点击直接停止播放，
        AudioControl.getInstance().stopPlaying();
      } else {
        // A zero-length file is treated as unplayable and only produces a toast.
        long size = f.length();
        if (size > 0) {
          // 切换播放时先将上一个播放强制停止
          AudioControl.getInstance().stopPlaying();
          AudioControl.getInstance().play(new PlayRequestImpl(message, adapter));
        } else {
          Methods.showToast(Variables.applicationContext.getResources().getString(
              R.string.ChatItemFacade_Voice_java_3), false);
        }
      }
    }
  }
}
