/*
 * Click listener that ProfileSharePhoto.bindHolder puts on the comment layout; it packs the item's
 * text, owner, place and coordinate fields into a SharePhotoCommentModel and opens the photo
 * comment fragment with it.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.comment.SharePhotoCommentModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;

class ProfileSharePhoto$3 implements View.OnClickListener {
	private ProfileSharePhoto photo;

	ProfileSharePhoto$3(ProfileSharePhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onClick(View view) {
		int photoType;
		// photoType is 0 for sort order 1 and 1 for every other order, the same split the delete
		// listener uses for sourceType.
		if (this.photo.item.getSortOrder() == 1) {
			photoType = 0;
		} else {
			photoType = 1;
		}
		// Both getPhotoUrls() and getThumbIds() are read at index 0, so each must hold at least
		// one element.
		SharePhotoCommentModel model = new SharePhotoCommentModel(
				this.photo.item.getContent(),
				this.photo.item.getUserName(), 0, false,
				this.photo.getTimestampLabel(), this.photo.item
						.getCommentCount(), 0, this.photo.getContentSpannable()
						.toString(), this.photo.getTargetSpan()
						.toString(), this.photo.item.getDescription(),
				this.photo.item.getPhotoUrls()[0], this.photo.item
						.getTitle(), this.photo.item.getUserId(),
				this.photo.item.getSourceId(), this.photo.item
						.getSourceOwnerId(), this.photo.item.getThumbIds()[0],
				this.photo.item.getShareSourceId(), this.photo.item
						.getLbsId(), this.photo.item.getPid(), this.photo.item
						.getPlaceName(), this.photo.item.getAddress(),
				this.photo.item.getLongitude(), this.photo.item
						.getLatitude(), photoType, false);

		SharePhotoCommentFragment.openFromModel(VarComponent
				.getActivity(), model);

	}
}
