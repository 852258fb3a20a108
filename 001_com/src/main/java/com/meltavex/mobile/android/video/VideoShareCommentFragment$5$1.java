/*
 * Runs on the UI thread for a source response. A JsonObject response is logged and merged into
 * videoData through populate when Methods.checkResponse accepts it. The header is then redrawn
 * with fillHeaderViews even if the check failed. A non-object response changes nothing.
 */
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

  VideoShareCommentFragment$5$1(VideoShareCommentFragment$5 callback, JsonValue value, INetRequest request)
  {
    this.callback = callback;
    this.value = value;
    this.request = request;
  }

  @Override
  public void run()
  {
    if ((this.value instanceof JsonObject))
    {
      JsonObject jsonObject = (JsonObject)this.value;
      Methods.reservedLog(this, "jd", "~~~VIDEO" + jsonObject.toString());
      if (Methods.checkResponse(this.request, jsonObject))
        this.callback.fragment.videoData.populate(jsonObject);
      this.callback.fragment.fillHeaderViews();
    }
  }
}
