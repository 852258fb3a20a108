/*
 * Takes speech-recognition results from the dialog and writes them into the fragment's edit text
 * at the caret. onEnd does nothing. onResult joins every result into one string and inserts it in
 * a single step, then moves the caret past the insert.
 */
package com.meltavex.mobile.android.publisher;

import android.text.Editable;
import android.text.Selection;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

class InputPublisherFragment$1 implements RecognizerDialogListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$1(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEnd() {
    }

    @Override
    public final void onResult(ArrayList arrayList) {
        StringBuilder sb = new StringBuilder();
        Iterator<RecognizerResult> it = ((ArrayList<RecognizerResult>) arrayList).iterator();
        while (it.hasNext()) {
            RecognizerResult next = it.next();
            sb.append(next.text);
            // After each result's text come the values of every map in its semanteme list, in
            // iteration order and with no separators.
            Iterator it2 = next.semanteme.iterator();
            while (it2.hasNext()) {
                Iterator<String> it3 = ((Collection<String>) ((HashMap) it2.next()).values()).iterator();
                while (it3.hasNext()) {
                    sb.append(it3.next());
                }
            }
        }
        int selectionStart = this.fragment.views.editText.getSelectionStart();
        Editable text = this.fragment.views.editText.getText();
        text.insert(selectionStart, sb);
        // The caret moves to the end of the inserted text; for example, a start of 5 and 12
        // inserted characters leave it at 17.
        Selection.setSelection(text, selectionStart + sb.length());
    }
}
