/*
 * Opens a shared-friends screen for userId based on the fragment model's relation. Relation 3 goes
 * to SharedFriendsFragment.launch, and any other value goes to SharedFragment.startShared with 1.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;

import com.meltavex.mobile.android.friends.SharedFragment;
import com.meltavex.mobile.android.friends.SharedFriendsFragment;

class ProfileContentFragment$ToSharedFriendsAction implements ProfileContentFragment$Action {
   private Context context;
   private ProfileContentFragment fragment;
   private long userId;

   public ProfileContentFragment$ToSharedFriendsAction(ProfileContentFragment fragment, Context context, long userId) {
      this.fragment = fragment;
      this.context = context;
      this.userId = userId;
   }

   @Override
   public final void perform() {
      // A fresh or reset ProfileModel has relation -1, so it takes the startShared branch until
      // relation is set to 3.
      if(this.fragment.model.relation == 3) {
         SharedFriendsFragment.launch(this.context, this.userId);
      } else {
         SharedFragment.startShared(this.context, this.userId, 1);
      }
   }
}
