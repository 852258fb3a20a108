/*
 * Text watcher, attached by addSearchWatcher, that filters the fragment's contactData as the
 * search text changes and switches the screen between the alphabetical list and the search-result
 * state. A blank query brings back the letter index and friends header, hides the three
 * empty-state views and filters with an empty string. Any other query hides the index and header
 * and filters by the typed text; it shows the no-result message when nothing matches. Each branch
 * refreshes the adapter after filtering so the rows follow contactData.
 */
package com.meltavex.mobile.android.friends;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class SharedFriendsFragment$4 implements TextWatcher {
    private SharedFriendsFragment fragment;

    SharedFriendsFragment$4(SharedFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unlike the other two callbacks, this tests the untrimmed text, so a query of only spaces
        // is hidden by onTextChanged's trimmed check instead.
        if (fragment.searchEditText.getText().toString().equals("")) {
            fragment.searchEditText.hideClearButton();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s,
                                  int start, int count, int after) {
        // Before the edit is applied the field still holds the old query, so this check looks at
        // the previous text, not the new one.
        if (fragment.searchEditText.getText().toString().trim().equals("")) {
            fragment.searchEditText.hideClearButton();
        }
    }

    @Override
    public void onTextChanged(CharSequence s,
                              int start, int before,
                              int count) {
        new StringBuilder("--------shared friend search str==").append(s).toString();
        Methods.cleanup();
        // Trimming makes a query of only spaces, such as "  ", count as empty and restores the
        // full list.
        if (fragment.searchEditText.getText().toString().trim().equals("")) {
            fragment.searchEditText.hideClearButton();

            if (fragment.letterListView != null) {
                if (fragment.letterListView.getVisibility() == View.GONE) {
                    fragment.letterListView.setVisibility(View.VISIBLE);
                    fragment.friendListLayout.friendsHeader.setVisibility(View.VISIBLE);
                }
            }

            if (fragment.emptyTextView != null) {
                if (fragment.emptyTextView.getVisibility() != View.GONE) {
                    fragment.emptyTextView.setVisibility(View.GONE);
                    fragment.emptySubTextView.setVisibility(View.GONE);
                    fragment.emptyActionView.setVisibility(View.GONE);
                }
            }

            fragment.contactData.filter("");
            fragment.contactAdapter.refresh();
        } else {
            fragment.searchEditText.showClearButton();
            fragment.contactListView.resetSection();

            if (fragment.letterListView != null) {
                if (fragment.letterListView.getVisibility() != View.GONE) {
                    fragment.letterListView.setVisibility(View.GONE);
                    fragment.friendListLayout.friendsHeader.setVisibility(View.GONE);
                }
            }
            // Filters by the raw text s, not the trimmed one, so leading or trailing spaces stay
            // part of the query.
            fragment.contactData.filter(s);
            fragment.contactAdapter.refresh();

            // The count is read after filter(s), so it is the number of matches; 0 shows the
            // no-result string and hides the header, and any other count hides the empty-state
            // views.
            if (fragment.contactData.getCount() == 0) {
                Methods.cleanup();
                fragment.emptyTextView.setVisibility(View.VISIBLE);
                fragment.emptySubTextView.setVisibility(View.VISIBLE);
                fragment.emptyActionView.setVisibility(View.VISIBLE);
                fragment.emptyTextView.setText(fragment.getResources().getString(R.string.friend_search_no_result));
                fragment.emptyTextView.invalidate();
                fragment.friendListLayout.friendsHeader.setVisibility(View.GONE);
            } else {
                fragment.emptyTextView.setVisibility(View.GONE);
                fragment.emptySubTextView.setVisibility(View.GONE);
                fragment.emptyActionView.setVisibility(View.GONE);
            }
        }
    }
}
