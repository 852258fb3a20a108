/*
 * Renders a newsfeed event for a single photo added to an album. buildContent shows one title as a
 * clickable span that opens that photo through its first thumb id. handleResponse posts msg.obj as
 * a comment keyed on that thumb id. bindHolder routes the comment layout to the photo comment
 * screen and the origin name to the album list. bindContent and bindFooter wire the same four
 * actions as the multi-photo event. The comment and favorite actions there forward the photo by
 * thumb id instead of the album.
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
 * 好友将一张照片上传到相册
 * 
 */
public class NewsfeedUserPhotoPublicOne extends NewsfeedEvent {

    public NewsfeedUserPhotoPublicOne(NewsfeedItem item) {
        super(item);
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        // Only the first tag name is checked, where the multi-photo event also tries the second,
        // and the array needs at least one element. Example: {""} with hideDefaultTitle set
        // appends nothing, so the span covers 0..0.
        String title = item.getTagNames()[0];
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        if (!TextUtils.isEmpty(title)) {
            ssb.append(title);
        } else if (!Variables.hideDefaultTitle) {
            ssb.append(VarComponent.getActivity().getResources().getString(R.string.newsfeed_items_photo_default_title));
        }
        
        int end = ssb.length();
        OnClickListener listener = new NewsfeedUserPhotoPublicOne$3(this);
        ClickableSpan titleSpan = new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.newsfeed_text_title_color),listener);
        ssb.setSpan(titleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    public final void handleResponse(Message msg, INetResponse response) {
        // Passes 0L where the album event passes its source id, and the first thumb id where that
        // event passes 0L. getThumbIds() must be non-empty, and msg.obj must be a String.
        ServiceProvider.addPhotoComment(0L, item.getThumbIds()[0], item.getUserId(), 0L, (String) msg.obj, msg.arg1, response, false);
    }

    @Override
    public final void bindHolder(NewsfeedHolder holder) {
        OnClickListener listener = new NewsfeedUserPhotoPublicOne$1(this);
        holder.commentLayout.setOnClickListener(listener);
        holder.originNameText.setOnClickListener(new NewsfeedUserPhotoPublicOne$2(this));
    }

    @Override
    protected final void bindContent(NewsfeedHolder holder) {
        // 弹出框转发
        holder.repostAction.setListener(new NewsfeedUserPhotoPublicOne$4(this));
        holder.commentAction.setListener(new NewsfeedUserPhotoPublicOne$5(this));
        holder.favoriteAction.setListener(new NewsfeedUserPhotoPublicOne$6(this));
        holder.likeAction.setListener(createClickListener());
    }

    @Override
    protected final void bindFooter(NewsfeedHolder holder) {
        holder.quickAction.addActionItem(holder.repostAction);
        holder.quickAction.addActionItem(holder.commentAction);
        holder.quickAction.addActionItem(holder.favoriteAction);
        // Like is offered only for an item that is both read and visible. Repost, comment and
        // favorite are added unconditionally.
        if (item.isRead() && item.isVisible()) {
            holder.quickAction.addActionItem(holder.likeAction);
        }
    }

}
