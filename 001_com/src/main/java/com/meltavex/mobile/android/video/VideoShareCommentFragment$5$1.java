package com.meltavex.mobile.android.video;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class VideoShareCommentFragment$5$1
  implements Runnable
{
  private JsonValue value;
  private INetRequest request;
  private VideoShareCommentFragment$5 callback;

  VideoShareCommentFragment$5$1(VideoShareCommentFragment$5 param5, JsonValue paramJsonValue, INetRequest paramINetRequest)
  {
    this.callback = param5;
    this.value = paramJsonValue;
    this.request = paramINetRequest;
  }

  @Override
  public void run()
  {
    // Non-object values are dropped. A failed check still redraws the header from whatever
    // videoData already holds.
    if ((this.value instanceof JsonObject))
    {
      JsonObject localJsonObject = (JsonObject)this.value;
      Methods.reservedLog(this, "jd", "~~~VIDEO" + localJsonObject.toString());
      if (Methods.checkResponse(this.request, localJsonObject))
        this.callback.fragment.videoData.populate(localJsonObject);
      this.callback.fragment.getShareSummary();
    }
  }
}
