/*
 * Callback a ButtonPanel calls when it asks its host to close.
 */
package com.iflytek.ui;

public interface DismissListener {
    void onDismiss();
}
