/*
 * Opens the comment publisher with the send-comment title, write-text hint and comment label from
 * resources, messageMaxLength as the limit and a handler from owner.createHandler(); both ids are
 * 0L. NewsfeedUserHeadPhotoUpdate.bindContent installs it on repostAction, and that class's
 * handleResponse body is empty.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserHeadPhotoUpdate$2 implements View.OnClickListener {
            private NewsfeedUserHeadPhotoUpdate owner;

            NewsfeedUserHeadPhotoUpdate$2(NewsfeedUserHeadPhotoUpdate update) {
                owner = update;
            }

            @Override
            public void onClick(View view) {
                InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(),
                        VarComponent.getActivity().getResources().getString(R.string.send_comment),
                        VarComponent.getActivity().getResources().getString(R.string.like_write_text_hint),
                        0, InputPublisherActivity.messageMaxLength, owner.createHandler(), 1, VarComponent.getActivity().getResources().getString(R.string.comment), 0L, 0L, 0);

            }
        }
