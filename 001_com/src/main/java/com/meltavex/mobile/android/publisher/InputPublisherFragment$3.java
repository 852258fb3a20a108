/*
 * Click handler that opens the iFlytek speech recognizer dialog, routing recognition results to
 * the fragment's speechListener.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.ui.RecognizerDialog;

class InputPublisherFragment$3 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$3(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        // 语音输入
        RecognizerDialog iatDialog = new RecognizerDialog(fragment.activity,
                "appid=YOUR_APP_ID");
        iatDialog.setListener(fragment.speechListener);
        // Audio is captured at the library's 16 kHz rate constant.
        iatDialog.setRate(SpeechConfig.RATE.rate16k);
        // Sets the 'sms' parameter with both values null before the dialog is shown.
        iatDialog.setParameter("sms", (String) null, (String) null);
        iatDialog.show();
    }
}
