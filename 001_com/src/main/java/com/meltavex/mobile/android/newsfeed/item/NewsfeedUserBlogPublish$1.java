package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.utils.DateFormat;

class NewsfeedUserBlogPublish$1 implements View.OnClickListener {
    private NewsfeedUserBlogPublish owner;

    NewsfeedUserBlogPublish$1(NewsfeedUserBlogPublish publish) {
        owner = publish;
    }

    @Override
    public void onClick(View view) {
        // The last argument is the relative-time text built from item.getTime(); the StringBuilder
        // only turns it into a String.
        BlogContentFragment.startBlog(VarComponent.getActivity(), owner.item.getUserId(), owner.item.getUserName(), owner.item.getSourceId(), owner.item.getTitle(), owner.item.getDescription(), new StringBuilder().append(DateFormat.getRelativeTime(owner.item.getTime())).toString());
    }
}
