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
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

/**
 * Profile feed entry for a shared photo. The text and image open the single photo, the name opens
 * the album, and the like action deletes the entry.
 */
public class ProfileSharePhoto extends NewsfeedEvent
{
  public ProfileSharePhoto(NewsfeedItem paramNewsfeedItem)
  {
    super(paramNewsfeedItem);
  }

  @Override
  public final SpannableStringBuilder buildContent()
  {
    SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder();
    // i is 0 on the new builder, so i to j covers whatever text gets appended.
    int i = localSpannableStringBuilder.length();
    String str = this.item.getSmallPic();
    // The default resource string is used only when Variables.enableDefaultText is false.
    // Otherwise the text may stay empty.
    if (!TextUtils.isEmpty(str))
      localSpannableStringBuilder.append(str);
    else if (!Variables.enableDefaultText)
      localSpannableStringBuilder.append(VarComponent.getActivity().getResources().getString(R.string.newsfeed_photo_hide));
    int j = localSpannableStringBuilder.length();
    ProfileSharePhoto$1 local1 = new ProfileSharePhoto$1(this);
    TextViewClickableSpan localTextViewClickableSpan = new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.black), local1);
    // The span is skipped on empty text, since SpannableStringBuilder rejects a zero-length
    // SPAN_EXCLUSIVE_EXCLUSIVE (33) span.
    if (i != j)
      localSpannableStringBuilder.setSpan(localTextViewClickableSpan, i, j, 33);
    return localSpannableStringBuilder;
  }

  @Override
  public final void handleResponse(Message paramMessage, INetResponse paramINetResponse)
  {
    // The message obj must be non-null, because its toString() result goes to addShareComment.
    ServiceProvider.addShareComment(this.item.getDuration(), this.item.getDuration(), this.item.getStartTime(), paramMessage.obj.toString(), paramINetResponse);
  }

  @Override
  public final void bindHolder(NewsfeedHolder paramNewsfeedHolder)
  {
    ProfileSharePhoto$2 local2 = new ProfileSharePhoto$2(this);
    paramNewsfeedHolder.image0.setOnClickListener(local2);
    paramNewsfeedHolder.commentLayout.setOnClickListener(new ProfileSharePhoto$3(this));
    paramNewsfeedHolder.originNameText.setOnClickListener(new ProfileSharePhoto$4(this));
  }

  @Override
  public final void bindContent(NewsfeedHolder paramNewsfeedHolder)
  {
    paramNewsfeedHolder.commentAction.setListener(new ProfileSharePhoto$5(this));
    paramNewsfeedHolder.favoriteAction.setListener(new ProfileSharePhoto$6(this));
    paramNewsfeedHolder.repostAction.setListener(new ProfileSharePhoto$7(this));
    paramNewsfeedHolder.likeAction.setListener(new ProfileSharePhoto$8(this));
  }

  @Override
  protected final void bindFooter(NewsfeedHolder paramNewsfeedHolder)
  {
    paramNewsfeedHolder.quickAction.addActionItem(paramNewsfeedHolder.repostAction);
    paramNewsfeedHolder.quickAction.addActionItem(paramNewsfeedHolder.commentAction);
    paramNewsfeedHolder.quickAction.addActionItem(paramNewsfeedHolder.favoriteAction);
    // Like is added only when isRead() is true, after repost, comment and favorite.
    if (this.item.isRead())
      paramNewsfeedHolder.quickAction.addActionItem(paramNewsfeedHolder.likeAction);
  }
}
