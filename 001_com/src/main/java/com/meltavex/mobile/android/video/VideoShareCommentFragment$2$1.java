package com.meltavex.mobile.android.video;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Plays the "html" field only when the value is a JsonObject that passes checkResponse; otherwise
 * the click has no effect.
 */
class VideoShareCommentFragment$2$1 implements INetResponse
{
  private VideoShareCommentFragment$2 listener;

  VideoShareCommentFragment$2$1(VideoShareCommentFragment$2 param2)
  {
    this.listener = param2;
  }

  @Override
  public final void onResponse(INetRequest paramINetRequest, JsonValue paramJsonValue)
  {
    if ((paramJsonValue instanceof JsonObject))
    {
      JsonObject localJsonObject = (JsonObject)paramJsonValue;
      if (Methods.checkResponse(paramINetRequest, localJsonObject))
      {
        String str = localJsonObject.getString("html");
        RMediaPlayer.launch(this.listener.fragment.activity3, str);
      }
    }
  }
}
