package com.meltavex.mobile.android.video;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Handling is posted to hostActivity's UI thread because the follow-up updates header views.
 */
class VideoShareCommentFragment$5
  implements INetResponse
{
  final VideoShareCommentFragment fragment;

  VideoShareCommentFragment$5(VideoShareCommentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue response)
  {
    this.fragment.hostActivity.runOnUiThread(new VideoShareCommentFragment$5$1(this, response, request));
  }
}
