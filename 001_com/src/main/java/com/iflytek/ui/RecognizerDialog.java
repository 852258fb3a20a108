/*
 * Recognition dialog whose panel is a RecognizerPanel created in the constructor; each method
 * casts panel to RecognizerPanel and forwards the call, so a panel of any other type would make
 * these calls throw ClassCastException.
 */
package com.iflytek.ui;

import android.content.Context;

import com.iflytek.speech.SpeechConfig.RATE;

public class RecognizerDialog extends BaseDialog {
    public RecognizerDialog(Context context, String appid) {
        super(context, appid);
        // The panel is assigned after the BaseDialog constructor has ensured the ConfigManager
        // exists, and it must be set before show or onCreate use it.
        this.panel = new RecognizerPanel(context, appid);
    }

    public final void setListener(RecognizerDialogListener listener) {
        ((RecognizerPanel) this.panel).setListener(listener);
    }

    public final void setParameter(String key, String value, String key2) {
        ((RecognizerPanel) this.panel).setParameter(key, value, key2);
    }

    public final void setRate(RATE rate) {
        ((RecognizerPanel) this.panel).setRate(rate);
    }

    private int getStatus(boolean forButton) {
        return ((RecognizerPanel) this.panel).getStatus(forButton);
    }

    private long getRecordDuration() {
        return ((RecognizerPanel) this.panel).getRecordDuration();
    }

    private void setVolume(int volume) {
        ((RecognizerPanel) this.panel).setVolume(volume);
    }

    private int getSecondaryStatus(boolean forButton) {
        return ((RecognizerPanel) this.panel).getSecondaryStatus(forButton);
    }
}
