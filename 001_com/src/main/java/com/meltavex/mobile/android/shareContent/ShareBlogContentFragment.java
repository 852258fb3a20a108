/*
 * Shows one shared blog entry: it fetches the share with ServiceProvider.getShare and fills the
 * inherited title, counter, time and WebView from the JSON reply. It also keeps the original
 * post's owner, id and text for the menu actions. Two publishers report back through Handlers.
 * openPublisher() opens a comment publisher whose text goes to shareHandler and is posted as a
 * share comment, while openPublisher(String) opens a share publisher whose text goes to
 * replyHandler and is reposted with publishShare. The share, favorites and view-source actions
 * rely on the loaded, visibility and source fields that loadBlog sets.
 */
package com.meltavex.mobile.android.shareContent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.comment.ShareBlogCommentModel;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * The five menu titles are written in the same order as the five method names beside them, so keep
 * both arrays the same length and in step when adding or moving an entry.
 */
@BackTop(methodName = "returnTop")
@FlipperHeadMenu(menuTitles = { R.string.photo_user_action_favorites,
		R.string.share_blog_view_source, R.string.share_blog_view_source_owner, R.string.menu_return_top,
		R.string.menu_refresh }, menuMethods = { "onClickMenuFavorites", "onClickMenuViewSource",
		"onClickMenuViewSourceOwner", "onClickMenuReturnTop",
		"onClickMenuRefresh" })
public class ShareBlogContentFragment extends BlogContentFragment {

