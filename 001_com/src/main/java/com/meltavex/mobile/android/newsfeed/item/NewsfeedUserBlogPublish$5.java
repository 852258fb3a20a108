/*
 * Calls owner.forward with type 1, the item's source and user ids, and a fixed pair of Chinese
 * title and button strings; NewsfeedUserBlogPublish.bindContent installs it on commentAction.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserBlogPublish$5 implements View.OnClickListener {
            private NewsfeedUserBlogPublish owner;

            NewsfeedUserBlogPublish$5(NewsfeedUserBlogPublish publish) {
                owner = publish;
            }

            @Override
            public void onClick(View view) {
            	owner.forward(VarComponent.getActivity(), 1, owner.item.getSourceId(), owner.item.getUserId(), "分享日志" ,"分享");
            }
        }
