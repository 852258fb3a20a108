/*
 * Sends a friend request to userId and immediately marks the fragment's actionButton as used. The
 * message is the whisper_default_string resource formatted with Variables.userName, and it goes to
 * ServiceProvider.requestFriend together with a ProfileContentFragment$FriendRequestAction$1 reply
 * handler built around this action. Right after that call returns, a UI-thread task shows a
 * send_success toast and gives the button a disabled background and text color. The runnable
 * ProfileContentFragment$FriendRequestAction$1$1$1 can put the button back into its enabled blue
 * state.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;

public class ProfileContentFragment$FriendRequestAction implements ProfileContentFragment$Action {
   final ProfileContentFragment fragment;
   Activity activity;
   private long userId;

   protected ProfileContentFragment$FriendRequestAction(ProfileContentFragment fragment, Activity activity, long userId) {
      this.fragment = fragment;
      this.activity = activity;
      this.userId = userId;
   }

   /**
    * Same steps as perform, except that the target id is a parameter and not the userId field.
    */
   private void sendRequest(long targetId) {
      // The resources come from VarComponent.getActivity(), not from the activity passed to the
      // constructor, so that call must return a live activity at this point.
      Resources resources = VarComponent.getActivity().getResources();
      Object[] args = new Object[]{Variables.userName};
      // Variables.userName fills the single format argument of the template; a null name is
      // formatted as the text "null".
      String message = resources.getString(R.string.whisper_default_string, args);
      ProfileContentFragment$FriendRequestAction$1 response = new ProfileContentFragment$FriendRequestAction$1(this);
      // The false flag and 596 are passed through unchanged.
      ServiceProvider.requestFriend(targetId, message, response, false, 596);
      this.fragment.activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            Toast.makeText(activity, Variables.applicationContext.getResources().getString(R.string.send_success), Toast.LENGTH_SHORT).show();
            fragment.actionButton.setBackgroundResource(R.drawable.common_orange_disable_button_icon);
            fragment.actionButton.setTextColor(activity.getResources().getColorStateList(R.color.blog_button_text_color_disable));
            // Turning off clicks keeps a second tap from sending a duplicate request while the
            // button looks disabled.
            fragment.actionButton.setClickable(false);
         }
      });
   }

   @Override
   public final void perform() {
      // The target is read from the userId field, so perform and sendRequest(userId) issue the
      // same call.
      long targetId = this.userId;
      Resources resources = VarComponent.getActivity().getResources();
      Object[] args = new Object[]{Variables.userName};
      String message = resources.getString(R.string.whisper_default_string, args);
      ProfileContentFragment$FriendRequestAction$1 response = new ProfileContentFragment$FriendRequestAction$1(this);
      ServiceProvider.requestFriend(targetId, message, response, false, 596);
      this.fragment.activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            Toast.makeText(activity, Variables.applicationContext.getResources().getString(R.string.send_success), Toast.LENGTH_SHORT).show();
            fragment.actionButton.setBackgroundResource(R.drawable.common_orange_disable_button_icon);
            fragment.actionButton.setTextColor(activity.getResources().getColorStateList(R.color.blog_button_text_color_disable));
            fragment.actionButton.setClickable(false);
         }
      });
   }
}
