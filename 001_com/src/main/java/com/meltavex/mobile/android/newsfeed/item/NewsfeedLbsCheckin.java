/*
 * A newsfeed entry for a location check-in. The content shows the check-in's place comment, with
 * emoticons converted by EmotionTools. A separate location span shows the place name, which opens
 * the point-of-interest screen, followed by a red lock icon when the item has media. Tapping the
 * comment area opens the check-in comment screen with a CheckInCommentModel. The comment action
 * starts the comment publisher with the handler from createHandler. Text that arrives in
 * handleResponse is posted as a check-in comment against the item's lbs id.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.CheckInCommentModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.places.CheckInCommentFragment;
import com.meltavex.mobile.android.places.PoiFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedLbsCheckin extends NewsfeedEvent {

    public NewsfeedLbsCheckin(final NewsfeedItem data) {
        super(data);
    }

    @Override
    public final void handleResponse(Message msg, INetResponse response) {
        // msg.obj is cast straight to String and passed with a fixed 0L argument and false to
        // addCheckinComment.
        String comment = (String) msg.obj;
        ServiceProvider.addCheckinComment(item.getLbsId(), item.getUserId(), 0L, comment, response, false);

    }

    @Override
    public final void bindHolder(NewsfeedHolder holder) {
        OnClickListener l = new OnClickListener() {
            @Override
            public void onClick(View v) {
                String footer = item.getPlaceComment();
                // A null place comment becomes "", so the model always receives a non-null footer
                // string.
                footer = (footer == null) ? "" : footer;
                // The model is built in the CheckInCommentModel.STATE_ARRIVED state and carries
                // place, address, pid and coordinates, so the comment screen can show the place.
                CheckInCommentModel model = new CheckInCommentModel(item.getContent(), item.getUserName(), 
                        0, false, getTimestampLabel(), item.getCommentCount(), 0, footer,
                        item.getPlaceName(), item.getAddress(), item.getPid(), item.getLongitude(),
                        item.getLatitude(), item.getUserId(), item.getSourceId(), CheckInCommentModel.STATE_ARRIVED);
                CheckInCommentFragment.launch(VarComponent.getActivity(), model);
            }
        };
        holder.commentLayout.setOnClickListener(l);

    }

    @Override
    public final void bindContent(NewsfeedHolder holder) {
        holder.commentAction.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final argument is 4 when the item has media and 0 otherwise. The handler
                // from createHandler is handed to the publisher together with the source and user
                // ids.
                InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(),
                        VarComponent.getActivity().getResources().getString(R.string.publisher_comment),
                        VarComponent.getActivity().getResources().getString(R.string.publisher_add_comment),
                        0, InputPublisherActivity.messageMaxLength, createHandler(),
                        1, VarComponent.getActivity().getResources().getString(R.string.publisher_sending),
                        item.getSourceId(), item.getUserId(),
                        item.hasMedia() ? 4 : 0);
            }
        });
        holder.likeAction.setListener(createClickListener());
    }

    @Override
    protected final void bindFooter(NewsfeedHolder holder) {
        // The comment action is always added. The like action follows it only when the item is
        // both read and visible.
        holder.quickAction.addActionItem(holder.commentAction);
        if (item.isRead() && item.isVisible()) {
            holder.quickAction.addActionItem(holder.likeAction);
        }
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final String footer = item.getPlaceComment();
        // A null or empty place comment leaves the builder empty, so the returned content has
        // length 0.
        if (!TextUtils.isEmpty(footer)) {
            builder.append(EmotionTools.toEmotionBuilder(footer));
        }

        return builder;
    }

    @Override
    public final SpannableStringBuilder getLocationSpan() {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // start is 0 because the builder is new. With an empty place name, no name or span is
        // added, but the lock icon below can still be appended.
        final int start = builder.length();
        if (!TextUtils.isEmpty(item.getPlaceName())) {
            builder.append(item.getPlaceName());
            final int end = builder.length();
            OnClickListener l = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoiFragment.startWithHtf(VarComponent.getActivity(), item.getPid(),
                            item.getLbsId(), 
                            item.getLatitude(), 
                            item.getLongitude(), 
                            0, item.getPlaceName(), 393);

                }
            };
            // Here the clickable name uses navy_blue2, not the light blue used by the other entry
            // types.
            builder.setSpan(new TextViewClickableSpan(VarComponent.getResources().getColor(
                R.color.navy_blue2), l), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The icon is positioned after the place name. For "Cafe", the name spans 0 to 4 and the
        // image covers the space at 4 to 5. With no name, the image covers 0 to 1.
        if (item.hasMedia()) {
            Drawable dr = VarComponent.getResources().getDrawable(R.drawable.v5_0_1_lock_red);
            // ImageSpan sizes itself from the drawable's bounds. Without setBounds the icon would
            // have zero size and would not show.
            dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(dr, ImageSpan.ALIGN_BASELINE);
            int startPos = builder.length();
            int endPos = startPos + 1;
            builder.append(" "); // a single space as the image span placeholder
            // With INCLUSIVE_EXCLUSIVE, text inserted at startPos is absorbed into the image
            // range, while text appended after it is not.
            builder.setSpan(span, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

}
