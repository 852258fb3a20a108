/*
 * A newsfeed entry for a shared link. Tapping the title, the content text or the image area opens
 * the share URL in a web page. Tapping the comment area builds a ShareLinkCommentModel from the
 * item and opens the share-comment screen. The share and favorite actions both call publishForward
 * with type 6 and the share URL, and differ only in the text resource they pass. A comment typed
 * for this entry reaches handleResponse and is sent with ServiceProvider.addShareComment.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.ShareLinkCommentModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedChewenNews extends NewsfeedEvent {

  public NewsfeedChewenNews(final NewsfeedItem item) {
    super(item);
  }

  @Override
  public final void bindHolder(NewsfeedHolder holder) {
    // One listener is shared by the content text and whichever image view is chosen below, so all
    // of them open the same share URL.
    OnClickListener listener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        openWebPage(item.getShareUrl());
      }
    };

    holder.contentText.setOnClickListener(listener);
    // The listener goes on image0 only when there is exactly one photo URL. A null array, an empty
    // array or several photos all put it on imageLayout instead.
    if (item.getPhotoUrls()!= null
        && item.getPhotoUrls().length == 1) {
      holder.image0.setOnClickListener(listener);
    } else {
      holder.imageLayout.setOnClickListener(listener);
    }
    
    OnClickListener l = new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The model takes the rendered content from getContentSpannable as plain text, along with
        // the item's photos, description and share URL. Several counts and flags are passed as 0
        // or false.
        ShareLinkCommentModel model = new ShareLinkCommentModel(item.getContent(), item.getUserName(),
            0, false, getTimestampLabel(), item.getCommentCount(), 0,
            getContentSpannable().toString(), item.getNickname(), item.getTitle(), 
            item.getPhotoUrls(), item.getDescription(), item.getUserId(), item.getSourceId(), item.getShareUrl(), 0, false);
    	ShareLinkCommentFragment.open(VarComponent.getActivity(), model);
      }
    };
    
    holder.commentLayout.setOnClickListener(l);

  }

  @Override
  protected final void bindContent(NewsfeedHolder holder) {
    holder.shareAction.setListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Variables.applicationContext.getResources().getString(R.string.NewsfeedChewenNews_java_1);
        String longTxt = Variables.applicationContext.getResources().getString(R.string.publisher_share);

        // The favorite listener below makes the same call; the only difference is shortTxt in
        // place of longTxt.
        publishForward(VarComponent.getActivity(), 6,
            item.getSourceId(), item.getUserId(), item.getShareUrl(),
            longTxt);
      }
    });

    holder.favoriteAction.setListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Variables.applicationContext.getResources().getString(R.string.NewsfeedChewenNews_java_2);
        String shortTxt = Variables.applicationContext.getResources().getString(R.string.publisher_collect_images);

        publishForward(VarComponent.getActivity(), 6,
            item.getSourceId(), item.getUserId(), item.getShareUrl(),
            shortTxt);
      }
    });
    
    
    holder.likeAction.setListener(createClickListener());

  }

  @Override
  protected final void bindFooter(NewsfeedHolder holder) {
    holder.quickAction.addActionItem(holder.shareAction);
    holder.quickAction.addActionItem(holder.favoriteAction);
    // Unlike the other entry types, the like action here depends only on isRead, not on isVisible.
    if (item.isRead()) {
      holder.quickAction.addActionItem(holder.likeAction);
    }
  }

  @Override
  public final void handleResponse(Message msg, INetResponse response) {
    // msg.obj must be the comment String, or the cast fails. getUserId is passed for both of the
    // first two arguments.
    ServiceProvider.addShareComment(item.getUserId(),
        item.getUserId(), item.getSourceId(), (String) msg.obj, response);

  }

  @Override
  public final SpannableStringBuilder buildContent() {
    final SpannableStringBuilder sb = new SpannableStringBuilder();
    final int begin = sb.length();
    // The title is preferred. Only an empty or null title falls back to the share URL, and a null
    // URL gives an empty string. In that last case begin and end are both 0, and the span covers
    // nothing.
    if (!TextUtils.isEmpty(item.getTitle())) {
      sb.append(item.getTitle());
    } else {
      sb.append((item.getShareUrl() == null) ? "" : item
          .getShareUrl());
    }
    final int end = sb.length();

    OnClickListener listener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        openWebPage(item.getShareUrl());
      }
    };
    sb.setSpan(new TextViewClickableSpan(VarComponent.getResources().getColor(
        R.color.v5_0_1_light_blue), listener), begin, end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return sb;
  }

}
