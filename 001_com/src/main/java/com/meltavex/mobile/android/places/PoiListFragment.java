/*
 * Lists points of interest around a location, with a search bar, pull-to-refresh and load-more
 * rows at the top and bottom of the list. Arguments read in onCreateView decide how it starts:
 * given coordinates load at once, otherwise onFlipAnimation takes a location fix whose callback
 * loads the list. Every load goes through loadPois, which either parses passed poi data on a
 * worker thread or asks ServiceProvider.getPoiList. Results come back through callbacks, while
 * refreshAdapterData and searchPois move pendingItems into the adapter. Static helpers give the
 * numbered callback classes access to private members and counters, and handleError routes server
 * error codes to UI-thread tasks.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

@BackTop(method = "returnTop")
public class PoiListFragment extends PlacesBaseFragment implements MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {
    /**
     * Both status strings are resolved once when the class loads, so Variables.applicationContext
     * must already be set by then.
     */
    private static final String defaultStatus = Variables.applicationContext.getResources().getString(R.string.poi_list_loading);
    private static final String emptyStatus = Variables.applicationContext.getResources().getString(R.string.poi_list_empty);
    /**
     * Opening sources compared against the "from" argument in initListView; either one switches
     * the adapter into select mode.
     */
    private static String fromUploadPhotoPreview = "FromUploadPhotoPreview";
    public static String fromRapidPub = "FromRapidPubActivity";
    /**
     * Starts at 1 and goes back to 1 on every pull refresh; nextRequestId hands out the current value
     * and then advances it.
     */
    long requestId = 1;
    Handler handler = new Handler();
    long lastRequestId;
    /**
     * Set in onCreate to the network exception string, then used as toast and abort text on
     * connection errors.
     */
    String loadingText;
    boolean firstLoad = true;
    String fromSource = "";
    PoiListAdapter adapter;
    ListView listView;
    View searchBarView;
    EditText searchEdit;
    LoadMoreViewItem headerLoadMoreView, footerLoadMoreView;
    View emptyView;
    /**
     * Items waiting for display; refreshAdapterData and searchPois pass it to adapter.replaceItems
     * and clear it right after.
     */
    ArrayList pendingItems = new ArrayList();
    private LinearLayout contentLayout;

    // 255000000L marks a coordinate that was not passed in
    long photoLat = 255000000L;
    long photoLon = 255000000L;
    long pageStartIndex;
    /**
     * Search page number sent by requestPoiSearch. nextPageNo returns it and then advances it, so
     * 1 is returned and 2 is stored. It goes back to 1 on a pull refresh and after searchPois.
     */
    long pageNo = 1;
    long cachedLocalLat;
    long cachedLocalLon;
    /**
     * Taken from paramLat and paramLon. If either still holds the not-passed marker, a location
     * fix is taken before loading.
     */
    private long initLat, initLon;
    String poiData = null;
    String lbsData = null;
    /**
     * Read from the "htf" argument, default 0. It is passed to the adapter and used by the pull
     * refresh's location callback to choose a business type.
     */
    int htfType;
    private String title;
    private String selectedPid;
    private String selectedPname;
    private boolean finishActivityWithAnim;
    PullUpdateTouchListener pullUpdateListener;
    /**
     * Cleared at the start of each load. refreshAdapterData keeps the header row only when this is
     * true or the header is still loading.
     */
    boolean loadFinished = false;

    private static int flagMask128 = 0x80;
    private static int flagMask256 = 0x100;

    static long nextRequestId(PoiListFragment fragment) {
        return fragment.requestId++;
    }

    static long resetRequestId(PoiListFragment fragment, long value) {
        fragment.requestId = 1L;
        return 1L;
    }

    /**
     * These static helpers let the numbered callback classes reach private methods and counters of
     * the fragment.
     */
    static void handleError(PoiListFragment fragment, JsonObject content, boolean isRefresh) {
        fragment.handleError(content, isRefresh);
    }

    static void requestPoiSearch(PoiListFragment fragment, String key) {
        fragment.requestPoiSearch(key);
    }

    static void loadPois(PoiListFragment fragment, boolean isRefresh, String poiLocationJson,
                           boolean enableCache, int businessHtf) {
        fragment.loadPois(isRefresh, poiLocationJson, enableCache, businessHtf);
    }

    static long resetPageNo(PoiListFragment fragment, long value) {
        fragment.pageNo = 1L;
        return 1L;
    }

    static void searchPois(PoiListFragment fragment, String key) {
        fragment.searchPois(key);
    }

    /**
     * Clearing firstLoad re-enables the pull gesture, which the pull listener's isReadyToPull
     * checks.
     */
    static boolean clearFirstLoad(PoiListFragment fragment, boolean value) {
        fragment.firstLoad = false;
        return false;
    }

    static long nextPageNo(PoiListFragment fragment) {
        return fragment.pageNo++;
    }

    /**
     * A menu refresh is routed through the pull listener, so it follows the same path as the
     * gesture.
     */
    @Override
    public final void onRefresh() {
        pullUpdateListener.startRefresh();
    }

    /**
     * Builds the screen in a fixed order. Arguments are read before the list is set up, because
     * the adapter and select mode depend on htfType, selectedPid and fromSource. The pull listener
     * is created only after listView exists, since it attaches to it.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout contentView = (FrameLayout) inflater.inflate(
                R.layout.poi_list_layout, container, false);
        locationHelper.setOptions(true, true);
        readArguments();
        initListView(inflater);
        pullUpdateListener = new PoiListFragment$1(this, contentView, R.id.refresh_indicator);
        // The inflated layout's own children are dropped; the vertical search-bar-plus-list layout
        // from initListView replaces them.
        contentView.removeAllViews();
        contentView.addView(contentLayout);
        ErrorMessageUtils.addErrorViewToList(activity, contentView, listView);
        attachToParent(contentView);
        pullUpdateListener.attachTouchViews(new View[]{listView, contentView});
        // The refresh header is added last, so the FrameLayout draws it above the list and the
        // error view.
        contentView.addView(pullUpdateListener.getHeader());
        Methods.cleanup();
        // Keeps the soft keyboard hidden when the screen opens, even though the search field can
        // take focus.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return contentView;
    }

    /**
     * Without a bundle the field defaults stay: marker coordinates, htfType 0 and an empty
     * fromSource. With a bundle lacking "from", fromSource becomes null, which initListView allows
     * for.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            initLat = bundle.getLong("paramLat", 255000000L);
            initLon = bundle.getLong("paramLon", 255000000L);
            poiData = bundle.getString("poiData");
            lbsData = bundle.getString("lbsData");
            // need2Deflect is inherited. It is sent with every getPoiList request and defaults to
            // 0.
            need2Deflect = bundle.getInt("d", 0);
            fromSource = bundle.getString("from");
            htfType = bundle.getInt("htf", 0);
            title = bundle.getString("title");
            selectedPid = bundle.getString("selectedPid");
            selectedPname = bundle.getString("selectedPname");
            photoLat = bundle.getLong("photoLat", 255000000L);
            photoLon = bundle.getLong("photoLon", 255000000L);
            finishActivityWithAnim = bundle.getBoolean("is_finish_activity_with_ainm",false);
        }
    }

    /**
     * Reuses the base class's list and puts the search bar above it in a vertical LinearLayout. It
     * wires the header load-more listener, the footer through setupFooter, and the adapter's
     * footer click. The adapter gets htfType and the selected POI, so readArguments must already
     * have run.
     */
    private void initListView(LayoutInflater inflater) {
        listView = super.listView;
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setScrollingCacheEnabled(false);
        searchBarView = inflater.inflate(R.layout.poi_list_search_bar, null);
        searchEdit = (EditText) searchBarView.findViewById(R.id.poi_list_search_bar_edit);
        searchEdit.addTextChangedListener(new PoiListFragment$7(this));
        searchEdit.setHint(Variables.applicationContext.getResources().getString(R.string.poi_list_search_bar_hint));
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setImeActionLabel(Variables.applicationContext.getResources().getString(R.string.poi_list_search_bar_btn),
                EditorInfo.IME_ACTION_SEARCH);
        searchEdit
                .setOnEditorActionListener(new PoiListFragment$8(this));

        headerLoadMoreView = LoadMoreViewItem.create(activity);
        headerLoadMoreView.setBackgroundColor(getResources().getColor(R.color.list_empty_bg));
        headerLoadMoreView.setOnLoadListener(new PoiListFragment$3(this));
        headerLoadMoreView.setClickable(false);
        headerLoadMoreView.setFocusable(false);
        footerLoadMoreView = LoadMoreViewItem.create(activity);
        setupFooter();
        emptyView = inflater.inflate(R.layout.empty_list_view_with_link, null);
        emptyView.findViewById(R.id.empty_list_view_btn_container).setVisibility(View.GONE);
        emptyView.setBackgroundColor(getResources().getColor(R.color.list_empty_bg));
        emptyView.setClickable(false);
        emptyView.setFocusable(false);
        adapter = new PoiListAdapter(null, null, null, activity,
                this, listView, htfType, finishActivityWithAnim);
        adapter.setFooterClickListener(new PoiListFragment$4(this));
        adapter.setSelectedPid(selectedPid);
        adapter.setSelectedName(selectedPname);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setFooterDividersEnabled(false);

        contentLayout = new LinearLayout(activity);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(searchBarView);
        contentLayout.addView(listView);

        // Opening from upload photo preview or rapid pub makes taps select a POI rather than open
        // it.
        if (fromSource != null && (fromSource.equals(fromUploadPhotoPreview) || fromSource.equals(fromRapidPub))) {
            adapter.enableSelectMode(true);
        }
    }

    /**
     * Starting point of loading once the screen's flip animation runs. The loading view is shown
     * first if a flipper view exists.
     */
    @Override
    public final void onFlipAnimation(Animation animation) {
        if (hasFlipperView()) {
            showView();
        }
        // A marker in either coordinate means a fix is needed, for example when paramLat is passed
        // but paramLon is absent. Otherwise the given coordinates become the current fix, select
        // mode is forced on, and poiData is loaded with business type 0.
        if (initLat == 255000000L || initLon == 255000000L) {
            locationHelper.startLocate(true, new PoiListFragment$2(this));
        } else {
            latGps = initLat;
            lonGps = initLon;
            adapter.enableSelectMode(true);
            loadPois(false, poiData, false, 0);
        }
    }

    /**
     * Repeats the start-up steps of onFlipAnimation: show the loading view, then locate or load
     * from the passed coordinates.
     */
    private void locateAndLoadPois() {
        if (hasFlipperView()) {
            showView();
        }
        if (initLat == 255000000L || initLon == 255000000L) {
            locationHelper.startLocate(true, new PoiListFragment$2(this));
        } else {
            latGps = initLat;
            lonGps = initLon;
            adapter.enableSelectMode(true);
            loadPois(false, poiData, false, 0);
        }
    }

    /**
     * Hides the keyboard using the search field's window token, then forces the window's soft
     * input state to hidden.
     */
    public final void hideKeyboard() {
        Methods.cleanup();
        IBinder token = searchEdit.getWindowToken();
        InputMethodManager im = (android.view.inputmethod.InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(token, 0);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Returns the footer row to its idle look: search-more hint, no progress and a fresh load
     * listener. Refreshes and searches call it again after they change the list.
     */
    final void setupFooter() {
        footerLoadMoreView.setHintText(Variables.applicationContext.getResources().getString(R.string.poi_list_search_more));
        footerLoadMoreView.setProgressVisible(false);
        footerLoadMoreView
                .setBackgroundColor(getResources().getColor(R.color.list_empty_bg));
        footerLoadMoreView.setOnLoadListener(new PoiListFragment$5(this));
        footerLoadMoreView.setClickable(false);
        footerLoadMoreView.setFocusable(false);
    }

    /**
     * Holds the fragment's monitor while swapping in pending items, so other code synchronized on
     * the fragment cannot interleave. The order is: header choice, empty text, footer reset, item
     * swap, clearing pending items, cancelling all outstanding HTTP requests, then stopping the
     * footer spinner.
     */
    final void refreshAdapterData() {
        synchronized (this) {
            adapter.setHeaderView(loadFinished ||
                    headerLoadMoreView.isLoading() ? headerLoadMoreView : null);

            updateEmptyStatus();
            setupFooter();
            adapter.replaceItems(pendingItems);
            pendingItems.clear();
            HttpProviderWrapper.getInstance().cancelAll();
            if (footerLoadMoreView != null) {
                footerLoadMoreView.finishLoading();
            }
        }
    }

    final void updateEmptyStatus() {
        if (adapter != null) {
            // Two rows or fewer count as empty. With 2, the empty text is shown unless select mode
            // is on, in which case the text is left unchanged. With 3 or more, the loading text is
            // restored.
            if (adapter.getCount() <= 2) {
                if (!adapter.isSelectMode()) {
                    setEmptyViewText(emptyStatus);
                }
            } else {
                setEmptyViewText(defaultStatus);
            }

        }
    }

    /**
     * Every load sets firstLoad and clears loadFinished, and it gets a new callback carrying
     * isRefresh. requestId is read here but not advanced; the pull refresh resets it.
     */
    private void loadPois(boolean isRefresh, String poiLocationJson,
                          boolean enableCache, int businessHtf) {
        // firstLoad=true blocks the pull gesture until clearFirstLoad clears it.
        firstLoad = true;
        // enableCache is handed to the helper as its refreshing flag. handleError later reads this
        // flag to decide whether a 20401 error is retried.
        locationHelper.setRefreshing(enableCache);
        loadFinished = false;
        PoiListFragment$9 callback = new PoiListFragment$9(this, isRefresh);
        // Non-null JSON skips the network. Both paths report to the same callback.
        if (poiLocationJson != null) {
            // the passed poi data is parsed off the UI thread
            new PoiListFragment$10(this, poiLocationJson, callback).start();
        } else {
            ServiceProvider.getPoiList(requestId,
                    latGps, lonGps, need2Deflect,
                    extraObject, null, callback, activity, locationStored, false,
                    businessHtf);
        }
    }

    /**
     * Applies a search key to the list locally. It cancels all requests, stops the header spinner,
     * highlights matches, and sets an empty text built from the key. An empty key also runs a full
     * refreshAdapterData. Afterwards pending items are applied and pageNo goes back to 1, so the
     * next server search starts on page 1.
     */
    private void searchPois(String key) {
        if (adapter != null) {
            HttpProviderWrapper.getInstance().cancelAll();
            if(headerLoadMoreView != null) {
                headerLoadMoreView.finishLoading();
            }
            adapter.highlightMatches(key);
            adapter.setHeaderView(footerLoadMoreView);
            if (adapter.isSelectMode()) {
                // In select mode the no-result text ends with a fixed suffix; otherwise a resource
                // string closes it.
                setEmptyViewText(Variables.applicationContext.getResources().getString(R.string.poi_list_no_result_tips) + key + "...\"");
            } else {
                setEmptyViewText(Variables.applicationContext.getResources().getString(R.string.poi_list_no_result_tips) + key + Variables.applicationContext.getResources().getString(R.string.poi_list_no_result_tips_wrap));
            }
            if(TextUtils.isEmpty(key)) {
                refreshAdapterData();
            } else {
                setupFooter();
                adapter.setHeaderView(footerLoadMoreView);
            }
            setupFooter();
            adapter.replaceItems(pendingItems);
            pendingItems.clear();
            pageNo = 1;
        }
    }

    /**
     * Server search for the key. pageNo takes the slot that loadPois fills with requestId,
     * locationStored is false, business type is 0, and the callback remembers the key.
     */
    private void requestPoiSearch(String key) {
        PoiListFragment$6 callback = new PoiListFragment$6(this, key);
        Methods.cleanup();
        ServiceProvider.getPoiList(pageNo, latGps, lonGps, need2Deflect,
                extraObject, key, callback, activity, false, false, 0);

    }

    /**
     * Wires a search field found in the given view with the same watcher, hint and search action
     * as initListView.
     */
    private void bindSearchView(View v) {
        searchEdit = (EditText) v
                .findViewById(R.id.poi_list_search_bar_edit);
        searchEdit.addTextChangedListener(new PoiListFragment$7(this));
        searchEdit.setHint(Variables.applicationContext.getResources().getString(R.string.poi_list_search_bar_hint));
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setImeActionLabel(Variables.applicationContext.getResources().getString(R.string.poi_list_search_bar_btn),
                EditorInfo.IME_ACTION_SEARCH);
        searchEdit
                .setOnEditorActionListener(new PoiListFragment$8(this));
    }

    /**
     * Releases the list, adapter rows and load-more views. Afterwards listView, the load-more
     * views, handler and pendingItems are null, so this belongs at teardown.
     */
    @Override
    public final void initViews() {
        handler = null;
        headerLoadMoreView = null;
        emptyView = null;
        footerLoadMoreView = null;
        pendingItems.clear();
        if(adapter != null) {
        	adapter.clearItemsAndRefresh();
        }
        if(listView != null){
            listView.setAdapter(null);
            // Each row's tag is cleared after the adapter is detached.
            for(int i = 0; i < listView.getChildCount(); i++){
                listView.getChildAt(i).setTag(null);
            }
            listView = null;
        }
        if(pendingItems != null){
            pendingItems.clear();
            pendingItems = null;
        }
    }

    /**
     * Views are released before the base class tears down.
     */
    @Override
    public final void onDestroy() {
        initViews();
        super.onDestroy();
    }

    /**
     * Does nothing once initViews has cleared emptyView.
     */
    private void setEmptyViewText(String text) {
        if (emptyView != null) {
            ((TextView) emptyView
                    .findViewById(R.id.empty_tv)).setText(text);
        }
    }

    /**
     * Posts the UI refresh only while a refresh is in progress and no fix is running.
     */
    private void refreshOnUiThread() {
        if (locationHelper.isRefreshing() && !locationHelper.isLocating()) {
            activity.runOnUiThread(new PoiListFragment$14(this));
        }
    }

    /**
     * Reads error_code and error_msg from the response and picks a reaction by code. Every branch
     * except a quiet retry ends up on the UI thread.
     */
    private void handleError(JsonObject content, boolean isRefresh) {
        int errorCode = (int) content.getNum("error_code");
        String errorMessage = content.getString("error_msg");
        // Code 20401 during a refresh with no fix running may retry once. Under the helper's lock,
        // further retries are disallowed first. The reload with updated extras runs only if
        // canRetry holds and no fix has started, checked again inside the lock.
        if (errorCode == 20401) {
            if (locationHelper.isRefreshing() && !locationHelper.isLocating()) {
                synchronized (locationHelper.getLock()) {
                    locationHelper.setRetryAllowed(false);
                    if (locationHelper.canRetry() && !locationHelper.isLocating()) {
                        updateLocationExtras();
                        loadPois(false, poiData, locationHelper.isRefreshing(), 0);
                    }
                }
            } else {
                // Outside a refresh, 20401 closes the loading view and shows the server message.
                activity.runOnUiThread(new PoiListFragment$11(this));
                Methods.showToast(errorMessage, false);
            }
        } else if (errorCode == -99 || errorCode == -97) {
            activity.runOnUiThread(new PoiListFragment$12(this, isRefresh));
        } else {
            // Any other code closes the screen's loading state, shows the message, and ends
            // refreshing so no retry follows.
            activity.runOnUiThread(new PoiListFragment$13(this));
            Methods.showToast(errorMessage, false);
            locationHelper.setRefreshing(false);
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request 256 with resultCode Activity.RESULT_OK and non-null data is
            // handled; everything else is ignored.
            case 256: {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null) {
                            if (adapter.isSelectMode()) {
                                Methods.cleanup();
                                JsonObject object = new JsonObject();
                                // Missing coordinate extras fall back to the not-passed marker.
                                object.put("lat", data.getLongExtra("lat_gps", 255000000L));
                                object.put("lon", data.getLongExtra("lon_gps", 255000000L));
                                object.put("poi_name", data.getStringExtra("poi_name"));
                                object.put("street_name", data.getStringExtra("street_name"));
                                object.put("pid", data.getStringExtra("pid"));
                                // local_lat and local_lon carry the fix the list was loaded with,
                                // next to the chosen POI's own coordinates.
                                object.put("local_lat", latGps);
                                object.put("local_lon", lonGps);
                                Intent intent = new Intent();
                                intent.putExtra("created", true);
                                intent.putExtra("poiData", object.toJsonString());
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                                // The zoom transition is set right after finish, so it applies to
                                // this activity's exit.
                                if(finishActivityWithAnim) {
                                    activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                                }
                            } else {
                                PoiListFragment$PoiItemDataModel model = new PoiListFragment$PoiItemDataModel();
                                model.pid = data.getStringExtra("pid");
                                model.lat = data.getLongExtra("lat_gps", 255000000L);
                                model.lon = data.getLongExtra("lon_gps", 255000000L);
                                model.poiName = data.getStringExtra("poi_name");
                                model.streetName = data.getStringExtra("street_name");
                                // Without select mode the chosen POI is put at the top of the list
                                // and then opened without locating.
                                adapter.insertItemAtTop(model, 0);
                                PoiFragment.startWithoutLocate(activity, model.pid,
                                        data.getIntExtra("d", 0), model.lat, model.lon, 0, model.poiName,false);
                            }
                        }
                        return;
                    default:
                }
            }
            default:
        }
    }

    /**
     * loadingText needs the activity's resources, so it is filled here before any error task can
     * show it.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loadingText = activity.getResources().getString(R.string.network_exception);
    }

    /**
     * Packs arguments under the keys readArguments reads and opens the fragment through either
     * known host activity. Any other activity type does nothing. is_finish_activity_with_ainm is
     * not set, so it reads as false.
     */
    private static void startWithParams(Activity pFrom, long pLat, long pLon, long photoLat, long photoLon, int pNeed2Deflect,
                                        String poiData, String lbsData, String selectedPid, String selectedPname, String from, int htf, String title) {
        Bundle b = new Bundle();
        b.putLong("paramLat", pLat);
        b.putLong("paramLon", pLon);
        b.putLong("photoLat", photoLat);
        b.putLong("photoLon", photoLon);
        b.putInt("d", pNeed2Deflect);
        b.putString("from", from);
        b.putString("poiData", poiData);
        b.putString("lbsData", lbsData);
        b.putInt("htf", htf);
        b.putString("title", title);
        b.putString("selectedPid", selectedPid);
        b.putString("selectedPname", selectedPname);
        if (pFrom instanceof DesktopActivity) {
            ((DesktopActivity) pFrom)
                    .openFragment(PoiListFragment.class, b, null);
        } else if (pFrom instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) pFrom)
                    .showFragment(PoiListFragment.class, b, null);
        }
    }

    /**
     * Only htf and title are passed, so both coordinates stay at the marker and the screen takes a
     * location fix before loading.
     */
    private static void startWithTitle(Activity pFrom, int htf, String title) {
        Bundle b = new Bundle();
        b.putInt("htf", htf);
        b.putString("title", title);
        if (pFrom instanceof DesktopActivity) {
            ((DesktopActivity) pFrom)
                    .openFragment(PoiListFragment.class, b, null);
        } else if (pFrom instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) pFrom)
                    .showFragment(PoiListFragment.class, b, null);
        }
    }

    /**
     * Uses header type 1 with the title argument, or the default header string when the title is
     * null or empty.
     */
    @Override
    public final BaseFlipperHead.Mode getTopMode() {
        if (title != null && !"".equals(title)) {
            return new BaseFlipperHead.ModeBuilder()
                    .setType(1)
                    .setTitle(title).build();
        } else {
            return new BaseFlipperHead.ModeBuilder()
                    .setType(1)
                    .setTitle(Variables.applicationContext.getResources().getString(R.string.poi_list_header)).build();
        }
    }

    /**
     * Named by the class's BackTop annotation. It jumps the list to its first row when there is
     * one, then lets the base class finish.
     */
    @ProguardKeep
    @Override
    public void returnTop() {
        if (listView != null) {
            if (listView.getCount() > 0) {
                listView.setSelection(0);
            }
        }
        super.returnTop();
    }

}
