/*
 * A newsfeed entry whose title is a clickable span that opens the item's URL. Tapping the content
 * text opens the same URL, and tapping the origin layout opens the head link instead. Before any
 * of these pages opens, the link gets "&sid=" plus Variables.ticket appended when the owner id is
 * 1. The share action forwards the item URL through publishForward with type 6. The like action is
 * shown only for read and visible items.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedEDM extends NewsfeedEvent {

  public NewsfeedEDM(NewsfeedItem item) {
    super(item);
  }

  @Override
  public final void bindHolder(NewsfeedHolder holder) {
    OnClickListener listener1 = new OnClickListener() {
      @Override
      public void onClick(View v) {
        String link = item.getUrl();
        // The suffix starts with "&", so it is joined straight onto the existing URL text. For
        // example, a URL ending in "?id=5" becomes "?id=5&sid=" followed by the ticket value. Any
        // other owner id leaves the link unchanged.
        if (1 == item.getOwnerId()) {
          link = link + "&sid=" + Variables.ticket;
        }
        openWebPage(link);
      }
    };

    holder.contentText.setOnClickListener(listener1);

    // The origin layout uses getHeadLink rather than getUrl, but it applies the same owner-id
    // rule.
    OnClickListener listener2 = new OnClickListener() {
      @Override
      public void onClick(View v) {
        String link = item.getHeadLink();
        if (1 == item.getOwnerId()) {
          link = link + "&sid=" + Variables.ticket;
        }
        openWebPage(link);
      }
    };

    holder.originLayout.setOnClickListener(listener2);
  }

  @Override
  protected final void bindContent(NewsfeedHolder holder) {
    holder.shareAction.setListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Variables.applicationContext.getResources().getString(R.string.NewsfeedChewenNews_java_1);
        String longTxt = Variables.applicationContext.getResources().getString(R.string.publisher_share);

        // Sharing passes getUrl as it is, without the sid suffix that the click handlers add.
        publishForward(VarComponent.getActivity(), 6,
            item.getSourceId(), item.getUserId(), item.getUrl(),
            longTxt);
      }
    });

    holder.likeAction.setListener(createClickListener());
  }

  @Override
  protected final void bindFooter(NewsfeedHolder holder) {
    holder.quickAction.addActionItem(holder.shareAction);
    if (item.isRead() && item.isVisible()) {
      holder.quickAction.addActionItem(holder.likeAction);
    }
  }

  @Override
  public final void handleResponse(Message msg, INetResponse response) {

  }

  @Override
  public final SpannableStringBuilder buildContent() {
    final SpannableStringBuilder sb = new SpannableStringBuilder();
    final int begin = sb.length();
    String EDMPic = item.getTitle();
    sb.append(EDMPic);
    final int end = sb.length();

    // This repeats the content-text listener, so tapping the title span and tapping the text lead
    // to the same link.
    OnClickListener l = new OnClickListener() {
      @Override
      public void onClick(final View v) {
        String link = item.getUrl();
        if (1 == item.getOwnerId()) {
          link = link + "&sid=" + Variables.ticket;
        }
        openWebPage(link);
      }
    };
    sb.setSpan(new TextViewClickableSpan(VarComponent.getResources().getColor(
        R.color.v5_0_1_light_blue), l), begin, end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return sb;
  }

}
