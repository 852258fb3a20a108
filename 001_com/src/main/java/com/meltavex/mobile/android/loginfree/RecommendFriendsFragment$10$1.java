/*
 * Runnable that shows a short toast of one fixed string resource. Its constructor ignores the
 * listener it is given, so clickListener stays null.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class RecommendFriendsFragment$10$1
  implements Runnable
{
  private RecommendFriendsFragment$10 clickListener;

  RecommendFriendsFragment$10$1(RecommendFriendsFragment$10 listener)
  {
  }

  @Override
  public void run()
  {
    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.RecommendFriendsFragment_java_3), false);
  }
}
