/*
 * Sends a stored recording with its text and voice name to the AudioRecognizer and shows the
 * outcome in a progress view with retry and cancel buttons. Each show, through onPanelShow, starts
 * a new submission with this panel as callback; results report progress to the listener, and
 * onError ends the session, dismissing on a null error or else showing the error and choosing the
 * retry button's role from the error's operation. Hiding the panel stops the recognizer, and
 * cancel dismisses the host dialog.
 */
package com.iflytek.ui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.iflytek.resource.ResourceLookup;
import com.iflytek.speech.AudioRecognizer;
import com.iflytek.speech.RecognitionCallback;
import com.iflytek.speech.SpeechError;

public class UploadPanel extends ButtonPanel implements OnClickListener, RecognitionCallback {
    AudioRecognizer synthesizer = null;
    private byte[] audioData;
    private UploadDialogListener listener = null;
    Button retryButton;
    Button cancelButton;
    private ProgressView progressView;
    private String text;
    private String voiceName;

    public UploadPanel(Context context, String appid) {
        super(context);
        this.synthesizer = AudioRecognizer.getInstance(context, appid);
        initViews();
    }

    /**
     * Layout errors are only printed, so the buttons or the progress view may remain null
     * afterwards.
     */
    private void initViews() {
        try {
            Context context = getContext();
            View uploadPanel = UiResources.inflateLayout(context, "synthesizer", this);
            uploadPanel.setBackgroundDrawable(UiResources.loadBackground(context, "panel_bg.9"));
            LinearLayout topPanel = (LinearLayout) findViewWithTag("container");
            ProgressView progressView = new ProgressView(context, ResourceLookup.getDrawable(2));
            this.progressView = progressView;
            // The progress view is inserted first in the container, with zero size and weight 1 so
            // it takes the container's leftover space.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
            topPanel.addView(progressView, 0, params);
            this.retryButton = (Button) uploadPanel.findViewWithTag("retry");
            this.retryButton.setVisibility(View.VISIBLE);
            this.retryButton.setOnClickListener(this);
            this.retryButton.setTextColor(UiResources.getButtonTextColor());
            Button cancelButton = (Button) uploadPanel.findViewWithTag("cancel");
            this.cancelButton = cancelButton;
            cancelButton.setOnClickListener(this);
            cancelButton.setText(ResourceLookup.getText(4));
            cancelButton.setTextColor(UiResources.getButtonTextColor());
            cancelButton.setBackgroundDrawable(this.buttonBg);
            this.retryButton.setBackgroundDrawable(this.leftButtonBg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds the retry button to a RetryClickListener instead of this panel's onClick.
     */
    private void showStartButton() {
        this.retryButton.setText(ResourceLookup.getText(6));
        this.retryButton.setBackgroundDrawable(this.leftButtonBg);
        this.retryButton.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Restores this panel as the click handler, so a click restarts the submission through
     * onClick.
     */
    private void showRetryButton() {
        this.retryButton.setText(ResourceLookup.getText(9));
        this.retryButton.setOnClickListener(this);
    }

    /**
     * With retry gone, cancel takes the single-button background.
     */
    private void hideRetryButton() {
        this.retryButton.setVisibility(View.GONE);
        this.cancelButton.setBackgroundDrawable(this.buttonBg);
    }

    @Override
    public void onError(SpeechError error) {
        if (this.listener != null) {
            this.listener.onFinish();
        }
        // A null error marks a normal end, so the dialog is dismissed without showing anything.
        if (error == null) {
            notifyDismiss();
            return;
        }
        this.progressView.bar.showError(error.toString());
        this.progressView.setText(ResourceLookup.getMessage(5));
        this.retryButton.setVisibility(View.VISIBLE);
        // Retry is visible at this point, so cancel switches to the right-hand background; a
        // CANCEL operation then hides retry again, and any unlisted operation keeps the retry
        // button's current text and handler.
        this.cancelButton.setBackgroundDrawable(this.rightButtonBg);
        switch (error.getOperation()) {
            case CANCEL:
                hideRetryButton();
                return;
            case RETRY:
            case MORE:
                showRetryButton();
                return;
            case NETSET:
                showStartButton();
                return;
            default:
                return;
        }
    }

    public void setListener(UploadDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String text, String id) {
        if (this.listener != null) {
            this.listener.onProgress();
        }
    }

    /**
     * Must be called before the dialog is shown, since onPanelShow submits these values as they
     * are.
     */
    public void setUploadData(byte[] recording, String text, String voiceName) {
        this.audioData = recording;
        this.text = text;
        this.voiceName = voiceName;
    }

    @Override
    protected void onPanelShow() {
        super.onPanelShow();
        // Each call starts a fresh submission, which is also how the retry button restarts after
        // an error.
        this.synthesizer.recognizeBytes(this.audioData, this.text, this.voiceName, this);
        this.progressView.setText(ResourceLookup.getMessage(7));
        this.progressView.bar.reset();
        this.retryButton.setVisibility(View.GONE);
        this.cancelButton.setBackgroundDrawable(this.buttonBg);
    }

    @Override
    public void onPanelHide() {
        // Inside a BaseDialog the cancel path reaches this twice: once directly from onClick and
        // again through dismiss.
        this.synthesizer.stopRecognizing();
    }

    @Override
    public void onBegin() {
        this.progressView.setText(ResourceLookup.getMessage(7));
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onClick(View v) {
        if (v == this.retryButton) {
            onPanelShow();
        } else if (v == this.cancelButton) {
            // Recognition is stopped before the dismiss request reaches the host dialog.
            onPanelHide();
            notifyDismiss();
        }
    }
}
