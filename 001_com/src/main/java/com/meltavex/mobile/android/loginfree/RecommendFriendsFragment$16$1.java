/*
 * Single-choice listener for the grade dialog. It shows the chosen label on gradeButton, stores
 * the label in selectedStage and turns it into the numeric stage code. It then installs a handler
 * that can cancel the dialog and starts a background thread.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.DialogInterface;
import android.graphics.Color;

class RecommendFriendsFragment$16$1 implements DialogInterface.OnClickListener
{
    final RecommendFriendsFragment$16 parent;

    RecommendFriendsFragment$16$1(final RecommendFriendsFragment$16 parent) {
        this.parent = parent;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.parent.fragment.gradeButton.setText(this.parent.fragment.gradeItems[n]);
        this.parent.fragment.gradeButton.setTextColor(Color.BLACK);
        // selectedStage keeps the label so the next opening can preselect it. stage keeps the
        // numeric code that the profile submit sends.
        this.parent.fragment.selectedStage = this.parent.fragment.gradeItems[n].toString();
        // Map the chosen item to its stage code
        if (this.parent.fragment.selectedStage.equals(this.parent.fragment.gradeItems[0])) {
            // For example, choosing the third item (n = 2) fails the first two tests and sets
            // stage to 10. A label that matches none of the four items leaves stage unchanged.
            this.parent.fragment.stage = 30;
        }
        else if (this.parent.fragment.selectedStage.equals(this.parent.fragment.gradeItems[1])) {
            this.parent.fragment.stage = 20;
        }
        else if (this.parent.fragment.selectedStage.equals(this.parent.fragment.gradeItems[2])) {
            this.parent.fragment.stage = 10;
        }
        else if (this.parent.fragment.selectedStage.equals(this.parent.fragment.gradeItems[3])) {
            this.parent.fragment.stage = 90;
        }
        // Created here, on the UI thread, and stored on the outer listener, so a message with what
        // 1 cancels this dialog on that thread.
        this.parent.handler = new RecommendFriendsFragment$16$1$1(this, dialogInterface);
        new Thread(new RecommendFriendsFragment$16$1$2(this)).start();
    }
}
