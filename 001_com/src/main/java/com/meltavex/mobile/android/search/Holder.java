package com.meltavex.mobile.android.search;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An address-book friend row's views, kept in the row's tag.
 */
class Holder {
    ImageView headImage;
    TextView nameText;
    Button addButton;

    /** Clears what the row showed for its former friend before it is bound again. */
    final void reset() {
        headImage.setImageBitmap(null);
        nameText.setText("");
        addButton.setOnClickListener(null);
    }
}
