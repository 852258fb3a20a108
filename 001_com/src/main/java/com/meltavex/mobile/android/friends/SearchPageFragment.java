/*
 * Searches pages by a keyword passed as the "KEY" argument and lists them with a load-more footer.
 * onCreateView builds the layout through setupViews. onViewCreated posts the runnable that shows
 * the flipper view, sends the first request and only then attaches the adapter. Responses travel
 * through the numbered callbacks to the UI thread, where they clear or extend pageItems, and the
 * footer listener advances pageIndex for further pages. Each page is sorted on its own before it
 * is appended, so the order holds within a page but not across pages.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import java.util.Arrays;

public class SearchPageFragment extends BaseSecondFragment {

    FrameLayout containerLayout;
    ListView listView;
    Activity activity;
    private LayoutInflater inflater;
    public LoadMoreViewItem loadMoreView;
    private SearchOnLineFriendAdapter pageAdapter;
    public String keyword;
    boolean searching;

    private static int pageSize = 20 ;
    /**
     * One-based page number; only the load-more listener advances it.
     */
    public int pageIndex = 1;
    
    /**
     * Holds every page appended so far; the adapter is handed this same list after each change.
     */
    private ArrayList<FriendItem> pageItems = new ArrayList<FriendItem>();
    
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Requires an arguments bundle; without "KEY" no search is sent in onViewCreated.
        keyword = getArguments().getString("KEY");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setupViews(inflater , container);
        return containerLayout;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Methods.cleanup();
        postIfActive(new SearchPageFragment$2(this));
        if (keyword != null) {
            searchPages(keyword);
            // The flag is read when the response is processed, so it must be set by then for this
            // first page to clear old items and allow the empty view.
            searching = true;
        }
        
        listView.setItemsCanFocus(true);
        pageAdapter.setListView(listView);
        // The adapter is set only now, after setupViews has added the footer, which keeps the
        // footer-before-adapter order that ListView expects.
        listView.setAdapter(pageAdapter);
    }
    private void setupViews(LayoutInflater inflater , ViewGroup container) {
        loadMoreView=LoadMoreViewItem.create(activity);
        
        this.inflater = inflater;
        // attachToRoot is false, so the layout is returned unattached and is then passed to
        // attachToParent.
        containerLayout = (FrameLayout) inflater.inflate(R.layout.search_page_fragment, container, false);
        listView=(ListView)containerLayout.findViewById(R.id.search_page_listview);  
        listView.setVerticalFadingEdgeEnabled(false);
        listView.addFooterView(loadMoreView);
        loadMoreView.setOnLoadListener(new SearchPageFragment$1(this));
        loadMoreView.setVisibility(View.GONE);
        listView.setDividerHeight(0);
        pageAdapter=new SearchOnLineFriendAdapter(activity,listView,loadMoreView,this);
        attachToParent(containerLayout);
    }
    
    
    /**
     * Ignores null or empty arrays. For a page with subtitles "b", "a", "a", the sort puts the two
     * "a" items first, ordered by title, then "b", and all three are appended after the earlier
     * pages.
     */
    public final void appendPages(JsonArray jsonArray) {
        if (jsonArray != null && jsonArray.size() > 0) {            
            JsonObject[] jsonObjects = new JsonObject[jsonArray.size()];
            jsonArray.copyInto(jsonObjects);
            
            FriendItem[] list = new FriendItem[jsonObjects.length];
            
            for (int index = 0; index < list.length; index++) {
                FriendItem friendItem = FriendFactory.parsePageFriend(jsonObjects[index], false);
                list[index] = friendItem;
            }
            
            // Arrays.sort on objects is stable, so items the comparator treats as equal keep the
            // server's order.
            Arrays.sort(list, new SearchPageFragment$4(this));
            
            for (int index = 0; index < list.length; index++) {
                FriendItem friendItem = list[index];
                pageItems.add(friendItem);
            }
            
            pageAdapter.setItems(pageItems);
        }
    }
    
    
    void searchPages(String keyword) {

        INetResponse iNetResponse = new SearchPageFragment$3(this);
        new StringBuilder("---------search name==").append(keyword).toString();
        Methods.cleanup();
        // Sends the current pageIndex with the static pageSize of 20; the response arrives through
        // the callback created above.
        ServiceProvider.searchPage(keyword, iNetResponse, pageIndex, pageSize, false);
    }
    private void setLoadMoreVisible(boolean visible) {
        
        if(visible) {
            loadMoreView.setVisibility(View.VISIBLE);
        } else {
            loadMoreView.setVisibility(View.GONE);

        }
    }
    
    /**
     * Empties pageItems in place rather than replacing it, then passes it to the adapter again so
     * the adapter sees the emptied list.
     */
    protected final void clearPages() {
        if (pageItems != null) {
            pageItems.clear();
        }
        
        if (pageItems!=null&&pageAdapter != null) {
            pageAdapter.setItems(pageItems);
        }
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    
    
    /**
     * Stores the keyword under "KEY" for onCreate to read; the context must be a DesktopActivity
     * or the cast throws ClassCastException.
     */
    public static void startSearch(Context context, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY", keyword);
        ((DesktopActivity) context).openFragment(SearchPageFragment.class, bundle, null);
    }
    
    private void readArguments(Bundle bundle) {
        keyword = bundle.getString("KEY");
    }

}
