/*
 * Delivers recognizer callback events on the looper passed to the constructor, mapping message
 * codes 0 to 3 onto the proxy's callback as error, begin, result and end; any message that arrives
 * while the callback is null is dropped.
 */
package com.iflytek.speech;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlayerMessageHandler extends Handler {
    final RecognizerCallbackProxy player;

    PlayerMessageHandler(RecognizerCallbackProxy player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.player.callback != null) {
            switch (msg.what) {
                case 0:
                    this.player.callback.onError((SpeechError) msg.obj);
                    break;
                case 1:
                    this.player.callback.onBegin();
                    break;
                case 2:
                    // The result is read from the proxy's recognizedText and extraInfo fields when
                    // the message is handled, not carried in the message itself.
                    this.player.callback.onResult(this.player.recognizedText, this.player.extraInfo);
                    break;
                case 3:
                    this.player.callback.onEnd();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
