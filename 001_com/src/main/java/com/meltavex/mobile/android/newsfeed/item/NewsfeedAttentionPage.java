/*
 * A newsfeed entry for following a page. Its content is the page title, shown as a light-blue
 * clickable span, and tapping the content text also opens that page's profile in the current
 * activity. The favorite action asks ServiceProvider.becomeFan to follow the page and reports the
 * reply in a toast. The like action is added to the quick-action menu only for items that are both
 * read and visible. No reply handling or count updates are done here.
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
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class NewsfeedAttentionPage extends NewsfeedEvent {

  public NewsfeedAttentionPage(NewsfeedItem item) {
    super(item);
  }
  
  @Override
  public final void bindHolder(NewsfeedHolder holder) {
    // Tapping anywhere on the content text opens the same profile as the title span built in
    // buildContent, so both paths lead to one screen.
    holder.contentText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        ProfileContentFragment.openProfile(VarComponent.getActivity(), item.getSourceId(),
            item.getTitle());
      }
    });
  }

  @Override
  public final void bindContent(NewsfeedHolder holder) {
    holder.favoriteAction.setListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
       // The toast is chosen in three steps: a success string when result is 1, otherwise the
       // server's error_msg when present, otherwise a fixed fallback string.
       INetResponse attentionResponse = new INetResponse() {
          
          @Override
          public void onResponse(INetRequest request, JsonValue response) {
            // The reply is cast to JsonObject without a check, so this handler relies on the
            // service always answering with a JSON object.
            JsonObject object = (JsonObject)response;
            // Nothing at all is shown unless Methods.checkResponse accepts the request and reply.
            if (Methods.checkResponse(request, object)) {
              if (object.getNum("result") == 1L) {
                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.NewsfeedAttentionPage_java_1),true);
              } else {
                if (object.getString("error_msg")!=null) {
                  Methods.showToast(object.getString("error_msg"),true);
                } else {
                  Methods.showToast(Variables.applicationContext.getResources().getString(R.string.NewsfeedAttentionPage_java_2),true);
                }
              
              }
            }
            
          }
        };
        ServiceProvider.becomeFan(item.getSourceId(), attentionResponse, false, 10104);
      }
    });
    
    holder.likeAction.setListener(createClickListener());

  }

  @Override
  protected final void bindFooter(NewsfeedHolder holder) {
    // The favorite action is added first and the like action after it. The like action needs both
    // isRead and isVisible to be true.
    holder.quickAction.addActionItem(holder.favoriteAction);
    if (item.isRead() && item.isVisible()) {
      holder.quickAction.addActionItem(holder.likeAction);
    }
  }

  @Override
  public final boolean shouldUpdateCount() {
    // Returning false means this entry type never asks for its count to be refreshed.
    return false;
  }

  @Override
  public final void handleResponse(Message msg, INetResponse response) {
  }

  @Override
  public final SpannableStringBuilder buildContent() {
    final SpannableStringBuilder sb = new SpannableStringBuilder();
    // The builder is new, so begin is 0 and end equals the title length. For example, "Hello"
    // spans 0 to 5.
    final int begin = sb.length();
    String title = item.getTitle();
    sb.append(title);
    final int end = sb.length();

    OnClickListener l = new OnClickListener() {
      @Override
      public void onClick(final View v) {
        ProfileContentFragment.openProfile(VarComponent.getActivity(), item.getSourceId(),
            item.getTitle());
      }
    };
    // With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the title does not join the
    // clickable range.
    sb.setSpan(new TextViewClickableSpan(VarComponent.getResources().getColor(
        R.color.v5_0_1_light_blue), l), begin, end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return sb;
  }

}
