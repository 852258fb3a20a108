/*
 * Runnable that the response handler posts when an accepted reply has an empty or missing
 * friend_list; it hides the content and shows the loading-error state.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;

class SharedFriendsFragment$GetSharedFriendsINetResponse$1 implements Runnable {
    private SharedFriendsFragment$GetSharedFriendsINetResponse response;

    SharedFriendsFragment$GetSharedFriendsINetResponse$1(SharedFriendsFragment$GetSharedFriendsINetResponse response) {
    }

    @Override
    public void run() {
        ErrorMessageUtils.setContentVisible(false);
        ErrorMessageUtils.showLoadingError(true);
    }
}
