package com.meltavex.mobile.android.profile;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the message publisher's text (what 0, text in obj, whisper flag in arg1) and posts it.
 */
class ProfileContentFragment$GossipAction$1 extends Handler {
   final ProfileContentFragment$GossipAction action;

   ProfileContentFragment$GossipAction$1(ProfileContentFragment$GossipAction action) {
      this.action = action;
   }

   @Override
   public void handleMessage(Message msg) {
      if (msg.what == 0) {
         this.action.sendGossip((String) msg.obj, msg.arg1);
      }
   }
}
