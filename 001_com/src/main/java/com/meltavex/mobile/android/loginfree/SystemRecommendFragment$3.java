/*
 * Load-more listener that picks the next search after onCreateView's first page, using the static
 * company, college and high-school names and the fragment's two paging flags.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

class SystemRecommendFragment$3 implements LoadMoreViewItem.onLoadListener {

    private SystemRecommendFragment fragment;

    SystemRecommendFragment$3(SystemRecommendFragment fragment) {
          this.fragment = fragment;
    }

    @Override
     public final void onLoad() {

          // The company search ran first. Fetch the college page (flag 2) once, then the
          // high-school page (flag 3) once. Each flag is cleared after its request, so further
          // scrolls don't refetch. Once both are spent, the spinner stops and the footer hides.
          if (SystemRecommendFragment.companyName != null) {
                if (SystemRecommendFragment.collegeName != null && fragment.collegeHasMore) {
                     SystemRecommendFragment.requestPage(fragment, fragment.schoolRequestType, fragment.collegeJson.toString(), 2);
                    fragment.collegeHasMore = false;
                } else if (SystemRecommendFragment.highSchoolName != null && fragment.highSchoolHasMore) {
                     SystemRecommendFragment.requestPage(fragment, fragment.schoolRequestType, fragment.highSchoolJson.toString(), 3);
                     fragment.highSchoolHasMore = false;
                } else {
                    fragment.loadMoreView.finishLoading();
                    fragment.setFooterVisible(false);
                }
          } else if (SystemRecommendFragment.collegeName != null) {
                // The college search ran first. One high-school page follows, guarded and then
                // cleared by collegeHasMore. Later calls close the footer.
                if (SystemRecommendFragment.highSchoolName != null && fragment.collegeHasMore) {
                    SystemRecommendFragment.requestPage(fragment, fragment.schoolRequestType, fragment.highSchoolJson.toString(), 3);
                     fragment.collegeHasMore = false;
                } else {
                    fragment.loadMoreView.finishLoading();
                    fragment.setFooterVisible(false);
                }
          } else if (SystemRecommendFragment.highSchoolName != null) {
                fragment.loadMoreView.finishLoading();
                fragment.setFooterVisible(false);
          }

     }
}
