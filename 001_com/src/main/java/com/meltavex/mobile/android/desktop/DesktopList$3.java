/*
 * Handles clicks on the settings rows by comparing the clicked row holder's text with the shared
 * settingTitles array. The first title passes 10124 to Methods.incrementActionLog and starts
 * SettingView from the desktop activity. The second passes 10127 and asks the activity to show
 * dialog 1. A view without a holder tag, or a row with other text, does nothing.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.ui.SettingView;
import com.meltavex.mobile.android.ui.base.CowItemHolder;
import com.meltavex.mobile.android.utils.Methods;

class DesktopList$3
  implements View.OnClickListener
{
  private Context context;

  DesktopList$3(DesktopList desktopList, Context context)
  {
    this.list = desktopList;
    this.context = context;
  }

  private DesktopList list;

  @Override
  public void onClick(View view) {
    CowItemHolder itemHolder = (CowItemHolder)view.getTag();
    if (itemHolder != null) {
      if (itemHolder.text.equals(DesktopList.settingTitles[0])) {
        Methods.incrementActionLog("10124");
        context.startActivity(new Intent(this.list.activity,
                SettingView.class));
      }else if (itemHolder.text.equals(DesktopList.settingTitles[1])) {
        Methods.incrementActionLog("10127");
        this.list.activity.showDialog(1);
      }
    }
  }
}
