/*
 * Shows the chat contact list, either all friends or only online friends, with the choice made in
 * a popup opened from the title bar. loadList works on a worker thread. For the user's own full
 * list it tries the local friends table first; otherwise it asks the server, and on success it
 * rewrites that table in the background. The popup's tab views are bound into the same fields that
 * updateTabStyles reads, so a popup must be shown before any styling. A receiver for the
 * online-status action lives from onResume to onDestroy.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.FriendsBaseContentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseFragment.OnShowListener;
import com.meltavex.mobile.android.ui.base.MenuEvent.ExitCallback;
import com.meltavex.mobile.android.ui.base.MenuEvent.ReturnTopCallback;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ChatContactContentFragment extends FriendsBaseContentFragment
		implements ExitCallback, ReturnTopCallback {

	private String title;

	/**
	 * Broadcast action that the receiver registered in onResume listens for.
	 */
	public static String UPDATE_ONLINE_STATUS_ACTION = "update_chat_contact_online_status";

	private static boolean isRefreshing2 = false;

	/**
	 * False selects the full friend list, which may come from the local table; true selects the
	 * online list, which loadList always requests from the server.
	 */
	public boolean showOnline;
	ImageView allTabIcon;
	ImageView allTabIndicator;
	TextView allTabText;
	ImageView onlineTabIcon;
	ImageView onlineTabIndicator;
	TextView onlineTabText;
	View contentView;
	PopupWindow popupWindow;
	int statusBarHeight;
	float density;

	private static void doNothing() {

	}

	DisplayMetrics displayMetrics = new DisplayMetrics();

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}

	};

	private void findTabViews() {

		allTabText = (TextView) contentView.findViewById(R.id.all_chat_contact);
		allTabIcon = (ImageView) contentView
				.findViewById(R.id.tab_chat_contact_all_icon);
		allTabIndicator = (ImageView) contentView
				.findViewById(R.id.all_chat_contact_indicator);

		onlineTabText = (TextView) contentView
				.findViewById(R.id.online2_chat_contact);
		onlineTabIcon = (ImageView) contentView
				.findViewById(R.id.tab_chat_contact_online2_icon);
		onlineTabIndicator = (ImageView) contentView
				.findViewById(R.id.online2_chat_contact_indicator);

	}

	/**
	 * Highlights the selected tab and greys the other, based on showOnline. Needs the six tab
	 * fields bound first, or it fails on null views.
	 */
	final void updateTabStyles() {
		if (!showOnline) {
			this.allTabText.setTextColor(getResources().getColor(R.color.textview_green));
			this.allTabIcon.setImageResource(R.drawable.chat_contact_all);
			this.allTabIndicator.setVisibility(View.VISIBLE);
			this.onlineTabText.setTextColor(getResources().getColor(R.color.gray));
			this.onlineTabIcon.setImageResource(R.drawable.chat_contact_online);
			this.onlineTabIndicator.setVisibility(View.GONE);

		} else {
			this.allTabText.setTextColor(getResources().getColor(R.color.gray));
			this.allTabIcon.setImageResource(R.drawable.chat_contact_all2);
			this.allTabIndicator.setVisibility(View.GONE);
			this.onlineTabText.setTextColor(getResources().getColor(R.color.textview_green));
			this.onlineTabIcon
					.setImageResource(R.drawable.chat_contact_online2);
			this.onlineTabIndicator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Passes the list type to the base fragment and fixes whose contacts are listed; a userId of 0
	 * means the signed-in user in loadList.
	 */
	ChatContactContentFragment(int type, long userId) {
		super(type);
		this.userId = userId;
	}

	/**
	 * Fragments are recreated by the framework through a public no-argument constructor, with
	 * state then read in onCreate.
	 */
	public ChatContactContentFragment() {
	}

	
	private void showTabPopup() {
		// 弹出窗口
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// Measured fresh on each open, so the popup always matches the current screen size.
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		density = displayMetrics.density;
		statusBarHeight = (int) (getResources()
				.getDimension(R.dimen.title_bar_height));
		LayoutInflater inflater = layoutInflater2;
		contentView = inflater.inflate(R.layout.chat_contact_popupmenu, null);
		((LinearLayout) contentView
				.findViewById(R.id.chat_contact_all_layout))
				.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showOnline = false;
				switchListMode();
			}
		});
		((LinearLayout) contentView
				.findViewById(R.id.chat_contact_online_layout))
				.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showOnline = true;
				switchListMode();
			}
		});
		// Rebinds the tab fields to this popup's views, so updateTabStyles() styles the popup that was
		// just inflated; it must run before any updateTabStyles() call.
		allTabText = (TextView) contentView.findViewById(R.id.all_chat_contact);
		allTabIcon = (ImageView) contentView
				.findViewById(R.id.tab_chat_contact_all_icon);
		allTabIndicator = (ImageView) contentView
				.findViewById(R.id.all_chat_contact_indicator);

		onlineTabText = (TextView) contentView
				.findViewById(R.id.online2_chat_contact);
		onlineTabIcon = (ImageView) contentView
				.findViewById(R.id.tab_chat_contact_online2_icon);
		onlineTabIndicator = (ImageView) contentView
				.findViewById(R.id.online2_chat_contact_indicator);

		// The height leaves room for the title bar and a 25dp strip, rounded to the nearest pixel.
		// For example, at density 2.0 and height 1280 with a 96px title bar: (int)(0.5 + 50) = 50,
		// so 1280 - 50 - 96 = 1134.
		popupWindow = new PopupWindow(contentView, width, height
				- (int) (.5 + 25 * density) - statusBarHeight);
		// A non-null background lets the focusable, outside-touchable popup close on outside
		// touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.chat_popmenu_animation);
		popupWindow.showAtLocation(contactListView, Gravity.CENTER, 0,
				statusBarHeight);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				// Lets the title bar head reset its state once the popup is gone, whichever way it
				// was closed.
				getFlipperHead().onPopupDismiss();
			}
		});
	}

	private void bindPopupTabListeners() {
		((LinearLayout) contentView
				.findViewById(R.id.chat_contact_all_layout))
				.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showOnline = false;
				switchListMode();
			}
		});
		((LinearLayout) contentView
				.findViewById(R.id.chat_contact_online_layout))
				.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showOnline = true;
				switchListMode();
			}
		});
	}

	/**
	 * The adapter may not exist yet, so a refresh before it is created does nothing.
	 */
	private void refreshAdapter() {
		if (contactAdapter != null) {
			contactAdapter.refresh();
		}
	}

	/**
	 * Uses the same "userId" and "type" keys that onCreate(Bundle) reads back. Other context types open
	 * nothing.
	 */
	private static void startChatContacts(Context context, long userId) {
		Bundle bundle = new Bundle();
		bundle.putLong("userId", userId);
		bundle.putInt("type", 7);
		if (context instanceof DesktopActivity) {
			Methods.cleanup();
			((DesktopActivity) context).openFragment(
					ChatContactContentFragment.class, bundle, null);
		} else if (context instanceof TerminalIndependenceActivity) {
			Methods.cleanup();
			((TerminalIndependenceActivity) context).showFragment(
					ChatContactContentFragment.class, bundle, null);
		}
	}

	/**
	 * Missing keys read back as 0, which loadList treats as the signed-in user's list.
	 */
	private void restoreArguments(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			this.listType = savedInstanceState.getInt("type");
			userId = savedInstanceState.getLong("userId");
		}
	}

	@Override
	protected final void loadList() {

		(new Thread() {
			// Runs off the UI thread; UI changes go through postIfActive so they only reach a
			// fragment that is still active.
			public void run() {
				new StringBuilder("----chat  getList:").append(Thread.currentThread().getId()).toString();
				Methods.cleanup();
				loadUpdateTime(chatFriendType);

				postIfActive(new Runnable() {
					public void run() {
						// Shows the loading view only when a flipper view exists and no
						// pull-to-refresh is running.
						if (hasFlipperView() && !isRefreshing) {
							showView();
						}
					}
				});

				JsonArray chatFriendList = null;
				// The table holds only the full list, so online mode leaves chatFriendList null
				// and falls through to the server request.
				if (!showOnline) {
					try {
						chatFriendList = ((FriendsDAO) DAOFactory
								.getInstance().getDAO(DAOTYPE.FRIENDS))
								.getFriends(activity, "nameindex, username ASC",
										false);
					} catch (NotFoundDAOException e) {
						e.printStackTrace();
					}
				}
				// The cached rows are used only for the signed-in user's own list and only when no
				// refresh is running. Any other case, or a lookup that threw, goes to the network.
				if (!isRefreshing
						&& (userId == 0 || userId == Variables.userId)
						&& chatFriendList != null) {
					setListItems(chatFriendList);
					new StringBuilder("get all chat friends from db:").append(chatFriendList).toString();
					Methods.cleanup();
					finishRefresh();
				} else {
					Methods.cleanup();
					INetResponse response = new INetResponse() {
						@Override
						public final void onResponse(INetRequest request,
								JsonValue response) {
							// A response that is not a JSON object skips finishRefresh but still
							// clears isRefreshing below.
							if (response instanceof JsonObject) {
								JsonObject result = (JsonObject) response;
								new StringBuilder("response thread:").append(Thread.currentThread().getId())
										.append("---result==").append(result).toString();
								Methods.cleanup();
								// clearFriendList runs only after checkResponse passes, so a
								// failed request keeps the list already shown.
								if (Methods.checkResponse(request, result)) {
									clearFriendList();
									JsonArray userFriendList = result
											.getJsonArray("friend_list");
									// An empty or missing "friend_list" counts as a load failure,
									// not as an empty contact list.
									if (userFriendList != null
											&& userFriendList.size() > 0) {
										setErrorVisible(false);
										setListItems(userFriendList);
										PinyinUtils.clearCache();
										lastLoadTime = (new java.util.Date())
												.getTime();
										pullTouchListener.lastUpdateTime = lastLoadTime;
										// Only the signed-in user's full list is written back, so
										// the table never holds online-only or another user's
										// friends.
										if ((userId == 0 || userId == Variables.userId)
												&& !showOnline) {
											(new Thread() {
												public void run() {
													try {
														FriendsDAO friendsDAO = (FriendsDAO) DAOFactory
																.getInstance()
																.getDAO(DAOTYPE.FRIENDS);
														// Clearing before inserting replaces the table
														// rather than merging. The write and the saved
														// update time run on their own thread so the
														// response callback is not held up.
														friendsDAO
																.clearFriendsList(activity);
														friendsDAO
																.insertFriends(
																		friendList,
																		activity);
														saveUpdateTime(
																chatFriendType,
																lastLoadTime);
													} catch (NotFoundDAOException e) {
														e.printStackTrace();
													}
												}
											}).start();
										}
									} else {
										showLoadFailure();
									}
								} else {
									showJsonError(result);
								}
								finishRefresh();
							}
							// Reset on every response, including non-object ones, so a later
							// refresh is not blocked.
							isRefreshing = false;
						}
					};
					// The boolean asks the server for online friends only when showOnline is set.
					ServiceProvider.getOnlineFriends(userId, response, 1, 2000,
							showOnline);
				}
			}
		}).start();
	}

	@Override
	public final void initViews() {
	}

	@Override
	public final void getContext() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		new StringBuilder("--onCreateView  ChatContactContentFragment thread").append(Thread.currentThread().getId())
				.toString();
		Methods.cleanup();
		// The base class inflates the view; the title is set afterward so getTopMode can show it.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		title = activity.getResources().getString(R.string.chat_contact_tab);
		OnShowListener listener = this.showListener;
		if (listener != null) {
			listener.onShow();
		}
		return view;
	}

	/**
	 * Called from the popup's tab clicks after showOnline is set, so popupWindow is non-null here.
	 */
	public final void switchListMode() {
		popupWindow.dismiss();
		if (!(showOnline)) {
			title = activity.getResources().getString(
					R.string.chat_contact_tab);
			// Only the full-list mode clears friendList first. In both modes contactData is reset
			// before the new load fills it again.
			this.friendList.clear();
		} else {
			title = activity.getResources().getString(R.string.chat_contact_online);
		}
		this.contactData.reset();

		final boolean online = showOnline;
		// loadList returns at once and the list arrives later, so the tab styles, title and scroll
		// position below update before the data.
		loadList();
		updateTabStyles();
		setTitleText(title);
		returnTop();
	}

	@Override
	public final void onFragmentEvent(int what, Bundle bundle) {

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// These keys match what startChatContacts puts in its bundle.
		Bundle arguments = getArguments();
		if (arguments != null) {
			this.listType = arguments.getInt("type");
			userId = arguments.getLong("userId");
		}
	}

	public final void setListItems(JsonArray array) {
		long start = System.currentTimeMillis();
		// Called from loadList's worker thread and from the network callback. Parsing happens
		// there, and only the search box reset is posted to the UI.
		this.friendList = this.contactData.parseAllFriends(array);
		postIfActive(new Runnable() {
			public void run() {
				searchEditText.setText("");
			}
		});

		long end = System.currentTimeMillis();
		new StringBuilder("----setListItem time== ").append(end - start).toString();
		Methods.cleanup();
	}

	@Override
	public final Mode getTopMode() {
		super.getTopMode();
		// Tapping the title runs actionClickListener, which opens the list-mode popup.
		Mode mode = new ModeBuilder().setType(1).setTitle(title)
				.setTitleClickListener(actionClickListener).build();
		return mode;
	}

	private OnClickListener actionClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showTabPopup();
			updateTabStyles();
		}
	};

	private BroadcastReceiver statusReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// An intent without a "type" extra counts as type 1.
			int type = intent.getIntExtra("type", 1);
			if (type == 1) {
				handler.sendEmptyMessage(1);
			}
		}

	};

	private Mode mode;

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// The popup's size was fixed from the metrics at open time, so it is closed when the
		// configuration changes.
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
	}

	/**
	 * The receiver registered here must be unregistered in onDestroy(); unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	@Override
	public final void onResume() {
		IntentFilter filterfilter = new IntentFilter();
		filterfilter.addAction(UPDATE_ONLINE_STATUS_ACTION);
		activity.registerReceiver(statusReceiver, filterfilter);
		super.onResume();
	}

	@Override
	public void returnTop() {
		if (contactListView != null) {
			// Selection 0 scrolls the list back to its first row; before the list view exists this
			// does nothing.
			contactListView.setSelection(0);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onResume. contactData is reset last so no parsed contacts
		// outlive the fragment.
		activity.unregisterReceiver(statusReceiver);
		if (hasFlipperView()) {
			hideView();
		}
		contactData.reset();
	}

}
