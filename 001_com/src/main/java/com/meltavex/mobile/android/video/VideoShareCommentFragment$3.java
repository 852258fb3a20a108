package com.meltavex.mobile.android.video;

import android.view.View;

import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * Opens the profile chosen by fillHeaderViews, reading summaryOwnerId and ownerName at click time so
 * later updates apply.
 */
class VideoShareCommentFragment$3
  implements View.OnClickListener
{
  private VideoShareCommentFragment fragment;

  VideoShareCommentFragment$3(VideoShareCommentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    ProfileContentFragment.openProfile((BaseActivity)this.fragment.hostActivity, this.fragment.summaryOwnerId, this.fragment.ownerName);
  }
}
