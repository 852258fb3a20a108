/*
 * Restores the fragment's actionButton to its enabled look: blue background, the normal button
 * text colors and clickable again. It reaches the fragment through callback.response.action, and
 * because it changes views it has to run on the UI thread.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.R;

class ProfileContentFragment$FriendRequestAction$1$1$1 implements Runnable {
   private ProfileContentFragment$FriendRequestAction$1$1 callback;

   ProfileContentFragment$FriendRequestAction$1$1$1(ProfileContentFragment$FriendRequestAction$1$1 callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      this.callback.response.action.fragment.actionButton.setBackgroundResource(R.drawable.common_blue_button_icon);
      this.callback.response.action.fragment.actionButton.setTextColor(this.callback.response.action.fragment.activity.getResources().getColorStateList(R.color.blog_button_text_color));
      // This undoes the orange disabled state that FriendRequestAction sets.
      this.callback.response.action.fragment.actionButton.setClickable(true);
   }
}
