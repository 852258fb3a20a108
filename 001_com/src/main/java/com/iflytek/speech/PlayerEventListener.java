package com.iflytek.speech;

import com.iflytek.player.PcmPlayer.AudioFeeder;

/**
 * Forwards audio player events to the SynthesizerPlayer's user listener; with no listener set,
 * no event is passed on, though an error still stops playback and the engine.
 */
class PlayerEventListener implements AudioFeeder {
    final SynthesizerPlayer player;

    PlayerEventListener(SynthesizerPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void onPause() {
        if (this.player.userListener != null) {
            this.player.userListener.onPlayPaused();
        }
    }

    @Override
    public void onResume() {
        if (this.player.userListener != null) {
            this.player.userListener.onPlayResumed();
        }
    }

    @Override
    public void onProgress(int percent, int beginPos, int endPos) {
        if (this.player.userListener != null) {
            this.player.userListener.onPlayPercent(percent, beginPos, endPos);
        }
    }

    @Override
    public void onComplete() {
        if (this.player.userListener != null) {
            // A null error tells the listener that playback ended normally.
            this.player.userListener.onEnd(null);
        }
    }

    @Override
    public void onError(SpeechError error) {
        if (this.player.userListener != null) {
            this.player.userListener.onEnd(error);
        }
        // On an error, playback and the engine are both stopped, whether or not a user listener
        // is set.
        if (this.player.audioPlayer != null) {
            this.player.audioPlayer.stop();
        }
        if (this.player.engine != null) {
            this.player.engine.cancel();
        }
    }
}
