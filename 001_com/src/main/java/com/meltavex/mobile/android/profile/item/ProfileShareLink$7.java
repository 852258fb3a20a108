/*
 * Listener that ProfileShareLink.bindContent sets on likeAction; a click calls
 * ServiceProvider.deleteShare for the item's source ID and hands the reply to
 * ProfileShareLink$7$1.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;

class ProfileShareLink$7
  implements View.OnClickListener
{
  /**
   * Package-visible so ProfileShareLink$7$1 can reach the item through it.
   */
  final ProfileShareLink link;

  ProfileShareLink$7(ProfileShareLink link)
  {
    this.link = link;
  }

  @Override
  public void onClick(View view)
  {
    ProfileShareLink$7$1 response = new ProfileShareLink$7$1(this);
    // 0 deletes a shared item, 1 a collected one
    int sourceType;
    if (this.link.item.getSortOrder() == 1)
      sourceType = 0;
    else
      sourceType = 1;
    ServiceProvider.deleteShare(this.link.item.getSourceId(), sourceType, response, false);
  }
}
