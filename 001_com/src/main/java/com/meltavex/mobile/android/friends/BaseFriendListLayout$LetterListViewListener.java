/*
 * Letter-strip listener that scrolls the contact list to the touched letter's section and shows
 * that letter in the window overlay; BaseFriendListLayout$OverlayThread hides the overlay again.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

class BaseFriendListLayout$LetterListViewListener implements MyLetterListView$OnTouchingLetterChangedListener {
    private BaseFriendListLayout layout;

    BaseFriendListLayout$LetterListViewListener(BaseFriendListLayout friendListLayout, byte b) {
        this(friendListLayout);
    }

    private BaseFriendListLayout$LetterListViewListener(BaseFriendListLayout friendListLayout) {
        this.layout = friendListLayout;
    }

    @Override
    public final void onTouchingLetterChanged(int s) {
        // The layout's sectionIndexer is its ContactAdapter. A result of -1 means the letter has
        // no section, and the touch is ignored.
        int position = this.layout.sectionIndexer.getPositionForSection(s);
        if (position != -1) {
            // Types 0 and 1 add the find-friend header to the list, which shifts every row down by
            // one. For example, a section at adapter position 5 is selected as row 6.
            switch (this.layout.listType) {
                case 0:
                    position++;
                    break;
                case 1:
                    position++;
                    break;
            }
            this.layout.contactListView.setSelection(position);
            char firstChar = this.layout.contactData.getItem(position).getInitial();
            String text = String.valueOf(firstChar).toUpperCase();
            this.layout.overlayText.setText(text);
            this.layout.overlayText.setVisibility(View.VISIBLE);
            // Dropping the pending hide before reposting it keeps the overlay visible while the
            // finger moves, until 500 ms after the last change.
            this.layout.handler.removeCallbacks(this.layout.overlayThread);
            this.layout.handler.postDelayed(this.layout.overlayThread, 500L);
        }
    }
}
