/*
 * Right-button handler for the flipper head. When isOwner is set, it shows ownerMessage as a toast
 * and sends nothing. Otherwise it sends a reply carrying the publisher_share string.
 */
package com.meltavex.mobile.android.video;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class VideoShareCommentFragment$7
  implements View.OnClickListener
{
  private VideoShareCommentFragment fragment;

  VideoShareCommentFragment$7(VideoShareCommentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    if (this.fragment.isOwner)
    {
      Methods.showToast(this.fragment.ownerMessage, false);
      return;
    }
    this.fragment.sendReply(Variables.applicationContext.getResources().getString(R.string.publisher_share));
  }
}
