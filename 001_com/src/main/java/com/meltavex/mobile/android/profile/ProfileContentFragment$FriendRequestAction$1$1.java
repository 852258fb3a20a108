/*
 * Second step of the failed friend-request path: ProfileContentFragment$FriendRequestAction$1
 * posts this through postIfActive, and run hands a further Runnable, given this object, to the
 * activity's UI thread.
 */
package com.meltavex.mobile.android.profile;

/**
 * Runs the button restore on the activity's UI thread.
 */
class ProfileContentFragment$FriendRequestAction$1$1 implements Runnable {
   final ProfileContentFragment$FriendRequestAction$1 response;

   ProfileContentFragment$FriendRequestAction$1$1(ProfileContentFragment$FriendRequestAction$1 response) {
      this.response = response;
   }

   @Override
   public void run() {
      this.response.action.fragment.activity.runOnUiThread(new ProfileContentFragment$FriendRequestAction$1$1$1(this));
   }
}
