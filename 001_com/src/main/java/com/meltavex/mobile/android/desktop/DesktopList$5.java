/*
 * Shared click handler of every app row: it clears the adapter's active holders, then, if a
 * listener is set, passes it the AppHolder read from the view's AppCowItemHolder tag.
 */
package com.meltavex.mobile.android.desktop;

import android.view.View;

import com.meltavex.mobile.android.service.uapp.AppHolder;

class DesktopList$5
  implements View.OnClickListener
{
  DesktopList$5(DesktopList desktopList)
  {
    this.list = desktopList;
  }

  private DesktopList list;

  @Override
  public void onClick(View view) {
	this.list.adapter.clearActiveHolders();
    if (this.list.appItemClickListener != null) {
      AppHolder appHolder = ((AppCowItemHolder)view.getTag()).appHolder;
      this.list.appItemClickListener.onAppItemClick(appHolder);
    }
  }
}
