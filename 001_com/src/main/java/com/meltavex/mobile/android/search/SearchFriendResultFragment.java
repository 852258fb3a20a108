/*
 * Shows one search's friend results in a list and pages through them with a "load more" footer.
 * The name passed to launch in the "KEY" argument is read in onCreateView, and onViewCreated
 * starts the first request. Each response is posted back to the fragment through postIfActive. On
 * a good response, the loading flag decides whether earlier results are cleared first; then the
 * parsed friends are added to the shared friends list and the footer is shown or hidden from the
 * server's total. The footer's onLoad moves to the next page and turns loading off, so later pages
 * append instead of replacing. initViews releases the list and adapter when the view is destroyed.
 */
package com.meltavex.mobile.android.search;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

@BackTop(methodName = "returnTop")
public class SearchFriendResultFragment extends BaseSecondFragment{

	/**
	 * Number of friends asked for per request; it is also used to predict whether another page
	 * exists.
	 */
	private static int PAGE_SIZE = 20;
	
	SearchFriendAdapter adapter;
	ListView listView;
	/**
	 * True only for the first request started in onViewCreated, so that its response clears stale
	 * results; onLoad sets it false before each later page.
	 */
	boolean loading;
	/**
	 * Parsed friends from every page received so far, in arrival order; the adapter is always
	 * handed this whole list.
	 */
	protected ArrayList friends = new ArrayList();
	/**
	 * 1-based page number sent with the next request; onLoad increments it before it fetches.
	 */
	public int pageIndex = 1;
	FrameLayout contentView;
	LoadMoreViewItem loadMoreView;
	private Activity activity;
	private Resources resources;
	String keyword;
	/**
	 * Value of the "htf" argument, passed through to the adapter.
	 */
	private int source;
	
