/*
 * Inserts the emotion for a tapped grid cell at the caret. The cell view's tag string is turned
 * into styled text by EmotionTools.toEmotionString.
 */
package com.meltavex.mobile.android.publisher;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.ui.emotion.EmotionTools;

class InputPublisherFragment$16 implements AdapterView.OnItemClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$16(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the selection start is used, so any selected text stays in place and the emotion
        // goes in front of it.
        int index = this.fragment.views.editText.getSelectionStart();
        SpannableString emotionstr = EmotionTools.toEmotionString((String) view.getTag());
        this.fragment.views.editText.getText().insert(index, emotionstr);
    }
}
