package com.meltavex.mobile.android.profile.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;

/**
 * Profile feed entry for a shared link. The content text, image, and title or name open the link,
 * and the like action deletes the entry.
 */
public class ProfileShareLink extends NewsfeedEvent {

	public ProfileShareLink(NewsfeedItem paramNewsfeedItem) {
		super(paramNewsfeedItem);
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder();
		// i is always 0 because the builder is new, so i to j covers exactly the appended text.
		int i = localSpannableStringBuilder.length();
		// The text is getBigPic() when it is non-empty. Otherwise it is getContentHtml(), with
		// null treated as an empty string.
		if (!TextUtils.isEmpty(super.item.getBigPic())) {
			localSpannableStringBuilder.append(super.item.getBigPic());
		} else {

			String str = "";
			if (super.item.getContentHtml() != null)
				str = super.item.getContentHtml();
			localSpannableStringBuilder.append(str);
		}

		int j = localSpannableStringBuilder.length();
		// Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge stays
		// outside the clickable range.
		localSpannableStringBuilder
				.setSpan(
						new TextViewClickableSpan(VarComponent.getActivity()
								.getResources().getColor(R.color.v5_0_1_light_blue),
								new ProfileShareLink$1(this)), i, j, 33);
		return localSpannableStringBuilder;
	}

	@Override
	public final void handleResponse(Message paramMessage,
			INetResponse paramINetResponse) {
		// The message obj must be non-null, because its toString() result is what goes to
		// addShareComment.
		ServiceProvider.addShareComment( super.item.getDuration(),  super.item.getDuration(), super.item.getStartTime(),
				paramMessage.obj.toString(), paramINetResponse);
	}

	@Override
	public final void bindHolder(NewsfeedHolder paramNewsfeedHolder) {
		ProfileShareLink$2 localOnClickListener1 = new ProfileShareLink$2(this);
		paramNewsfeedHolder.image0.setOnClickListener(localOnClickListener1);
		// With exactly one photo URL the title text opens the link. Otherwise, including a null
		// array, the name text does.
		if ((super.item.getPhotoUrls() != null)
				&& (super.item.getPhotoUrls().length == 1)) {
			paramNewsfeedHolder.originTitleText
					.setOnClickListener(localOnClickListener1);
		} else {
			paramNewsfeedHolder.originNameText
					.setOnClickListener(localOnClickListener1);
		}

		paramNewsfeedHolder.commentLayout
				.setOnClickListener(new ProfileShareLink$3(this));
	}

	@Override
	public final void bindContent(NewsfeedHolder paramNewsfeedHolder) {
		paramNewsfeedHolder.commentAction
				.setListener(new ProfileShareLink$4(this));
		paramNewsfeedHolder.favoriteAction
				.setListener(new ProfileShareLink$5(this));
		paramNewsfeedHolder.repostAction
				.setListener(new ProfileShareLink$6(this));
		paramNewsfeedHolder.likeAction
				.setListener(new ProfileShareLink$7(this));
	}

	@Override
	protected final void bindFooter(NewsfeedHolder paramNewsfeedHolder) {
		paramNewsfeedHolder.quickAction.addActionItem(paramNewsfeedHolder.repostAction);
		paramNewsfeedHolder.quickAction.addActionItem(paramNewsfeedHolder.commentAction);
		paramNewsfeedHolder.quickAction.addActionItem(paramNewsfeedHolder.favoriteAction);
		// Like is added last, and only when isRead() is true.
		if (super.item.isRead())
			paramNewsfeedHolder.quickAction.addActionItem(paramNewsfeedHolder.likeAction);

	}

}
