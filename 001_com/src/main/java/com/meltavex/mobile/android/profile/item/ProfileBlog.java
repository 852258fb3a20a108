/*
 * Shows a profile blog entry in the news feed: buildContent turns the title into a clickable link,
 * bindHolder wires the comment area and the origin name, bindContent sets the repost, comment,
 * favorite and like listeners, and bindFooter picks which of those actions appear. Every handler
 * reads the inherited item when it is clicked, so the item's state at click time decides the
 * route. An encryption value of 4 gates the blog behind a password dialog, which is skipped when
 * getViewCount() is 1 for opening or when isRead() is true for comments and repost. Text written
 * in the publisher comes back through handleResponse and is posted as a blog comment.
 */
package com.meltavex.mobile.android.profile.item;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.comment.BlogCommentModel;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ProfileBlog extends NewsfeedEvent {

	public ProfileBlog(NewsfeedItem newsfeedItem) {
		super(newsfeedItem);
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		// Appending an empty string leaves the builder empty, so start below is 0 and the link
		// begins at the first character.
		spannableStringBuilder.append("");

		// 自动高亮标题。
		int start = spannableStringBuilder.length();
		// The highlighted title is item.getTitle(). If it is empty, start equals end and the span
		// covers nothing.
		spannableStringBuilder.append(item.getTitle());
		int end = spannableStringBuilder.length();
		// The link colour is read from news_feed_link_color through the current activity when the
		// content is built. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge
		// outside the clickable range.
		spannableStringBuilder.setSpan(
				new TextViewClickableSpan(VarComponent.getActivity()
						.getResources().getColor(R.color.news_feed_link_color),
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// 进入blog界面。
								if (item.getEncryption() == 4L) {

									if (item.getViewCount() != 1) {
										// The dialog is built on getDefaultActivity(), while the
										// blog screen is started from getActivity(). Its layout
										// must contain send_button and newsfeed_password_editext,
										// because findViewById returns null for a missing id and
										// the calls that follow would then throw.
										final Dialog dialog = buildDismissDialog(VarComponent
												.getDefaultActivity());
										Button dismiss = (Button) dialog
												.findViewById(R.id.send_button);
										dismiss.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												EditText passwordView = (EditText) dialog
														.findViewById(R.id.newsfeed_password_editext);
												String password = passwordView
														.getText().toString();

												// The dialog is closed before the blog opens. The
												// typed text is passed on exactly as entered, even
												// when it is empty.
												dialog.dismiss();
												// The password route passes getSourceId() where
												// show() passes getCreateTime(). Appending "" turns
												// the formatted size into a String.
												BlogContentFragment.startProtectedBlog(
														VarComponent
																.getActivity(),
														item.getUserId(),
														item.getUserName(),
														item.getSourceId(),
														item.getTitle(),
														item.getDescription(),
														DateFormat.getRelativeTime(item
																.getTime())
																+ "",
														null,
														1,
														password);
											}
										});
										dialog.show();
									} else {

										BlogContentFragment.startBlog(VarComponent
												.getActivity(),
												item.getUserId(),
												item.getUserName(),
												item.getCreateTime(),
												item.getTitle(), item.getDescription(),
												DateFormat.getRelativeTime(item.getTime()));
									}
								} else {

									BlogContentFragment.startBlog(
											VarComponent.getActivity(),
											item.getUserId(), item.getUserName(),
											item.getCreateTime(), item.getTitle(),
											item.getDescription(),
											DateFormat.getRelativeTime(item.getTime()));
								}
							}
						}), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableStringBuilder;
	}

	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		// setOnClickListener replaces any listener left from an earlier bind, so a reused holder
		// always acts on this event's item.
		holder.commentLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A prompt is shown only when the blog is gated (getEncryption() == 4) and
				// isRead() is false. Every other case opens comments directly with a null
				// password.
				boolean needAuth = false;
				boolean hasAuth = false;
				if (item.getEncryption() == 4L){
					needAuth = true;
				}else{
					needAuth = false;
				}
				if (item.isRead()) {
					hasAuth = true;
				} else {
					hasAuth = false;
				}
				
				if (needAuth && !hasAuth) {
					final Dialog dialog = buildDismissDialog(VarComponent
							.getDefaultActivity());
					Button dismiss = (Button) dialog.findViewById(R.id.send_button);
					dismiss.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							EditText passwordView = (EditText) dialog
									.findViewById(R.id.newsfeed_password_editext);
							String password = passwordView.getText().toString();

							// An empty entry leaves the dialog open and shows the blog_locked
							// toast, so the user can type the password again and press send.
							if (password != null && !"".equals(password)) {
								dialog.dismiss();
								// The model carries the typed password along with the item's
								// source id, user id and TYPE_ALBUM. The timestamp text comes from
								// getTimestampLabel().
								BlogCommentFragment
										.launch(VarComponent.getActivity(),
												new BlogCommentModel(item
														.getContent(), item
														.getUserName(), 0,
														false,
														getTimestampLabel(),
														item.getCommentCount(), 0, item
																.getTitle(), item
																.getDescription(),
														item.getReadTime(),
														password,
														item.getSourceId(), item
																.getUserId(),
														BlogCommentModel.TYPE_ALBUM));
							} else {
								VarComponent
										.getActivity()
										.runOnUiThread(
												new Runnable() {

													@Override
													public void run() {
														Toast.makeText(
																VarComponent
																		.getActivity(),
																Variables.applicationContext
																		.getResources()
																		.getString(
																				R.string.blog_locked),
																Toast.LENGTH_SHORT)
																.show();
													}
												});
							}
						}
					});
					dialog.show();
				} else {
					// This is the same model as in the dialog branch, but with a null password,
					// for blogs that are not gated or have already been read.
					BlogCommentFragment
							.launch(VarComponent.getActivity(),
									new BlogCommentModel(item
											.getContent(), item.getUserName(),
											0, false, getTimestampLabel(), item
													.getCommentCount(), 0, item
													.getTitle(), item
													.getDescription(), item
													.getReadTime(), null,
											item.getSourceId(), item.getUserId(),
											BlogCommentModel.TYPE_ALBUM));
				}
			}
		});
		// The origin name uses the same routing as the title link in buildContent, so a change to
		// one route should be made in the other as well.
		holder.originNameText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 进入blog界面。
				if (item.getEncryption() == 4L) {

					if (item.getViewCount() != 1) {
						final Dialog dialog = buildDismissDialog(VarComponent
								.getDefaultActivity());
						Button dismiss = (Button) dialog
								.findViewById(R.id.send_button);
						dismiss.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								EditText passwordView = (EditText) dialog
										.findViewById(R.id.newsfeed_password_editext);
								String password = passwordView.getText()
										.toString();

								dialog.dismiss();
								BlogContentFragment.startProtectedBlog(
										VarComponent.getActivity(),
										item.getUserId(), item.getUserName(),
										item.getSourceId(), item.getTitle(),
										item.getDescription(),
										DateFormat.getRelativeTime(item.getTime()) + "", null,
										1,
										password);
							}
						});
						dialog.show();
					} else {

						BlogContentFragment.startBlog(
								VarComponent.getActivity(), item.getUserId(),
								item.getUserName(), item.getCreateTime(),
								item.getTitle(), item.getDescription(),
								DateFormat.getRelativeTime(item.getTime()));
					}
				} else {
					BlogContentFragment.startBlog(VarComponent.getActivity(),
							item.getUserId(), item.getUserName(),
							item.getCreateTime(), item.getTitle(), item.getDescription(),
							DateFormat.getRelativeTime(item.getTime()));
				}
			}
		});
	}

	@Override
	public final void bindContent(NewsfeedHolder holder) {

		// There are three outcomes. A gated blog that has not been read only shows blog_locked. A
		// user id inside Methods.isInUidRange opens the publisher. Any other case opens the
		// publisher with the item's source and user ids and a final argument of 1.
		holder.repostAction.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				boolean needAuth = false;
				boolean hasAuth = false;
				if (item.getEncryption() == 4L){
					needAuth = true;
				}else{
					needAuth = false;
				}
				if (item.isRead()) {
					hasAuth = true;
				} else {
					hasAuth = false;
				}

				if (needAuth && !hasAuth) {

					VarComponent.getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(
									VarComponent.getActivity(),
									Variables.applicationContext.getResources().getString(
											R.string.blog_locked),
									Toast.LENGTH_SHORT).show();
						}
					});
				} else if (Methods.isInUidRange(item.getUserId())) {
					// When getUserId() passes isRenrenUid, the publisher gets type 1 and zeroed
					// ids and a zero final argument instead of the item's ids.
					InputPublisherActivity
							.startCommentPublisher(
									VarComponent.getActivity(),
									VarComponent
											.getActivity()
											.getResources()
											.getString(R.string.POST_TYPE_SHARE),
									VarComponent
											.getActivity()
											.getResources()
											.getString(
													R.string.POST_OWNER_YOUR_FRIENGDS_SHARE),
									0,
									InputPublisherActivity.messageMaxLength,
									createHandler(),
									1,
									VarComponent.getActivity().getResources().getString(R.string.share),0L,0L,0);
				} else {
					// This branch is reached with hasAuth true, or with encryption other than 4
					// and isRead() false. For example, encryption 0 on an unread item gives type
					// 3, and a read item gives type 1.
					InputPublisherActivity
							.startCommentPublisher(
									VarComponent.getActivity(),
									VarComponent
											.getActivity()
											.getResources()
											.getString(R.string.POST_TYPE_SHARE),
									VarComponent
											.getActivity()
											.getResources()
											.getString(
													R.string.POST_OWNER_YOUR_FRIENGDS_SHARE),
									0,
									InputPublisherActivity.messageMaxLength,
									createHandler(),
									hasAuth ? 1 : 3,
									VarComponent.getActivity().getResources()
											.getString(R.string.share), item
											.getSourceId(), item.getUserId(),
									1);
				}
			}
		});
		// When it is enabled, the action forwards the item with the album_name title and the
		// album_name_is_null fallback text.
		holder.commentAction.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				boolean needAuth = false;
				boolean hasAuth = false;
				// Only getEncryption() == 99 enables this action; hasAuth simply mirrors needAuth.
				// Any other value shows blog_unauthorized.
				if (item.getEncryption() == 99){
					needAuth = true;
				}else{
					needAuth = false;
				}
				if (needAuth) {
					hasAuth = true;
				} else {
					hasAuth = false;
				}
				if (hasAuth) {
					forward(
							VarComponent.getActivity(),
							1,
							item.getSourceId(),
							item.getUserId(),
							Variables.applicationContext.getResources().getString(
									R.string.album_name),
							Variables.applicationContext.getResources().getString(
									R.string.album_name_is_null));
				} else {
					VarComponent.getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(
									VarComponent.getActivity(),
									Variables.applicationContext.getResources().getString(
											R.string.blog_unauthorized),
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
		// The favorite action uses the same gate as the comment action, but with the collect
		// strings and the blog_collect_unauthorized message.
		holder.favoriteAction.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				boolean needAuth = false;
				boolean hasAuth = false;
				if (item.getEncryption() == 99){
					needAuth = true;
				}else{
					needAuth = false;
				}
				if (needAuth) {
					hasAuth = true;
				} else {
					hasAuth = false;
				}
				if (hasAuth) {
					forward(
							VarComponent.getActivity(),
							1,
							item.getSourceId(),
							item.getUserId(),
							Variables.applicationContext.getResources().getString(
									R.string.album_name_collect),
							Variables.applicationContext.getResources().getString(
									R.string.album_name_collect_is_null));
				} else {

					VarComponent.getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(
									VarComponent.getActivity(),
									Variables.applicationContext.getResources().getString(
											R.string.blog_collect_unauthorized),
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
		// Although this is the like action, its listener sends deleteBlog for the item's source id
		// and reports the outcome in the response handler below.
		holder.likeAction.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				INetResponse o = new INetResponse() {

					@Override
					public final void onResponse(INetRequest request, JsonValue jsonValue) {
						// The assert runs only when assertions are enabled. Otherwise a non-object
						// value fails at the cast below with ClassCastException.
						assert jsonValue instanceof JsonObject;
						JsonObject jsonObject = (JsonObject) jsonValue;

						// The second if has no braces and belongs to the first. If the check
						// fails, or if result is anything other than 1, nothing is shown here.
						if (Methods.checkResponse(request, jsonObject))
							if (((int) jsonObject.getLong("result")) == 1) {
								Methods.showToast(Variables.applicationContext.getResources()
										.getString(R.string.delete_success),
										false);
								Intent intent = new Intent(
										"com.meltavex.mobile.android.DELETE_PROFILE_BLOG");
								// The broadcast id is getCreateTime(), while the delete request
								// uses getSourceId().
								intent.putExtra(
										"DELETE_PROFILE_BLOG_ID",
										item.getCreateTime());
								// The PID extra, taken from getLastSeen(), is added only when the
								// current activity is a DesktopActivity or a
								// TerminalIndependenceActivity.
								if ((VarComponent.getActivity() instanceof DesktopActivity)
										|| (VarComponent.getActivity() instanceof TerminalIndependenceActivity)) {
									intent.putExtra("PID", item.getLastSeen());
								}
								VarComponent.getActivity().sendBroadcast(intent);
							}
					}
				};
				ServiceProvider.deleteBlog(item.getSourceId(), o, false);
			}

		});

	}

	@Override
	protected final void bindFooter(NewsfeedHolder holder) {
		// Repost, comment and favorite are always added, in that order. Like follows only for read
		// items.
		holder.quickAction.addActionItem(holder.repostAction);

		holder.quickAction.addActionItem(holder.commentAction);
		holder.quickAction.addActionItem(holder.favoriteAction);
		if (!item.isRead()) {
			return;
		}
		holder.quickAction.addActionItem(holder.likeAction);
	}

	@Override
	public final void handleResponse(Message message, INetResponse response) {
		// The comment text is message.obj.toString(), so obj must not be null. The blog is keyed
		// by getCreateTime() and getUserId(), and message.arg1 is passed through unchanged.
		ServiceProvider.addBlogComment(item.getCreateTime(), item.getUserId(), 0L,
				message.obj.toString(), message.arg1, response, false);
	}
}
