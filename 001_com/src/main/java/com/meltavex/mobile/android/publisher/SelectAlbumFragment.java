/*
 * Shows the current user's albums as a paged list to pick from, with a header row that opens album
 * creation. onCreateView builds the list, header, load-more item and adapter. Loading starts when
 * the flip animation runs and continues each time the load-more item asks for more. onRefresh
 * restarts from page 1. loadAlbums requests 20 albums per page, leaves out albums of type 3 and
 * appends the rest on the UI thread. The load-more item stays visible only while the server's
 * count exceeds the albums covered by the pages already requested.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.places.PlacesBaseFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class SelectAlbumFragment extends PlacesBaseFragment {
	/**
	 * After each page, this item is shown or hidden according to totalCount. finishLoading is
	 * called on it after every JsonObject response.
	 */
	LoadMoreViewItem loadMoreView;
	/**
	 * Next page to request, starting at 1. It is incremented when a request is sent, and stepped
	 * back if that request fails.
	 */
	int pageIndex = 1;
	SelectAlbumFragment$AlbumListAdapter albumAdapter;
	private View headerView;
	
	/**
	 * The raw "count" from the latest successful response. The check for whether more pages remain
	 * uses this number, so leaving type-3 albums out of a page does not change when loading stops.
	 */
	int totalCount;
		
	private void loadNextPage() {
		if (this.hasFlipperView()) {
			showView();
		}
		loadAlbums(false);
	}
	
	private void setListeners() {
		loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {

					@Override
					public final void onLoad() {
						loadAlbums(false);
					}
				});

		headerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlbumCreateFragment.launch(activity);
			}
		});

	}
	//选择相册
	private static void startInActivity(Activity activity) {
		if (activity instanceof DesktopActivity) {
			((DesktopActivity) activity).openFragment(SelectAlbumFragment.class,
					null, null);
		} else if (activity instanceof TerminalIndependenceActivity) {
			((TerminalIndependenceActivity) activity).showFragment(
					SelectAlbumFragment.class, null, null);
		}
	}
	/**
	 * Nothing is set up here; all views are built in onCreateView.
	 */
	@Override
	public final void initViews() {

	}
	
	
	/**
	 * Refers to the list that the base class provides. onCreateView assigns it before use.
	 */
	private ListView listView;
	private void initListView(LayoutInflater inflater) {
		listView = super.listView;
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setCacheColorHint(0);
		// 头部标语
		headerView = inflater.inflate(R.layout.comment_bottom_layout, null);
		headerView.setBackgroundColor(getResources().getColor(R.color.white));
		headerView.setClickable(false);
		headerView.setFocusable(false);
		headerView.findViewById(R.id.bottommore_done_cannotdelete_layout)
				.setVisibility(View.GONE);
		TextView notice = ((TextView) headerView
				.findViewById(R.id.bottom_done_text));
		notice.setText(Variables.applicationContext.getResources().getString(
				R.string.select_album_header_item_add));
		listView.addHeaderView(headerView);

		loadMoreView = LoadMoreViewItem.create(activity);
		loadMoreView.setVisibility(View.GONE);
		albumAdapter = new SelectAlbumFragment$AlbumListAdapter(this, null, null, loadMoreView,
				activity, listView);
		listView.setAdapter(albumAdapter);

		loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {

			@Override
			public final void onLoad() {
				loadAlbums(false);
			}
		});

		headerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlbumCreateFragment.launch(activity);
			}
		});
		ListViewScrollListener listener = new ListViewScrollListener(
				albumAdapter, loadMoreView);
		listView.setOnScrollListener(listener);
	}
	
	/**
	 * Requests the page at pageIndex and advances pageIndex immediately. A second call made before
	 * the first answer arrives therefore asks for the next page, not the same one. When refresh is
	 * true, the adapter is cleared before the new albums are appended.
	 */
	private void loadAlbums(final boolean refresh) {
		// The progress view is shown here only for a refresh. The flip path shows it before
		// calling this method.
		if(refresh && this.hasFlipperView()){
			showView();
		}
		// Post-increment: with pageIndex at 1, page 1 is requested and pageIndex becomes 2.
		final int requestedPage = pageIndex++;
		// 20 is the page size, and it matches the 20 used in the load-more check below.
		ServiceProvider.getAlbums(-1L, Variables.userId, requestedPage, 20,
				new INetResponse() {
					@Override
					public void onResponse(INetRequest req, JsonValue response) {
						// A response that is not a JsonObject only steps the page back and makes
						// no UI update.
						if(response instanceof JsonObject){
							JsonObject result = (JsonObject)response;
							// When checkResponse rejects the result, the page is stepped back, but
							// the finishing runnable below still runs.
							if (Methods.checkResponse(req, result)) {

								JsonArray jsonArray = result.getJsonArray("album_list");
								totalCount = (int)result.getNum("count");

								// A missing album_list changes neither the adapter's items nor the
								// visibility of the load-more item.
								if (jsonArray != null) {
									JsonObject[] jsonObjects = new JsonObject[jsonArray
											.size()];
									jsonArray.copyInto(jsonObjects);
		
									final ArrayList<JsonObject> albums = new ArrayList<JsonObject>();
									for (JsonObject json : jsonObjects) {
										// Albums whose album_type is 3 are left out. The others
										// keep the order the server sent.
										if (3 != json.getNum("album_type"))
											albums.add(json);
									}
		
									// The adapter's data is changed on the main thread, as Android
									// requires for views and their adapters.
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Clearing and appending happen in the same runnable,
											// so no frame draws the emptied list between the two
											// steps.
											if (refresh) {
												albumAdapter.clearItemsAndRefresh();
											}
											albumAdapter
													.appendItems(albums);
										}
									});
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if(isViewShowing()){
												hideView();
											}
											// This uses pageIndex at the time it runs. With a
											// count of 45: after page 2, pageIndex is 3 and 40 <
											// 45, so the item is shown; after page 3, pageIndex is
											// 4 and 60 >= 45, so the item is hidden.
											if(totalCount<= (20*(pageIndex-1))){
												loadMoreView.setVisibility(View.GONE);
											}else{
												loadMoreView.setVisibility(View.VISIBLE);
											}
										}
									});
								}
							} else {
								restorePage(requestedPage);
							}
							// The runnables run in the order they were posted, so on success this
							// one runs after the append and the visibility update.
							activity.runOnUiThread(new Runnable(){
								@Override
								public void run() {
									if(isViewShowing()){
										hideView();
									}
									loadMoreView.finishLoading();
								}
							});
						} else {
							restorePage(requestedPage);
						}
					}
				}, false);
	}
	
	/**
	 * Steps pageIndex back only if no later request has advanced it. Example: requesting page 3
	 * sets pageIndex to 4, and a failure restores it to 3. If page 4 was requested in the
	 * meantime, pageIndex is 5 and stays 5.
	 */
	private void restorePage(int page) {
		if (pageIndex == page + 1) {
			pageIndex = page;
		}
	}

	/**
	 * The reset comes first, so this request asks for page 1, and its response clears the list
	 * before appending.
	 */
	@Override
	public final void onRefresh() {
		pageIndex = 1;
		loadAlbums(true);
	}

	/**
	 * Returns the container inflated from listview_layout. It is emptied, it holds only the base
	 * class's list, and it is passed to attachToParent before being returned.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		FrameLayout mContainer = (FrameLayout) inflater.inflate(
				R.layout.listview_layout, container, false);
		// Removes whatever children the layout declares, which leaves listView as the only child.
		// listView must not already have a parent, or addView throws.
		mContainer.removeAllViews();
		listView = super.listView;
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setCacheColorHint(0);
		// 头部标语
		headerView = inflater.inflate(R.layout.comment_bottom_layout, null);
		headerView.setBackgroundColor(getResources().getColor(R.color.white));
		// setOnClickListener further down makes the header clickable again, so taps on it do reach
		// the listener.
		headerView.setClickable(false);
		headerView.setFocusable(false);
		headerView.findViewById(R.id.bottommore_done_cannotdelete_layout)
				.setVisibility(View.GONE);
		TextView notice = ((TextView) headerView
				.findViewById(R.id.bottom_done_text));
		notice.setText(Variables.applicationContext.getResources().getString(
				R.string.select_album_header_item_add));
		// addHeaderView comes before setAdapter, which ListView required before API 19. Because of
		// the header, the adapter's position 0 is the list's second row.
		listView.addHeaderView(headerView);

		loadMoreView = LoadMoreViewItem.create(activity);
		// Stays GONE until a page reports that more albums remain.
		loadMoreView.setVisibility(View.GONE);
		albumAdapter = new SelectAlbumFragment$AlbumListAdapter(this,null, null, loadMoreView,
				activity, listView);
		listView.setAdapter(albumAdapter);

		loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {

			@Override
			public final void onLoad() {
				loadAlbums(false);
			}
		});

		headerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlbumCreateFragment.launch(activity);
			}
		});
		ListViewScrollListener listener = new ListViewScrollListener(
				albumAdapter, loadMoreView);
		listView.setOnScrollListener(listener);
		mContainer.addView(listView);
		attachToParent(mContainer);
		return mContainer;
	}

	
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Loads are started here, not in onCreateView. Each call requests the page at pageIndex, so a
	 * repeated flip appends the following page.
	 */
	@Override
	public final void onFlipAnimation(Animation animation) {
		if (this.hasFlipperView()) {
			showView();
		}
		loadAlbums(false);
	}

	@Override
	public final BaseFlipperHead.Mode getTopMode() {
		return new BaseFlipperHead.ModeBuilder().setType(1)
				.setTitle(Variables.applicationContext.getResources().getString(R.string.select_album)).build();
	}
}
