/*
 * Single-choice listener for the gender dialog. It writes the chosen item into sexButton and
 * selectedGender, then sets up a handler that can cancel the dialog and starts a background
 * thread.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.DialogInterface;
import android.graphics.Color;

class RecommendFriendsFragment$14$1 implements DialogInterface.OnClickListener
{
    final RecommendFriendsFragment$14 parent;

    RecommendFriendsFragment$14$1(final RecommendFriendsFragment$14 parent) {
        this.parent = parent;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.parent.fragment.sexButton.setText(this.parent.fragment.sexItems[n]);
        this.parent.fragment.sexButton.setTextColor(Color.BLACK);
        // The next opening of the dialog matches selectedGender against sexItems to preselect this
        // item.
        this.parent.fragment.selectedGender = this.parent.fragment.sexItems[n].toString();
        // The handler is stored on the outer click listener and is created here on the UI thread,
        // so a message with what 1 cancels this dialog on that thread.
        this.parent.handler = new RecommendFriendsFragment$14$1$1(this, dialogInterface);
        new Thread(new RecommendFriendsFragment$14$1$2(this)).start();
    }
}
