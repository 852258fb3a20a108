/*
 * Builds a screen whose list header holds a keyword search box, an entry for adding friends from
 * the phone's contacts and an entry that opens web search, with recommended friends paged in
 * below. onCreateView inflates that header and wires its listeners, and onViewCreated starts the
 * first load when the network is available. After layout it also computes top paddings that center
 * the header's content block for each orientation, and onConfigurationChanged reapplies them.
 * loadFriends requests page pageIndex of pageSize items; the loading flag decides whether the list
 * is cleared before results are appended, and the load-more footer advances the page. releaseData,
 * run from onDestroy, drops the list, adapter and footer.
 */
package com.meltavex.mobile.android.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.android.webview.SearchFriendsWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 该类是集成了搜索和通过通讯录推荐朋友
 * 两种功能的Fragment
 * 点击通过手机中的通讯录添加好友时，同意条款后
 * 打开GetFriendsFragment
 *
 */

public class SearchFriendFragment extends BaseFragment {
	/**
	 * Cached in onCreateView so the listeners and the response callback can reach them later.
	 */
	Activity activity;
	Resources resources;
	SharedPreferences preferences;
	private LinearLayout searchRootView;

	/**
	 * adapter
	 */
	SearchFriendAdapter adapter;
	/**
	 * listView
	 */
	private ListView listView;
	/**
	 * 朋友列表
	 */
	protected ArrayList friends = new ArrayList();

	/**
	 * 加载更多
	 */
	LoadMoreViewItem loadMoreView;

	/**
	 * 当前页数
	 */
	public int pageIndex = 1;


	/**
	 * 为true时，返回数据前先清空列表
	 */
	boolean loading;

	/**
	 * Block inside the header that gets a top padding to center it before the first response and
	 * is hidden once any response arrives.
	 */
	LinearLayout contentLayout;

	/**
	 * 搜索编辑框
	 */
	SearchEditText searchEditText;

	/**
	 * 搜索按键
	 */
	private Button searchButton;
	/**
	 *listView的头部布局
	 */
	private LinearLayout headerView;

	/**
	 * 通过手机通讯录添加好友的入口
	 */
	private LinearLayout friendsEntry;

	/**
	 * 搜索朋友的入口
	 */
	private LinearLayout webEntry;

	/**
	 * 横屏时contentLayout的顶部padding值
	 */
	private int landscapePadding = 0;

	/**
	 * 竖屏时contentLayout的顶部padding值
	 */
	private int portraitPadding = 0;

	/**
	 * Set only when the search button is pressed with non-blank text, and always kept trimmed.
	 */
	String keyword;

	/**
	 * 每页条目数
	 */
	private static int pageSize = 10;

