/*
 * Shows one blog post in a fragment: author, title, view and comment counts, and a WebView that
 * renders the post body. onCreate stores the host activity and arguments. onCreateView copies
 * those arguments into fields and wires the views. The fetch itself runs later, from
 * onFlipAnimation or a refresh, through loadBlog, whose callback fills the views on the UI thread.
 * loadBlog writes the shared fields loaded, visibility, password and commentCount, and the
 * comment, favorite and share paths read them to decide whether to act; publisher results come
 * back through two Handlers that send the request to the server.
 */
package com.meltavex.mobile.android.blog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.comment.BlogCommentModel;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.PasswordInputView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.RenrenBaseTabsLayout;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.providers.DownloadManager;

@BackTop(methodName = "returnTop")
@FlipperHeadMenu(titles = { R.string.photo_user_action_favorites, R.string.menu_return_top, R.string.menu_refresh }, methods = { "onClickMenuFavorites",
		"onClickMenuReturnTop", "onClickMenuRefresh" })
public class BlogContentFragment extends BaseSecondFragment implements MenuEvent.ExitCallback,MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {
	// Font sizes applied to the WebView settings in onCreateView; they are static, so every
	// instance uses the same values.
	private static int minFontSize = 8;
	private static int minLogicalFontSize = 8;
	private static int defaultFontSize = 16;
	private static int defaultFixedFontSize = 13;
	// -100 means no blog response has been applied yet. loadBlog sets it from the server's
	// "visible" field (99 when absent), or to 0 on error 20001. The favorite, share, comment and
	// publish paths return silently while it is still -100.
	public int visibility = -100;
	public Activity activity;
	protected int type;
	protected String time = "";
	protected String actionName;
	private Button actionButton;
	public long userId;
	private LinearLayout commentButton;
	public TextView commentCountView;
	// Stays -1 until a successful loadBlog reads comment_count; openCommentPage opens the comment
	// list only when it is above 0.
	public int commentCount = -1;
	private long lastRefreshTime;
	public TextView nameView;
	public ImageView iconView;
	public long blogId;
	protected String title = "";
	protected TextView titleView;
	public WebView webView;
	private ScrollView scrollView;
	protected String shareTitle = "";
	// the content of this blog. Used to fill the comment entry.
	protected String content = "";
	private Bundle arguments;
	public LinearLayout contentLayout;
	private String category = "";
	// Sent with every getBlog call. It is filled from the arguments only for protected posts not
	// written by the current user, and is later replaced by the text entered in the password
	// prompt. Any non-empty value makes favorite and share refuse.
	String password = "";
	public String userName = "";
	// Set true only by a successful getBlog response; while it is false, the favorite, share,
	// comment and publish paths show the blog_not_load toast.
	public boolean loaded;
	public FrameLayout rootView;
	private JsonObject requestParams;
	private String shareUrl;
	// Any message to this handler stops the WebView loading; onProgressChanged removes
	// stopLoadingTask from its queue once progress reaches 80.
	Handler stopLoadingHandler;

	private DownloadManager downloadManager;
	private String shareContent;
	protected RelativeLayout contentView;
	/**
	 * 是否是公共主页
	 */
	private boolean isPageAccount;
	private String shareImage;
	private RenrenBaseTabsLayout tabsLayout;
	protected String shareChain;
	boolean passwordShowing = false;
	PasswordInputView passwordView;

