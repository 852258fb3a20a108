/*
 * Receives recognition result batches from the dialog and a call when the session ends.
 */
package com.iflytek.ui;

import java.util.ArrayList;

public interface RecognizerDialogListener {
    void onEnd();

    void onResult(ArrayList arrayList);
}
