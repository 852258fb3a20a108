/*
 * Runs one recognition session each time the panel is shown. start sets mode 1, clears the
 * previous state and calls startListening with the stored scene, params and grammar.
 * showRecordingView, finishRecording and handleError then move mode to 2, 3 or 0 and set the text
 * and buttons to match. The start button stops a recording in mode 2 and restarts in mode 0.
 * Hiding the panel cancels the session, and getStatus and getSecondaryStatus expose the mode and
 * the visibility of the views.
 */
package com.iflytek.ui;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.resource.ResourceLookup;
import com.iflytek.speech.SpeechConfig.RATE;
import com.iflytek.speech.SpeechEngine;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.config.ConfigManager;

/**
 * The recognition dialog's panel: starts a session when shown, shows recording, waiting and
 * errors, and passes results to the dialog's listener. mode: 0 stopped, 1 connecting,
 * 2 recording, 3 waiting for results.
 */
public class RecognizerPanel extends ButtonPanel implements OnClickListener {
    SpeechEngine engine;
    RecognizerDialogListener listener = null;
    ProgressView progressView;
    View resultView;
    Button startButton;
    Button cancelButton;
    Button wifiButton;
    /**
     * onClick acts only in modes 2 and 0, so presses in modes 1 and 3 do nothing; the button is
     * also disabled in those modes.
     */
    int mode = 0;
    /**
     * getRecordDuration returns this minus recordBeginTime, for example 5200 - 2000 = 3200.
     */
    long recordEndTime = 0;
    long resultLatency = 0;
    private long recordBeginTime = 0;
    private String scene = null;
    private String params = null;
    private String grammar = null;
    /**
     * One listener is built per panel and reused by every start call.
     */
    private final RecognizerEventListener eventListener = new RecognizerEventListener(this);

    public RecognizerPanel(Context context, String appid) {
        super(context);
        this.engine = SpeechEngine.getInstance(context, appid);
        initViews();
    }

