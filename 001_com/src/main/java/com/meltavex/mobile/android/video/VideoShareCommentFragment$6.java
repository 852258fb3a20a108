/*
 * Response callback for ServiceProvider.getShare. JsonObject responses are handed to $6$1 on
 * hostActivity's UI thread, because that step updates header views. Any other response type is
 * dropped.
 */
package com.meltavex.mobile.android.video;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class VideoShareCommentFragment$6
  implements INetResponse
{
  final VideoShareCommentFragment fragment;

  VideoShareCommentFragment$6(VideoShareCommentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue response)
  {
    if ((response instanceof JsonObject))
      this.fragment.hostActivity.runOnUiThread(new VideoShareCommentFragment$6$1(this, response, request));
  }
}
