/*
 * Click handler for the blog menu entry. It closes the menu. When blog is not current, it also
 * empties the list, sets "blog_list" as the array key, sets the title, and switches tabs.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$45 implements View.OnClickListener {
    final ProfileContentFragment fragment;
    ProfileContentFragment$45(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if ("profile_blog".equals(fragment.currentTab)) {
            fragment.menuPopup.dismiss();
        } else {
            fragment.postIfActive(new ProfileContentFragment$45$1(this));
            fragment.menuPopup.dismiss();
            fragment.listName = "blog_list";
            fragment.title = fragment.blogTitle;
            fragment.switchTab("profile_blog");
            // The blog tab sets nameSynced to true, while every other tab handler here sets it to
            // false.
            fragment.nameSynced = true;
        }
    }
}
