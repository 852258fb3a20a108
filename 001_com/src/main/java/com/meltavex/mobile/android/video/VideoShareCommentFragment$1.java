/*
 * Handler that turns message 0 into a share publish. It takes the text from msg.obj, marks cancel
 * and exit on InputPublisherFragment, and picks the publish type from replyContent. It then sends
 * videoData's play position, share count and title through ServiceProvider.publishShare, with $1$1
 * reporting the outcome. Other message codes are ignored.
 */
package com.meltavex.mobile.android.video;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;

class VideoShareCommentFragment$1 extends Handler
{
  final VideoShareCommentFragment fragment;

  VideoShareCommentFragment$1(VideoShareCommentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
    {
      InputPublisherFragment.markCancelRequested();
      // msg.obj must hold a String for message 0, or this cast throws.
      String text = (String)msg.obj;
      InputPublisherFragment.markExitRequested();
      VideoShareCommentFragment$1$1 response = new VideoShareCommentFragment$1$1(this);
      int type;
      // a plain reply is published with type 0, anything else with type 1
      if (this.fragment.replyContent.equals(Variables.applicationContext.getResources().getString(R.string.publisher_share)))
        type = 0;
      else
        type = 1;
      ServiceProvider.publishShare(this.fragment.videoData.getPlayPosition(), this.fragment.videoData.getShareCount(), 10, type, text, this.fragment.videoData.getTitle(), 0L, 0L, response, false);
      break;
    }
    default:
      break;
    }
  }
}
