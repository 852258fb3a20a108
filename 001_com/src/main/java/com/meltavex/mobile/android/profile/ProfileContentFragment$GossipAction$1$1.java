/*
 * Shows a short send_success toast. Its context is the activity of the GossipAction held by
 * listener.action, and the text is loaded through the application context's resources.
 */
package com.meltavex.mobile.android.profile;

import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

class ProfileContentFragment$GossipAction$1$1 implements Runnable {
   private ProfileContentFragment$GossipAction$1 listener;

   ProfileContentFragment$GossipAction$1$1(ProfileContentFragment$GossipAction$1 listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      Toast.makeText(this.listener.action.activity, Variables.applicationContext.getResources().getString(R.string.send_success), Toast.LENGTH_SHORT).show();
   }
}
