/*
 * Shows a paged list of nearby friends that is loaded from the device location. A flip animation
 * or a pull-to-refresh calls locateAndLoad, and on a successful fix loadFriends asks
 * ServiceProvider.friendList for a page of 20 entries. The response callback appends the rows to
 * the adapter on the UI thread and decides whether the load-more row stays visible; error codes go
 * to handleResponseError. Scrolling to the load-more row requests the next page. The fields
 * pageIndex, loading and totalCount are shared between the callbacks and the UI thread.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;

/**
 * The annotation names returnTop by string, so renaming that method also means changing this
 * value.
 */
@BackTop(method = "returnTop")
public class NearbyFriendsListFragment extends PlacesBaseFragment implements MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {

    NewLocationAdapter adapter;

    LoadMoreViewItem loadMoreView;

    PullUpdateTouchListener pullUpdateListener;

    private ListViewScrollListener scrollListener;

    private LinearLayout listContainer;

    /**
     * Total number of friends reported by the last successful response's "count" field; it is
     * compared with pages already requested to decide whether more can load.
     */
    int totalCount;

    ListView listView;

    String loadErrorText;

    /**
     * Starts true, so while the list has rows, isReadyToPull refuses a pull until the first
     * response clears it on the UI thread.
     */
    boolean loading = true;

    /**
     * One-based number of the next page to request; loadFriends sends the current value and
     * increments it at request time, before any response arrives.
     */
    int pageIndex = 1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root's children are discarded further down and replaced with the list
        // container, error view and pull header.
        FrameLayout layout = (FrameLayout) inflater.inflate(
                R.layout.newsfeed_fragment_root, container, false);
        locationHelper.setOptions(true, true);
        // Must run before the pull listener is built, because attachTouchViews below uses
        // listView.
        initListView();
        pullUpdateListener = new PullUpdateTouchListener(layout, R.id.header) {

            @Override
            public final void onRefreshing() {
                // A manual pull resets the helper's cache, retry and refreshing flags, restarts
                // from page 1 and relocates with refresh=true, so the response replaces the rows
                // instead of appending.
                locationHelper.setUseCache(false);
                locationHelper.setRetryAllowed(true);
                locationHelper.setRefreshing(false);
                locationHelper.setCanRetry(false);
                pageIndex = 1;
                NearbyFriendsListFragment.this.resetLocationState();
                NearbyFriendsListFragment.this.locateAndLoad(true);
            }

            @Override
            public final void onPullRefresh() {
                NearbyFriendsListFragment.this.returnTop();
            }

            @Override
            public final boolean isReadyToPull() {
                // Pull is allowed only while the loading view is hidden. With no rows it is always
                // allowed; with rows it needs the error view showing, or the first row at position
                // 0 within 10 pixels of the top and no load in progress.
                if(!isViewShowing()){
                    if(listView != null && listView.getChildAt(0) != null){
                        if(ErrorMessageUtils.isShowing()) 
                            return true;
                        else if(listView.getFirstVisiblePosition() == 0
                                && Math.abs(listView.getChildAt(0).getTop()) <= 10 && !loading)
                            return true;
                    }else{
                        return true;
                    }
                }
                return false;
            }
        };

