/*
 * Renders a newsfeed event for a shared album and wires up its clicks. buildContent wraps the
 * album title in brackets as one clickable span. That span and the first image both open the photo
 * list keyed by source owner id and share source id. The comment layout opens a share-album
 * comment screen, and handleResponse posts msg.obj through ServiceProvider.addShareComment.
 * bindContent gives the repost, comment, favorite and like actions listeners. bindFooter always
 * adds the first three to the quick-action popup, and adds like only for a read, visible item.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;

/**
 * 分享相册
 * 
 */
public class NewsfeedUserShareAlbum extends NewsfeedEvent {

    public NewsfeedUserShareAlbum(NewsfeedItem item) {
        super(item);
    }
    @Override
    public final SpannableStringBuilder buildContent() {
        // 设置title
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The builder is new, so start is always 0 and the span begins at the opening bracket.
        int start = ssb.length();
        // getTitle() supplies the bracketed title text. A null value is appended as the text
        // "null" by string concatenation. The span also covers both brackets.
        ssb.append("【" + item.getTitle() + "】");
        // Example: the title "Trip" gives 【Trip】, so end is 6 and the span covers 0..6.
        int end = ssb.length();
        OnClickListener listener = new NewsfeedUserShareAlbum$1(this);
        // Uses the album text color, unlike the photo events, which use the title color.
        ClickableSpan titleSpan = new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.newsfeed_text_album_color), listener);
        ssb.setSpan(titleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    public final void handleResponse(Message msg, INetResponse response) {
        // getUserId() fills both of the first two arguments. The comment text is read from
        // msg.obj and must be a String.
        ServiceProvider.addShareComment(item.getUserId(), item.getUserId(), item.getSourceId(), (String) msg.obj, response);
    }

    @Override
    public final void bindHolder(NewsfeedHolder holder) {
        // Only image0 gets a listener here, and it opens the same photo list as the bracketed
        // title.
        holder.image0.setOnClickListener(new NewsfeedUserShareAlbum$2(this));
        OnClickListener listener = new NewsfeedUserShareAlbum$3(this);
        holder.commentLayout.setOnClickListener(listener);
    }

    @Override
    protected final void bindContent(final NewsfeedHolder holder) {
        // 弹出框转发
        holder.repostAction.setListener(new NewsfeedUserShareAlbum$4(this));
        // The comment and favorite actions forward by getSourceId and getUserId, whereas the image
        // and the title open the album by source owner and share source ids.
        holder.commentAction.setListener(new NewsfeedUserShareAlbum$5(this));
        holder.favoriteAction.setListener(new NewsfeedUserShareAlbum$6(this));
        holder.likeAction.setListener(createClickListener());
    }

    @Override
    protected final void bindFooter(NewsfeedHolder holder) {
        holder.quickAction.addActionItem(holder.repostAction);
        holder.quickAction.addActionItem(holder.commentAction);
        holder.quickAction.addActionItem(holder.favoriteAction);
        // Like appears only when the item is both read and visible.
        if (item.isRead() && item.isVisible()) {
            holder.quickAction.addActionItem(holder.likeAction);
        }
    }
}
