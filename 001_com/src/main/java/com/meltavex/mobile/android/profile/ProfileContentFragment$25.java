/*
 * Updates the tab hint label from title and totalCount: a title of Status with a count of 3 shows
 * Status(3), while a zero or negative count shows the title alone.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$25 implements Runnable {
    private ProfileContentFragment fragment;

    ProfileContentFragment$25(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (this.fragment.totalCount > 0) {
            this.fragment.tabHintView.setText(this.fragment.title + "(" + this.fragment.totalCount + ')');
        } else {
            this.fragment.tabHintView.setText(this.fragment.title);
        }
    }
}
