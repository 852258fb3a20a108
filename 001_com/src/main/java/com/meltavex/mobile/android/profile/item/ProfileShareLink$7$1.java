/*
 * Network callback for the delete request sent by ProfileShareLink$7; when the reply passes
 * checkResponse with result 1, it shows a toast and broadcasts an intent naming the deleted entry,
 * and it ignores a response that is not a JsonObject.
 */
package com.meltavex.mobile.android.profile.item;

import android.content.Intent;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileShareLink$7$1 implements INetResponse
{
  private ProfileShareLink$7 listener;

  ProfileShareLink$7$1(ProfileShareLink$7 listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue response)
  {
    if ((response instanceof JsonObject))
    {
      JsonObject json = (JsonObject)response;
      if (!Methods.checkResponse(request, json))
      {
        VarComponent.getActivity().handleServiceError(json);
        return;
      }
      // Only a result of 1 falls out of the switch to the success path; every other value returns
      // silently. The cast truncates, so 1.0 continues while 0 or 2 stop here.
      switch ((int)json.getNum("result"))
      {
      default:
        return;
      case 1:
      }
      Methods.showToast("删除成功", false);
      String action;
      // Sort order 1 chooses the share action and extra key; any other order chooses the
      // collection pair, matching the sourceType split in ProfileShareLink$7.
      if (this.listener.link.item.getSortOrder() == 1)
        action = "com.meltavex.mobile.android.DELETE_PROFILE_SHARE";
      else
        action = "com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION";
      String idKey;
      if (this.listener.link.item.getSortOrder() == 1)
        idKey = "DELETE_PROFILE_SHARE_ID";
      else
        idKey = "DELETE_PROFILE_COLLECTION_ID";
      Intent intent = new Intent(action);
      intent.putExtra(idKey, this.listener.link.item.getCreateTime());
      // PID is added only when the current activity is a DesktopActivity or
      // TerminalIndependenceActivity.
      if (((VarComponent.getActivity() instanceof DesktopActivity)) || ((VarComponent.getActivity() instanceof TerminalIndependenceActivity)))
        intent.putExtra("PID", this.listener.link.item.getLastSeen());
      VarComponent.getActivity().sendBroadcast(intent);
    }
  }
}
