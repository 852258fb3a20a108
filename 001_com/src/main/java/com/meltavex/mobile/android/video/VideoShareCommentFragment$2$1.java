/*
 * Callback for the request the cover click starts when fluency type is 2. A JsonObject response
 * that Methods.checkResponse accepts has its "html" string passed to RMediaPlayer.launch with the
 * host activity. Any other response is dropped with no feedback.
 */
package com.meltavex.mobile.android.video;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class VideoShareCommentFragment$2$1 implements INetResponse
{
  private VideoShareCommentFragment$2 listener;

  VideoShareCommentFragment$2$1(VideoShareCommentFragment$2 listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue value)
  {
    if ((value instanceof JsonObject))
    {
      JsonObject jsonObject = (JsonObject)value;
      if (Methods.checkResponse(request, jsonObject))
      {
        RMediaPlayer.launch(this.listener.fragment.hostActivity, jsonObject.getString("html"));
      }
    }
  }
}
