/*
 * Renders a newsfeed event for several photos added to an album and wires up its clicks.
 * buildContent picks a title and wraps it in one clickable span that opens the album photo list.
 * bindHolder routes the comment layout to the album comment screen and the origin name to the
 * photo list. bindContent gives the repost, comment, favorite and like actions their listeners.
 * bindFooter adds the first three actions to the quick-action popup every time, and adds like only
 * for a read, visible item. handleResponse posts msg.obj as an album comment.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View.OnClickListener;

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
 * 好友将几张照片上传到相册
 * 
 */
public class NewsfeedUserPhotoPublicMore extends NewsfeedEvent {

    public NewsfeedUserPhotoPublicMore(NewsfeedItem item) {
        super(item);
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        // getTagNames() must have at least one element. Example: {"", "Beach"} gives "Beach". {"",
        // ""} falls to the default string unless hideDefaultTitle is set. In that case nothing is
        // appended, start and end are both 0 and the span covers no text.
        String title = item.getTagNames()[0];
        // The second tag is tried only when it exists. A one-element array with an empty or null
        // entry goes straight to the default check.
        if (TextUtils.isEmpty(title) && item.getTagNames().length > 1) {
            title = item.getTagNames()[1];
        }
        if (TextUtils.isEmpty(title) && !Variables.hideDefaultTitle) {
            title = VarComponent.getActivity().getResources().getString(R.string.newsfeed_items_photo_default_title);
        }
        if (!TextUtils.isEmpty(title)) {
            ssb.append(title);
        }
        int end = ssb.length();
        OnClickListener listener = new NewsfeedUserPhotoPublicMore$1(this);
        ClickableSpan titleSpan = new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.newsfeed_text_title_color),
                listener);
        // Exclusive at both ends, so text appended after the title later does not become part of
        // the clickable range.
        ssb.setSpan(titleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    public final void handleResponse(Message msg, INetResponse response) {
        // Keys the comment on the album source id with 0L second. The single-photo event reverses
        // this and passes 0L and the first thumb id. msg.obj must be a String or the cast throws,
        // and msg.arg1 is passed through unchanged.
        ServiceProvider.addPhotoComment(item.getSourceId(), 0L, item.getUserId(), 0L, (String) msg.obj, msg.arg1, response, false);
    }

    @Override
    public final void bindHolder(NewsfeedHolder holder) {
        OnClickListener listener = new NewsfeedUserPhotoPublicMore$2(this);
        holder.commentLayout.setOnClickListener(listener);
        holder.originNameText.setOnClickListener(new NewsfeedUserPhotoPublicMore$3(this));
    }

    @Override
    protected final void bindContent(NewsfeedHolder holder) {
        // 弹出框转发
        holder.repostAction.setListener(new NewsfeedUserPhotoPublicMore$4(this));
        // Both comment and favorite forward the album by source id and differ only in their label
        // strings.
        holder.commentAction.setListener(new NewsfeedUserPhotoPublicMore$5(this));
        holder.favoriteAction.setListener(new NewsfeedUserPhotoPublicMore$6(this));
        // Like uses the click listener inherited from NewsfeedEvent rather than one of the $n
        // classes.
        holder.likeAction.setListener(createClickListener());
    }

    @Override
    protected final void bindFooter(NewsfeedHolder holder) {
        holder.quickAction.addActionItem(holder.repostAction);
        holder.quickAction.addActionItem(holder.commentAction);
        holder.quickAction.addActionItem(holder.favoriteAction);
        // Repost, comment and favorite always appear. Like needs both isRead() and isVisible() to
        // be true.
        if (item.isRead() && item.isVisible()) {
            holder.quickAction.addActionItem(holder.likeAction);
        }
    }
}
