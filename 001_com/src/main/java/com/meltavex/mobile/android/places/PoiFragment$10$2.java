/*
 * Posted on the UI thread after a nearby-feed response succeeds: it stops the load-more spinner
 * for an append and completes a running pull refresh.
 */
package com.meltavex.mobile.android.places;

class PoiFragment$10$2 implements Runnable
{
  private PoiFragment$10 owner;

  PoiFragment$10$2(PoiFragment$10 response)
  {
    owner = response;
  }

  @Override
  public void run()
  {
    if (owner.append)
      owner.fragment.bottomLoadMore.finishLoading();
    if (owner.fragment.isPullRefreshing)
      owner.fragment.pullListener.completeRefresh();
  }
}
