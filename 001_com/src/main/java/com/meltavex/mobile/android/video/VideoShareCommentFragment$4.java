/*
 * Click handler that fillHeaderViews installs when the sort order is not 1. It logs the title's
 * prefix up to the first "com" and opens VideoWebViewActivity with the back-button label, the
 * video name and videoData's title. initData and $6$1 fill that title with a video address.
 */
package com.meltavex.mobile.android.video;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;

class VideoShareCommentFragment$4
  implements View.OnClickListener
{
  private VideoShareCommentFragment fragment;

  VideoShareCommentFragment$4(VideoShareCommentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    if (this.fragment.videoData.getTitle() != null)
    {
      String[] parts = this.fragment.videoData.getTitle().split("com");
      Methods.incrementActionLog(parts[0] + "com");
    }
    VideoWebViewActivity.show(this.fragment.hostActivity, Variables.applicationContext.getResources().getString(R.string.title_left_back_button), this.fragment.videoData.getName(), this.fragment.videoData.getTitle(), false);
  }
}
