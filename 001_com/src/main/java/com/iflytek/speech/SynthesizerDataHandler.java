/*
 * Receives synthesized PCM chunks, reports buffering progress to the user listener, stores each
 * chunk in the player's pcmSaver and starts the audio player once the saver reports it is ready
 * for the player's bufferType. A failed save becomes an error callback followed by a cancel of the
 * player.
 */
package com.iflytek.speech;

import com.iflytek.msc.network.MscLog;

import java.io.IOException;
import java.util.ArrayList;

class SynthesizerDataHandler implements SynthesizerBufferListener {
    final SynthesizerPlayer player;

    SynthesizerDataHandler(SynthesizerPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void onError(SpeechError error) {
        // Playback is stopped on any reported error, whether or not a user listener is set; the
        // log file is written either way.
        if (error != null) {
            if (player.userListener != null) {
                player.userListener.onEnd(error);
            }
            player.audioPlayer.stop();
        }
        MscLog.writeLogFile(player.context, "tts_");
    }

    @Override
    public void onBufferReceived(ArrayList buffer, int percent, int beginPos, int endPos) {
        if (player.userListener != null) {
            player.userListener.onBufferPercent(percent, beginPos, endPos);
        }
        try {
            MscLog.log("pcm data arrived:", "percent=" + percent + ",text begindex=" + beginPos + ",endindex" + endPos);
            player.pcmSaver.save(buffer, percent, beginPos, endPos);
            // Setting sessionDone here means playback is started at most once while the flag stays
            // true; later chunks only keep filling the saver that is already being played.
            if (!player.sessionDone && player.pcmSaver.isReady(player.bufferType)) {
                player.sessionDone = true;
                player.audioPlayer.play(player.pcmSaver, player.replayListener);
                if (player.userListener != null) {
                    player.userListener.onPlayBegin();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from save is reported as a SpeechError built from 14 and 30000, which
            // also stops playback and writes the log, before the player is cancelled.
            onError(new SpeechError(14, 30000));
            player.cancel();
        }
    }

    @Override
    public void onEnd() {
    }
}