	public BlogContentFragment() {
		loaded = false;
		stopLoadingHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				webView.stopLoading();
			}
		};
	}

	// Latest WebView progress (0 to 100), written by onProgressChanged and read by
	// BlogContentFragment$stoploading.
	int progress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (FrameLayout) inflater.inflate(R.layout.blog_content_rr, container, false);
		contentView = (RelativeLayout) inflater.inflate(R.layout.blog_content_view_layout, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Clears whatever blog_content_rr inflated so the root holds only contentView; every later
		// findViewById on rootView therefore searches contentView's tree.
		rootView.removeAllViews();
		rootView.addView(contentView,lp);
		new DownloadManager(activity.getContentResolver(), "com.meltavex.mobile.android");
		Methods.prepare();
		actionButton = (Button) rootView.findViewById(R.id.add_button);
		commentButton = (LinearLayout) rootView.findViewById(R.id.comment_button);
		commentCountView = (TextView) rootView.findViewById(R.id.comment_count_text);
		nameView = (TextView) rootView.findViewById(R.id.name_view);
		nameView.setOnClickListener(authorClickListener);
		iconView = (ImageView) rootView.findViewById(R.id.icon_view);
		this.scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
		this.scrollView.setVerticalFadingEdgeEnabled(false);
		rootView.findViewById(R.id.title_view);
		titleView = (TextView) rootView.findViewById(R.id.content_title_view);
		password = "";
		// arguments comes from onCreate; without it the ids stay 0, the strings keep their initial
		// values and no request params are built.
		if (arguments != null) {
			this.userId = this.arguments.getLong("uid");
			// An id in [600000000, 700000000) sets isPageAccount; for example 650000000 gives true
			// and 700000000 gives false. openPublisher then passes 1 instead of 3.
			if (userId >= 600000000 && userId < 700000000) {
				isPageAccount = true;
			} else {
				isPageAccount = false;
			}
			// 分享链
			shareChain = arguments.getString("share_chain");

			this.blogId = this.arguments.getLong("bid");
			this.title = this.arguments.getString("title");
			this.titleView.setText(this.title);
			this.content = this.arguments.getString("content");

			this.time = this.arguments.getString("time");

			this.userName = this.arguments.getString("name");
			this.nameView.setText(this.userName);
			type = this.arguments.getInt("type");
			this.category = this.arguments.getString("category");

			int password_protected;
			// Bundle.getInt returns 0 for a missing key, so posts opened through startBlog count
			// as unprotected, while startProtectedBlog always stores 1. When the author views
			// their own post (userId equal to Variables.userId), the password stays empty.
			password_protected = this.arguments.getInt("passwordProtected");
			if (password_protected == 1 && userId != Variables.userId)
				this.password = this.arguments.getString("password");

			requestParams = new JsonObject();
			requestParams.putNum("id", this.blogId);
			requestParams.putString("title", this.title);
			requestParams.putString("content", this.content);
			requestParams.putString("time", this.time);
			requestParams.putString("cate", this.category);
			requestParams.putNum("password_protected", password_protected);	
		}

		// If the login check fails, the view is returned before any click listener, avatar request
		// or WebView setup happens.
		if (!((BaseActivity) activity).checkLoginOrRedirect()) {
			return rootView;
		}

		commentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCommentPage();
			}
		});

		buildShareTitle();

		final ImageView avatarView = ((ImageView) rootView.findViewById(R.id.share_avatar));
		avatarView.setOnClickListener(authorClickListener);

		// Decodes the img bytes and sets the bitmap through runOnUiThread. A failed check, missing
		// bytes or an undecodable image leaves the avatar as it was.
		INetResponse avatarResponse = new INetResponse() {
			public final void onResponse(INetRequest request, JsonValue response) {
				if (response instanceof JsonObject) {
					final JsonObject jsonObject = (JsonObject) response;
					if (Methods.checkResponse(request, jsonObject)) {
						final byte[] image = jsonObject.getBytes("img");
						if (image != null) {
							final Bitmap bit = Methods.decodeBitmap(this, image);
							if (bit != null) {
								activity.runOnUiThread(new Runnable() {
									public void run() {
										avatarView.setImageBitmap(ImagePool.identityBitmap(bit));
									}
								});
							}
						}
					}
				}
			}
		};
		ServiceProvider.loadHeadImage(this.userId, avatarResponse, 0);

		final long uid = this.userId;
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPublisher();
			}
		});

		contentLayout = ((LinearLayout) rootView.findViewById(R.id.content_view));
		this.webView = (WebView) this.rootView.findViewById(R.id.web_view);
		// stopLoadingTask must exist before the WebChromeClient below can remove it from
		// stopLoadingHandler.
		stopLoadingTask = new BlogContentFragment$stoploading(this);
		attachToParent(this.rootView);

		{
			WebSettings settings = this.webView.getSettings();
			// Format the contents:
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			settings.setLoadsImagesAutomatically(true);
			settings.setPluginsEnabled(true);

			settings.setUseWideViewPort(false);
			settings.setJavaScriptEnabled(false);
			settings.setSupportZoom(true);
			settings.setCacheMode(WebSettings.LOAD_NORMAL);
			settings.setNavDump(true);
			settings.setMinimumFontSize(minFontSize);
			settings.setMinimumLogicalFontSize(minLogicalFontSize);
			settings.setDefaultFontSize(defaultFontSize);
			settings.setDefaultFixedFontSize(defaultFixedFontSize);
			settings.setTextSize(WebSettings.TextSize.NORMAL);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setAllowFileAccess(false);// 禁止访问文件
			settings.setBuiltInZoomControls(false);// 不显示缩放按钮
			settings.setDefaultTextEncodingName("utf-8");
			webView.setHorizontalScrollBarEnabled(false);
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					{
						// A page start whose URL contains ".apk" is also handed to
						// Methods.openUrl; the WebView's own start handling still runs through
						// super.
						if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
							Methods.openUrl(url, activity);
						}
						super.onPageStarted(view, url, favicon);
					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						startActivity(intent);
					} else if (url.indexOf(".swf") != -1 || url.indexOf(".mp4") != -1) {
						VideoWebViewActivity.show(activity, "", "", url, false);
					} else {
						if(url.startsWith("http://") || url.startsWith("https://")){
							Methods.openUrl(url, activity);
						}else{
							Methods.showToast(activity.getResources().getString(R.string.page_query_error), false);
						}
					}
					return true;
				}
			});

			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					// At 80 percent or more, any pending stopLoadingTask is removed from
					// stopLoadingHandler; progress is recorded on every update.
					if(newProgress >= 80)
						stopLoadingHandler.removeCallbacks(stopLoadingTask);
					progress = newProgress;
				}

				@Override
				public void onReceivedIcon(WebView view, Bitmap icon) {
					super.onReceivedIcon(view, icon);
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
				}

			});
		}

		// Passes the current configuration through the same override that runtime changes use.
		onConfigurationChanged(getResources().getConfiguration());

		return rootView;
	}

	protected void buildShareTitle() {
		String userName = this.userName;
		// The header title is the author name followed by the s_blog string; a null name becomes
		// empty, so the title is then just that suffix.
		if (userName == null)
			userName = "";

		shareTitle = new StringBuilder().append(userName).append(Variables.applicationContext.getResources().getString(R.string.s_blog)).toString();
	}

	/**
	 * 装载文章内容
	 * 
	 * @param uid
	 *            用户id
	 * @param bid
	 *            日志id
	 */
	protected void loadBlog(final long uid, final long bid, final String cate, final String pwd) {
		// Only JsonObject responses are processed, and all view work, including hiding the loading
		// view shown below, runs on the UI thread.
		INetResponse response = new INetResponse() {
			public final void onResponse(final INetRequest request, final JsonValue response) {
				if (response instanceof JsonObject) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							if(isViewShowing()){
								hideView();
							}
							final JsonObject jsonObjectV = (JsonObject) response;
							// error_code is read before checkResponse so the failure branches
							// below can choose a recovery by code.
							int error = (int)((JsonObject)response).getNum("error_code");
							if (Methods.checkResponse(request, jsonObjectV)) {
								loaded = true;
								contentLayout.setVisibility(View.VISIBLE);
								if (jsonObjectV != null) {
									final long time = jsonObjectV.getNum("time");
									final String blogContent = jsonObjectV.getString("content");
									jsonObjectV.getString("pubfrom");
									int viewCount = (int) jsonObjectV.getNum("view_count");
									// Name and title from the response are used only when the
									// arguments did not supply them.
									if (userName == null || "".equals(userName)) {
										String name = jsonObjectV.getString("user_name");
										nameView.setText(name);
									}
									// visibility defaults to 99 when the response has no visible
									// field; favorite and share go ahead only when it ends up 99.
									visibility = (int) jsonObjectV.getNum("visible", 99);
									
									((TextView)rootView.findViewById(R.id.view_count)).setText(Variables.applicationContext.getResources().getString(R.string.blog_view_count)+viewCount);
									if (title == null || "".equals(title)) {
										titleView.setText(jsonObjectV.getString("title"));
									}

									iconView.setBackgroundResource(R.drawable.bg_time);

									TextView timeView = (TextView) rootView.findViewById(R.id.blog_time);
									timeView.setSingleLine(true);
									timeView.setText(DateFormat.getRelativeTime(time));

									// Wraps the body in a minimal HTML page whose style breaks
									// long words and removes body margins, then loads it as UTF-8
									// with a null base URL.
									final String content = new StringBuilder().append("<html><style> body {word-wrap:break-word; word-break:break-all;margin:0;padding:0;}</style>").append("<body>").append(blogContent)
											.append("</body></html>").toString();
									WebView.enablePlatformNotifications();

									webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
									// Counts above 99 are capped in the label: 99 shows "99" and
									// 150 shows "99+".
									commentCount = (int) jsonObjectV.getNum("comment_count");
									
									if(commentCount<=99) {
										commentCountView.setText(new StringBuilder().append(commentCount).toString());										
									} else {
										commentCountView.setText("99+");
									}
								}
							} else {
								// Codes 20701 and 20003 open a password prompt. On OK with a
								// non-null entry, loadBlog retries with it, the entry is stored in
								// password for later refreshes, and the prompt closes. Cancel
								// closes the prompt and pops this fragment from whichever host
								// activity type is present.
								if(error == 20701 || error ==20003 ){
									//账户密码错误
									passwordView = (new PasswordInputView((BaseActivity) activity));
									passwordView.setOnOkListener(new PasswordInputView.OnOkListener() {
										@Override
										public final void onOk() {
											String pwd = passwordView.getPassword();
											if (pwd != null) {
												loadBlog(uid, bid, cate, pwd);
												password = pwd;
												passwordView.hide();
												passwordShowing = false;
											}
										}
									});
									passwordView.setOnCancelListener(new PasswordInputView.OnCancelListener() {
										@Override
										public final void onCancel() {
											passwordView.hide();
											passwordShowing = false;
											if(activity instanceof DesktopActivity )
												((DesktopActivity)activity).popFragment();
											else if(activity instanceof TerminalIndependenceActivity){
												((TerminalIndependenceActivity)activity).popFragment();
											}
										}
									});
									// Marked as showing so onPause can hide the prompt.
									passwordShowing = true;
								} else if (error == 200){
									if(activity instanceof DesktopActivity )
										((DesktopActivity)activity).popFragment();
									else if(activity instanceof TerminalIndependenceActivity){
										((TerminalIndependenceActivity)activity).popFragment();
									}
								}else{
									// Session errors show the default toast. Code 20001 clears
									// loaded and sets visibility to 0, so the action paths stop
									// returning silently and show blog_not_load instead.
									if (Methods.isSessionError(jsonObjectV)) {
										Methods.showDefaultToast();
									} else if (error  == 20001) {
										loaded = false;
										visibility = 0;
									}
								}
							}
						}
					});
				}
			}
		};
		// The loading view is shown only when a flipper view exists; the response handler hides it
		// once a JsonObject arrives.
		if(hasFlipperView()){
			showView();
		}
		ServiceProvider.getBlog(uid, bid, pwd, 0, 0, response, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// activity and arguments are stored here because onCreateView dereferences activity and
		// reads arguments.
		super.onCreate(savedInstanceState);
		this.activity = getActivity();
		arguments = getArguments();
	}

	@Override
	public void onFlipAnimation(Animation animation) {
		// The blog is fetched from the flip animation callback, not in onCreateView, using the
		// password gathered there.
		loadBlog(this.userId, this.blogId, this.category, this.password);
	}

	// Opens the author's profile from the name or avatar; nothing happens when the name is null or
	// empty or the id is 0.
	private View.OnClickListener authorClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// 取出日志对应的用户信息
			if (userName == null || "".equals(userName)) {
			} else {
				if (userId != 0)
					ProfileContentFragment.openProfile(((BaseActivity) activity), userId, userName);
			}
		}
	};
	BlogContentFragment$stoploading stopLoadingTask;
	@ProguardKeep
	public void onClickMenuFavorites() {
		// A value of -100 returns silently and an unloaded blog shows blog_not_load. After that, 0
		// is promoted to 99, and any non-empty password forces 4. For example, visible 99 with
		// password "" proceeds, while visible 99 with password "x" shows blog_shield_share.
		if (visibility == -100)
			return;
		if (!loaded) {
			Methods.showToast(Variables.applicationContext.getResources().getString(R.string.blog_not_load), false);
			return;
		}
		if (visibility == 0)
			visibility = 99;
		if (!"".equals(password) && password != null)
			visibility = 4;
		if (visibility != 99) {

			Methods.showToast(Variables.applicationContext.getResources().getString(R.string.blog_shield_share), true);
		} else {
			startPublish("收藏");
		}
	}

	private void startPublish(String actionName) {
		this.actionName = actionName;
		// The share literal selects the share hint and passes 0 as the last argument; any other
		// name selects the favorite hint and 4. actionName is kept so shareHandler can pick the
		// share type and build the result toast.
		boolean flag = true;
		if (actionName.equals("分享"))
			flag = false;
		else
			flag = true;
		InputPublisherActivity.startSharePublisher((BaseActivity) activity, actionName, getResources().getString(flag ? R.string.blog_input_hint_favorite : R.string.blog_input_hint_share), shareChain,
				shareHandler, 1, getResources().getString(R.string.blog_who_can_see), blogId, userId, flag ? 4 : 0);
	}

	@ProguardKeep
	public void onClickMenuRefresh() {
		// Refresh is ignored while the loading view from loadBlog is up, so a second getBlog is
		// not started over it.
		if(!isViewShowing())
			onRefresh();
	}

	@ProguardKeep
	public void onClickMenuReturnTop() {
		returnTop();
	}

	@Override
	public final void onRefresh() {
		loadBlog(this.userId, this.blogId, this.category, this.password);
	}

	// Opens this fragment in whichever host type the activity is; for other BaseActivity types
	// nothing opens. No category or passwordProtected key is stored, so the post loads as
	// unprotected.
	public static void startBlog(BaseActivity activity, long userID, String userName, long blogID, String title, String content, String time) {
		Bundle arguments = new Bundle();
		arguments.putLong("uid", userID);
		arguments.putString("name", userName);
		arguments.putLong("bid", blogID);
		arguments.putString("title", title);
		arguments.putString("content", content);
		arguments.putString("time", time);
		if (activity instanceof DesktopActivity)
			((DesktopActivity) activity).openFragment(BlogContentFragment.class, arguments, null);
		else if (activity instanceof TerminalIndependenceActivity)
			((TerminalIndependenceActivity) activity).showFragment(BlogContentFragment.class, arguments, null);
	}

	// passwordProtected is stored as 1 so onCreateView takes Password from the arguments unless
	// the viewer is the author; category is carried into the request params.
	public static void startProtectedBlog(BaseActivity activity, long userID, String userName, long blogID, String title, String content, String time, String category, int protect, String Password) {
		Bundle arguments = new Bundle();
		arguments.putLong("uid", userID);
		arguments.putString("name", userName);
		arguments.putLong("bid", blogID);
		arguments.putString("title", title);
		arguments.putString("content", content);
		arguments.putString("time", time);
		arguments.putString("category", category);
		arguments.putInt("passwordProtected", 1);
		arguments.putString("password", Password);
		if (activity instanceof DesktopActivity)
			((DesktopActivity) activity).openFragment(BlogContentFragment.class, arguments, null);
		else if (activity instanceof TerminalIndependenceActivity)
			((TerminalIndependenceActivity) activity).showFragment(BlogContentFragment.class, arguments, null);
	}

	protected void openCommentPage() {
		if (visibility == -100)
			return;
		if (!loaded) {
			Methods.showToast(Variables.applicationContext.getResources().getString(R.string.blog_not_load), false);
		} else {
			// With at least one comment, the comment list opens with the current title, content
			// and password; with zero comments, the comment publisher opens instead.
			if (commentCount > 0) {
				// 获取该日志的评论
				BlogCommentModel CommentModel = new BlogCommentModel(null, userName, 0, false, null, 0, 0, title, content, 0, password, blogId, userId, BlogCommentModel.TYPE_SHARE);// 构造用户评论信息
				BlogCommentFragment.launch(activity, CommentModel);

			} else {
				openPublisher();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	protected void openPublisher() {

		if (visibility == -100)
			return;
		if (!loaded) {
			Methods.showToast(Variables.applicationContext.getResources().getString(R.string.blog_not_load), false);
		} else {
			// Both branches open the same comment publisher. For ids that Methods.isInUidRange
			// accepts, the blog id, user id and final argument are passed as 0; otherwise the real
			// ids and 1 are passed. The option value is 1 for page accounts and 3 otherwise.
			if (Methods.isInUidRange(userId)) {
				this.actionName = getResources().getString(R.string.blog_publisher_comment_title);
				InputPublisherActivity.startCommentPublisher((BaseActivity) activity, getResources().getString(R.string.blog_publisher_comment_title), getResources().getString(R.string.blog_publisher_hint),
						0, InputPublisherActivity.messageMaxLength, publishHandler,
						isPageAccount ? 1 : 3, getResources().getString(R.string.blog_who_can_see), 0, 0, 0);
			} else {
				this.actionName = getResources().getString(R.string.blog_publisher_comment_title);
				Methods.reservedLog("null", "jz", "====ge-ren-zhu-ye-Blog====Blogid2:" + this.blogId + "==userid2:" + this.userId);
				InputPublisherActivity.startCommentPublisher((BaseActivity) activity, getResources().getString(R.string.blog_publisher_comment_title), getResources().getString(R.string.blog_publisher_hint),
						0, InputPublisherActivity.messageMaxLength, publishHandler,
						isPageAccount ? 1 : 3, getResources().getString(R.string.blog_who_can_see), this.blogId, this.userId, 1);
			}
		}
	}

	// what 0 carries the comment text in obj, and arg1 is forwarded to addBlogComment; other codes
	// are ignored. On success, the publisher is marked cancelled and exited, a success toast
	// shows, and commentCount rises on the UI thread with the same cap (99 becomes 100 and shows
	// "99+"). On failure, the publisher is only marked cancelled and exited.
	private Handler publishHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				final String edit = (String) msg.obj;
				INetResponse response = new INetResponse() {
					public final void onResponse(INetRequest request, JsonValue response) {
						if (Methods.checkResponse(request, (JsonObject) response)) {
							activity.runOnUiThread(new Runnable() {
								public void run() {
									InputPublisherFragment.markCancelRequested();
								}
							});
							Methods.showToast(actionName + Variables.applicationContext.getResources().getString(R.string.blog_success_suffix), true);
							InputPublisherFragment.markExitRequested();
							activity.runOnUiThread(new Runnable() {
								public void run() {
									commentCount++;
									if(commentCount<=99) {
										commentCountView.setText(new StringBuilder().append(commentCount).toString());										
									} else {
										commentCountView.setText("99+");
									}
								}
							});
						} else {
							activity.runOnUiThread(new Runnable() {
								public void run() {
									InputPublisherFragment.markCancelRequested();
								}
							});
							InputPublisherFragment.markExitRequested();
						}
					}
				};
				ServiceProvider.addBlogComment(blogId, userId, 0, edit, msg.arg1, response, false);
				break;
			default:
				break;
			}
		}
	};

	// Takes the text from the share publisher (what 0) and sends it with publishShare. The share
	// type is 0 for the share action name and 1 otherwise. Either outcome closes the publisher
	// with a success or failure toast built from actionName.
	private Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String shareText = (String) msg.obj;
				INetResponse shareResponse = new INetResponse() {
					public final void onResponse(INetRequest request, JsonValue response) {
						if (Methods.checkResponse(request, (JsonObject) response)) {
							Methods.showToast(actionName + Variables.applicationContext.getResources().getString(R.string.blog_success_suffix), true);
							InputPublisherFragment.markExitRequested();
						} else {
							Methods.showToast(actionName + Variables.applicationContext.getResources().getString(R.string.blog_failure_suffix), true);
							InputPublisherFragment.markExitRequested();
						}
					}
				};
				int shareId = 1;
				if (actionName.equals("分享"))
					shareId = 0;
				else if(actionName.equals("收藏"))
					shareId = 1;
				ServiceProvider.publishShare(blogId, userId, 1, shareId, shareText, null, 0, 0, shareResponse, false);
				break;
			default:
				break;
			}
		}
	};

	// Bound to the head's right button. It applies the same visibility and password rules as
	// onClickMenuFavorites, but shows blog_not_share when refused and starts the share action.
	private View.OnClickListener shareClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (visibility == -100)
				return;
			if (!loaded) {
				Methods.showToast(Variables.applicationContext.getResources().getString(R.string.blog_not_load), false);
			} else {
				if (visibility == 0)
					visibility = 99;
				if (!"".equals(password) && password != null)
					visibility = 4;
				if (visibility != 99) {
					Methods.showToast(Variables.applicationContext.getResources().getString(R.string.blog_not_share), true);
				} else {
					startPublish("分享");
				}
			}
		}
	};

	@Override
	public BaseFlipperHead.Mode getTopMode() {
		// Own posts, or a userId of 0, hide the share button; for other authors the right button
		// shows the share icon and runs shareClickListener.
		if (userId == 0 || userId == Variables.userId) {
			return new BaseFlipperHead.ModeBuilder().setType(1).setTitle(shareTitle).setRightVisible(false).build();
		} else {
			return new BaseFlipperHead.ModeBuilder().setType(1).setTitle(shareTitle).setRightVisible(true).setRightDrawable(getResources().getDrawable(R.drawable.actionbar_icon_share)).setRightClickListener(shareClickListener).build();
		}
	}
	
	@ProguardKeep
	@Override
	public void returnTop() {
		// Scrolls scrollView back to its origin; reached from the menu item and through the name
		// given in the BackTop annotation.
		scrollView.scrollTo(0, 0);
	}

	@Override
	public final void onMenuExit() {
	}

	@Override
	public final void onPause() {
		// Hides an open password prompt when the fragment pauses. passwordShowing stays true, so
		// the prompt is hidden again on each later pause until OK or cancel clears the flag.
		if(this.passwordShowing){
			this.passwordView.hide();
		}
		super.onPause();
	}
}