	/**
	 * Runs before onViewCreated, so every view and the adapter used by the first load are created
	 * here.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater,
						ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		resources = getResources();
		// Holds the per-account agreement flag read and written by the contacts entry below.
		preferences = activity.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);


		searchRootView = (LinearLayout) inflater.inflate(R.layout.activity_root_view_layout, container,false);
		loadMoreView = LoadMoreViewItem.create(activity);

		headerView = (LinearLayout) inflater.inflate(
				R.layout.nova_search_friend_item, null);
		contentLayout = (LinearLayout) headerView
				.findViewById(R.id.content_layout);
		searchEditText = (SearchEditText) headerView
				.findViewById(R.id.search_edittext);
		TextView textView = (TextView) headerView
				.findViewById(R.id.match_phone_mobile_text);
		textView.setText(resources.getString(R.string.search_hint,
				Variables.account));
		// The clear button shows only while the trimmed text is non-empty, so text made only of
		// spaces counts as empty.
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (searchEditText.getText().toString().trim().equals("")) {
					searchEditText.hideClearButton();
				} else {
					searchEditText.showClearButton();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				if (searchEditText.getText().toString().trim().equals("")) {
					searchEditText.hideClearButton();
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (searchEditText.getText().toString().trim().equals("")) {
					searchEditText.hideClearButton();
				}

			}
		});

		searchButton = (Button) headerView.findViewById(R.id.search_btn);
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed text "  amy " becomes "amy" and launches the result screen; blank text
				// only shows a toast.
				keyword = searchEditText.getText().toString().trim();
				if (!keyword.equals("")) {
					hideKeyboard();
					SearchFriendResultFragment.launch((BaseActivity) activity,
							keyword, 591);
				}else{
					Methods.showToast(resources.getString(R.string.search_null_keyword), true);
				}
			}


		});

		friendsEntry = (LinearLayout) headerView
				.findViewById(R.id.friend_entry);
		friendsEntry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The key is the account followed by "_agree_term", so agreeing under one account
				// does not carry over to another account on the device.
				if (preferences.getBoolean(Variables.account+"_agree_term", false)) {
					hideKeyboard();
					GetFriendsFragment
							.open((BaseActivity) activity);
				} else {
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
							activity)
							.setTitle(
									resources
											.getString(R.string.common_tip))
							.setMessage(
									resources
											.getString(R.string.save_friend_info_warm_tips))
							.setPositiveButton(
									resources
											.getString(R.string.common_agree),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Saving the flag lets later taps skip the dialog and
											// open the contacts screen at once.
											if (preferences != null) {
												preferences
														.edit()
														.putBoolean(
																Variables.account+"_agree_term",
																true).commit();
											}
											hideKeyboard();
											GetFriendsFragment
											.open((BaseActivity) activity);
										}
									})
							.setNegativeButton(
									resources
											.getString(R.string.common_disagree),
									new DialogInterface.OnClickListener() {

										// Disagreeing does nothing beyond the dialog's default
										// dismissal.
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
					dialogBuilder.show();
				}

			}
		});

		webEntry = (LinearLayout) headerView.findViewById(R.id.search_friend);
		webEntry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String clientInfo = ServiceProvider.getClientInfo();
				// The session ticket, client info and app id are sent as query parameters of the
				// search page.
				String url = "https://mt.social-app.example/client/search?sid="
						+ Variables.ticket + "&client_info=" + clientInfo + "&appid="
						+ Variables.appId;

				hideKeyboard();
				SearchFriendsWebViewFragment.startWebView(activity,"",
						resources.getString(R.string.common_search_friend), url);
			}
		});
		ErrorMessageUtils.addErrorView(activity, headerView);
		listView = (ListView) searchRootView.findViewById(R.id.listview);
		// The header and footer are added before setAdapter, which older Android versions require
		// for list views.
		listView.addHeaderView(headerView);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setItemsCanFocus(true);
		listView.addFooterView(loadMoreView);
		listView.setFooterDividersEnabled(false);
		listView.setDivider(null);
		loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {
			@Override
			public void onLoad() {
				// Moving to the next page with loading false makes the response append to the list
				// instead of clearing it.
				pageIndex++;
				loading = false;
				loadFriends();
			}
		});
		// Stays hidden until a response shows that the total exceeds the items already loaded.
		loadMoreView.setVisibility(View.GONE);

		adapter = new SearchFriendAdapter(activity, listView, loadMoreView,
				this, 10101);
		listView.setAdapter(adapter);
		return searchRootView;
	}

	/**
	 * Empties the shared list and passes it to the adapter again so the adapter shows no rows.
	 */
	protected final void clearFriends() {
		if (friends != null) {
			friends.clear();
		}
		if (friends != null && adapter != null) {
			adapter.setItems(friends);
		}
	}


	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// Setting loading first makes the first response clear any old items before adding page 1.
		if (Methods.isNetworkAvailable(activity, false)) {
			loading = true;
			adapter.setListView(listView);
			loadFriends();
			// Sizes are read once the root view has been laid out.
			searchRootView.post(new Runnable() {
				@Override
				public void run() {
			// Example at density 2 with root 1000 by 600 pixels and content top 100: the 50dp
			// search area is 100 and the 30dp header is 60, so the padding is (1000-100-60-100)/2
			// = 370. Using the width instead gives (600-260)/2 = 170. A taller-than-wide root
			// keeps 370 as portrait padding and 170 as landscape; a wider root swaps the roles,
			// and negative results become 0.
			int rootViewHeight = searchRootView.getBottom()
					- searchRootView.getTop();
			int rootViewWidth = searchRootView.getRight()
					- searchRootView.getLeft();
			int searchHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, resources.getDisplayMetrics());
			int titlePadding = contentLayout.getTop();
			int listViewHeaderHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, resources.getDisplayMetrics());
			int topPadding = (int)((rootViewHeight - titlePadding - listViewHeaderHeight - searchHeight)/2.0F);
			contentLayout.setPadding(0, topPadding < 0 ? 0: topPadding, 0, 0);
			if(rootViewHeight >= rootViewWidth){
				int landscapeTopPadding = (int)((rootViewWidth - titlePadding - listViewHeaderHeight - searchHeight)/2.0F);
				portraitPadding = topPadding < 0 ? 0: topPadding;
				landscapePadding = landscapeTopPadding < 0 ? 0 : landscapeTopPadding;
			}else{
				int portraitTopPadding = (int)((rootViewWidth - titlePadding - listViewHeaderHeight - searchHeight)/2.0F);
				portraitPadding = portraitTopPadding < 0 ? 0 : portraitTopPadding;
				landscapePadding = topPadding < 0 ? 0: topPadding;
			}
				}
			});

		}else{

			// Offline, the no-connection message appears only if nothing is listed, and the
			// centered block is hidden.
			if(friends != null && friends.size() == 0){
				ErrorMessageUtils.showNoConnection(true);
			}
			contentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void releaseData() {
		// Clears the list and the tags on the rows on screen, and drops the footer and list view;
		// later code touching them after this would meet null.
		loadMoreView = null;
		if (friends != null) {
			friends.clear();
		}
		if (adapter != null) {
			adapter.recycle();
		}
		if (listView != null) {
			listView.setAdapter(null);
			for (int i = 0; i < listView.getChildCount(); i++) {
				listView.getChildAt(i).setTag(null);
			}
			listView = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only landscape and portrait change the padding; any other orientation value leaves it as
		// it is.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			contentLayout.setPadding(0,landscapePadding,0,0);
		}else if(newConfig.orientation ==  Configuration.ORIENTATION_PORTRAIT){
			contentLayout.setPadding(0,portraitPadding,0,0);
		}
	}

	/**
	 * Each response is handled in a Runnable passed to postIfActive rather than directly in the
	 * network callback.
	 */
	final void loadFriends() {
		ServiceProvider.recommendFriends(new INetResponse() {
			@Override
			public void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
			postIfActive(new Runnable() {
				@Override
				public void run() {
					ErrorMessageUtils.setContentVisible(false);
				if (jsonValue instanceof JsonObject) {
					final JsonObject jsonObject = (JsonObject) jsonValue;
					if (Methods.checkResponse(iNetRequest, jsonObject)) {
						// Clearing happens before the count check below, so page 1 is measured
						// against an empty list.
						if (loading) {
							clearFriends();
						}
						loadMoreView.finishLoading();
						boolean hasMore = false;
						// The check uses the count before this page is appended: with total 25,
						// page 1 gives 25 > 10+0 and shows the footer, page 2 gives 25 > 10+10 and
						// shows it, and page 3 gives 25 > 10+20, false, which hides it.
						hasMore = jsonObject.getNum("total") > pageSize
								+ friends.size();
						if (hasMore) {
							loadMoreView.setVisibility(View.VISIBLE);
						} else {
							loadMoreView.setVisibility(View.GONE);
						}
						JsonArray friendsJsonArray = jsonObject
								.getJsonArray("friends");
						if (friendsJsonArray != null
								&& friendsJsonArray.size() > 0) {
							JsonObject[] friendsJsonObjects = new JsonObject[friendsJsonArray
									.size()];
							// Each friend object is parsed and appended, and the adapter is
							// refreshed only when the page held at least one item.
							friendsJsonArray.copyInto(friendsJsonObjects);
							for (JsonObject friendsJsonObject : friendsJsonObjects) {
								friends.add(FriendFactory
										.parseContactFriend(friendsJsonObject));
							}
							adapter.notifyDataSetChanged();
						}

						// A successful response that leaves the list empty shows the loading-error
						// view.
						if (friends != null && friends.size() == 0) {
							ErrorMessageUtils.showLoadingError(true);

						}
					} else if (Methods.isSessionError(jsonObject)) {
						if (friends != null && friends.size() == 0) {
							ErrorMessageUtils.showNoConnection(true);
						}
						loadMoreView.setVisibility(View.GONE);
					}
				}
					// Runs for every response, including failed or non-object ones, so the
					// centered block is hidden and its padding reset after the first reply.
					if(contentLayout.getVisibility() == View.VISIBLE){
						contentLayout.setPadding(0,0,0,0);
						contentLayout.setVisibility(View.GONE);
					}
				}
			});
			}
		}, pageIndex, pageSize, false);
	}

	/**
	 * Uses the search box's window token; HIDE_NOT_ALWAYS keeps a keyboard that the user opened
	 * explicitly.
	 */
	public final void hideKeyboard() {
		IBinder token = searchEditText.getWindowToken();
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(token,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Data is released before the superclass tears down the fragment.
	 */
	@Override
	public final void onDestroy() {
		releaseData();
		super.onDestroy();
	}

	/**
	 * Sets the title bar to type 1 with the search-friend title and its right-side control hidden.
	 */
	@Override
	public final BaseFlipperHead.Mode getTopMode() {
		return new BaseFlipperHead.ModeBuilder().setType(
				1).setTitle(
				resources.getString(R.string.search_friend)).setRightVisible(false).build();
	}

}
