/*
 * Click handler for the "more" row of the apps group; it opens the apps sub list, which holds
 * every app, as the activity's second view.
 */
package com.meltavex.mobile.android.desktop;

import android.view.View;

class DesktopList$4
  implements View.OnClickListener
{
  DesktopList$4(DesktopList desktopList)
  {
    this.list = desktopList;
  }

  private DesktopList list;

  @Override
  public void onClick(View view)
  {
    this.list.activity.showSecondView(this.list.appsSubList);
  }
}
