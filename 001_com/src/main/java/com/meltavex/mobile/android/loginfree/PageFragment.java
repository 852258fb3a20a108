/*
 * Shows the guest page: a paged list of news feed items from the server under a header with a skip
 * button. onCreate stores the host activity, and onCreateView builds the list with a load-more
 * footer and a PageAdapter. onViewCreated requests page 1, and each load-more tap raises page and
 * requests again. Each response is parsed into feeds, de-duplicated through feedIds, and passed
 * whole to the adapter. The skip button moves on to a new-features screen or the desktop, and
 * onDestroy releases the list and drops feeds.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.newfeatures.NewFeatureActivity;
import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PageFragment extends BaseSecondFragment {

	BaseActivity activity;

	ArrayList feeds = new ArrayList();
	/**
	 * Holds the create times of items already in feeds. An item whose create time matches a stored
	 * one is skipped, even if it is a different feed.
	 */
	Set feedIds = new HashSet();
	PageAdapter adapter;

	private RenrenBaseListView listView= null;
	private FrameLayout pageRootView;
	private Mode mode;
	private ViewStub emptyStub;
	private Handler handler = new Handler();
	private boolean loading;
	/**
	 * Page number sent with each request, starting at 1. onLoad raises it before loadPageList, so
	 * the first load-more asks for page 2.
	 */
	int page = 1;
	LoadMoreViewItem loadMore;
	private int pageSize =50;
	SharedPreferences prefs;
	/**
	 * 程序入口
	 * 
	 * @param activity
	 */
	public static void launch(BaseActivity activity) {
		// An activity that is neither a DesktopActivity nor a TerminalIndependenceActivity opens
		// nothing.
		Bundle bundle = new Bundle();
		if (activity instanceof DesktopActivity) {
			((DesktopActivity) activity).openFragment(PageFragment.class,
					bundle, null);
		} else if (activity instanceof TerminalIndependenceActivity) {
			((TerminalIndependenceActivity) activity).showFragment(
					PageFragment.class, bundle, null);
		}
	}

	/**
	 * Needs pageRootView inflated and activity set first, because it looks up views in the root
	 * and loads resources through the activity.
	 */
	private void initListView() {
		FrameLayout listViewContainer = (FrameLayout) pageRootView.findViewById(R.id.listview_container);
		listViewContainer.setVisibility(View.GONE);
		listView = (RenrenBaseListView) pageRootView.findViewById(R.id.listview);
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setDivider(activity.getResources()
				.getDrawable(R.drawable.list_divider));
		listView.setScrollingCacheEnabled(false);
		loadMore = LoadMoreViewItem.create(activity);
		loadMore.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {
			@Override
			public final void onLoad() {
				page = page + 1;
				loadPageList();
			}
		});
		hideLoadMore(false);
		listView.addFooterView(loadMore);
		listView.setFooterDividersEnabled(false);
		adapter = new PageAdapter(activity, listView, loadMore);
		listView.setAdapter(adapter);
	}

	/**
	 * Leaves feeds null, so addFeeds and the empty check in loadPageList's callback need a new
	 * list before they run again.
	 */
	private void clearFeeds() {
		feeds.clear();
		feeds = null;
	}

	private void releaseListView() {
		if (adapter != null) {
			adapter.release();
		}
		if (listView != null) {
			listView.setAdapter(null);
			int count = listView.getChildCount();
			for (int i = 0; i < count; ++i) {
				final View child = listView.getChildAt(i);
				child.setTag(null);
			}
			listView = null;
		}
	}

	/**
	 * Each object is parsed, unknown types are dropped, and known ones are appended only when
	 * their create time is new. For example, in a batch of three known items whose second repeats
	 * a stored create time, two are added. The adapter then receives the whole accumulated list,
	 * not just this batch.
	 */
	private void addFeeds(JsonArray array) {

		JsonObject[] resultArray = new JsonObject[array.size()];
		array.copyInto(resultArray);

		for (JsonObject object : resultArray) {
			NewsfeedItem item = NewsfeedFactory.parseItem(object);
			if (NewsfeedFactory.isKnownType(item.getType())) {
				if (!isFeedAdded(item)) {
					feedIds.add(item.getCreateTime());
					feeds.add(item);
				} else {
					continue;
				}
			}
		}
		adapter.setItems(feeds);
	}

	private boolean isFeedAdded(NewsfeedItem item) {
		return feedIds.contains(item.getCreateTime());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pageRootView = (FrameLayout) inflater.inflate(
				R.layout.page_fragment_layout, container, false);
		// activity must already be set by onCreate(Bundle), since prefs and the list setup use it.
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		FrameLayout listViewContainer = (FrameLayout) pageRootView.findViewById(R.id.listview_container);
		listViewContainer.setVisibility(View.GONE);
		
		
		listView = (RenrenBaseListView) pageRootView.findViewById(R.id.listview);
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setDivider(activity.getResources()
				.getDrawable(R.drawable.list_divider));
		listView.setScrollingCacheEnabled(false);
		
		loadMore = LoadMoreViewItem.create(activity);
		loadMore.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {
			@Override
			public final void onLoad() {
				page = page + 1;
				loadPageList();
			}
		});
		 hideLoadMore(false);
		 listView.addFooterView(loadMore);
		 listView.setFooterDividersEnabled(false);
		
		adapter = new PageAdapter(activity, listView, loadMore);
		listView.setAdapter(adapter);
		attachToParent(pageRootView);
		ErrorMessageUtils.addErrorViewToList(activity, pageRootView, listView);
		pageRootView.setFocusable(true);
		pageRootView.setFocusableInTouchMode(true);
		pageRootView.requestFocus();
		// Returning true for the back key consumes it at this focused view; other keys pass on.
		pageRootView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return (keyCode == KeyEvent.KEYCODE_BACK);
			}
		});
		return pageRootView;
	}

	 /**
	  * Posts a runnable that calls showView when hasFlipperView is true, then requests the current
	  * page with pageSize items and handles the reply in a runnable given to postIfActive.
	  */
	 public final void loadPageList() {
		 Methods.reservedLog(this, "tag", "getPageList()");
		 this.handler.post(new Runnable() {
			 @Override
			 public void run() {
				 if (hasFlipperView()) {
					 showView();
				 }
			 }
		 });

		 ServiceProvider.getPageFeed(new INetResponse() {
			 @Override
			 public final void onResponse(final INetRequest request, final JsonValue json) {
				 postIfActive(new Runnable(){
					 @Override
					 public void run() {
						 if ((json instanceof JsonObject)) {
							 final JsonObject obj = (JsonObject) json;
							 Methods.reservedLog(this, "tag", "obj = "+obj);
							 if (Methods.checkResponse(request, obj)) {
								 // On both success and failure, the footer stops loading and is
								 // hidden before the result is handled.
								 loadMore.finishLoading();
								 hideLoadMore(false);
								 final JsonArray array = obj.getJsonArray("feed_list");
								 // An empty or missing feed_list shows the loading error only
								 // while no feeds have been loaded.
								 if (array != null && array.size() > 0) {
									 addFeeds(array);
								 } else if (feeds.isEmpty()) {
									 ErrorMessageUtils.showLoadingError(true);
								 }
	 
							 } else {
								 loadMore.finishLoading();
								 hideLoadMore(false);
								 final long err_code = obj.getLong("error_code");
								 // Error codes -99 and -97 show the no-connection view; any other
								 // error shows error_msg in a toast.
								 if (err_code == -99L || err_code == -97L) {
									 ErrorMessageUtils.showNoConnection(true);
								 } else {
									 Methods.showToast(obj.getString("error_msg"), false);
								 }
							 }
							 // Runs only for JsonObject replies, after either the success path or
							 // the error path.
							 if (isViewShowing()) {
								 hideView();
							 }
						 }
					 }
				 });
			 }
		 }, 2, 1, page, pageSize, false);
	 }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// activity is set before super.onCreate runs, so it is ready for anything that call triggers.
		activity = (BaseActivity) getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// page is still 1 here, so this requests the first page before the superclass hook runs.
		loadPageList();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public final Mode getTopMode() {
		// Built once and cached, so later calls return the same Mode with the same listener.
		if (mode == null) {
			mode = new ModeBuilder()
					.setType(1)
					.setTitle(activity.getResources().getString(R.string.page_title))
					.setRightText(activity.getResources().getString(R.string.skip_text))
					.setBackVisible(false)
					.setRightClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Methods.incrementActionLog(String
									.valueOf(10114));
							Methods.reservedLog(this, "tag", "currentVersion = "
									+ prefs.getString("CURRENT_VERSION",
											"default")); Methods.reservedLog(this, "tag",
											"variables.versionName = " + Variables.versionName);
							// Compares the stored CURRENT_VERSION, which defaults to "default",
							// with the running versionName. The first skip after a change saves
							// the new version and opens NewFeatureActivity; later skips open
							// DesktopActivity with the autoLogin, from_login and from extras.
							if (!prefs.getString("CURRENT_VERSION", "default")
									.equals(Variables.versionName)) { Methods.reservedLog(this, "tag", "新功能介绍");
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("CURRENT_VERSION",
										Variables.versionName);
								editor.commit();
								Intent intent = new Intent(activity,
										NewFeatureActivity.class);
								startActivity(intent);
							} else {
								Intent intent = new Intent(activity,
										DesktopActivity.class);
								intent.putExtra("autoLogin", true);
								intent.putExtra("from_login", true);
								intent.putExtra("from", "from_welcome_screen");
								startActivity(intent);
							}
							// The activity is finished in both branches, after the next screen is
							// started.
							activity.finish();
						}
					}).setRightVisible(true).build();
		}
		return mode;
	}
	/**
	 * The showStop flag is ignored: the footer is always made invisible, not gone, so it keeps its
	 * layout space.
	 */
	protected final void hideLoadMore(boolean showStop) {
			 loadMore.setVisibility(View.INVISIBLE);
	 }
	 @Override
	public final void onDestroy() {
		// Releases the adapter and detaches it from the list, clearing each visible child's tag,
		// before initViews drops feeds.
		if (adapter != null) {
			adapter.release();
		}
		if (listView != null) {
			listView.setAdapter(null);
			int count = listView.getChildCount();
			for (int i = 0; i < count; ++i) {
				final View child = listView.getChildAt(i);
				child.setTag(null);
			}
			listView = null;
		}
		
		this.initViews();
		super.onDestroy();
	}

	@Override
	public final void initViews() {
		// Empties feeds and sets it to null; this runs from onDestroy, so feeds cannot be used
		// afterwards.
		feeds.clear();
		feeds = null;
	}
}
