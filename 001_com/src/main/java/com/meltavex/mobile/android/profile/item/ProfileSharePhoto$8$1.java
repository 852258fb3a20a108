/*
 * Network callback for the delete request sent by ProfileSharePhoto$8; when the reply passes
 * checkResponse and its result is 1, it shows a toast and broadcasts an intent identifying the
 * deleted share or collection entry.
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

class ProfileSharePhoto$8$1 implements INetResponse
{
  private ProfileSharePhoto$8 listener;

  ProfileSharePhoto$8$1(ProfileSharePhoto$8 listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue value)
  {
    if ((value instanceof JsonObject))
    {
      JsonObject jsonObject = (JsonObject)value;
      // On a failed check the activity handles the error and nothing is broadcast; a response that
      // is not a JsonObject is dropped without feedback.
      if (!Methods.checkResponse(request, jsonObject))
      {
        VarComponent.getActivity().handleServiceError(jsonObject);
        return;
      }
      // Only result 1 reaches the success path: the cast truncates, so 1.0 continues while 0 or 2
      // return at default.
      switch ((int)jsonObject.getNum("result"))
      {
      default:
        return;
      case 1:
      }
      Methods.showToast("删除成功", false);
      String action;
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
      // The ID extra is getCreateTime(), not the source ID, and PID is added only inside a
      // DesktopActivity or TerminalIndependenceActivity.
      if (((VarComponent.getActivity() instanceof DesktopActivity)) || ((VarComponent.getActivity() instanceof TerminalIndependenceActivity)))
        intent.putExtra("PID", this.listener.link.item.getLastSeen());
      VarComponent.getActivity().sendBroadcast(intent);
    }
  }
}
