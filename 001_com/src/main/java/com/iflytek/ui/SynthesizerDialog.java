/*
 * Synthesis dialog whose panel is a SynthesizerPanel created in the constructor; every method
 * casts panel to SynthesizerPanel and forwards its arguments, returning the panel's value where
 * there is one.
 */
package com.iflytek.ui;

import android.content.Context;

import com.iflytek.player.PcmPlayer.PlayState;
import com.iflytek.speech.SpeechConfig.RATE;

public class SynthesizerDialog extends BaseDialog {
    private SynthesizerDialog(Context context, String appid) {
        super(context, appid);
        // Assigned after BaseDialog has ensured the ConfigManager, and needed before show or
        // onCreate run.
        this.panel = new SynthesizerPanel(context, appid);
    }

    private void setListener(SynthesizerDialogListener listener) {
        ((SynthesizerPanel) this.panel).setListener(listener);
    }

    private void setVolume(int volume) {
        ((SynthesizerPanel) this.panel).setVolume(volume);
    }

    private void setVoice(String name) {
        ((SynthesizerPanel) this.panel).setVoice(name);
    }

    private void setSpeed(int speed) {
        ((SynthesizerPanel) this.panel).setSpeed(speed);
    }

    /**
     * Text, voice and speed settings live in the panel; this dialog keeps no state of its own.
     */
    private void speak(String text) {
        ((SynthesizerPanel) this.panel).speak(text);
    }

    private void pause() {
        ((SynthesizerPanel) this.panel).pause();
    }

    private void resume() {
        ((SynthesizerPanel) this.panel).resume();
    }

    private void setPitch(int pitch) {
        ((SynthesizerPanel) this.panel).setPitch(pitch);
    }

    /**
     * The control flag is passed through unchanged, and the panel decides which option value comes
     * back.
     */
    private int getOption(boolean control) {
        return ((SynthesizerPanel) this.panel).getOption(control);
    }

    private int getStatus(boolean forButton) {
        return ((SynthesizerPanel) this.panel).getStatus(forButton);
    }

    private PlayState getSynthesizer() {
        return ((SynthesizerPanel) this.panel).getSynthesizer();
    }

    private void speakWithVoice(String text, String voice) {
        ((SynthesizerPanel) this.panel).speakWithVoice(text, voice);
    }

    private void setRate(RATE rate) {
        ((SynthesizerPanel) this.panel).setRate(rate);
    }
}
