/*
 * Drives a share's comment screen: it fetches pages of comments for the owner and source IDs,
 * turns each JSON entry into a CommentItem with HTML markup, and opens the comment publisher to
 * post new comments or replies. loadComments and reloadComments send the same request and both
 * handle the reply by running handleCommentList on the UI through postIfActive. handleCommentList
 * sets totalCommentCount, calls the subclass's showReplyCount, switches between the empty view and
 * the list, and decides whether the load-more row shows. isLocked is set while a request is out
 * and cleared in its callback.
 */
package com.meltavex.mobile.android.comment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Base for share comment screens. Subclasses supply showReplyCount, which runs every time a
 * comment list response is parsed.
 */
public abstract class ShareCommentFragment extends BaseCommentFragment {
	/**
	 * When this is 1, replyTo passes View.INVISIBLE as the publisher's last argument; any other
	 * value passes View.VISIBLE.
	 */
	public int shareType;
	public long shareId;
	public long shareTime;
	public String replyHint;
	public String shareSource;
	public String shareLink;
	
	private String shareTitle;
	private String shareSummary;
	
	private static int STATE_IDLE		= 0x0;
	private static int STATE_LOADING	= 0x1;
	
	public LinearLayout replyContainer;
	public ImageView shareImage;
	
	private void setShareTitle(String sharetitle){
		this.shareTitle=sharetitle;
	}
	
	private void setShareSummary(String s){
		this.shareSummary=s;
	}
	
	private String getShareTitle(){
		return this.shareTitle;
	}
	
	private String getShareSummary(){
		return this.shareSummary;
	}
	
	protected abstract void showReplyCount();
	
	@Override
	protected final void startNewComment() {
		// 初始时显示评论说明
		replyTo(Variables.applicationContext.getResources().getString(R.string.BlogCommentFragment_java_3), 0L, 0);
	}

	/**
	 * Keeps the hint in replyHint; the share screens also set it to the forward comment.
	 */
	@Override
	public final void setReplyHint(String text) {
		replyHint = text;
	}

	@Override
	public final String getReplyHint() {
		return replyHint;
	}

	public final String getShareSource() {
		return shareSource;
	}

	public final int getShareType() {
		return shareType;
	}
	