	// Label of the publisher opened last. openPublisher() sets it to the comment label and
	// openPublisher(String) to the share or favorites label; the reply handlers later read it to
	// prefix the success toast, and replyHandler also uses it to choose the repost flag.
	protected String shareTarget;
	// Receives the text typed in the comment publisher started by openPublisher(); message 0
	// carries that text in obj, and it is posted as a share comment on blogId for userId.
	private Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(final Message m) {
			switch (m.what) {
			case 0:
				final String shareReason = (String) m.obj;
				INetResponse shareResponse = new INetResponse() {
					@Override
					public final void onResponse(
							final INetRequest request, JsonValue response) {
						// On success the publisher gets a cancel request, a toast shows, the
						// publisher gets an exit request and the counter goes up; on failure only
						// the cancel and exit requests happen, so the counter is unchanged.
						boolean success = Methods.checkResponse(request, (JsonObject) response);
						if (success) {
							activity.runOnUiThread(new Runnable(){
								@Override
								public void run() {
									InputPublisherFragment.markCancelRequested();
								}});
							Methods.showToast(shareTarget
									+ Variables.applicationContext.getResources().getString(
											R.string.BlogCommentFragment_java_1), true);
							InputPublisherFragment.markExitRequested();
							activity.runOnUiThread(new Runnable(){
								@Override
								public void run() {
									// The cap applies to display only: an increment from 99 gives
									// 100, which shows as 99+, while commentCount keeps the exact
									// value.
									commentCount++;
									if (commentCount > 99) {
										commentCountView.setText("99+");
									} else {
										commentCountView.setText(commentCount + "");
									}
								}
								
							});
							
						}else{
							activity.runOnUiThread(new Runnable(){
								@Override
								public void run() {
									InputPublisherFragment.markCancelRequested();
								}});
							InputPublisherFragment.markExitRequested();
						}
					}
				};
				ServiceProvider.addShareComment(userId, 0, blogId,
						shareReason, shareResponse);
			}
		}
	};
	// Filled from the getShare reply in loadBlog. Until then the ids stay 0 and the strings null,
	// which openPublisher(String) and the view-source menu methods treat as nothing to act on.
	long sourceOwnerId;
	String sourceOwnerName;
	long sourceId;
	String sourceContent;

	// Packs the arguments under the keys the superclass reads: shareUrl goes under content, cnt
	// under type and owner under share_chain. The fragment opens only in a DesktopActivity or a
	// TerminalIndependenceActivity; for any other BaseActivity the call does nothing.
	public static void launch(BaseActivity context, long uid, String name,
			long shareId, String shareTitle, String shareUrl, String shareTime,
			int cnt, String owner) {

		Bundle bundle = new Bundle();
		bundle.putLong("uid", uid);
		bundle.putString("name", name);
		bundle.putLong("bid", shareId);

		bundle.putString("title", shareTitle);
		bundle.putString("content", shareUrl);
		bundle.putString("time", shareTime);
		bundle.putInt("type", cnt);
		bundle.putString("share_chain", owner);
		if(context instanceof DesktopActivity){
			((DesktopActivity)context).openFragment(ShareBlogContentFragment.class, bundle, null);
		} else if (context instanceof TerminalIndependenceActivity) {
			((TerminalIndependenceActivity)context).showFragment(ShareBlogContentFragment.class, bundle, null);
		}
	}

	// A sourceOwnerId of 0 means loadBlog has not supplied a source, so a toast shows and nothing
	// opens. The user_action_share text gives isRebase false, the say-why-share prompt and a last
	// argument of 0. Any other text, such as the favorites label, gives the say-why-collect prompt
	// and 4. The typed text comes back through replyHandler.
	private void openPublisher(String targetText) {

		if (sourceOwnerId == 0) {
			Methods.showToast(Variables.applicationContext.getResources().getString(
					R.string.ShareBlogContentFragment_java_2), true);
			return;
		}

		this.shareTarget = targetText;

		boolean isRebase = false;
		if (this.shareTarget.equals(Variables.applicationContext.getResources().getString(
				R.string.user_action_share))) {
			isRebase = false;
		} else {
			isRebase = true;
		}

		InputPublisherActivity.startSharePublisher((BaseActivity) activity,
				this.shareTarget, isRebase ? getResources()
						.getString(R.string.publisher_say_why_collect) : getResources()
						.getString(R.string.publisher_say_why_share),
				this.shareChain, replyHandler, 1,
				getResources().getString(R.string.publisher_sending), blogId, userId,
				isRebase ? 4 : 0);
	}

	// Reposts the original post with the text from the share publisher. The flag is 0 when
	// shareTarget is the share label and 1 otherwise, which matches the isRebase choice in
	// openPublisher(String). Unlike shareHandler it leaves the comment counter alone and requests
	// publisher exit whether or not the call succeeded.
	private Handler replyHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			switch (m.what) {
			case 0:
				String comment = (String) m.obj;
				INetResponse re = new INetResponse() {
					@Override
					public final void onResponse(
							INetRequest request, JsonValue response) {
						boolean success = Methods.checkResponse(request, (JsonObject) response);
						if (success) {
							Methods.showToast(shareTarget
									+ Variables.applicationContext.getResources().getString(
											R.string.BlogCommentFragment_java_1), true);
						}
						InputPublisherFragment.markExitRequested();
					}
				};

				int flag = shareTarget.equals(Variables.applicationContext.getResources()
						.getString(R.string.user_action_share)) ? 0
						: 1;

				ServiceProvider.publishShare(sourceId, sourceOwnerId,
						1, flag, comment,
						null, 0, 0, re, false);
				break;
			default:
				break;
			}

		}
	};


	// With at least one comment this opens the comment list for the share. With none it opens the
	// comment publisher, so the first comment can be written directly. A negative count opens
	// nothing.
	@Override
	protected final void openCommentPage() {
		if (commentCount > 0) {
			ShareBlogCommentModel shareComment = new ShareBlogCommentModel(
					null, title, 0, false, null, 0, 0, null, "", 0,
					content, null, blogId, userId, 0, ShareBlogCommentModel.TYPE_THREE);
			ShareBlogCommentFragment.launch(activity, shareComment);

		} else if (commentCount == 0) {
			openPublisher();
		}
	}

	// Setting shareTarget first makes shareHandler's toast start with the comment label. The last
	// argument is 4 only when the viewer owns the share and type equals 1; otherwise it is 0.
	@Override
	protected final void openPublisher() {
		shareTarget = getResources().getString(R.string.publisher_comment);
		InputPublisherActivity.startCommentPublisher(
				(BaseActivity) activity,
				getResources().getString(R.string.publisher_comment),
				getResources().getString(R.string.publisher_add_comment),
				0,
				InputPublisherActivity.messageMaxLength, shareHandler,
				1,
				getResources().getString(R.string.publisher_sending), blogId, userId,
				(userId == Variables.userId && type == 1) ? 4 : 0);
	}
	private static int STATE_NONE = 0;
	private static int STATE_READY = 1;

	// Header share button. Nothing happens while visibility is -100, and a load that has not
	// succeeded shows the no-content toast. A visibility of 0 is first raised to 99, and only 99
	// opens the publisher with the share label. Any other value, say 5, shows the
	// BlogCommentFragment_java_5 toast.
	private OnClickListener favoritesClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (visibility != -100) {
				if (loaded) {
					if (visibility == 0) {
						visibility = 99;
					}
					if (visibility != 99) {
						Methods.showToast(
								Variables.applicationContext.getResources().getString(
										R.string.BlogCommentFragment_java_5), true);
					} else {
						openPublisher(Variables.applicationContext.getResources().getString(
								R.string.user_action_share));
					}
				} else {
					Methods.showToast(
							Variables.applicationContext.getResources().getString(
									R.string.no_content_or_delete), false);
				}
			}
		}
	};
	// The header title is the shareTitle built in buildShareTitle, and the right button runs
	// favoritesClickListener.
	@Override
	public final BaseFlipperHead.Mode getTopMode() {
		
		return new BaseFlipperHead.ModeBuilder().setType(1)
				.setTitle(shareTitle).setRightVisible(true)
				.setRightDrawable(getResources().getDrawable(R.drawable.v5_0_1_flipper_head_share))
				.setRightClickListener(favoritesClickListener).build();
	}
	@Override
	public final View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	// shareTitle is title with a fixed suffix for the header. The title_view in rootView shows
	// content, and titleView shows the plain title.
	@Override
	protected final void buildShareTitle() {
		shareTitle = title
				+ Variables.applicationContext.getResources().getString(
						R.string.ShareBlogContentFragment_java_1);
		((TextView) rootView.findViewById(R.id.title_view)).setText(content);
		titleView.setText(title);
	}

	// Calls showView before the request when a flipper view exists. The reply is then handled on
	// the UI thread, but only if it is a JsonObject.
	@Override
	protected final void loadBlog(
			final long uid, final long shareId, String uName, String title) {
		INetResponse response = new INetResponse() {

			@Override
			public final void onResponse(
					final INetRequest request, final JsonValue response) {
				if (!(response instanceof JsonObject)) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(isViewShowing()) {
							hideView();
						}
						JsonObject result = (JsonObject) response;
						boolean success = Methods.checkResponse(request, result);
						if (success) {
							contentLayout.setVisibility(View.VISIBLE);
							JsonObject model = result;

							// This branch sets loaded, so from here on the share and favorites
							// actions no longer show the no-content toast.
							if (null != model) {
								loaded = true;
								commentCount = (int) model.getLong("comment_count");
								if (commentCount > 99) {
									commentCountView.setText("99+");
								} else {
									commentCountView.setText(commentCount + "");
								}

								// The title from the reply is used only when the launch arguments
								// gave an empty or null title.
								if (ShareBlogContentFragment.this.title == null || "".equals(ShareBlogContentFragment.this.title)) {
									titleView.setText(model.getString("title"));
								}

								sourceOwnerId = model.getLong("source_owner_id");
								sourceId = model.getLong("source_id");

								long shareTime = model.getLong("time");

								View pubTime = (TextView) contentView
										.findViewById(R.id.blog_publisher_time);
								((TextView) pubTime).setSingleLine(true);
								iconView
										.setBackgroundResource(R.drawable.v5_0_1_newsfeed_share_icon);
								((TextView) pubTime)
										.setText(DateFormat.getRelativeTime(shareTime));

								JsonObject blogInfo = model
										.getJsonObject("blog_info");
								if (null != blogInfo) {
									sourceOwnerName = blogInfo.getString("user_name");

									final int viewCount = (int) blogInfo
											.getLong("view_count");
									// A missing visible key counts as 99, the only value for which
									// the share and favorites actions open the publisher.
									visibility = (int) blogInfo
											.optLong("visible", 99L);

									final TextView vc = (TextView) contentView
											.findViewById(R.id.blog_view_count);

									vc.setText(Variables.applicationContext.getResources()
											.getString(R.string.BlogContentFragment_java_2)
											+ viewCount);
									sourceContent = blogInfo
											.getString("content");
									// Wraps the source text in a minimal page whose CSS breaks
									// long words and removes body margins, so long unbroken text
									// wraps inside the WebView. The page is loaded with a null
									// base URL.
									final String data = "<html><style> "
											+ "body {word-wrap:break-word; word-break:break-all;"
											+ "margin:0;padding:0;}"
											+ "</style><body>"
											+ sourceContent
											+ "</body></html>";

									WebView.enablePlatformNotifications();
									webView.loadDataWithBaseURL(
											null,
											data,
											"text/html", "utf-8", null);
								}
							}
						} else if (Methods.isSessionError(result)) {
							Methods.showDefaultToast();
						} else {
							// For error code 20001 the page is marked not loaded with visibility
							// 0, so later share actions show the no-content toast. Other codes
							// leave the state as it was.
							int errorCode = (int) result
									.getLong("error_code");
							if (errorCode == 20001) {
								loaded = false;
								visibility = 0;
							}
						}
					}
				});
				
			}

		};
		if(hasFlipperView()) {
			showView();
		}
		ServiceProvider.getShare(shareId, uid, type,
				1, 1, 0, 0, response, false);

	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public final void onFlipAnimation(Animation animation) {
		super.onFlipAnimation(animation);
	}

	// Makes the same checks as favoritesClickListener but opens the publisher with the favorites
	// label. That gives isRebase true and flag 1 in replyHandler, and the toast for other
	// visibility values uses a different string.
	@Override
	public void onClickMenuFavorites() {
		if (visibility != -100) {
			if (loaded) {
				if (visibility == 0) {
					visibility = 99;
				}
				if (visibility != 99) {
					Methods.showToast(Variables.applicationContext.getResources().getString(
							R.string.BlogContentFragment_java_4), true);
				} else {
					openPublisher(Variables.applicationContext.getResources().getString(
							R.string.user_action_favorites));
				}
			} else {
				Methods.showToast(
						Variables.applicationContext.getResources().getString(
								R.string.no_content_or_delete), false);
			}
		}
	}

	// Opens the original post only when loadBlog has supplied the owner id, owner name, post id
	// and text, each nonzero or non-empty; otherwise the no-content toast appears.
	@ProguardKeep
	public void onClickMenuViewSource() {
		if (visibility != -100) {
			if (sourceOwnerId != 0 && sourceOwnerName != null
					&& !sourceOwnerName.equals("") && sourceId != 0
					&& sourceContent != null && !sourceContent.equals("")) {

				BlogContentFragment.startBlog((BaseActivity) activity, sourceOwnerId,
						sourceOwnerName, sourceId, content, sourceContent,
						shareChain);
			} else {
				Methods.showToast(Variables.applicationContext.getResources().getString(
						R.string.no_content_or_delete), true);
			}

		}
	}

	// Needs only the owner id and name from blog_info, so it can open a profile even when
	// view-source fails for lack of post text.
	@ProguardKeep
	public void onClickMenuViewSourceOwner() {
		if (visibility != -100) {
			if (sourceOwnerId != 0 && sourceOwnerName != null
					&& !sourceOwnerName.equals("")) {

				ProfileContentFragment.openProfile((BaseActivity) activity,
						sourceOwnerId, sourceOwnerName);
			} else {
				Methods.showToast(Variables.applicationContext.getResources().getString(
						R.string.no_content_or_delete), true);
			}

		}
	}

}