    private void initViews() {
        try {
            Context context = getContext();
            // The layout named "recognizer" is inflated into this panel; it must hold views tagged
            // container, detail, retry, cancel and wifi, because initControls looks them up by
            // tag.
            View panel = UiResources.inflateLayout(context, "recognizer", this);
            panel.setBackgroundDrawable(UiResources.loadBackground(context, "panel_bg.9"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure below is only printed, like the other panels.
        try {
            // This is a separate try block, so the controls are still set up when loading the
            // background fails.
            initControls(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initControls(Context context) {
        LinearLayout container = (LinearLayout) findViewWithTag("container");
        this.progressView = new ProgressView(context, ResourceLookup.getDrawable(0));
        // A height of 0 with weight 1 lets the progress view take the space left above the
        // buttons.
        container.addView(this.progressView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        this.progressView.setOnClickListener(new VisibilityToggleListener(this));
        this.resultView = findViewWithTag("detail");
        // The "retry" button serves as start, stop and retry; its text is set again in each state.
        this.startButton = (Button) findViewWithTag("retry");
        this.startButton.setOnClickListener(this);
        this.startButton.setTextColor(UiResources.getButtonTextColor());
        this.startButton.setBackgroundDrawable(this.leftButtonBg);
        this.cancelButton = (Button) findViewWithTag("cancel");
        this.cancelButton.setText(ResourceLookup.getText(4));
        this.cancelButton.setOnClickListener(this);
        this.cancelButton.setTextColor(UiResources.getButtonTextColor());
        this.cancelButton.setBackgroundDrawable(this.rightButtonBg);
        this.wifiButton = (Button) findViewWithTag("wifi");
        this.wifiButton.setText(ResourceLookup.getText(6));
        this.wifiButton.setOnClickListener(new WifiSettingsClickListener(this));
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /** scene: the recognition scene ("sms", "asr"...); params: session parameters; grammar: asr grammar. */
    public void setParameter(String scene, String params, String grammar) {
        this.scene = scene;
        this.params = params;
        this.grammar = grammar;
    }

    public void setRate(RATE rate) {
        this.engine.setSampleRate(rate);
    }

    private void start() {
        // Each start undoes an earlier error: the bar is reset, the details and wifi button are
        // hidden, and the start button is shown again after a CANCEL error hid it.
        this.mode = 1;
        this.resultLatency = 0;
        this.progressView.setText(ResourceLookup.getMessage(1));
        this.progressView.bar.reset();
        setResultVisible(false);
        this.wifiButton.setVisibility(View.GONE);
        this.startButton.setVisibility(View.VISIBLE);
        this.startButton.setText(ResourceLookup.getText(1));
        // The button stays disabled until showRecordingView enables it, so a press while
        // connecting cannot reach stopRecognizing.
        this.startButton.setEnabled(false);
        this.engine.startListening(this.eventListener, this.params, this.grammar, this.scene);
    }

    void showRecordingView() {
        this.mode = 2;
        // Marks the start of the span that getRecordDuration measures.
        this.recordBeginTime = SystemClock.elapsedRealtime();
        this.progressView.setText(ResourceLookup.getMessage(0));
        this.startButton.setEnabled(true);
    }

    void finishRecording() {
        this.mode = 3;
        ConfigManager config = ConfigManager.getInstance();
        // With no ConfigManager instance the built-in recognising message is shown; otherwise the
        // config's first waiting text for direction 0.
        this.progressView.setText(config == null ? ResourceLookup.getMessage(2) : config.getConfig().getTexts(0)[0]);
        this.startButton.setEnabled(false);
    }

    void setResultVisible(boolean show) {
        this.resultView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the error; the buttons offer what its operation says. */
    static void handleError(RecognizerPanel panel, SpeechError error) {
        // Mode 0 makes the next start button press, now labelled retry (text 9), call start again.
        panel.mode = 0;
        panel.progressView.bar.showError(error.toString());
        panel.progressView.setText(ResourceLookup.getMessage(5));
        ((TextView) panel.resultView).setText(error.getMessage() + (error.getCause() == null ? "" : "\n" + error.getCause()));
        panel.startButton.setText(ResourceLookup.getText(9));
        panel.startButton.setEnabled(true);
        // CANCEL leaves only the cancel button, MORE shows the detail text, NETSET adds the wifi
        // button, and RETRY keeps the retry button as set above.
        switch (error.getOperation()) {
            case CANCEL:
                panel.startButton.setVisibility(View.GONE);
                break;
            case MORE:
                panel.setResultVisible(true);
                break;
            case NETSET:
                panel.wifiButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPanelShow() {
        super.onPanelShow();
        start();
    }

    @Override
    protected void onPanelHide() {
        // Hiding cancels the session whatever the mode.
        this.engine.cancelRecognizing();
    }

    @Override
    public void onClick(View v) {
        if (v == this.startButton) {
            if (this.mode == 2) {
                // Mode is not changed here; it stays 2 until finishRecording or handleError runs.
                this.engine.stopRecognizing();
            } else if (this.mode == 0) {
                start();
            }
        } else if (v == this.cancelButton) {
            notifyDismiss();
        }
    }

    int getStatus(boolean forButton) {
        // With forButton it returns the start button's View visibility constant, otherwise the
        // mode, 0 to 3.
        return forButton ? this.startButton.getVisibility() : this.mode;
    }

    int getSecondaryStatus(boolean forButton) {
        return forButton ? this.wifiButton.getVisibility() : this.resultView.getVisibility();
    }

    long getRecordDuration() {
        return this.recordEndTime - this.recordBeginTime;
    }

    void setVolume(int volume) {
        // The volume goes straight to the bar, whose maximum is 30; ProgressBar clamps larger
        // values, so they show as full.
        this.progressView.bar.setLevel(volume);
    }
}
