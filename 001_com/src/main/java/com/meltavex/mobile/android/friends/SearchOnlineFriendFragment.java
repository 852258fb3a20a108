/*
 * Searches online users by a keyword passed in as the "KEY" argument and shows the matches in a
 * paged list. onCreateView builds the list with a load-more footer and starts the first search
 * behind a progress dialog. The numbered callback classes carry each response to the UI thread,
 * where it clears or extends friendItems and feeds the adapter again. The footer listener advances
 * pageIndex and clears searching before each further request, so those three fields are the state
 * shared with the callbacks; sendFriendRequest reports its result as a toast.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class SearchOnlineFriendFragment extends BaseSecondFragment {
    private LayoutInflater activityInflater;
    private Button button;

    /**
     * Accumulates results across pages; the adapter is handed this same list each time it changes.
     */
    protected ArrayList<FriendItem> friendItems = new ArrayList<FriendItem>();
    private ArrayList<FriendItem> pendingItems = new ArrayList<FriendItem>();
    public LoadMoreViewItem loadMoreView;
    LinearLayout rootLayout;
    ListView listView;
    private ProgressDialog progressDialog;
    Activity activity;
    private SearchOnLineFriendAdapter friendAdapter;
    private static int pageSize = 20 ;
    public String keyword;
    /**
     * One-based page number sent with each search; only the load-more listener advances it.
     */
    public int pageIndex = 1;
    /**
     * True only for the first search started in onCreateView, so its response clears earlier
     * results; load-more requests reset it so that later pages append.
     */
    boolean searching;
    private long timestamp;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Methods.cleanup();
        activity = getActivity();
        // A missing "KEY" leaves keyword null, and onCreateView then starts no search.
        keyword = getArguments().getString("KEY");
    }
    
    @Override
    public BaseFlipperHead.Mode getDefaultMode() {
        return new BaseFlipperHead.ModeBuilder().setType(1).setTitle(
                Variables.applicationContext.getResources().getString(R.string.friend_tab_contactfriends))
.build();
    }
    
    @Override
    public void initViews() {
    	
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Methods.cleanup();
        loadMoreView=LoadMoreViewItem.create(activity);
        activityInflater=activity.getLayoutInflater();
        rootLayout=(LinearLayout)activityInflater.inflate(R.layout.main_listview_layout, null);
        listView=(ListView)rootLayout.findViewById(R.id.main_listview);  
        listView.setVerticalFadingEdgeEnabled(false);
        // The footer is added before setAdapter, the order that older ListView versions require
        // for footers.
        listView.addFooterView(loadMoreView);
        loadMoreView.setOnLoadListener(new SearchOnlineFriendFragment$1(this));
        loadMoreView.setVisibility(View.GONE);
        // Created before the search below, because the show path of showProgress dereferences it.
        progressDialog = new ProgressDialog(activity);
        friendAdapter = new SearchOnLineFriendAdapter(activity, listView, loadMoreView, this);
        listView.setDividerHeight(0);
        listView.setAdapter(friendAdapter);
        
        listView.setItemsCanFocus(true);
        progressDialog.setOnCancelListener(new SearchOnlineFriendFragment$2(this));
        if (keyword != null) {
            // Marks this as the first search so its response replaces rather than appends.
            searching = true;
            Methods.cleanup();
            showProgress(getResources().getString(R.string.search_online_friends_searching_friend), true);
            searchFriends(keyword);
        }
        friendAdapter.setListView(listView);
        return rootLayout;
    }
    void searchFriends(String name) {
        INetResponse response = new SearchOnlineFriendFragment$3(this);
        // This 20 must match the 20 the response handler adds when it decides whether more results
        // remain.
        int pageSize = 20;
        ServiceProvider.searchFriendsByName(name, response, pageIndex,pageSize, false);
    }
    
    /**
     * Empties friendItems in place rather than replacing it, then passes it to the adapter again
     * so the adapter sees the emptied list.
     */
    protected final void clearResults() {
        if (friendItems != null) {
        	friendItems.clear();
        }
        
        if (friendItems!=null&&friendAdapter != null) {
        	friendAdapter.setItems(friendItems);
        }
    }
    
    /**
     * 发送好友请求需要发送的默认信息。
     * 
     */
    public final void sendFriendRequest(final FriendItem item) {

    	INetResponse response = new SearchOnlineFriendFragment$4(this);
    	Resources resources = activity.getResources();
    	// The default message is the string resource formatted with the current user's name.
    	String addFriendInfo = resources.getString(R.string.friend_relation_sendfriendrequest_defaultInfo,
    			Variables.userName);
    	
    	// Sends the request for the item's uid; its result reaches the toast runnable through the
    	// callback created above.
    	ServiceProvider.requestFriend(item.getUid(),addFriendInfo, response,
    		false, 526);
    	
    }

    /**
     * Parses each object of the page with FriendFactory and appends the results in server order; a
     * null array leaves both the list and the adapter untouched.
     */
    public final void appendFriends(JsonArray jsonArray) {
        if (jsonArray != null) {            
            int friendsSize = jsonArray.size();                

            JsonObject[] jsonObjects = new JsonObject[friendsSize];
            jsonArray.copyInto(jsonObjects);
            for (int i = 0; i < friendsSize; ++i) {
                final FriendItem friend = FriendFactory.parseFriend(jsonObjects[i]);
                friendItems.add(friend);
            }
            new StringBuilder("--mFriendItems.size ==").append(friendItems.size()).toString();
            Methods.cleanup();
            friendAdapter.setItems(friendItems);
        }
    }
    
    protected final void showProgress(String message, boolean show) {
        if (show) {
            // Showing needs the dialog created in onCreateView. After onDestroy() clears it, only the hide
            // path works.
            progressDialog.setMessage(message);
            progressDialog.show();
        } else {
            // A null dialog after onDestroy is skipped and any dismiss error is swallowed, so a
            // response that arrives late only skips the dismiss.
            if (progressDialog != null) {
                try{
                    progressDialog.dismiss();
                }catch(Exception e){
                    
                }
                
            }
        }
    }
    
    public final void setLoadMoreVisible(boolean visible) {
    	
    	// GONE rather than INVISIBLE, so the hidden footer takes no space in the list.
    	if(visible) {
    		loadMoreView.setVisibility(View.VISIBLE);
    	} else {
    		loadMoreView.setVisibility(View.GONE);

    	}
    }
    
    
    
    @Override
    public void onDestroy() {
    	// Dismisses and drops the dialog before the base destroy; a later showProgress(null,
    	// false) from a late response then finds null and does nothing.
    	if (progressDialog != null) {
            showProgress(null, false);
            progressDialog = null;
        }
    	super.onDestroy();
    }

    public final long getUserId() {
        return 0L;
    }

    /**
     * Repeats the view-building half of onCreateView; setupListeners has to run after it, since it
     * dereferences the listView and progressDialog built here.
     */
    private void setupViews() {
        loadMoreView=LoadMoreViewItem.create(activity);
        activityInflater=activity.getLayoutInflater();
        rootLayout=(LinearLayout)activityInflater.inflate(R.layout.main_listview_layout, null);
        listView=(ListView)rootLayout.findViewById(R.id.main_listview);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.addFooterView(loadMoreView);
        loadMoreView.setOnLoadListener(new SearchOnlineFriendFragment$1(this));
        loadMoreView.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(activity);
        friendAdapter = new SearchOnLineFriendAdapter(activity, listView, loadMoreView, this);
        listView.setDividerHeight(0);
        listView.setAdapter(friendAdapter);
    }

    private void setupListeners() {
        listView.setItemsCanFocus(true);
        progressDialog.setOnCancelListener(new SearchOnlineFriendFragment$2(this));
    }

    /**
     * Stores the keyword under "KEY", the name onCreate reads; the context must be a
     * DesktopActivity or the cast throws ClassCastException.
     */
    private static void startSearch(Context context, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY", key);
        ((DesktopActivity) context).openFragment(SearchOnlineFriendFragment.class, bundle, null);
    }

    private void readArguments(Bundle bundle) {
        keyword = bundle.getString("KEY");
    }
}
