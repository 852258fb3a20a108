/*
 * Bridges recognizer engine events to a RecognizerPanel: it updates the panel's views and volume
 * bar, measures the delay from end of speech to the first result, logs each result text, and
 * forwards results and session end to the panel's dialog listener.
 */
package com.iflytek.ui;

import android.os.SystemClock;

import com.iflytek.msc.network.Logger;
import com.iflytek.msc.network.MscLog;
import com.iflytek.resource.MscSetting;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

class RecognizerEventListener implements RecognizerListener {
    final RecognizerPanel owner;

    RecognizerEventListener(RecognizerPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onBeginOfSpeech() {
        Logger.debug("onBeginOfSpeech");
        // The recording view is shown only when the owner's mode is 1.
        if (this.owner.mode == 1) {
            this.owner.showRecordingView();
        }
        MscLog.logLine("start record", true);
    }

    @Override
    public void onEndOfSpeech() {
        this.owner.recordEndTime = SystemClock.elapsedRealtime();
        this.owner.finishRecording();
        MscLog.logLine("end record", false);
    }

    @Override
    public void onResults(ArrayList results, boolean isLast) {
        // resultLatency is computed only while it is still 0, so only the first batch counts; for
        // example speech ending at 10000 ms and a first result at 10450 ms gives 450.
        if (this.owner.resultLatency == 0) {
            this.owner.resultLatency = SystemClock.elapsedRealtime() - this.owner.recordEndTime;
            MscLog.logResultLatency(this.owner.resultLatency);
        }
        int i = 0;
        while (i < results.size()) {
            if (isLast) {
                MscLog.log("all result arrived:", ((RecognizerResult) results.get(i)).text);
            } else {
                MscLog.log("result arrived:", ((RecognizerResult) results.get(i)).text);
            }
            i++;
        }
        if (this.owner.listener != null) {
            this.owner.listener.onResult(results);
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onError(SpeechError error) {
        MscLog.logLine("session end", true);
        MscLog.saveRecording(this.owner.engine.getPcmQueue(), this.owner.getContext());
        if (this.owner.listener != null) {
            this.owner.listener.onEnd();
        }
        // A null error, or any error while MscSetting.d is false, closes the panel; only a
        // non-null error with the flag set goes to handleError.
        if (error == null || !MscSetting.d) {
            this.owner.notifyDismiss();
        } else {
            RecognizerPanel.handleError(this.owner, error);
        }
    }

    @Override
    public void onAudio(byte[] data, int volume) {
        // The reported volume is passed straight to the progress bar as its level.
        this.owner.progressView.bar.setLevel(volume);
    }
}
