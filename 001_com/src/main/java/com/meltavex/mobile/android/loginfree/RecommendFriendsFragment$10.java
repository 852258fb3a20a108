/*
 * Click handler for the wait-again button. While the fragment's friends list is non-null it opens
 * PhoneRegisterFragment. Once releaseData has set that list to null, it posts the toast runnable
 * through postIfActive instead.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;

class RecommendFriendsFragment$10
  implements OnClickListener
{
  private RecommendFriendsFragment fragment;

  RecommendFriendsFragment$10(RecommendFriendsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    if (fragment.friends != null)
    {
      TerminalIndependenceActivity.startFragment(fragment.activity, PhoneRegisterFragment.class, true, false, -1);
      return;
    }
    fragment.postIfActive(new RecommendFriendsFragment$10$1(this));
  }
}