	@Override
	public final void replyTo(final String name, final long id, final int type) {
		// Replying to a comment prefixes its author's name, so the offset is the length of that
		// prefix; for name "Ann" and id 5, "Ann: " gives 5.
		int offset = id == 0 ? 0 : (name + ": ").length();
		String hint = id == 0 ? Variables.applicationContext.getResources().getString(R.string.shareComment_defaultText) : Variables.applicationContext.getResources().getString(R.string.shareComment_reply);
		Handler replyHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// The publisher sends the typed text as a what-0 message; other message codes are
				// ignored, and a null text posts nothing.
				switch (msg.what) {
				case 0:
					String content = (String) msg.obj;
					if (content != null) {
						String newContent = content;
						// A reply to comment id is sent as "name: text"; a new comment (id 0) is
						// sent as typed.
						if (id != 0) {
							newContent = name + ": " + content;
						}
						INetResponse iNetResponse = new INetResponse() {

							@Override
							public void onResponse(final INetRequest request, final JsonValue value) {
								postIfActive(new Runnable() {
									@Override
									public void run() {
										// This runs first on every response, so the publisher gets
										// a cancel mark whether the post succeeded or failed.
										InputPublisherFragment.markCancelRequested();
										if (value != null && value instanceof JsonObject) {
											JsonObject response = (JsonObject) value;
											// When checkResponse rejects the response, no toast is
											// shown from here.
											if (Methods.checkResponse(request, response)) {
												int result = (int) response.getNum("result");
												// Only result 1 counts as success; it also asks the
												// publisher to exit and stops the refresh indicator.
												if (result == 1) {
													Methods.showToast(getResources().getString(R.string.comment_success), false);
													InputPublisherFragment.markExitRequested();
													setRefreshing(false);
												} else {
													Methods.showToast(getResources().getString(R.string.comment_fail), false);
												}
											}
										} else {
											Methods.showToast(getResources().getString(R.string.comment_fail), false);
										}
									}
								});
							}
						};

						ServiceProvider.addShareComment(getSourceId(), id, getOwnerId(), newContent, iNetResponse);
					}
					break;
				default:
					break;
				}
			}
		};
		InputPublisherActivity.startCommentPublisher((BaseActivity) activity, hint,
				name, offset, InputPublisherActivity.messageMaxLength, replyHandler, 1, getResources().getString(R.string.comment_reply),
				0L, 0L, shareType == 1 ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onFlipAnimation(Animation animation) {
		super.onFlipAnimation(animation);
		// Once the flip animation starts, the flipper view is shown again; the load callbacks hide
		// it when a response arrives.
		if (hasFlipperView()) {
			showView();
		}
	}

	public final long getShareId() {
		return shareId;
	}

	public final long getShareTime() {
		return shareTime;
	}

	public final String getShareLink() {
		return shareLink;
	}

	public final void setShareId(long id) {
		shareId = id;
	}

	public final void setShareType(int type) {
		shareType = type;
	}

	public final void setShareTime(long time) {
		shareTime = time;
	}

	public final void setShareSource(String source) {
		shareSource = source;
	}

	public final void setShareLink(String link) {
		shareLink = link;
	}

	private static String htmlText(String s) {
		// Escapes HTML so a user name or comment text with markup characters can't break the font
		// tags in handleCommentList.
		return s == null ? null : TextUtils.htmlEncode(s);
	}

	/**
	 * "count" is the total number of comments on the share and is stored in totalCommentCount. Pages hold
	 * 20 comments.
	 */
	private void handleCommentList(JsonObject jsonObject) {
		totalCommentCount = (int) jsonObject.getNum("count");
		// showReplyCount runs before the zero check, so the subclass shows the reply row and count
		// even when there are no comments.
		showReplyCount();
		if (totalCommentCount == 0) {
			ErrorMessageUtils.showEmpty(true);
		} else {
			ErrorMessageUtils.showEmpty(false);
			
			// Load-more stays visible only while fewer comments have been covered than the total:
			// pageIndex 2 with count 35 gives 40 >= 35 and hides it, while count 45 shows it.
			if (20 * pageIndex >= totalCommentCount) {
				setLoadMoreVisible(false);
			} else {
				setLoadMoreVisible(true);
			}
			JsonArray jsComments = jsonObject.getJsonArray("comment_list");

			// A missing comment_list leaves the list as it is; an empty one still calls
			// setComments.
			if (jsComments != null) {
				int total = jsComments.size();
				if (total > 0) {
					JsonObject[] jcomments = new JsonObject[total];
					jsComments.copyInto(jcomments);

					for (int i = 0; i < jcomments.length; i++) {
						CommentItem item = new CommentItem();
						item.setUserId(jcomments[i].getNum("user_id"));
						item.setCommentId(jcomments[i].getNum("id"));
						item.setUserName(jcomments[i].getString("user_name"));
						item.setContent(jcomments[i].getString("content"));
						item.setCreateTime(jcomments[i].getNum("time"));
						item.setHeadUrl(jcomments[i].getString("head_url"));
						StringBuffer comment = new StringBuffer();
						// The author's name goes first in blue and the comment text follows in
						// black, both escaped, and the item keeps this HTML for display.
						comment.append("<font color=\"#388FC3\">").append(htmlText(item.getUserName())).append("</font> ");
						comment.append("<font color='black'>").append(htmlText(item.getCommentText())).append("</font>");
						item.setCommentHtml(comment.toString());
						addComment(item);
					}
				}
				setComments(comments);
			}
		}
	}

	public final INetRequest loadComments() {
		INetResponse callback = new INetResponse() {

			@Override
			public void onResponse(final INetRequest request, final JsonValue value) {
				// Both the success and error paths run inside postIfActive, so list and view
				// changes happen only while the fragment can still show them.
				pullUpdateListener.isChildScrolledUp();

				if (value instanceof JsonObject) {
					final JsonObject jsonObject = (JsonObject) value;
					if (isAdded() && Methods.checkResponse(request, jsonObject)) {
						postIfActive(new Runnable() {
							@Override
							public void run() {
								// Success clears the list with reloadList before parsing, so the
								// response replaces the shown comments rather than adding to them.
								ErrorMessageUtils.setContentVisible(false);
								reloadList();
								handleCommentList(jsonObject);
								if (hasFlipperView()) {
									hideView();
								}
								finishLoadMore();
								if (pullUpdateListener != null) {
									pullUpdateListener.completeRefresh();
								}
							}
						});
					} else {
						postIfActive(new Runnable() {
							@Override
							public void run() {
								String noResult = activity.getResources().getString(R.string.page_pull_up_to_refresh_no_result);
								// Codes -99 and -97 show the no-connection view and abort the
								// refresh. Code 20001 shows the no-friend view, sets isOwner and
								// completes the refresh after 1000 ms. Any other code only hides
								// the flipper and finishes load-more.
								long errorCode = jsonObject.getNum("error_code");
								if (errorCode == -99 || errorCode == -97) {
									reloadList();
									ErrorMessageUtils.showNoConnection(true);
									if (pullUpdateListener != null) {
										pullUpdateListener.abortRefresh(noResult);
									}
									setLoadMoreVisible(false);
								} else if (errorCode == 20001) {
									reloadList();
									ErrorMessageUtils.showNoFriend(true);
									isOwner = true;
									if (pullUpdateListener != null) {
										pullUpdateListener.refreshCompleteDelayed(Variables.applicationContext.getResources().getString(R.string.page_pull_up_to_refresh_no_friend), 1000);
									}
									setLoadMoreVisible(false);
								}

								if (hasFlipperView()) {
									hideView();
								}
								finishLoadMore();
							}
						});
					}

				}
				// isLocked is cleared as soon as this callback returns, which can be before the
				// posted runnable has run.
				isLocked = false;
			}

		};
		// The lock is set before the request goes out, and the request is returned to the caller.
		isLocked = true;
		return ServiceProvider.getShareComments(callback, ownerId, sourceId, pageIndex, 20, 0, true);
	}

	@Override
	public final void reloadComments() {
		INetResponse callback = new INetResponse() {

			@Override
			public void onResponse(final INetRequest request, final JsonValue value) {
				pullUpdateListener.isChildScrolledUp();

				if (value instanceof JsonObject) {
					final JsonObject jsonObject = (JsonObject) value;
					if (isAdded() && Methods.checkResponse(request, jsonObject)) {
						postIfActive(new Runnable() {
							@Override
							public void run() {
								ErrorMessageUtils.setContentVisible(false);
								reloadList();
								handleCommentList(jsonObject);
								if (hasFlipperView()) {
									hideView();
								}
								finishLoadMore();
								if (pullUpdateListener != null) {
									pullUpdateListener.lastUpdateTime = System.currentTimeMillis();
									pullUpdateListener.completeRefresh();
								}
							}
						});
					} else {
						postIfActive(new Runnable() {
							@Override
							public void run() {
								String noResult = activity.getResources().getString(R.string.page_pull_up_to_refresh_no_result);
								long errorCode = jsonObject.getNum("error_code");
								if (errorCode == -99 || errorCode == -97) {
									reloadList();
									ErrorMessageUtils.showNoConnection(true);
									if (pullUpdateListener != null) {
										pullUpdateListener.abortRefresh(noResult);
									}
									setLoadMoreVisible(false);
								} else if (errorCode == 20001) {
									reloadList();
									ErrorMessageUtils.showNoFriend(true);
									isOwner = true;
									if (pullUpdateListener != null) {
										pullUpdateListener.refreshCompleteDelayed(Variables.applicationContext.getResources().getString(R.string.page_pull_up_to_refresh_no_friend), 1000);
									}
									setLoadMoreVisible(false);
								}

								if (hasFlipperView()) {
									hideView();
								}
								finishLoadMore();
							}
						});
					}

				}
				isLocked = false;
			}

		};
		ServiceProvider.getShareComments(callback, ownerId, sourceId, pageIndex, 20, 0, false);
		isLocked = true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void loadThumbnail(String url) {
		// The secondary image cache is checked first; the network is used only on a miss.
		final Bitmap b = ImagePool.getSecondaryBitmap(url);

		final LinearLayout ll = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.album_thumbnail_pictrue_container, null);
		final ImageView iv = (ImageView) ll.findViewById(R.id.pictrue_container_imageview);
		iv.setVisibility(View.VISIBLE);

		INetResponse response = new INetResponse() {
			@Override
			public void onResponse(final INetRequest request, JsonValue response) {
				if ((response instanceof JsonObject)) {
					JsonObject json = (JsonObject) response;

					// The image is used only if the response passes both isSuccessZero and
					// checkResponse and its img bytes decode to a bitmap; the bitmap is then
					// cached under the request URL so later calls hit the cache.
					if (ServiceProvider.isSuccessZero(json)) {
						if (Methods.checkResponse(request, json)) {
							byte[] data = json.getBytes("img");

							if (data != null) {
								final Bitmap src = Methods.decodeBitmap(this, data);
								if (src != null) {
									ImagePool.putSecondaryBitmap(request.getUrl(), src);
									postIfActive(new Runnable() {
										@Override
										public void run() {
											if (src != null) {
												iv.setImageBitmap(src);
											}
										}
									});
								}
							}
							// The URL leaves the pending list after checkResponse passes, even
							// when no bitmap could be decoded.
							ImagePool.pendingListUrls.remove(request.getUrl());
						}
					}
				}
			}
		};
		if (b != null) {
			iv.setImageBitmap(b);
		} else {
			ImagePool.loadImageAsync(url, response);
		}
	}
}
