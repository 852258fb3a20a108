/*
 * Keeps the floating headers of the contact list in step with scrolling. On each scroll callback
 * it chooses which header to show and finds the section holding the first visible row. It then
 * fills the group header with that section's names and click handler, and marks the first visible
 * section-header row for ContactListView to pin. Section starts and titles come from the
 * ContactListView, per-section members from ChatContactData, and ContactAdapter expands or toggles
 * a section. The adapter must be a ContactAdapter and the list a ContactListView, since onScroll
 * casts both.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltavex.mobile.android.chat.ChatContactData;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.view.LoadMoreViewItem;

import java.util.List;
import java.util.Map;

public class FriendOnscrollListener extends ListViewScrollListener{
	
	private int lastPosition;
	BaseAdapter contactAdapter;
	private LoadMoreViewItem loadMoreView2;
	private BaseFriendListLayout layout;
	private ListView listView;
	private ChatContactData contactData;
	boolean isLoadingMore = false;
	
	public FriendOnscrollListener(ListView listView, BaseAdapter adapter, LoadMoreViewItem loadMoreView, ChatContactData contactData, 
			BaseFriendListLayout layout) {
		super(adapter, null);
		
		this.contactAdapter = adapter;
		this.layout = layout;
		this.contactData = contactData;
		this.listView = listView;
	}

	private void clearAdapter() {
		contactAdapter = null;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// imageLoaded is set true after this check, so the first callback only sets it, and each
		// later one resets the header margins and the adapter's currentPage to 0.
		if (((ContactAdapter)contactAdapter).imageLoaded) {
			layout.headerParams.setMargins(0, 0, 0, 0);
			((ContactAdapter)contactAdapter).currentPage = 0;
		}
		((ContactAdapter)contactAdapter).imageLoaded = true;
		
		/*
		 * 是否窗口可见
		 */
		int f = 0;
		// The shortcut header applies only to listType 8 with atMode 0. There the friends header
		// takes over once the first visible row is past ChatContactData.loadedCount; in other
		// modes it takes over past row 0.
		if (layout.listType == 8 && layout.atMode == 0) {
			f = ChatContactData.loadedCount;
		}
		if (firstVisibleItem > f)	{
			layout.shortcutHeader.setVisibility(View.GONE);
			 
			if (layout.friendsHeader.getVisibility() == View.GONE) {
				layout.friendsHeader.setVisibility(View.VISIBLE);
				layout.friendsHeader.invalidate();
			}
		} else if (visibleItemCount != 0){
			if (layout.listType == 8 && layout.atMode == 0) {
				layout.shortcutHeader.setVisibility(View.VISIBLE);
			}else{
				layout.friendsHeader.setVisibility(View.GONE);
			}
		}
		
		/*
		 * 是否搜索
		 */
		if (contactData.searching){
			// Searching overrides the choices above and hides both headers.
			layout.shortcutHeader.setVisibility(View.GONE);
			layout.friendsHeader.setVisibility(View.GONE);
		}
		
		/*
		 * 首栏
		 */
		if (contactData.headerItems.size() <= 0)	{
			// With no header items the shortcut header stays hidden at any scroll position.
			layout.shortcutHeader.setVisibility(View.GONE);
		}
		if (visibleItemCount != 0) {
			int lookupPosition = 0;
			// For listType 0 and 1 the lookup shifts back one row, e.g. firstVisibleItem 6
			// searches for position 5; other types use the position as is.
			switch (layout.listType) {
	        case 0 :
	        	lookupPosition = firstVisibleItem - 1;
	            break;
	        case 1 :
	        	lookupPosition = firstVisibleItem - 1;
	            break;
	        default :
	        	lookupPosition = firstVisibleItem;
	            break;
	        }
			
	        /*
	         * 真正实现分组显示的函数
	         */
	        List<String> sectionTitles = ((ContactListView)listView).sectionTitles;
        	int i = 0, sectionNow = -1;
        	// sectionTitles holds section start positions as ascending decimal strings. With
        	// starts "0","5","12" and lookupPosition = 7, the match is start 5 with i = 1. The last start is
        	// never matched here, and a non-numeric entry throws NumberFormatException.
        	for (i = 0; i < sectionTitles.size() - 1; i++){
        		int si = Integer.parseInt(sectionTitles.get(i));
        		int sj = Integer.parseInt(sectionTitles.get(Math.min(i + 1, sectionTitles.size())));
        		if (lookupPosition >= si && lookupPosition < sj){
        			sectionNow = Integer.parseInt(sectionTitles.get(i));
        			break;
        		}
        	}
        	// 没有找到对应分组时从第一栏算起
        	if (i >= sectionTitles.size() - 1) {
        		i = 0;
        	}
        	/*
        	 * 当卷到了的最后一栏
        	 */
        	if(sectionTitles.size() != 0 && firstVisibleItem + visibleItemCount == totalItemCount && sectionNow == -1) {//最后一栏
        		// At the bottom with no match, the last start is used, which the loop cannot
        		// match, e.g. rows 12 onward with starts 0, 5, 12.
        		sectionNow = Integer.parseInt(sectionTitles.get(sectionTitles.size() - 1));
        		i = sectionTitles.size() - 1;
        	}
        	
        	/*
        	 * 插入集合列表
        	 */
        	
        	if (sectionNow != -1){
        		Map sectionMembers = null;
        		Map sectionIndex = contactData.getSectionIndex();
        		if (sectionIndex != null && sectionIndex.size() != 0) {
        			// The raw map is queried with the boxed Integer sectionNow, so it must be
        			// keyed by Integer section starts; a missing key gives null, which is passed
        			// on to setSectionNames.
        			sectionMembers = (Map) sectionIndex.get(sectionNow);
        			final LinearLayout friendsHeader = layout.friendsHeader;
        			final FirstNameAdapter firstNameAdapter = layout.firstNameAdapter;
        			
        			layout.firstNameAdapter.setSectionNames(sectionMembers);
        			// sectionItems is read at index i, so it must run parallel to sectionTitles.
        			layout.groupNameView.setText((CharSequence) ((ContactListView)listView).sectionItems.get(i));
        			final int sectionNow2 = sectionNow;
        			// Every callback replaces the click handler with one bound to this section;
        			// toggleSection's return becomes the next isLoadingMore.
        			layout.groupLayout.setOnClickListener(new View.OnClickListener() {
        	        	
        	        	public void onClick(View v) {
        	        		isLoadingMore = ((ContactAdapter)contactAdapter).toggleSection(sectionNow2, v, friendsHeader, firstNameAdapter, isLoadingMore);	        		
        	        	}
        	        });
        			if (sectionMembers != null && sectionMembers.size() != 0) {
        				if (sectionNow == 0 && layout.listType == 8) {
        					if (!layout.contactData.isSearching()) {
        						layout.friendsHeader.setVisibility(View.VISIBLE);
        					}
        				}
        				// Sections of up to five members are expanded and the group icon is
        				// hidden; six or more show the icon instead.
        				if (sectionMembers.size() <= 5) {//Max 5 item
        					layout.groupIcon.setVisibility(View.GONE);
        					((ContactAdapter)contactAdapter).expandSection(true, layout.groupLayout, friendsHeader, sectionMembers.size());
        				} else {
        					layout.groupIcon.setVisibility(View.VISIBLE);
        					layout.groupIcon.postInvalidate();
        				}
        				
        				layout.firstNameAdapter.notifyDataSetChanged();
        			}
        			
        		}
        	}
        	
        	/*
        	 * 自动替换字母
        	 */
				boolean hasHeader = false;
				// Scans only the visible rows for the first one of view type 1 and gives its
				// position to the list as currentSection, or -1 if there is none, before
				// updateHeaderPosition repositions the header.
				for(int offset=0; offset<visibleItemCount; offset++){
					if (listView.getAdapter().getItemViewType(firstVisibleItem + offset) == 1) {
						((ContactListView)listView).currentSection = firstVisibleItem + offset;
						hasHeader = true;
						break;
					}
				}
				if (!hasHeader) {
					((ContactListView)listView).currentSection = -1;
				}
				((ContactListView)listView).updateHeaderPosition((ContactListView)listView);
        	
		}
        	
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
	}
	
	/**
	 * 按位置更新分组标题栏
	 */
	private void showSectionForPosition (int position, int visibleItemCount, int totalItemCount, int firstVisibleItem) {
		// Repeats onScroll's section lookup and group-header update for a given position, with two
		// differences. At the bottom of the list the last section replaces any result with i = 0,
		// so with starts 0 and 5 a match of position 2 still becomes section 5. Empty members
		// return early, before notifyDataSetChanged.
		int sectionNow = -1, i = 0;
		List<String> sectionTitles = ((ContactListView)listView).sectionTitles;
    	for (i = 0; i < sectionTitles.size() - 1; i++){
    		int si = Integer.parseInt(sectionTitles.get(i));
    		int sj = Integer.parseInt(sectionTitles.get(Math.min(i + 1, sectionTitles.size())));
    		if (position >= si && position < sj){
    			sectionNow = Integer.parseInt(sectionTitles.get(i));
    			break;
    		}
    	}
    	// 没有找到对应分组时从第一栏算起
    	if (i >= sectionTitles.size() - 1) {
    		i = 0;
    	}
    	/*
    	 * 当卷到了的最后一栏
    	 */
    	if(sectionTitles.size() != 0) {
    		if(firstVisibleItem + visibleItemCount == totalItemCount && i == 0){//最后一栏
	    		sectionNow = Integer.parseInt(sectionTitles.get(sectionTitles.size() - 1));
	    		i = sectionTitles.size() - 1;
    		}
    	}
    	/*
    	 * 插入集合列表
    	 */
    	
    	if (sectionNow != -1){
    		Map sectionMembers = null;
    		Map sectionIndex = contactData.getSectionIndex();
    		if (sectionIndex != null && sectionIndex.size() != 0) {
    			sectionMembers = (Map) sectionIndex.get(sectionNow);
    			final LinearLayout friendsHeader = layout.friendsHeader;
    			final FirstNameAdapter firstNameAdapter = layout.firstNameAdapter;
    			layout.firstNameAdapter.setSectionNames(sectionMembers);
    			layout.groupNameView.setText((CharSequence) ((ContactListView)listView).sectionItems.get(i));
    			final int sectionNow2 = sectionNow;
    			layout.groupLayout.setOnClickListener(new View.OnClickListener() {
    	        	
    	        	public void onClick(View v) {
    	        		isLoadingMore = ((ContactAdapter)contactAdapter).toggleSection(sectionNow2, v, friendsHeader, firstNameAdapter, isLoadingMore);
    	        		
    	        	}
    	        });
    			if (sectionMembers == null || sectionMembers.size() == 0)
    				return;
    			if (sectionNow == 0 && layout.listType == 8) {
    				if (!layout.contactData.isSearching()) {
    					layout.friendsHeader.setVisibility(View.VISIBLE);
    				}
    			}
    			if (sectionMembers.size() <= 5) {//Max 5 item
    				layout.groupIcon.setVisibility(View.GONE);
    				((ContactAdapter)contactAdapter).expandSection(true, layout.groupLayout, friendsHeader, sectionMembers.size());
    			} else {
    				layout.groupIcon.setVisibility(View.VISIBLE);
    				layout.groupIcon.postInvalidate();
    			}
    			
    			layout.firstNameAdapter.notifyDataSetChanged();
    			
    		}
    	}
	}
}
