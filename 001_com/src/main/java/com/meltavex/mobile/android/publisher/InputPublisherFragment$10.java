/*
 * Click handler that opens a list dialog of photo options; InputPublisherFragment$10$1 acts on the
 * chosen index.
 */
package com.meltavex.mobile.android.publisher;

import android.app.AlertDialog;
import android.view.View;

import com.meltavex.mobile.android.R;

class InputPublisherFragment$10 implements View.OnClickListener {
    final InputPublisherFragment fragment;

    InputPublisherFragment$10(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
        builder.setItems(R.array.input_pub_selectpic_dialog, new InputPublisherFragment$10$1(this));
        builder.show();
    }
}
