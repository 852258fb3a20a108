/*
 * Turns recorder events into chat actions for one outgoing voice message. When a finished or
 * timed-out recording has needSend set, adding the message to the list and starting the upload are
 * posted to ChatContentFragment.mainHandler, with ChatVoiceUploadImpl taking the upload result. A
 * "canceled" state message is sent to message.toId at once on the calling thread. The speaking
 * flag lets onSpeakStart send "speeking" only once per instance, and onRecordCancel sends
 * "canceled" only after that has happened.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.StateMessageModel;
import com.meltavex.mobile.android.chat.UploadVoiceModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;

/**
 * Record callback for one outgoing voice message. It adds the message to the chat list, uploads
 * the recording, and sends state messages to message.toId.
 */
public class RecordImpl implements RecordCallBack {
    /**
     * 正在讲话
     */
    private boolean speaking=false;
     ChatMessageModel message;
     ChatListAdapter adapter;
     public RecordImpl(ChatMessageModel message,ChatListAdapter adapter) {
         this.message = message;
         this.adapter = adapter;
    }
    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordSuccess(final UploadVoiceModel voiceModel) {
        // With needSend false nothing happens: the message is not listed, uploaded or announced.
        if(voiceModel.needSend){
            message.voiceTime=voiceModel.playTime;
            // voiceTime is set before posting, so the message saved by addMessageAndSave already
            // carries the recorded length; the posted work runs later on the main thread, after
            // this method has returned.
            ChatContentFragment.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.addMessageAndSave(message);
                    VoiceUploadResponse response=new VoiceUploadResponse(ChatContentFragment.mainHandler, new ChatVoiceUploadImpl(message, adapter));
                    ServiceProvider.uploadVoice(voiceModel,response);
                }
            });
            StateMessageModel stateMessageModel=new StateMessageModel(
                    Variables.userId, Variables.userName, message.toId,"canceled");
            ServiceProvider.sendMessageShort(null, stateMessageModel.toString(), 0);
        }
    }

    @Override
    public void onRecordEnd() {
    }

    /**
     * 倒计时结束
     */
    @Override
    public void onRecordTimeout(final UploadVoiceModel voiceModel) {
        // Same steps as onRecordSuccess; only the length source differs.
        if(voiceModel.needSend){
            // On timeout the countdown has run out, so the length is fixed at 60 instead of
            // voiceModel.playTime.
            message.voiceTime=60;
            ChatContentFragment.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.addMessageAndSave(message);
                    VoiceUploadResponse response=new VoiceUploadResponse(ChatContentFragment.mainHandler, new ChatVoiceUploadImpl(message, adapter));
                    ServiceProvider.uploadVoice(voiceModel,response);
                    
                }
            });
            StateMessageModel stateMessageModel=new StateMessageModel
                    (Variables.userId, Variables.userName, message.toId,"canceled");
            ServiceProvider.sendMessageShort(null,stateMessageModel.toString(),0);
        }
    }

    /**
     * 正式录音开始
     */
    @Override
    public void onSpeakStart() {
        if(!speaking){
            StateMessageModel stateMessageModel=new StateMessageModel(Variables.userId,Variables.userName,message.toId,"speeking");
            ServiceProvider.sendMessageShort(null,stateMessageModel.toString(),0);
            speaking=true;
        }
    }
    
    @Override
    public void onRecordCancel() {
      if(speaking){
          StateMessageModel stateMessageModel=new StateMessageModel
                  (Variables.userId, Variables.userName, message.toId,"canceled");
        ServiceProvider.sendMessageShort(null,stateMessageModel.toString(),0);
        speaking=true;
      }  
    }
}
