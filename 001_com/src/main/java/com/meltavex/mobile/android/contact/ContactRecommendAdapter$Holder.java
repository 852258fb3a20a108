package com.meltavex.mobile.android.contact;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A recommendation row's views, kept in the row's tag.
 */
class ContactRecommendAdapter$Holder {
    ImageView headView;
    TextView nameView;
    Button addButton;

    ContactRecommendAdapter$Holder(ContactRecommendAdapter adapter) {
    }

    /** Clears what the row showed for its former contact before it is bound again. */
    final void reset() {
        headView.setImageBitmap(null);
        nameView.setText("");
        addButton.setOnClickListener(null);
    }
}
