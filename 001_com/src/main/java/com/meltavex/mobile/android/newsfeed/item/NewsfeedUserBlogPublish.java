/*
 * Newsfeed entry for a blog post. Its title becomes one clickable span that opens the blog, and
 * the origin name opens it too. The comment area opens the blog comment screen, and the repost,
 * comment, favorite and like actions are wired and listed in the quick-action menu. handleResponse
 * posts typed text as a blog comment through ServiceProvider.addBlogComment.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;

/**
 * 日志类型.
 */
public class NewsfeedUserBlogPublish extends NewsfeedEvent{

    public NewsfeedUserBlogPublish(NewsfeedItem item) {
        super(item);
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        // The whole getTitle text becomes one blue clickable span; start is 0 because the builder
        // is new.
        ssb.append(item.getTitle());
        int end = ssb.length();
        ssb.setSpan(
                new TextViewClickableSpan(
                        VarComponent.getResources().getColor(R.color.newsfeed_blue),
                        new NewsfeedUserBlogPublish$3(this)),
                start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    @Override
    public final void handleResponse(Message response, INetResponse jsonResult) {
        // Besides the text in response.obj, which must be a String or the cast throws, it forwards
        // response.arg1; the 0L and false are fixed.
        ServiceProvider.addBlogComment(item.getSourceId(), item.getUserId(), 0L, (String) response.obj, response.arg1, jsonResult, false);
    }

    @Override
    public final void bindHolder(NewsfeedHolder holder) {

        holder.originNameText.setOnClickListener(new NewsfeedUserBlogPublish$1(this));
        holder.commentLayout.setOnClickListener(new NewsfeedUserBlogPublish$2(this));
    }

    @Override
    public final void bindContent(NewsfeedHolder holder) {
        // repostAction opens the comment publisher, while commentAction and favoriteAction both
        // call forward with different fixed labels.
        holder.repostAction.setListener(new NewsfeedUserBlogPublish$4(this));
        holder.commentAction.setListener(new NewsfeedUserBlogPublish$5(this));
        holder.favoriteAction.setListener(new NewsfeedUserBlogPublish$6(this));
       
        holder.likeAction.setListener(createClickListener());
    }

    @Override
    protected final void bindFooter(NewsfeedHolder holder) {
        // Repost, comment and favorite are always listed in that order; like is added last, only
        // when the item is read and visible.
        holder.quickAction.addActionItem(holder.repostAction);
        holder.quickAction.addActionItem(holder.commentAction);
        holder.quickAction.addActionItem(holder.favoriteAction);
        if (item.isRead() && item.isVisible()) {
            holder.quickAction.addActionItem(holder.likeAction);
        }
    }
}
