package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.comment.BlogCommentModel;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserBlogPublish$2 implements View.OnClickListener {
    private NewsfeedUserBlogPublish owner;

    NewsfeedUserBlogPublish$2(NewsfeedUserBlogPublish publish) {
        owner = publish;
    }

    @Override
    public void onClick(View view) {
		// The 0, false, 0 and null arguments are fixed rather than item data; getDescription and
		// getReadTime feed the model, with type TYPE_TEXT.
		BlogCommentModel model = new BlogCommentModel(
			owner.item.getContent(), owner.item.getUserName(), 0, false,
			owner.getTimestampLabel(), owner.item.getCommentCount(), 0,
			owner.item.getTitle(), owner.item.getDescription(),
			owner.item.getReadTime(), null, owner.item.getSourceId(), owner.item.getUserId(),BlogCommentModel.TYPE_TEXT);

		BlogCommentFragment.launch(VarComponent
			.getActivity(), model);
        }
}
