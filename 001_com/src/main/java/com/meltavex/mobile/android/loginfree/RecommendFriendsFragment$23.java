/*
 * Runnable that shows or hides the fragment's loginProgressDialog. Repeated calls with the same
 * flag do nothing, because each branch first checks isShowing.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.R;

class RecommendFriendsFragment$23 implements Runnable
{
    private boolean visible;
    private RecommendFriendsFragment fragment;
    
    RecommendFriendsFragment$23(final RecommendFriendsFragment fragment, final boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }
    
    @Override
    public void run() {
        // When showing, the message is set each time before show, so the dialog always shows the
        // login-progress text.
        if (this.visible) {
            if (!this.fragment.loginProgressDialog.isShowing()) {
                this.fragment.loginProgressDialog.setMessage(this.fragment.activity.getResources().getString(R.string.v5_0_1_guide_register_progress_login));
                this.fragment.loginProgressDialog.show();
            }
        }
        else if (this.fragment.loginProgressDialog.isShowing()) {
            this.fragment.loginProgressDialog.dismiss();
        }
    }
}
