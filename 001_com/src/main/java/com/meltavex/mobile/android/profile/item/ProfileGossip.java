/*
 * Shows a gossip entry on a profile. It has no content text and does not ask for a count update.
 * Its footer offers a share action and a like action, and the like listener sends a gossip delete
 * request. Share opens the comment publisher with a type taken from the item's state, and the text
 * written there returns through handleResponse, which posts a new gossip with a "from" prefix. A
 * successful delete is announced with a DELETE_PROFILE_GOSSIP broadcast.
 */
package com.meltavex.mobile.android.profile.item;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ProfileGossip extends NewsfeedEvent {
	public ProfileGossip(NewsfeedItem newsfeedItem) {
		super(newsfeedItem);
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		// A null result means this entry contributes no clickable content text.
		return null;
	}

	@Override
	public final boolean shouldUpdateCount() {
		// This entry always reports false, whatever the state of the item.
		return false;
	}

	@Override
	public final void bindHolder(NewsfeedHolder holder) {
	}

	@Override
	public final void bindContent(NewsfeedHolder holder) {
		holder.shareAction.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The type comes from the state. A state code of 1 gives 1. Any other code gives 2
				// when the item is locked and 3 when it is not, so state 0 on an unlocked item
				// gives 3.
				int type = 1;
				if (item.getStateCode() != 1) {
					type = item.isLocked() ? 2 : 3;
				}
				// Both title and body use the gossipfrom string; the body has getUserName()
				// appended.
				InputPublisherActivity
						.startCommentPublisher(
								VarComponent.getActivity(),
								VarComponent.getActivity().getResources()
										.getString(R.string.gossipfrom),
								VarComponent
										.getActivity()
										.getResources()
										.getString(
												R.string.gossipfrom)
										+ item.getUserName(),
								0,
								InputPublisherActivity.messageMaxLength,
								createHandler(),
								type,
								null, item.getSourceId(), item.getUserId(), 4);
			}
		});
		holder.likeAction.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// If the response check fails, the activity's handleServiceError handles the
				// reply. Otherwise the result is read on the UI thread: 1 shows deleted_succeed
				// and broadcasts the deletion, and any other value shows delete_fail.
				INetResponse deleteResponse = new INetResponse() {

					@Override
					public final void onResponse(INetRequest request, JsonValue jsonValue) {
						assert jsonValue instanceof JsonObject;

						// jsonObject is final so that the Runnable below can read it.
						final JsonObject jsonObject = (JsonObject) jsonValue;
						if (!Methods.checkResponse(request, jsonObject)) {
							VarComponent.getActivity().handleServiceError(
									jsonObject);
						} else {
							VarComponent.getActivity().runOnUiThread(
									new Runnable() {

										@Override
										public void run() {
											if (1L == jsonObject
													.getLong("result")) {
												Methods.showToast(Variables.applicationContext
														.getResources()
														.getString(
																R.string.deleted_succeed), false);
												Intent intent = new Intent(
														"com.meltavex.mobile.android.DELETE_PROFILE_GOSSIP");
												intent.putExtra(
														"DELETE_PROFILE_GOSSIP_ID",
														item.getCreateTime());
												// The PID extra is added only for a DesktopActivity
												// or a TerminalIndependenceActivity, and it carries
												// the same getLastSeen() value that is sent to
												// deleteGossip.
												if ((VarComponent.getActivity() instanceof DesktopActivity)
														|| (VarComponent
																.getActivity() instanceof TerminalIndependenceActivity)) {
													intent.putExtra("PID",
															item.getLastSeen());
												}
												VarComponent.getActivity().sendBroadcast(
														intent);
											} else {
												Methods.showToast(Variables.applicationContext
														.getResources()
														.getString(
																R.string.delete_fail),
														false);
											}
										}
									});
						}
					}
				};
				// The delete request sends both the source id and getLastSeen(), while the
				// broadcast identifies the gossip by getCreateTime().
				ServiceProvider.deleteGossip(item.getSourceId(), item.getLastSeen(),
						deleteResponse, false);
			}
		});
	}

	@Override
	protected final void bindFooter(NewsfeedHolder holder) {

		// When getUserId() equals the current userId, only like is shown. Otherwise share is
		// always shown and like only if isRead(). For example, non-host and unread gives [share].
		boolean hostMatch = item.getUserId() == Variables.userId;
		boolean isVisitor = !item.isRead();
		if (!hostMatch) {
			holder.quickAction.addActionItem(holder.shareAction);
			if (isVisitor) {
				return;
			}
		}
		holder.quickAction.addActionItem(holder.likeAction);
	}

	@Override
	public final void handleResponse(Message message, INetResponse response) {
		// The posted text is gossipfrom + getUserName() + ":" + message text. With prefix "A",
		// name "B" and text "hi" it is "AB:hi".
		ServiceProvider.postGossip(
				item.getLastSeen(),
				item.getUserId(),
				(new StringBuilder())
						.append(
								Variables.applicationContext.getResources().getString(
										R.string.gossipfrom))
						.append(item.getUserName())
						.append((":")).append(message.obj.toString())
						.toString(), message.arg1, response);
	}
}
