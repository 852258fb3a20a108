/*
 * Network callback for a friend request: a success ends here with no work, while a failure is
 * posted through the fragment's postIfActive to ProfileContentFragment$FriendRequestAction$1$1,
 * which then reaches the UI thread.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Friend request response: a failed request gives the action button back.
 */
class ProfileContentFragment$FriendRequestAction$1 implements INetResponse {
   final ProfileContentFragment$FriendRequestAction action;

   ProfileContentFragment$FriendRequestAction$1(ProfileContentFragment$FriendRequestAction action) {
      this.action = action;
   }

   @Override
   public final void onResponse(INetRequest request, JsonValue value) {
      // instanceof is false for null too, so a missing or non-object reply counts as a failure
      // before checkResponse is asked.
      if (!(value instanceof JsonObject) || !Methods.checkResponse(request, (JsonObject) value)) {
         this.action.fragment.postIfActive(new ProfileContentFragment$FriendRequestAction$1$1(this));
      }
   }
}
