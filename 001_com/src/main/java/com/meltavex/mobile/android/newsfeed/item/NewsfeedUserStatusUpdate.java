/*
 * Newsfeed event for a status update. buildContent turns the title into a spannable with emoticons
 * and at most one clickable link, and it caches results in NewsfeedTitlePool under the item's
 * create time. bindFooter, bindContent and bindHolder attach the quick actions and the tap
 * listeners. handleResponse posts a message's text as a status comment. findLinkOffset finds the
 * first link either as a fixed-length short link checked by a regex or as a run of characters
 * scanned by findLinkEnd and isLinkChar.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTitlePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;

import java.util.regex.Pattern;

public class NewsfeedUserStatusUpdate extends NewsfeedEvent {
	
	public NewsfeedUserStatusUpdate(NewsfeedItem item){
		super(item);
	}

	@Override
	protected final void bindFooter(NewsfeedHolder mHolder){
		mHolder.quickAction.addActionItem(mHolder.shareAction);
		mHolder.quickAction.addActionItem(mHolder.commentAction);
		// Share and comment always appear; like appears only when the item is both read and
		// visible.
		if(item.isRead() && item.isVisible()){
			mHolder.quickAction.addActionItem(mHolder.likeAction);
		}
	}
	
	@Override
	public final SpannableStringBuilder buildContent() {
		SpannableStringBuilder result;
		// On a cache hit the stored builder is returned as is, with its emoticons and link span.
		// The cache key is only the create time, so items with the same create time share one
		// entry.
		if(NewsfeedTitlePool.getBuilder(item.getCreateTime()) != null){
			result = NewsfeedTitlePool.getBuilder(item.getCreateTime());
		}else{
			result = new SpannableStringBuilder();
			result.append(item.getTitle());
			// hasFlag means an earlier pass already recorded whether the title had emoticons. A
			// true flag reruns the conversion, and a false one keeps the plain title builder.
			if(NewsfeedTitlePool.hasFlag(item.getCreateTime())){
				if(NewsfeedTitlePool.getFlag(item.getCreateTime())){
					result = EmotionTools.toEmotionBuilder(result.toString());
				}
				
				// Link offsets are measured on the raw getTitle text, not on the converted
				// builder.
				NewsfeedUserStatusUpdate$Offset offset = findLinkOffset(item.getTitle(), 0);
				// A null offset means no link was found, and the builder gets no link span.
				if(offset != null){
					TextViewClickableSpan span = 
						new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.newsfeed_tv_link),
									new NewsfeedUserStatusUpdate$1(this, offset));
					result.setSpan(span, offset.start, offset.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				
			}else{
				// The first pass for this create time always converts the title and stores whether
				// any emoticon matched, so later passes can skip conversion when none did.
				result = EmotionTools.toEmotionBuilder(result.toString());
				NewsfeedTitlePool.putFlag(item.getCreateTime(), EmotionTools.hasMatch);
				
				NewsfeedUserStatusUpdate$Offset offset = findLinkOffset(item.getTitle(), 0);
				if(offset != null){
					TextViewClickableSpan span = 
						new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.newsfeed_tv_link),
									new NewsfeedUserStatusUpdate$2(this, offset));
					result.setSpan(span, offset.start, offset.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
			}
			// Only a builder whose conversion matched an emoticon is cached. The static
			// EmotionTools.hasMatch read here holds whatever the most recent toEmotionBuilder call
			// left.
			if(EmotionTools.hasMatch){
				NewsfeedTitlePool.putBuilder(item.getCreateTime(), result);
			}
		}
		return result;
	}
	
	@Override
	public final void handleResponse(Message msg, INetResponse response) {
		// msg.obj must be the comment text as a String. The third argument is fixed at 0L and the
		// last flag at false.
		ServiceProvider.addStatusComment(item.getSourceId(), 
				item.getUserId(), 0L, (String)msg.obj, response,false);
	}
	
	@Override
	public final void bindHolder(NewsfeedHolder mHolder){
		// A tap on the comment area opens the status comment screen through
		// NewsfeedUserStatusUpdate$3.
		mHolder.commentLayout.setOnClickListener(new NewsfeedUserStatusUpdate$3(this));
		
		//原始名字不可点击
		mHolder.originNameText.setOnClickListener(null);
	}
	
	@Override
	public final void bindContent(final NewsfeedHolder holder) {
		// shareAction opens the comment publisher, commentAction opens the share-status publisher,
		// and likeAction uses the base class's createClickListener.
		holder.shareAction.setListener(new NewsfeedUserStatusUpdate$4(this));
		holder.commentAction.setListener(new NewsfeedUserStatusUpdate$5(this));
		holder.likeAction.setListener(createClickListener());
	}
	
    /**
     * 查找是否包含链接
     */
    private NewsfeedUserStatusUpdate$Offset findLinkOffset(String text,int pos){
    	
    	NewsfeedUserStatusUpdate$Offset offset = null;
    	String httpBody = null;
    	
    	if(!text.contains("http://"))
    		return offset;
    	
    	int start = 0;
    	int length=0;
    	// Only the first occurrence is examined, so any later link in the same text never gets a
    	// span.
    	start = text.indexOf("http://");
    	String link = text.substring(start);
    	// The short-link prefix here is 16 characters, so 22 allows exactly six ASCII letters or
    	// digits after it, and the regex checks them. For example, the prefix at index 4 gives
    	// offsets 4 and 26. If fewer than 22 characters remain or the regex fails, the result is
    	// null with no fallback to the general scan.
    	if(link.startsWith("http://rrurl.cn/")){
    		if(link.length() >= 22){
    			length = 22;
    			httpBody = link.substring(0, length);
    			String regex = "http://rrurl.cn/[a-z0-9A-Z]{6}";
    			Pattern pattern = Pattern.compile(regex);
    			if(pattern.matcher(httpBody).matches()){	
    				offset = new NewsfeedUserStatusUpdate$Offset(this);
    				offset.start = pos + start;
    				offset.end = pos + start + length;
    				offset.url = httpBody;
    			}
    		}
    	}else{
    		// length counts from the start of the link. For example, a 12-character link that
    		// starts at index 3 and is followed by a space gives offsets 3 and 15.
    		length = findLinkEnd(link);
    		if(length == -1){
    			return offset;
    		}else{
    			httpBody=link.substring(0, length);
    			offset = new NewsfeedUserStatusUpdate$Offset(this);
    			offset.start = pos + start;
    			offset.end = pos + start + length;
    			offset.url = httpBody;
    		}		
    	}
    	return offset;
    }
    
    /**
     * Starts scanning just past the 7-character scheme, because ':' is not a link character and
     * the scan would otherwise stop at once. It stops at the first rejected character or at the
     * end of the text, so it returns at least 7.
     */
    private int findLinkEnd(String text){
    	int length = text.length();
    	int end;
    	for(end = "http://".length(); end<length; end++){
    		if(!isLinkChar(text.charAt(end)))
    			break;
    	}
    	return end;
    }
    
    /**
     * Accepts letters A to Z and a to z, digits, and % / . ? = _. Any other character, including
     * '-', '&', '#', ':' and whitespace, ends a link. Character.isDigit also accepts non-ASCII
     * decimal digits.
     */
    private final static boolean isLinkChar(char c){

    	return 
    		Character.isDigit(c) 
    		|| ('A' <= c && c <= 'Z')
            || ('a' <= c && c <= 'z')
            || c == '%' || c=='/' || c=='.'
            || c == '?' || c=='=' || c=='_';
    }
}
