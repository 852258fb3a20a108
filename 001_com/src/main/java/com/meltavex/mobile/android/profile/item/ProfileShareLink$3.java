/*
 * Click listener that ProfileShareLink.bindHolder puts on the comment layout; it copies the owning
 * event's item fields into a ShareLinkCommentModel and opens the link comment fragment with it.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.comment.ShareLinkCommentModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;

class ProfileShareLink$3 implements View.OnClickListener {
	private ProfileShareLink link;

	ProfileShareLink$3(ProfileShareLink link) {
		this.link = link;
	}

	@Override
	public void onClick(View view) {
		// The zeros and false values are the same for every item; getContentSpannable() is
		// flattened with toString(), so only its plain text reaches the model.
		ShareLinkCommentModel model = new ShareLinkCommentModel(
				this.link.item.getContent(),
				this.link.item.getUserName(), 0, false, this.link
						.getTimestampLabel(), this.link.item.getCommentCount(),
				0, this.link.getContentSpannable().toString(),
				this.link.item.getNickname(), this.link.item
						.getTitle(), this.link.item.getPhotoUrls(),
				this.link.item.getDescription(), this.link.item.getUserId(),
				this.link.item.getSourceId(), this.link.item
						.getShareUrl(), 0, false);

		ShareLinkCommentFragment.open(VarComponent.getActivity(),
				model);
	}
}
