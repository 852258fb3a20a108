/*
 * Posted by loadPage before each search is sent; it shows the fragment's loading view only when
 * the fragment has a flipper view.
 */
package com.meltavex.mobile.android.loginfree;

class SystemRecommendFragment$4 implements Runnable {

    private SystemRecommendFragment fragment;

    SystemRecommendFragment$4(SystemRecommendFragment fragment) {
          this.fragment = fragment;
    }

    @Override
    public void run() {
          if (fragment.hasFlipperView()) {
                fragment.showView();
          }
    }
}
