package com.meltavex.mobile.android.desktop;

import android.view.View;

class DesktopList$2
  implements View.OnClickListener
{
  private DesktopList list;

  DesktopList$2(DesktopList desktopList)
  {
    this.list = desktopList;
  }

  /**
   * The left title button of the apps sub list switches the list switcher back to its first view.
   */
  @Override
  public void onClick(View view)
  {
    this.list.activity.showFirstView();
  }
}
