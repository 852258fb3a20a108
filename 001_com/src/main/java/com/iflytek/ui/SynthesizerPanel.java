/*
 * Speaks one text at a time through a SynthesizerPlayer created with the panel and shows its
 * progress. The setters pass voice settings to the player and keep copies of volume and speed for
 * getOption. speak resets the view and hands this panel to playText as the listener, so
 * onPlayBegin, onPlayPercent and onEnd update the same view. The left button pauses or resumes
 * depending on the player's state; the cancel button and hiding the panel end the playback.
 */
package com.iflytek.ui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.iflytek.player.PcmPlayer.PlayState;
import com.iflytek.resource.ResourceLookup;
import com.iflytek.speech.SpeechConfig.RATE;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;

/**
 * The synthesis dialog's panel: speaks a text through SynthesizerPlayer and shows its progress;
 * the left button pauses and resumes, the right one cancels.
 */
public class SynthesizerPanel extends ButtonPanel implements OnClickListener, SynthesizerPlayerListener {
    private final SynthesizerPlayer player;
    private SynthesizerDialogListener listener = null;
    private ProgressView progressView;
    private Button pauseButton;
    private Button cancelButton;
    /**
     * Both start at 50, like SpeechConfig's speed and volume defaults, and change only through
     * setVolume and setSpeed.
     */
    private int volume = 50;
    private int speed = 50;

    public SynthesizerPanel(Context context, String appid) {
        super(context);
        this.player = SynthesizerPlayer.createSynthesizerPlayer(context, appid);
        // Layout and controls are built in separate try blocks; a failure in either is printed and
        // the constructor still returns.
        try {
            View panel = UiResources.inflateLayout(context, "synthesizer", this);
            panel.setBackgroundDrawable(UiResources.loadBackground(context, "panel_bg.9"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LinearLayout container = (LinearLayout) findViewWithTag("container");
            this.progressView = new ProgressView(context, ResourceLookup.getDrawable(3));
            container.addView(this.progressView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
            // Here the "retry" button works as pause and resume.
            this.pauseButton = (Button) findViewWithTag("retry");
            this.pauseButton.setText(ResourceLookup.getText(3));
            this.pauseButton.setOnClickListener(this);
            this.pauseButton.setBackgroundDrawable(this.leftButtonBg);
            this.cancelButton = (Button) findViewWithTag("cancel");
            this.cancelButton.setText(ResourceLookup.getText(4));
            this.cancelButton.setOnClickListener(this);
            this.cancelButton.setBackgroundDrawable(this.rightButtonBg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(SynthesizerDialogListener listener) {
        this.listener = listener;
    }

    public void setVolume(int volume) {
        this.volume = volume;
        this.player.setVolume(volume);
    }

    public void setVoice(String name) {
        this.player.setVoiceName(name);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        this.player.setSpeed(speed);
    }

    public void setPitch(int pitch) {
        this.player.setPitch(pitch);
    }

    public void setRate(RATE rate) {
        this.player.setSampleRate(rate);
    }

    public void speak(String text) {
        this.progressView.setText(ResourceLookup.getMessage(3));
        this.progressView.bar.reset();
        // The panel passes itself as the listener, so the callbacks below drive this view.
        this.player.playText(text, null, this);
    }

    public void speakWithVoice(String text, String voice) {
        // The voice is set before speak so that the playText call uses it.
        setVoice(voice);
        speak(text);
    }

    public void pause() {
        this.player.pause();
    }

    public void resume() {
        this.player.resume();
    }

    public PlayState getSynthesizer() {
        return this.player.getState();
    }

    /** control: the volume, else the speed. */
    public int getOption(boolean control) {
        return control ? this.volume : this.speed;
    }

    public int getStatus(boolean forButton) {
        // With forButton it returns the pause button's visibility, otherwise the ordinal of
        // PlayState, which depends on the order of that enum's constants.
        return forButton ? this.pauseButton.getVisibility() : this.player.getState().ordinal();
    }

    @Override
    protected void onPanelHide() {
        this.player.cancel();
    }

    @Override
    public void onClick(View v) {
        if (v == this.pauseButton) {
            // Only PAUSED resumes; any other state pauses. The label switches between pause (text
            // 3) and continue (text 5).
            if (this.player.getState() == PlayState.PAUSED) {
                this.player.resume();
                this.pauseButton.setText(ResourceLookup.getText(3));
            } else {
                this.player.pause();
                this.pauseButton.setText(ResourceLookup.getText(5));
            }
        } else if (v == this.cancelButton) {
            notifyDismiss();
        }
    }

    @Override
    public void onBufferPercent(int percent, int beginPos, int endPos) {
    }

    @Override
    public void onPlayBegin() {
        this.progressView.setText(ResourceLookup.getMessage(4));
    }

    @Override
    public void onPlayPaused() {
    }

    @Override
    public void onPlayResumed() {
    }

    @Override
    public void onPlayPercent(int percent, int beginPos, int endPos) {
        // Scales 0 to 100 into the bar's 0 to 30 with integer division: 50 gives 1500 / 100 = 15,
        // and 3 gives 90 / 100 = 0.
        this.progressView.bar.setLevel(percent * 30 / 100);
    }

    @Override
    public void onEnd(SpeechError error) {
        // The dialog listener is told first, whether playback succeeded or failed.
        if (this.listener != null) {
            this.listener.onEnd();
        }
        // A null error means playback finished and the dialog is dismissed; on an error the panel
        // stays open and shows the error text and message 5.
        if (error == null) {
            notifyDismiss();
        } else {
            this.progressView.bar.showError(error.toString());
            this.progressView.setText(ResourceLookup.getMessage(5));
        }
    }
}
