/*
 * Load-more listener that pages only in the phone-register flow (where 1). It raises the
 * fragment's pageIndex by one and then requests that next page of contact friends.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

class RecommendFriendsFragment$11
  implements LoadMoreViewItem.onLoadListener
{
  private RecommendFriendsFragment fragment;

  RecommendFriendsFragment$11(RecommendFriendsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onLoad()
  {
    if (fragment.where == 1)
    {
    	 fragment.pageIndex += 1;
      fragment.requestRegContactFriends();
    }
  }
}
