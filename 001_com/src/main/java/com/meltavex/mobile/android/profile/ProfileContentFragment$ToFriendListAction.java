/*
 * Opens a friend list for userId through the fragment's friendShareCount. A positive count starts
 * SharedFragment.startShared with 0, and anything else goes to AllFriendsContentFragment.launch.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;

import com.meltavex.mobile.android.friends.AllFriendsContentFragment;
import com.meltavex.mobile.android.friends.SharedFragment;

class ProfileContentFragment$ToFriendListAction implements ProfileContentFragment$Action {
   private Context context;
   private ProfileContentFragment fragment;
   private long userId;

   public ProfileContentFragment$ToFriendListAction(ProfileContentFragment fragment, Context context, long userId) {
      this.fragment = fragment;
      this.context = context;
      this.userId = userId;
   }

   @Override
   public final void perform() {
      // For example, a count of 3 opens the shared view, while 0 or a negative count such as -1
      // opens the full list.
      if(this.fragment.friendShareCount > 0L) {
         SharedFragment.startShared(this.context, this.userId, 0);
      } else {
         AllFriendsContentFragment.launch(this.context, this.userId);
      }
   }
}
