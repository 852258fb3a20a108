/*
 * Newsfeed entry for a status update whose title is run through EmotionTools.toEmotionBuilder and
 * gets its first http link made clickable in orange. buildContent produces that text, bindHolder
 * and bindContent attach the click listeners, and bindFooter fills the quick-action menu.
 * handleResponse posts typed text as a status comment through ServiceProvider.addStatusComment.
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
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsfeedPageStatusUpdate extends NewsfeedEvent {

    public NewsfeedPageStatusUpdate(NewsfeedItem item) {
        super(item);
    }
    
    @Override
    public final SpannableStringBuilder buildContent() {
    	SpannableStringBuilder ssb = new SpannableStringBuilder();
    	ssb.append(EmotionTools.toEmotionBuilder(item.getTitle()));
		// Offsets come from the converted text, not the raw title, so begin and end always line up
		// with the builder the span is set on.
		String strEvent = ssb.toString();
		if (strEvent.contains("http://")) {
			int begin = strEvent.indexOf("http://");
			String url = strEvent.substring(begin);

			// 处理短域名
			if (url.startsWith("http://rrurl.cn/")) {
				// A short link is the 16-character prefix plus exactly six letters or digits, 22
				// characters in all; a shorter or non-matching tail returns the text with no span.
				if (url.length() < "http://rrurl.cn/abcdef".length())
					return ssb; // 地址的项目错了，我也没办法……
				// 判断地址是否合法
				url = url.substring(0, "http://rrurl.cn/abcdef".length());
				Pattern p = Pattern.compile("http://rrurl.cn/[a-z0-9A-Z]{6}");
				Matcher m = p.matcher(url);
				if (!m.matches()) {
					return ssb; // 地址的项目错了，我也没办法……
				}

				// 已经获得了短域名
				int end = begin + url.length();
				ssb.setSpan(new TextViewClickableSpan(
						VarComponent.getResources()
								.getColor(R.color.newsfeed_orange),
						new NewsfeedPageStatusUpdate$1(this, url)), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			} else {
				int end = findUrlEnd(url);

				if (end != -1) {
					String urlStr = url.substring(0, end);
					end += begin;
					ssb.setSpan(new TextViewClickableSpan(
							VarComponent.getResources().getColor(
									R.color.newsfeed_orange),
							new NewsfeedPageStatusUpdate$2(this, urlStr)), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

		}

    	return ssb;
    }

	/**
	 * Accepts ASCII letters, digits as judged by Character.isDigit, and % / . ? = _; anything
	 * else, such as ':', '-', '&' or '#', ends the link.
	 */
	private static boolean isUrlChar(char aChar) {
		return (Character.isDigit(aChar) || ('A' <= aChar && aChar <= 'Z')
				|| ('a' <= aChar && aChar <= 'z') || aChar == '%'
				|| aChar == '/' || aChar == '.' || aChar == '?' || aChar == '='
				|| aChar == '_' || false);
	}
	
	/**
	 * url格式 http://asdf
	 * @param url
	 * @return index
	 */
	private int findUrlEnd(String url) {
		int end = "http://".length();
		int total = url.length();
		while (end < total) {
			if (!isUrlChar(url.charAt(end))) {
				return end;
			}
			end++;
		}
		return end;
	}

    @Override
    public final void handleResponse(Message response, INetResponse jsonResult) {
        // The comment text is response.obj cast to String, so any other type throws
        // ClassCastException.
        ServiceProvider.addStatusComment(item.getSourceId(), item.getUserId(), 0L, (String) response.obj, jsonResult, false);
    }


    @Override
    public final void bindHolder(NewsfeedHolder holder) {
        holder.commentLayout.setOnClickListener(new NewsfeedPageStatusUpdate$3(this));
        // Clears a listener left on originNameText, such as the one
        // NewsfeedUserBlogPublish.bindHolder sets, so the origin name does nothing for a status.
        holder.originNameText.setOnClickListener(null);
    }
    
    @Override
    protected final void bindContent(NewsfeedHolder holder) {
        // commentAction gets the listener that opens the share-status publisher, and shareAction
        // the one that opens the comment publisher.
        holder.commentAction.setListener(new NewsfeedPageStatusUpdate$4(this));

        holder.shareAction.setListener(new NewsfeedPageStatusUpdate$5(this));
        
        holder.likeAction.setListener(createClickListener());
    }

    @Override
    protected final void bindFooter(NewsfeedHolder holder) {
        // Share and comment are always listed, in that order; like is appended last, only for a
        // read and visible item.
        holder.quickAction.addActionItem(holder.shareAction);
        holder.quickAction.addActionItem(holder.commentAction);
        if (item.isRead() && item.isVisible()) {
            holder.quickAction.addActionItem(holder.likeAction);
        }
    }
}
