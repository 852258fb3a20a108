/*
 * Makes the same forward call as NewsfeedUserBlogPublish$5 but with a different fixed pair of
 * Chinese strings; NewsfeedUserBlogPublish.bindContent installs it on favoriteAction.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserBlogPublish$6 implements View.OnClickListener {
            private NewsfeedUserBlogPublish owner;

            NewsfeedUserBlogPublish$6(NewsfeedUserBlogPublish publish) {
                owner = publish;
            }

            @Override
            public void onClick(View view) {
            	owner.forward(VarComponent.getActivity(), 1, owner.item.getSourceId(), owner.item.getUserId(), "收藏日志" ,"收藏");
            }
        }
