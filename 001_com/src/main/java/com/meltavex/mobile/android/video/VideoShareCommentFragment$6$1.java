package com.meltavex.mobile.android.video;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class VideoShareCommentFragment$6$1
  implements Runnable
{
  private JsonValue value;
  private INetRequest request;
  private VideoShareCommentFragment$6 callback;

  VideoShareCommentFragment$6$1(VideoShareCommentFragment$6 param6, JsonValue paramJsonValue, INetRequest paramINetRequest)
  {
    this.callback = param6;
    this.value = paramJsonValue;
    this.request = paramINetRequest;
  }

  @Override
  public void run()
  {
    // The cast cannot fail because VideoShareCommentFragment$6 only posts JsonObject values.
    JsonObject localJsonObject = (JsonObject)this.value;
    Methods.reservedLog(this, "jd", "<--- Video.get response: " + localJsonObject.toString());
    if (Methods.checkResponse(this.request, localJsonObject))
    {
      // The source owner's name and id feed the owner row, which getShareSummary prefers when both
      // are set.
      this.callback.fragment.setShareLink(localJsonObject.getString("source_owner_name"));
      this.callback.fragment.setShareId(localJsonObject.getLong("source_owner_id"));
      this.callback.fragment.forwardComment = localJsonObject.getString("forward_comment");
      String str1 = localJsonObject.getString("url");
      String str2 = localJsonObject.getString("video_url");
      // video_support defaults to 1, which keeps "url" and marks the video not loaded. Any other
      // value switches to "video_url" and marks it loaded, the same rule initData applies.
      int i = (int)localJsonObject.optLong("video_support", 1L);
      this.callback.fragment.videoData.setSortOrder(i);
      this.callback.fragment.videoData.getLoaded();
      if (i == 1)
      {
        this.callback.fragment.videoData.setLoaded(false);
      }
      else
      {
        this.callback.fragment.videoData.setLoaded(true);
        str1 = str2;
      }
      // Only fills an empty contentText, using the share time as relative text; it becomes the
      // fallback source line.
      if ((this.callback.fragment.getContentText() == null) || (this.callback.fragment.getContentText().equals("")))
        this.callback.fragment.setContentText(DateFormat.getRelativeTime(localJsonObject.getLong("time")));
      this.callback.fragment.videoData.setTitle(str1);
      // The title and photo replace the launch values only when non-empty.
      if (!TextUtils.isEmpty(localJsonObject.getString("title")))
        this.callback.fragment.videoData.setName(localJsonObject.getString("title"));
      if (!TextUtils.isEmpty(localJsonObject.getString("photo")))
        this.callback.fragment.videoData.setUrl(localJsonObject.getString("photo"));
      // If the video is not loaded, the source request follows and its response redraws the
      // header. If it is loaded, the header is redrawn now.
      if (!this.callback.fragment.videoData.getLoaded())
        this.callback.fragment.requestSource(false);
      else
        this.callback.fragment.getShareSummary();
    }
  }
}