	private ListView getListView() {
		return this.listView;
	}
	/**
	 * 
	 * 打开搜索好友结果页
	 * */
	public static void launch(BaseActivity context,String key,int from ) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY", key);
		bundle.putInt("htf", from);
		if (context instanceof DesktopActivity) {
			((DesktopActivity)context).openFragment(SearchFriendResultFragment.class, bundle, null);
		} else if(context instanceof TerminalIndependenceActivity){
			((TerminalIndependenceActivity)context).showFragment(SearchFriendResultFragment.class, bundle, null);
		}
	}
	
	
	private void searchFriends(String key) {
		// Requests page pageIndex of PAGE_SIZE friends matching key; the UI work runs inside
		// postIfActive.
		ServiceProvider.searchFriendsByName(key, new INetResponse() {
			
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				postIfActive(
						new Runnable() {
							public void run() {
								ErrorMessageUtils.setContentVisible(false);
								if(response instanceof JsonObject){
									JsonObject jsonObject = (JsonObject)response;
									if(Methods.checkResponse(request, jsonObject)){

										if (loading) {
											clearResults();
										}
										loadMoreView.finishLoading();
										// friends.size() does not yet include this page, so
										// PAGE_SIZE is added for it. With total 45: page 1 gives
										// 45 > 0+20, shown; page 2 gives 45 > 20+20, shown; page 3
										// gives 45 > 40+20, hidden.
										setLoadMoreVisible(jsonObject.getNum("total") > friends.size()+PAGE_SIZE);
										JsonArray friendArray = jsonObject.getJsonArray(
												"friends");
										if (!(friendArray == null || friendArray.size() <= 0)) {
											appendFriends(friendArray);
										}
										// Only after appending can an empty result be told apart
										// from an empty page; the list then swaps its adapter for
										// the no-data stub.
										if(friends!= null && friends.size() == 0){
											ViewStub stub = (ViewStub) contentView.findViewById(R.id.nodata_stub);
											stub.inflate();
											listView.setAdapter(null);
											listView.setEmptyView(stub);
										} 
									} else if (Methods.isSessionError(jsonObject)) {
										// The no-connection message appears only when nothing has
										// been loaded yet, so friends already shown stay visible.
										if(friends!= null && friends.size() == 0){
											ErrorMessageUtils.showNoConnection(true);
										}
										setLoadMoreVisible(false);
									} else {
										ErrorMessageUtils.showLoadingError(true);
										setLoadMoreVisible(false);
									}
								}
								// Hides the flipper view shown by onViewCreated, whatever the
								// outcome of the response.
								if(isViewShowing())
		                            hideView();
							}
						});
			}
		}, pageIndex, PAGE_SIZE, false);
	}
	
	/**
	 * Empties the accumulated list and pushes the empty list to the adapter. It is safe to call
	 * before the adapter exists.
	 */
	protected final void clearResults() {
		if (friends != null) {
			friends.clear();
		}
		if (friends != null && adapter != null) {
			adapter.setItems(friends);
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.activity = getActivity();
		this.resources = getResources();
		this.keyword = getArguments().getString("KEY");
		source = getArguments().getInt("htf");
		contentView = (FrameLayout) inflater.inflate(R.layout.friend_comment_layout, container,false);

		// The footer is added before setAdapter and starts out hidden; only searchFriends makes it
		// visible.
		loadMoreView = LoadMoreViewItem.create(activity);
		listView = (ListView) contentView.findViewById(R.id.content);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setItemsCanFocus(true);
		listView.addFooterView(loadMoreView);
		listView.setFooterDividersEnabled(false);
		listView.setDivider(null);
		loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {
			
			@Override
			public final void onLoad() {
				
				pageIndex++;
				loading = false;
				 searchFriends(keyword);
			}
		});
		loadMoreView.setVisibility(View.GONE);
		adapter = new SearchFriendAdapter(activity, listView,loadMoreView, this,source);
		listView.setAdapter(adapter);
		attachToParent(contentView);
		ErrorMessageUtils.addErrorViewToList(activity, contentView, listView);
		return contentView;
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		this.loading = true;
		postIfActive(
				new Runnable() {
					public void run() {
						if(hasFlipperView())
                            showView();
					}
				});
		searchFriends(keyword);
		// Runs after the request is started; the response is posted later, so the adapter has the
		// list view before any results arrive.
		adapter.setListView(listView);
	}

	/**
	 * Copies the JsonArray into a JsonObject array, parses each entry with FriendFactory, and
	 * appends it to the field friends, which the parameter of the same name shadows. The adapter
	 * then gets the whole list, not only the new entries.
	 */
	public final void appendFriends(JsonArray friends) {
		if (friends != null) {
			JsonObject[] friendArray = new JsonObject[friends.size()];
			friends.copyInto(friendArray);
			for (JsonObject json : friendArray) {
				this.friends.add(FriendFactory
						.parseRecommendFriend(json));
			}
			adapter.setItems(this.friends);
		}
	}
	
	@Override
	public final BaseFlipperHead.Mode getTopMode() {
		return new BaseFlipperHead.ModeBuilder().setType(1).setTitle(this.resources.getString(R.string.search_friend_result)).build();
	}

	/**
	 * Shows or hides the footer; hiding uses GONE, so the footer takes no space.
	 */
	public final void setLoadMoreVisible(boolean visible) {
		if (visible) {
			this.loadMoreView.setVisibility(View.VISIBLE);
		} else {
			this.loadMoreView.setVisibility(View.GONE);
		}
	}
	
	@ProguardKeep
	public void returnTop() {
		if (this.listView != null) {
			this.listView.setSelection(0);
		}
	}
	
	@Override
	public final void onDestroyView() {
		// Releases list and adapter state before the base class tears down the view.
		initViews();
		super.onDestroyView();
	}
	
	/**
	 * Hides the footer, empties the results and recycles the adapter. It then detaches the
	 * adapter, clears every visible row's tag and drops the list reference, so returnTop and this
	 * method do nothing afterwards.
	 */
	@Override
	public final void initViews() {
		setLoadMoreVisible(false);
		if (friends != null) {
			friends.clear();
		}
		if(adapter != null){
			adapter.recycle();
		}
		if (listView != null) {
			listView.setAdapter(null);	
			for (int i = 0; i < listView.getChildCount(); i++) {
				View child=listView.getChildAt(i);
				child.setTag(null);
			}
			listView = null;
		}
		
	}
}
