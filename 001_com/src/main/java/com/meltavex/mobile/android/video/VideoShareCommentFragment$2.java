/*
 * Play-mode click handler for the cover image and title, installed by createHeaderView. Fluency
 * type 1 launches the player straight on getClearSrc. Type 2 first requests getFluencySrc and lets
 * $2$1 launch the player with the returned html. Any other type does nothing.
 */
package com.meltavex.mobile.android.video;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

class VideoShareCommentFragment$2
  implements View.OnClickListener
{
  final VideoShareCommentFragment fragment;

  VideoShareCommentFragment$2(VideoShareCommentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    if (this.fragment.videoData.getFluencyType() == 1)
    {
      // logs the address up to and including the first "com"
      if (this.fragment.videoData.getClearSrc() != null)
      {
        String[] parts = this.fragment.videoData.getClearSrc().split("com");
        Methods.incrementActionLog(parts[0] + "com");
      }
      // The launch runs even when getClearSrc is null, because the null check above guards only
      // the log call.
      RMediaPlayer.launch(this.fragment.hostActivity, this.fragment.videoData.getClearSrc());
    }
    else if (this.fragment.videoData.getFluencyType() == 2)
    {
      VideoShareCommentFragment$2$1 response = new VideoShareCommentFragment$2$1(this);
      if (this.fragment.videoData.getFluencySrc() != null)
      {
        String[] parts = this.fragment.videoData.getFluencySrc().split("com");
        Methods.incrementActionLog(parts[0] + "com");
      }
      ServiceProvider.loadImageAsync(this.fragment.videoData.getFluencySrc(), response, 1);
    }
  }
}
