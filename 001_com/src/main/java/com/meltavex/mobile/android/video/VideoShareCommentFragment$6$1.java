/*
 * UI-thread handler for the share-detail response. Once Methods.checkResponse accepts it, it
 * copies the source owner, forward comment, sort order, loaded flag, address, name and cover into
 * the fragment and videoData. It then either requests the video source or redraws the header
 * directly. A rejected response changes nothing.
 */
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

  VideoShareCommentFragment$6$1(VideoShareCommentFragment$6 callback, JsonValue value, INetRequest request)
  {
    this.callback = callback;
    this.value = value;
    this.request = request;
  }

  @Override
  public void run()
  {
    // The cast relies on $6 posting this runnable only for JsonObject responses.
    JsonObject jsonObject = (JsonObject)this.value;
    Methods.reservedLog(this, "jd", "<--- Video.get response: " + jsonObject.toString());
    if (Methods.checkResponse(this.request, jsonObject))
    {
      // The source owner's name and id feed the owner row, which fillHeaderViews prefers when both
      // are set.
      this.callback.fragment.setShareLink(jsonObject.getString("source_owner_name"));
      this.callback.fragment.setShareId(jsonObject.getLong("source_owner_id"));
      this.callback.fragment.forwardComment = jsonObject.getString("forward_comment");
      String playUrl = jsonObject.getString("url");
      String videoUrl = jsonObject.getString("video_url");
      // A missing video_support counts as 1, which marks videoData unloaded and keeps the "url"
      // value as the address.
      int videoSupport = (int)jsonObject.optLong("video_support", 1L);
      this.callback.fragment.videoData.setSortOrder(videoSupport);
      this.callback.fragment.videoData.getLoaded();
      // Example: video_support 2 marks videoData loaded and swaps in video_url, so the header is
      // redrawn at once. A value of 1 leaves it unloaded, and the source is requested below
      // instead.
      if (videoSupport == 1)
      {
        this.callback.fragment.videoData.setLoaded(false);
      }
      else
      {
        this.callback.fragment.videoData.setLoaded(true);
        playUrl = videoUrl;
      }
      if ((this.callback.fragment.getContentText() == null) || (this.callback.fragment.getContentText().equals("")))
        this.callback.fragment.setContentText(DateFormat.getRelativeTime(jsonObject.getLong("time")));
      // This must be set before the requestSource call below, which builds its request from
      // getTitle.
      this.callback.fragment.videoData.setTitle(playUrl);
      if (!TextUtils.isEmpty(jsonObject.getString("title")))
        this.callback.fragment.videoData.setName(jsonObject.getString("title"));
      if (!TextUtils.isEmpty(jsonObject.getString("photo")))
        this.callback.fragment.videoData.setUrl(jsonObject.getString("photo"));
      if (!this.callback.fragment.videoData.getLoaded())
        this.callback.fragment.requestSource(false);
      else
        this.callback.fragment.fillHeaderViews();
    }
  }
}