        // The header is added last so the FrameLayout draws it above the list and error view.
        layout.removeAllViews();
        layout.addView(listContainer);
        ErrorMessageUtils.addErrorViewToList(this.activity, layout, this.listView);
        pullUpdateListener.attachTouchViews(new View[]{listView, layout});
        layout.addView(pullUpdateListener.getHeader());
        attachToParent(layout);
        // Shows the loading view when a flipper is present; each success or error path hides it
        // again.
        if(hasFlipperView()){
            showView();
        }
        return layout;
    }

    @Override
    public final void onCreate(Bundle param) {
        super.onCreate(param);
        // Read once here and reused for the no-connection toast and for aborting a pull refresh.
        loadErrorText = this.activity.getResources().getString(R.string.network_exception);
    }

    @Override
    public final void onFlipAnimation(Animation animation) {
        super.onFlipAnimation(animation);
        // Every flip animation starts a fresh location fix followed by a page-1 reload.
        locateAndLoad(true);
    }

    private void initListView() {
        // Reuses the list view created by the base fragment instead of making a new one.
        listView = super.listView;
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setScrollingCacheEnabled(false);

        loadMoreView = LoadMoreViewItem.create(activity);
        // Kept invisible until a response shows that more pages exist.
        loadMoreView.setVisibility(View.INVISIBLE);
        adapter = new NewLocationAdapter(null, null, loadMoreView, activity, listView);
        listView.setAdapter(adapter);
        setLoadListener();
        listContainer = new LinearLayout(activity);
        listContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.addView(listView);
        scrollListener = new ListViewScrollListener(adapter, loadMoreView);
        listView.setOnScrollListener(scrollListener);
    }

    @Override
    public final BaseFlipperHead.Mode getTopMode() {
        return new BaseFlipperHead.ModeBuilder().setType(1).setTitle("附近好友").build();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private void setLoadListener() {
        loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {

            @Override
            public final void onLoad() {
                // Load-more requests continue from the current pageIndex and do not clear the
                // existing rows.
                loadFriends(false,false);
            }
        });

    }

    private void checkLocationAndLoad(){
        if(!(locationHelper.isRefreshing() && !locationHelper.isLocateSuccess())){
            return;
        }else{
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if(isViewShowing()){
                        hideView();
                    }
                }
            });
        }
    }

    @Override
    public final void onDestroy() {
        releaseViews();
        super.onDestroy();
    }

    /**
     * Releases the adapter's items, detaches adapter and scroll listener, clears child tags and
     * drops the view references. Called from onDestroy. A repeated call skips the
     * fields already set to null.
     */
    private void releaseViews() {
        if (adapter != null) {
            adapter.clearItemsAndRefresh();
        }
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.INVISIBLE);
        }
        if (listView != null) {
            listView.setAdapter(null);
            for (int i = 0; i < listView.getChildCount(); i++) {
                View view = listView.getChildAt(i);
                view.setTag(null);
            }
            listView.setOnScrollListener(null);
            scrollListener = null;
            listView = null;
        }
        loadMoreView = null;
    }

    public static void openIn(Activity activity) {

        // Only these two activity types can host the fragment; for any other activity the call
        // does nothing.
        if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).openFragment(NearbyFriendsListFragment.class, null, null);
        } else if (activity instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) activity).showFragment(NearbyFriendsListFragment.class, null, null);
        }
    }

    @Override
    @ProguardKeep
    public void returnTop() {
        // Scrolls this list to the first row before the base class does its own return-to-top
        // handling.
        listView.setSelection(0);
        super.returnTop();
    }


    private void handleResponseError(JsonObject json,final boolean refresh) {
        // The error fields are read before branching because both the toast and the code check
        // need them.
        int errorCode = (int) json.getNum("error_code");
        final String errorMessage = json.getString("error_msg");
        if (errorCode == 20401) {
            // For code 20401 during a refresh that is not still locating, the helper is re-checked
            // under its lock and page 1 is reloaded with the updated location extras, without a
            // new location fix.
            if ((locationHelper.isRefreshing() && !locationHelper.isLocating())) {
                synchronized(locationHelper.getLock()){
                    locationHelper.setRetryAllowed(false);
                    if(locationHelper.canRetry() && !locationHelper.isLocating()){
                        updateLocationExtras();
                        loadFriends(true,false);
                    }
                }
            } else {
                // In every other case for this code the loading view is hidden and the server's
                // message is shown.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if(isViewShowing()){
                            hideView();
                        }
                    }
                });
                Methods.showToast(errorMessage, false);
            }
        } else if (errorCode == -99
                || errorCode == -97) {
            // Codes -99 and -97 show the no-connection view and abort a pull refresh. A load-more
            // request also hides the load-more row and toasts the network text. All UI work runs
            // in one UI-thread block.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ErrorMessageUtils.showNoConnection(true);
                    pullUpdateListener.abortRefresh(loadErrorText);
                    if(isViewShowing()){
                        hideView();
                    }
                    if(!refresh){
                        if(loadMoreView.getVisibility() == View.VISIBLE){
                            loadMoreView.setVisibility(View.INVISIBLE);
                        }
                        Methods.showToast(loadErrorText, false);
                    }
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isViewShowing()){
                        hideView();
                    }
                }
            });
            Methods.showToast(errorMessage, false);
            // Clears the refreshing flag so later code does not treat the helper as mid-refresh.
            locationHelper.setRefreshing(false);
        }
    }

    private static ListView placeholderListView(){
        return null;
    }

    private void loadFriends(final boolean refresh,boolean locating){
        // Set before the request so pulls are blocked; it is cleared only in the UI-thread block
        // at the end of the response callback.
        loading = true;                                                                                              
        if(refresh){
            pageIndex = 1;
        }
        // Passes on whether the load was started while the GPS fix was still settling.
        locationHelper.setRefreshing(locating);
        INetResponse respone = new INetResponse() {

            @Override
            public final void onResponse(INetRequest request, JsonValue response) {
                // A response that arrives after the fragment has lost its activity is dropped,
                // because the callbacks below need activity.
                if (getActivity() == null) {
                    return;
                }
                if (response instanceof JsonObject) {
                    PullUpdateTouchListener.isChildScrolledUp();
                    JsonObject json = (JsonObject)response;
                    // A true result means the response carries no error; any other result is
                    // routed to handleResponseError.
                    if(Methods.handleErrorCode(json, false)){
                        final ArrayList<JsonObject> items = new ArrayList<JsonObject>();
                        if(refresh){
                            // Only full refreshes record the time shown by the pull header.
                            pullUpdateListener.lastUpdateTime = new Date().getTime();
                        }
                        totalCount = (int) json.getNum("count");
                        updateLocationFromJson(json);
                        JsonArray locationList = json.getJsonArray("friends_list");//friends_list
                        if(locationList != null){
                            // The JSON array is copied into a plain list so the UI-thread block
                            // works on its own collection.
                            JsonObject itemJson[] = new JsonObject[locationList.size()];
                            locationList.copyInto(itemJson);
                            for (JsonObject jo : itemJson) {
                                items.add(jo);
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On refresh the old rows are cleared inside the same
                                    // UI-thread block that appends the new ones, so both happen
                                    // together.
                                    if(refresh){
                                        adapter.clearItemsAndRefresh();
                                    }
                                    adapter.appendItems(items);
                                }
                            });
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isViewShowing()){
                                    hideView();
                                }
                                // Because pageIndex is already incremented, this compares the
                                // count with rows requested. For example, with count 35 after page
                                // 1, pageIndex is 2 and 35 > 20, so load-more shows; after page 2,
                                // pageIndex is 3 and 35 <= 40, so it hides. A count of 0 shows the
                                // loading-error view instead.
                                if (totalCount == 0) {
                                    ErrorMessageUtils.showLoadingError(true);
                                } else if (totalCount <= 20 * (pageIndex - 1)) {
                                    ErrorMessageUtils.setContentVisible(false);
                                    loadMoreView.setVisibility(View.INVISIBLE);
                                } else {
                                    ErrorMessageUtils.setContentVisible(false);
                                    loadMoreView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }else{
                        handleResponseError(json, refresh);
                    }
                    // Runs after both the success and the error branch, so the load-more spinner
                    // and a pull refresh always end once a JSON object arrives.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading = false;
                            loadMoreView.finishLoading();
                            if(refresh)
                                pullUpdateListener.completeRefresh();
                        }
                    });
                }

            }
        };
        // 255000000 marks a coordinate that is not available
        if(lonGps != 255000000 && latGps != 255000000){
            // With a known GPS position the coordinates are sent and no extras are passed;
            // otherwise extraObject is sent with the marker coordinates. Both calls ask for 20
            // entries sorted by distance.
            ServiceProvider.friendList(null, lonGps,latGps, need2Deflect ,pageIndex++ , 
                    20, 0, "distance", "near", respone, activity, locationStored,false);
        }else{
            ServiceProvider.friendList(extraObject,255000000,255000000, need2Deflect ,pageIndex++ , 20
                    , 0, "distance", "near", respone, activity, locationStored,false);
        }		
    }

    private void locateAndLoad(final boolean refresh){
        // Friends are loaded only on a successful fix; failure, cancel and start do nothing here.
        // The waitGpsStable flag becomes the locating argument of loadFriends.
        locationHelper.startLocate(autoRefreshEnabled,  new BaseLocationImpl.LocateStatusListener() {

            @Override
            public final void onLocateFailed() {

            }

            @Override
            public final void onLocateSuccess(long lon, long lat, JsonObject locationData,
                    int deflect, boolean waitGpsStable, boolean diffPlace) {
                // Location fields are stored first because loadFriends reads lonGps, latGps and
                // the extras when building the request.
                setLocationData(lon, lat, locationData, deflect, diffPlace);
                loadFriends(refresh,waitGpsStable);
            }

            @Override
            public final void onLocateCancel() {

            }

            @Override
            public final void onLocateStart() {

            }
        });
    }

    @Override
    public final void onRefresh() {
        // A menu refresh goes through the pull listener rather than calling loadFriends directly.
        pullUpdateListener.startRefresh();
    }
}
