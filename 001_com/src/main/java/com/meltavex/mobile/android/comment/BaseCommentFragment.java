/*
 * Base class for comment-list screens. onCreateView inflates the layouts, runs the subclass's
 * initData, and then setUpCommentViews builds a ListView inside a pull-to-refresh container, with
 * an optional header from createHeaderView, a load-more footer and a CommentAdapter. Paging is
 * shared state: pull-to-refresh and setRefreshing set pageIndex to 1 and reloadOnRefresh to true,
 * while load-more raises pageIndex and clears the flag. Both paths then call the subclass's
 * reloadComments, which fills the adapter through reloadList, addComment and setComments. Replies
 * go through sendReply to InputPublisherActivity, and onDestroy releases the adapter and nulls
 * listView and pullUpdateListener.
 */
package com.meltavex.mobile.android.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.PasswordInputView;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 此为回复列表的基类
 * 
 */
public abstract class BaseCommentFragment extends BaseSecondFragment implements
		CommentInterface, MenuEvent.ReturnTopCallback,
		MenuEvent.RefreshCallback, MenuEvent.ExitCallback {
	protected String title;

	// 回复和评论
	private Button sendButton;

	private static ImagePool imagePool;

	private static int PAGE_SIZE = 20;
	public Activity activity;

	/**
	 * Page to request next. Pull-to-refresh and setRefreshing set it to 1, and each load-more
	 * raises it by one, so two load-mores after a refresh leave it at 3.
	 */
	public int pageIndex = 1;

	public long sourceId;
	/**
	 * 留言或留言回复的对象名字
	 */
	public String sourceOwner;

	public String sourceTitle;
	/** 评论总数 */
	public int totalCommentCount;

	/** 给某人回复的用户ID */
	public long ownerId;

	private int sourceType;

	public String contentText = "";

	public PullUpdateTouchListener pullUpdateListener;

	public ListView listView;

	private CommentAdapter adapter;
	/**
	 * Passed to InputPublisherActivity in sendReply; it stays null unless setHandler is called.
	 */
	public Handler handler;

	/**
	 * Backing list for the adapter. reloadList clears it in place and addComment appends to it, so
	 * the list object itself is not replaced here.
	 */
	public ArrayList<CommentItem> comments = new ArrayList<CommentItem>();

	public LoadMoreViewItem loadMoreView;

	/** 用来判断刷新数据时候是否需要情况数据 */
	protected boolean reloadOnRefresh = true;

	private View headerView;

	public String ownerMessage;

	public Drawable placeholderDrawable;

	public String replyTarget;

	private FrameLayout container;

	private LinearLayout commentRootView;

	private LinearLayout bottomBar;

	/**
	 * When true, the send button and the second header menu show ownerMessage as a toast instead
	 * of starting a reply.
	 */
	public boolean isOwner;

	/**
	 * When true, this blocks pull-to-refresh on a list scrolled to the top and makes
	 * onHeadMenuClick4 do nothing.
	 */
	public boolean isLocked;

	private long lastRefreshTime;
	
	public String replyContent;

	public String getReplyHint() {
		return replyHintString;
	}

	public void setReplyHint(String replyHintString) {
		this.replyHintString = replyHintString;
	}

	private String replyHintString = "";

	public BaseCommentFragment() {
	}

	/**
	 * 初始化数据
	 * 
	 * @param savedInstanceState
	 */
	protected abstract void initData(Bundle savedInstanceState);

	/**
	 * Final, so subclasses plug in through initData and createHeaderView instead. The returned
	 * view is the FrameLayout that holds both the comment layout and the pull header.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initData runs before setUpCommentViews so that createHeaderView can use whatever initData
		// has set.
		this.activity = this.getActivity();
		// Inflated against the parent without attaching, because the fragment framework attaches
		// the returned view itself. The field shadows the container parameter here.
		this.container = (FrameLayout) inflater.inflate(
				R.layout.base_comment_layout, container, false);
		commentRootView = (LinearLayout) inflater.inflate(
				R.layout.checkin_profile_comment_container, null);
		ownerMessage = getResources().getString(R.string.text_is_owner_message);
		placeholderDrawable = getResources().getDrawable(R.drawable.blog_photo_poi_empty);
		// getArguments may be null for a fragment created without arguments; initData receives the
		// value as it is.
		this.initData(this.getArguments());
		setUpCommentViews();
		return this.container;
	}

	/**
	 * Wires the inflated views once per onCreateView. The header and footer are added before
	 * setAdapter, which older ListView versions require.
	 */
	private void setUpCommentViews() {
		// 回复和评论
		sendButton = (Button) commentRootView.findViewById(R.id.add_comment_btn);
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isOwner) {
					Methods.showToast(ownerMessage, false);
				} else {
					startNewComment();
				}
			}
		});
		// 底部回复栏
		bottomBar = (LinearLayout) commentRootView
				.findViewById(R.id.add_comment_layout);
		listView = (ListView) commentRootView.findViewById(R.id.comment_listview);
		listView.setItemsCanFocus(true);
		listView.setFocusable(false);
		listView.setAddStatesFromChildren(true);
		listView.setFocusableInTouchMode(false);
		listView.setVerticalFadingEdgeEnabled(false);
		// A transparent cache color hint and a disabled scrolling cache keep the list from
		// painting a solid color over its background while it scrolls.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setScrollingCacheEnabled(false);
		listView.setDivider(getResources().getDrawable(R.drawable.group_list_item_line));
		loadMoreView = LoadMoreViewItem.create(this.activity);
		// Load-more keeps the current rows: clearing reloadOnRefresh makes reloadList skip its
		// clear, so the next page is appended to the existing list.
		loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {

			@Override
			public final void onLoad() {
				pageIndex++;
				reloadOnRefresh = false;
				reloadComments();
			}
		});
		// The default createHeaderView returns null, and then no header or header divider is
		// added.
		headerView = createHeaderView();
		if (headerView != null) {
			headerView.setBackgroundColor(getResources().getColor(
					R.color.blog_content_background));
			listView.addHeaderView(headerView);
			listView.setHeaderDividersEnabled(true);
		}
		listView.addFooterView(loadMoreView);
		listView.setFooterDividersEnabled(false);
		// The footer starts hidden; subclasses show it with setLoadMoreVisible(true).
		setLoadMoreVisible(false);
		adapter = new CommentAdapter(this);
		listView.setAdapter(adapter);
		pullUpdateListener = new PullUpdateTouchListener(container,
				R.id.header) {

			@Override
			public final boolean isReadyToPull() {
				return (listView == null || listView.getChildAt(0) == null || (listView
						.getFirstVisiblePosition() == 0
						&& listView.getChildAt(0).getTop() == 0 && !isLocked));
			}

			@Override
			public final void onPullRefresh() {
			}

			@Override
			public final void onRefreshing() {
				// Same reset as setRefreshing, but without scrolling to the top or showing the
				// flipper view.
				reloadOnRefresh = true;
				pageIndex = 1;
				reloadComments();
			}
		};
		// Seeds the header's last-update time with the moment the views were built.
		pullUpdateListener.lastUpdateTime = System.currentTimeMillis();
		// The pull header is added after the comment root so that, inside a FrameLayout, it draws
		// on top.
		container.removeAllViews();
		container.addView(commentRootView);
		container.addView(pullUpdateListener.getHeader());
		pullUpdateListener.attachTouchViews(new View[] { listView });
		attachToParent(container);

	}

	@Override
	public void initViews() {
		if (adapter != null) {
			adapter.release();
		}
	}

	private void releaseViews() {
		if (adapter != null) {
			adapter.release();
		}
		if (listView != null) {
			listView.setAdapter(null);
			for (int i = 0; i < listView.getChildCount(); i++) {
				listView.getChildAt(i).setTag(null);
			}
			listView = null;
		}
		pullUpdateListener = null;
	}

	private int getSourceType() {
		return sourceType;
	}

	/**
	 * 回复
	 * 
	 * @param replyTo
	 * @param ownerId
	 * @param sourceId
	 */
	@Override
	public abstract void replyTo(String replyTo, long ownerId, int sourceId);

	protected void startNewComment() {

	}

	@Override
	public abstract void reloadComments();

	protected View createHeaderView() {
		return null;
	}

	private long getDefaultId() {
		return 0l;
	}

	private static long currentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * 刷新列表
	 */
	@Override
	public final void onRefresh() {
		// pullUpdateListener is null after onDestroy(), so this must not be called after it.
		pullUpdateListener.startRefresh();
	}

	public final long getSourceId() {
		return sourceId;
	}

	@Override
	public final ListView getListView() {
		return listView;
	}

	public final int getTotalCommentCount() {
		return totalCommentCount;
	}

	public final long getOwnerId() {
		return ownerId;
	}

	public final String getSourceOwner() {
		return sourceOwner;
	}

	public final String getSourceTitle() {
		return sourceTitle;
	}

	public final String getContentText() {
		return contentText;
	}

	/**
	 * @return 加载更多视图
	 */
	@ProguardKeep
	public LoadMoreViewItem getAddMoreView() {
		return loadMoreView;
	}

	public final void setSourceId(long id) {
		sourceId = id;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void setTotalCommentCount(int count) {
		totalCommentCount = count;
	}

	public final void setOwnerId(long id) {
		ownerId = id;
	}

	public final void setSourceOwner(String owner) {
		sourceOwner = owner;
	}

	public final void setSourceTitle(String title) {
		sourceTitle = title;
	}

	public final void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public final void setContentText(String text) {
		contentText = text;
	}

	public int replyCount;
	public int viewCount;

	public final void setReplyCount(int count) {
		replyCount = count;
	}

	public final void setViewCount(int count) {
		viewCount = count;
	}

	public final void setReplyTarget(String replyTarget) {
		this.replyTarget = replyTarget;
	}

	@Override
	public final Context getContext() {
		return activity;
	}

	protected final LayoutInflater getLayoutInflater() {
		return activity.getLayoutInflater();
	}

	protected final void finishLoadMore() {
		loadMoreView.finishLoading();
	}

	/**
	 * Acts only after a full refresh: it clears the list and pushes the empty list to the adapter.
	 * After a load-more, reloadOnRefresh is false, so this does nothing and the existing rows
	 * stay.
	 */
	public final void reloadList() {
		if (reloadOnRefresh) {
			if (comments != null) {
				comments.clear();
				setComments(comments);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onFlipAnimation(Animation nextAnim) {
		super.onFlipAnimation(nextAnim);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Frees adapter resources under memory pressure while the fragment's views stay attached.
		initViews();
	}

	/**
	 * Opens the profile for sourceId. A null sourceOwner is first replaced with an empty string,
	 * and that replacement stays in the field.
	 */
	protected final void bindHeaderClick(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sourceOwner == null) {
					sourceOwner = "";
				}
				ProfileContentFragment.openProfile((BaseActivity) activity,
						sourceId, sourceOwner);
			}
		});
	}

	/**
	 * Looks up a memory-cache entry keyed by the image host plus a 50x50 resize query and
	 * sourceId; for id 7 the key is host + "/gn?op=resize&w=50&h=50&p=7". On a miss it requests
	 * the head image, then decodes the returned "img" bytes and sets them on the UI thread.
	 */
	protected final void loadAvatar(final ImageView view) {
		Bitmap cache = ImagePool.getMemoryBitmap(ServiceProvider.imageHost
				+ "/gn?op=resize&w=50&h=50&p=" + sourceId);
		if (cache != null) {
			view.setImageBitmap(cache);
		} else {
			ServiceProvider.loadHeadImage(sourceId, new INetResponse() {
				@Override
				public final void onResponse(INetRequest request, final JsonValue json) {
					if (json instanceof JsonObject) {
						final JsonObject jsonObject = (JsonObject) json;
						if (Methods.checkResponse(request, jsonObject)) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									byte[] bs = jsonObject.getBytes("img");
									if (bs != null) {
										Bitmap bitmap = ImagePool
												.identityBitmapCopy(Methods
														.decodeBitmap(this, bs));
										if (bitmap != null) {
											view.setImageBitmap(ImagePool
													.identityBitmap(bitmap));
										}
									}
								}
							});
						}
					}
				}
			}, 0);
		}
	}

	/**
	 * Does nothing for a null or empty url. A hit in the secondary cache is shown at once.
	 * Otherwise the bytes are decoded in the response callback, and both the cache put and
	 * setImageBitmap run on the UI thread.
	 */
	public final void loadImageUrl(final String url, final ImageView view) {
		if (url == null || url.equals("")) {
			return;
		}
		Bitmap cache = ImagePool.getSecondaryBitmap(url);
		if (cache != null) {
			view.setImageBitmap(cache);
		} else {
			ServiceProvider.loadUrlWithType(url, new INetResponse() {
				@Override
				public final void onResponse(INetRequest request, final JsonValue json) {
					if (json instanceof JsonObject) {
						final JsonObject jsonObject = (JsonObject) json;
						if (Methods.checkResponse(request, jsonObject)) {
							byte[] bs = jsonObject.getBytes("img");
							if (bs != null) {
								Bitmap bitmap = Methods.decodeBitmap(this, bs);
								if (bitmap != null) {
									// A final copy is needed so the anonymous Runnable can capture
									// the bitmap.
									final Bitmap bitmap2 = bitmap;
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ImagePool
													.putSecondaryBitmap(
															url, bitmap2);
											view.setImageBitmap(bitmap2);
										}
									});
								}
							}

						}
					}
				}
			}, 1);
		}
	}

	/**
	 * Replaces the send button's text and makes the bottom reply bar visible.
	 */
	protected final void showBottomHint(String s, boolean needAnonymousCheck) {
		sendButton.setText(s);
		bottomBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Reacts only to three specific error codes; any other code returns with no effect. For those
	 * codes it builds a password view. Its OK handler, given a non-null entry, stores the text
	 * with setSourceTitle, calls the onPasswordConfirmed hook and hides the view; cancel only
	 * hides it.
	 */
	public final void handlePasswordError(JsonObject json,
			final BaseActivity activity) {
		int error = (int) json.getNum("error_code");
		if (error == 20701
				|| error == 20003
				|| error == 20105) {
			final PasswordInputView view = new PasswordInputView(activity);
			view.setOnOkListener(new PasswordInputView.OnOkListener() {
				@Override
				public final void onOk() {
					String pwd = view.getPassword();
					if (pwd != null) {
						setSourceTitle(pwd);
						onPasswordConfirmed();
						view.hide();
					}
				}
			});
			view.setOnCancelListener(new PasswordInputView.OnCancelListener() {
				@Override
				public final void onCancel() {
					view.hide();
				}
			});
		}
	}

	/**
	 * Full reload: page 1 with reloadOnRefresh set, so reloadList clears the old rows. With
	 * needShowLoad, the footer is hidden and the flipper view is shown first. reloadComments runs
	 * before returnTop scrolls to the first row.
	 */
	@Override
	public final void setRefreshing(boolean needShowLoad) {
		reloadOnRefresh = true;
		pageIndex = 1;
		if (needShowLoad) {
			setLoadMoreVisible(false);
			if (hasFlipperView())
				showView();
		}
		reloadComments();
		returnTop();

	}

	public final void addComment(CommentItem item) {
		comments.add(item);
	}

	/**
	 * Hands any list to the adapter; reloadList passes the cleared comments list here.
	 */
	public final void setComments(ArrayList<?> comments) {
		adapter.setItems(comments);
	}

	protected final ArrayList<?> getComments() {
		return comments;
	}

	/**
	 * Hook run after a password is confirmed in handlePasswordError; it is empty by default.
	 */
	public void onPasswordConfirmed() {
	}

	public final void setLoadMoreVisible(boolean isvisible) {
		if (isvisible) {
			loadMoreView.setVisibility(View.VISIBLE);
		} else {
			loadMoreView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题栏菜单模式，实现父类
	 * 
	 * @return
	 */
	@Override
	public BaseFlipperHead.Mode getDefaultMode() {
		// Uses replyTarget as the title, which is null until setReplyTarget is called.
		return new BaseFlipperHead.ModeBuilder().setType(1).setTitle(
				replyTarget).build();
	}

	/**
	 * 二级页面标题栏菜单模式，实现父类
	 * 
	 * @return
	 */
	@Override
	public final BaseFlipperHead.Mode getTopMode() {
		return new BaseFlipperHead.ModeBuilder().setType(1).setTitle(
				getResources().getString(R.string.Freeze_break_flipper_head_top_mode))
				.build();
	}

	@ProguardKeep
	public void backTop() {
		returnTop();
	}

	@ProguardKeep
	public void onHeadMenuClick1() {
		sendReply(Variables.applicationContext.getResources().getString(
				R.string.send_cut_cart_string));
	}

	@ProguardKeep
	public void onHeadMenuClick2() {
		if (isOwner) {
			Methods.showToast(ownerMessage, false);
		} else {
			sendReply(Variables.applicationContext.getResources().getString(
					R.string.text_write_message));
		}
	}

	/**
	 * needTyping is false only when the text equals the send_cut_cart_string resource, which
	 * onHeadMenuClick1 passes. That flag picks the title resource and the final argument, 0 versus
	 * 4. A non-empty reply hint is prefixed with the owner: owner "x" and hint "hi" give "//x:hi".
	 * An empty hint is passed on empty, and the text is kept in replyContent.
	 */
	public void sendReply(String string) {
		boolean needTyping = !string.equals(Variables.applicationContext.getResources()
				.getString(R.string.send_cut_cart_string));
		BaseActivity baseActivity = (BaseActivity) this.getActivity();
		this.replyContent = string;
		String userName = this.getReplyHint();
		if (!TextUtils.isEmpty(userName)) {
			userName = "//" + this.sourceOwner + ":" + userName;
		}
		String title = needTyping ? getResources()
				.getString(R.string.Freeze_dedicate_title)
				: getResources().getString(R.string.Freeze_reply_title);
		InputPublisherActivity.startSharePublisher(baseActivity, string, title,
				userName, this.handler, 1, getResources().getString(
						R.string.prompt_publisher_share_content),
				this.ownerId, this.sourceId, needTyping ? 4 : 0);
	}

	@ProguardKeep
	public void onHeadMenuClick3() {
		returnTop();
	}

	@Override
	public void returnTop() {
		// Does nothing before the views exist or after onDestroy() has cleared listView.
		if (listView != null && adapter != null) {
			listView.setSelection(0);
		}
	}

	@ProguardKeep
	public void onHeadMenuClick4() {
		// Starts the same refresh as a pull gesture, unless the fragment is locked.
		if (!isLocked) {
			pullUpdateListener.startRefresh();
		}
	}

	/**
	 * 检查bit为第一位是否为1
	 * 
	 * @param iByte
	 * @return
	 */
	private static boolean hasBitOne(int iByte) {
		// Tests the lowest bit: 5 (binary 101) gives true, and 6 (binary 110) gives false.
		return ((iByte & 0x00000001) == 0x00000001);
	}

	/**
	 * 检查bit位第二位是否为1
	 * 
	 * @param iByte 要计算的整数
	 * @return 第二位是否为1
	 */
	private static boolean hasBitTwo(int iByte) {
		// Tests the second-lowest bit: 6 (binary 110) gives true, and 5 (binary 101) gives false.
		if ((iByte & 0x00000002) == 0x00000002)
			return true;
		return false;
	}

	/**
	 * Tears down in this order: hide the flipper view and the footer, release the adapter, detach
	 * it and clear the row tags, then drop listView and pullUpdateListener before the superclass
	 * runs.
	 */
	@Override
	public void onDestroy() {
		if (hasFlipperView())
			hideView();
		setLoadMoreVisible(false);
		if (adapter != null) {
			adapter.release();
		}
		if (listView != null) {
			listView.setAdapter(null);
			for (int i = 0; i < listView.getChildCount(); i++) {
				listView.getChildAt(i).setTag(null);
			}
			listView = null;
		}
		pullUpdateListener = null;
		super.onDestroy();
	}

}
