/*
 * Calls ServiceProvider.becomeFan for userId and gives it a
 * ProfileContentFragment$AddWatcherAction$1 built around this action as the reply handler. It then
 * posts a UI-thread task that shows a submit_success toast and greys out and disables the
 * fragment's fanButton. That UI change is queued as soon as becomeFan returns and does not wait
 * for the handler.
 */
package com.meltavex.mobile.android.profile;

import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;

class ProfileContentFragment$AddWatcherAction implements ProfileContentFragment$Action {
   final ProfileContentFragment fragment;
   BaseActivity activity;
   /**
    * Passed to becomeFan unchanged; nothing here checks its value.
    */
   private long userId;

   ProfileContentFragment$AddWatcherAction(ProfileContentFragment fragment, BaseActivity activity, long userId) {
      this.fragment = fragment;
      this.activity = activity;
      this.userId = userId;
   }

   /**
    * Runs the same steps as perform below.
    */
   private void addWatcher() {
      ProfileContentFragment$AddWatcherAction$1 response = new ProfileContentFragment$AddWatcherAction$1(this);
      ServiceProvider.becomeFan(this.userId, response, false, 10103);
      this.fragment.activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            Toast.makeText(activity, Variables.applicationContext.getResources().getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
            fragment.fanButton.setBackgroundResource(R.drawable.common_orange_disable_button_icon);
            fragment.fanButton.setClickable(false);
         }
      });
   }

   @Override
   public final void perform() {
      ProfileContentFragment$AddWatcherAction$1 response = new ProfileContentFragment$AddWatcherAction$1(this);
      // The false flag and 10103 are passed through as they are, next to the handler that receives
      // the reply.
      ServiceProvider.becomeFan(this.userId, response, false, 10103);
      // Posted through fragment.activity because Toast and view updates belong on the main thread;
      // the toast itself uses the activity field as its context.
      this.fragment.activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            Toast.makeText(activity, Variables.applicationContext.getResources().getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
            fragment.fanButton.setBackgroundResource(R.drawable.common_orange_disable_button_icon);
            // With the button unclickable, the same button cannot start a second becomeFan call.
            fragment.fanButton.setClickable(false);
         }
      });
   }
}
