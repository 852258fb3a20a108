/*
 * Renders a newsfeed entry built around a place comment and wires its row actions. buildContent
 * turns the item's place comment into emotion-converted rich text. bindHolder makes the comment
 * area open an evaluation-comment screen. bindContent hooks the share action to the comment
 * publisher and the like action to the inherited listener. bindFooter then adds share to the
 * quick-action bar, and like only for read and visible items, so those bar items carry the
 * listeners set in bindContent.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.places.EvaluationCommentFragment;
import com.meltavex.mobile.android.places.EvaluationCommentModel;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedLbsEvaluation extends NewsfeedEvent {
	public NewsfeedLbsEvaluation(NewsfeedItem item) {
		super(item);
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		// Always returns a builder, which stays empty when the place comment is null or empty, so
		// callers never get null here.
		SpannableStringBuilder content = new SpannableStringBuilder();
		String footer = item.getPlaceComment();
		if (!TextUtils.isEmpty(footer)) {
			content.append(EmotionTools.toEmotionBuilder(footer));
		}
		return content;
	}

	@Override
	public final void handleResponse(Message msg, INetResponse response) {
		// msg.obj must be the comment String, or the cast throws ClassCastException. arg1 and the
		// item's user id and time are passed on unchanged.
		ServiceProvider.addEvaluationComment(item.getUserId(),
				item.getLbsId(), (String) msg.obj, msg.arg1,
				response, false);
	}

	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		// The model is built inside onClick, so it reflects the item's fields and the current
		// activity at tap time, not at bind time.
		holder.commentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				EvaluationCommentModel evaluationCommentModel = new EvaluationCommentModel(
						item.getContent(), item.getUserName(), 0, false,
						getTimestampLabel(), item.getCommentCount(), 0,
						item.getPlaceComment(), item.getPlaceName(), item.getAddress(),
						item.getPid(), item.getLongitude(), item
								.getLatitude(), item.getUserId(), item
								.getSourceId(), EvaluationCommentModel.TYPE_PLACE);
				EvaluationCommentFragment.openEvaluationComment(VarComponent.getActivity(),
						evaluationCommentModel);
			}
		});
	}

	@Override
	public final void bindContent(NewsfeedHolder holder) {
		holder.shareAction.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes a fresh handler from the inherited createHandler() on every tap, with the
				// share-page label and InputPublisherActivity.messageMaxLength as the text limit.
				InputPublisherActivity.startCommentPublisher(
						VarComponent.getActivity(),
						VarComponent
								.getActivity()
								.getResources()
								.getString(
										R.string.repost_with_at_messages_button_text),
						VarComponent.getActivity().getResources()
								.getString(R.string.please_input_content),
						0,
						InputPublisherActivity.messageMaxLength,
						createHandler(),
						1,
						VarComponent.getActivity().getResources()
								.getString(R.string.share_page), 0L, 0L, 0);
			}
		});
		holder.likeAction.setListener(createClickListener());
	}

	@Override
	protected final void bindFooter(NewsfeedHolder holder) {
		holder.quickAction.addActionItem(holder.shareAction);
		// Share is always offered; like is added only when the item is both read and visible.
		if (item.isRead() && item.isVisible()) {
			holder.quickAction.addActionItem(holder.likeAction);
		}
	}
}
