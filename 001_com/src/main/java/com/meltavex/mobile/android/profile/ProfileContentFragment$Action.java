package com.meltavex.mobile.android.profile;

/**
 * One profile action (add friend, follow page, leave a message, open a friend list).
 */
interface ProfileContentFragment$Action {
   void perform();
}
