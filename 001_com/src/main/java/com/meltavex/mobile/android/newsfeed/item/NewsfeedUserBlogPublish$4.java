/*
 * Opens the comment publisher for a blog item with the send-comment title, write-text hint and
 * comment label looked up from resources on every tap, and a handler from owner.createHandler().
 * NewsfeedUserBlogPublish.bindContent installs it on repostAction. The item ids are read at tap
 * time, so they match the item the holder is bound to.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserBlogPublish$4 implements View.OnClickListener {
            private NewsfeedUserBlogPublish owner;

            NewsfeedUserBlogPublish$4(NewsfeedUserBlogPublish publish) {
                owner = publish;
            }

            @Override
            public void onClick(View view) {
                // Unlike the status variants, this passes the item's start time and user id, uses
                // messageMaxLength, and gives 3 and 1 where they give 1 and 0.
                InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(),
    					VarComponent.getActivity().getResources().getString(R.string.send_comment),
    					VarComponent.getActivity().getResources().getString(R.string.like_write_text_hint),
    					0, 
    					InputPublisherActivity.messageMaxLength, 
    					owner.createHandler(), 
    					3, 
    					VarComponent.getActivity().getResources().getString(R.string.comment), 
    					owner.item.getSourceId(), 
    					owner.item.getUserId(),1);
            }
        }
