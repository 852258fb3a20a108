/*
 * Newsfeed event that renders a shared photo item. buildContent turns the description, or a
 * hidden-photo string, into a clickable span; bindHolder and bindContent attach the numbered
 * listener classes to the holder's views and action items, each holding this event to read its
 * item; bindFooter picks which action items join the quick-action menu.
 */
package com.meltavex.mobile.android.profile.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class ProfileSharePhoto extends NewsfeedEvent
{
  public ProfileSharePhoto(NewsfeedItem item)
  {
    super(item);
  }

  @Override
  public final SpannableStringBuilder buildContent()
  {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    // start is 0 on the new builder, so start to end covers whatever text gets appended.
    int start = builder.length();
    String text = this.item.getDescription();
    // With an empty or null description, the hidden-photo resource is appended only when
    // Variables.enableDefaultText is false; when it is true nothing is appended and the builder
    // comes back empty.
    if (!TextUtils.isEmpty(text))
      builder.append(text);
    else if (!Variables.enableDefaultText)
      builder.append(VarComponent.getActivity().getResources().getString(R.string.newsfeed_photo_hide));
    int end = builder.length();
    TextViewClickableSpan span = new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.black), new ProfileSharePhoto$1(this));
    // The span is skipped on empty text, since SpannableStringBuilder rejects a zero-length
    // SPAN_EXCLUSIVE_EXCLUSIVE span.
    if (start != end)
      builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return builder;
  }

  /**
   * Sends the string form of msg.obj as a share comment on the item's source, with getUserId() in
   * both user positions; msg.obj must be non-null.
   */
  @Override
  public final void handleResponse(Message msg, INetResponse response)
  {
    ServiceProvider.addShareComment(this.item.getUserId(), this.item.getUserId(), this.item.getSourceId(), msg.obj.toString(), response);
  }

  @Override
  public final void bindHolder(NewsfeedHolder holder)
  {
    holder.image0.setOnClickListener(new ProfileSharePhoto$2(this));
    holder.commentLayout.setOnClickListener(new ProfileSharePhoto$3(this));
    // originNameText gets ProfileSharePhoto$4, which opens the source owner's photo list whatever
    // the photo count, and each view gets its own listener instance.
    holder.originNameText.setOnClickListener(new ProfileSharePhoto$4(this));
  }

  @Override
  public final void bindContent(NewsfeedHolder holder)
  {
    holder.commentAction.setListener(new ProfileSharePhoto$5(this));
    holder.favoriteAction.setListener(new ProfileSharePhoto$6(this));
    holder.repostAction.setListener(new ProfileSharePhoto$7(this));
    holder.likeAction.setListener(new ProfileSharePhoto$8(this));
  }

  @Override
  protected final void bindFooter(NewsfeedHolder holder)
  {
    holder.quickAction.addActionItem(holder.repostAction);
    holder.quickAction.addActionItem(holder.commentAction);
    holder.quickAction.addActionItem(holder.favoriteAction);
    // likeAction carries the delete listener and joins the menu only when isRead() is true.
    if (this.item.isRead())
      holder.quickAction.addActionItem(holder.likeAction);
  }
}
