/*
 * Receives the end of a synthesis dialog's session.
 */
package com.iflytek.ui;

public interface SynthesizerDialogListener {
    void onEnd();
}
