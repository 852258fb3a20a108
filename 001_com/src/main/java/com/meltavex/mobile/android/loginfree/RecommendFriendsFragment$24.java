/*
 * Login listener used after registering. On success it reopens the recommendation for the new
 * account, on failure it toasts the server message, and when login finishes it hides the login
 * progress.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.Methods;

/**
 * Login after registering from the recommendation: on success the recommendation reopens for the
 * new account.
 */
class RecommendFriendsFragment$24 implements Login.LoginStatusListener
{
    private RecommendFriendsFragment fragment;

    RecommendFriendsFragment$24(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess() {
        // The reopen goes through postIfActive and passes 1 together with the fragment's current
        // isChecked value.
        this.fragment.postIfActive(new Runnable() {
            @Override
            public void run() {
                RecommendFriendsFragment.startFragment(fragment.activity, 1, fragment.isChecked);
            }
        });
    }

    @Override
    public void onLoginFailed(final long errorCode, final String errorMsg) {
        // Only the message is shown; the error code is ignored.
        Methods.showToast(errorMsg, false);
    }

    @Override
    public void onLoginFinished() {
        this.fragment.postLoginProgress(false);
    }
}
