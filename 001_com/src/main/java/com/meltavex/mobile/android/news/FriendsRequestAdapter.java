/*
 * Binds a list of friend requests (each a NewsFriendItem) to rows of a ListView, showing name,
 * shared-friend count, quoted signature, avatar, and either add/ignore buttons or a status label.
 * getView inflates a row or reuses one, then hands it to bindView, which fills it from the item
 * and then applies the current choice mode on top. In the -1002 mode, taps flip entries in
 * checkedItems and the static selectedCount. When the count equals the map size, the
 * NewsFragment's current fragment is flagged as all selected and its toolbar button text changes.
 * setItems installs a list and reseeds checkedItems from it, and the selection mode reads that
 * map.
 */
package com.meltavex.mobile.android.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.PinyinSearch;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 好友请求列表的适配器
 *
 */
public class FriendsRequestAdapter extends BaseAdapter {

	    /**
	     * Values matched against getStatus() in bindView: NONE shows the add and ignore buttons,
	     * while REJECT and ACCEPT show the status button with the reject or added string.
	     */
	    private static final int REQUEST_STATUS_NONE = 0;
	    private static final int REQUEST_STATUS_REJECT = -1;
	    private static final int REQUEST_STATUS_ACCEPT = 1;

	 private LayoutInflater inflater;
	    /**
	     * Every element is cast to NewsFriendItem in bindView; setItems swaps in the caller's list
	     * by reference, and until then this empty list makes getCount return 0.
	     */
	    private ArrayList items = new ArrayList(50);
	    private ListView listView;
	    /**
	     * Stays 0 until setChoiceMode is called; bindView acts only on -1001 and -1002, and any
	     * other value leaves the status-based visibility in place.
	     */
	    private int choiceMode;
	    /**
	     * Maps each item to a Boolean; clearChecked seeds one false entry per item, so size() is
	     * the number of distinct items, and items that are equal share one key.
	     */
	    public HashMap checkedItems = new HashMap();
	    /**
	     * Static, so one count is shared by every adapter instance; clearChecked resets it to 0.
	     */
	    public static int selectedCount = 0;
	    private int pageIndex;
	    private int pageSize;
	    private ListViewScrollListener scrollListener;
	    /**
	     * Its runtime type decides which openProfile overload the row and avatar listeners call.
	     */
	    Context context;
	    /**
	     * Cast to NewsFragment by every add, ignore and selection handler, so those taps need a
	     * NewsFragment here.
	     */
	    Fragment fragment;

	    /**
	     * Delegates the inflater and scroll-listener setup to the private constructor, then keeps
	     * the fragment the click handlers use.
	     */
	    public FriendsRequestAdapter(Context context, Fragment fragment, ListView listView, LoadMoreViewItem loadMoreViewItem) {
	        this(context, listView);
	        this.fragment = fragment;
	    }

	    /**
	     * With a null listView, no scroll listener is created and listView stays null; otherwise
	     * the list gets a ListViewScrollListener built around this adapter, and its scrolling
	     * cache is turned off.
	     */
	    private FriendsRequestAdapter(Context context, ListView listView) {
	        this.context = context;
	        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	        if (listView != null) {
	            this.listView = listView;
	            this.scrollListener = new ListViewScrollListener(this, null);
	            this.listView.setOnScrollListener(this.scrollListener);
	            this.listView.setScrollingCacheEnabled(false);
	        }
	    }

	    /**
	     * Clears the avatar first, so a recycled row never shows the previous row's image. A null
	     * item returns right after that, which leaves the row's texts, buttons
	     * and listeners from its previous binding.
	     */
	    private void bindView(View view, int position) {
	        ViewHolder vh = (ViewHolder) view.getTag();
	        vh.clearAvatar();
	        NewsFriendItem item = (NewsFriendItem) items.get(position);
	        if(item == null){
	            return ;
	        }

	        // Only the last row hides its divider, e.g. with 5 items only position 4; INVISIBLE
	        // keeps the divider's space, and the else branch restores it on a recycled row.
	        if(position == getCount()-1) {
	            vh.dividerView.setVisibility(View.INVISIBLE);
	        }else {
	            vh.dividerView.setVisibility(View.VISIBLE);
	        }
	        // Listeners are rebuilt on every bind so a recycled row captures its current item; the
	        // -1002 branch below replaces this one and the avatar's.
	        view.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                if (context instanceof DesktopActivity) {
	                    ProfileContentFragment.openProfile((DesktopActivity) context, Long.valueOf(item.getUserId()), item.getName());
	                }
					if (context instanceof TerminalIndependenceActivity) {
						ProfileContentFragment.openProfile(
										(TerminalIndependenceActivity) context, Long.valueOf(item.getUserId()), item.getName());
					}
	                // Set after opening the profile and never reset in bindView, so the background
	                // stays on the view when it is recycled.
	                view.setBackgroundResource(R.drawable.common_list_button_action);
	            }
	        });
	        vh.avatar.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                if (context instanceof DesktopActivity) {
	                    ProfileContentFragment.openProfile((DesktopActivity) context, Long.valueOf(item.getUserId()), item.getName());
	                }
					if (context instanceof TerminalIndependenceActivity) {
						ProfileContentFragment.openProfile(
										(TerminalIndependenceActivity) context, Long.valueOf(item.getUserId()), item.getName());
					}
	            }
	        });
	        // The display name comes from getName as it stands and is passed through
	        // PinyinSearch.highlightMatches.
	        FriendItem friend = new FriendItem();
	        friend.setName(item.getName());
	        vh.nameText.setText(PinyinSearch.highlightMatches(friend));
	        // A count of 0 or less hides the text; 3 shows "3个共同好友".
	        if(item.getSharedFriendsCount() > 0) {
	            vh.countText.setText(item.getSharedFriendsCount() + "个共同好友");
	            vh.countText.setVisibility(View.VISIBLE);
	        }else {
	            vh.countText.setVisibility(View.GONE);
	        }
	        // equals is called on the signature, so it must not be null; an empty one shows the
	        // fixed greeting, and any other is wrapped in double quotes, e.g. abc becomes "abc"
	        // with the quote marks.
	        String remark = item.getSignature();
	        if(remark.equals("")) {
	            remark = "\"你好\"";
	        } else {
	            remark = "\"" + remark + "\"";
	        }
	        vh.descText.setText(remark);
	        vh.descText.setVisibility(View.VISIBLE);
	        // For a checked item the status text is set only for REJECT or ACCEPT; with any other
	        // status the button keeps whatever text it had.
	        if (item.isChecked()) {
	            vh.addButton.setVisibility(View.GONE);
	            vh.ignoreButton.setVisibility(View.GONE);
	            vh.statusButton.setVisibility(View.VISIBLE);
	            if (item.getStatus() == REQUEST_STATUS_REJECT) {
	                vh.statusButton.setText(Variables.applicationContext.getResources().getString(R.string.friends_news_reject));
	            } else if (item.getStatus() == REQUEST_STATUS_ACCEPT) {
	                vh.statusButton.setText(Variables.applicationContext.getResources().getString(R.string.common_added));
	            }
	        } else {
	            // Pending requests get add and ignore buttons. Both handlers go through
	            // NewsFragment.getCurrentFragment() and pass all three buttons and the item, so the handler
	            // can switch them.
	            if (item.getStatus() == REQUEST_STATUS_NONE) {
	                vh.statusButton.setVisibility(View.GONE);
	                vh.addButton.setVisibility(View.VISIBLE);
	                vh.addButton.setText(Variables.applicationContext.getResources().getString(R.string.common_add));
	                vh.addButton.setOnClickListener(new OnClickListener() {
	                    @Override
	                    public void onClick(View view) {
	                        ((NewsFragment) fragment).getCurrentFragment()
	                                .acceptFriendApply(item.getUserId(), vh.addButton, vh.ignoreButton, vh.statusButton, item); //request with accept
	                    }
	                });
	                vh.ignoreButton.setVisibility(View.VISIBLE);
	                vh.ignoreButton.setText(Variables.applicationContext.getResources().getString(R.string.common_ignore));
	                vh.ignoreButton.setOnClickListener(new OnClickListener() {
	                    @Override
	                    public void onClick(View view) {
	                        ((NewsFragment) fragment).getCurrentFragment()
	                                .rejectFriendApply(item.getUserId(), vh.addButton, vh.ignoreButton, vh.statusButton, item); //request with reject
	                    }
	                });
	            } else if (item.getStatus() == REQUEST_STATUS_REJECT) {
	                vh.addButton.setVisibility(View.GONE);
	                vh.ignoreButton.setVisibility(View.GONE);
	                vh.statusButton.setVisibility(View.VISIBLE);
	                vh.statusButton.setText(Variables.applicationContext.getResources().getString(R.string.friends_news_reject));
	            } else if (item.getStatus() == REQUEST_STATUS_ACCEPT) {
	                vh.addButton.setVisibility(View.GONE);
	                vh.ignoreButton.setVisibility(View.GONE);
	                vh.statusButton.setVisibility(View.VISIBLE);
	                vh.statusButton.setText(Variables.applicationContext.getResources().getString(R.string.common_added));
	            }
	        }
	        // Runs after the status branch, so its visibility settings win: under -1001 the
	        // buttons follow getStatus() alone, whatever isChecked() returned.
	        switch (choiceMode) {
	            // normal mode: restore the request buttons and hide the check box
	            case -1001:
	                if (item.getStatus() == REQUEST_STATUS_NONE) {
	                    vh.addButton.setVisibility(View.VISIBLE);
	                    vh.ignoreButton.setVisibility(View.VISIBLE);
	                    vh.statusButton.setVisibility(View.GONE);
	                } else if (item.getStatus() == REQUEST_STATUS_REJECT) {
	                    vh.addButton.setVisibility(View.GONE);
	                    vh.ignoreButton.setVisibility(View.GONE);
	                    vh.statusButton.setVisibility(View.VISIBLE);
	                    vh.statusButton.setText(Variables.applicationContext.getResources().getString(R.string.friends_news_reject));
	                } else if (item.getStatus() == REQUEST_STATUS_ACCEPT) {
	                    vh.addButton.setVisibility(View.GONE);
	                    vh.ignoreButton.setVisibility(View.GONE);
	                    vh.statusButton.setVisibility(View.VISIBLE);
	                    vh.statusButton.setText(Variables.applicationContext.getResources().getString(R.string.common_added));
	                }
	                vh.checkBox.setVisibility(View.GONE);
	                break;
	            // batch selection mode: hide the buttons and show the check box
	            case -1002:
	                final CheckBox checkBox = vh.checkBox;
	                vh.addButton.setVisibility(View.GONE);
	                vh.ignoreButton.setVisibility(View.GONE);
	                vh.statusButton.setVisibility(View.GONE);
	                // Row and avatar taps toggle the box by hand and repeat the box's own
	                // bookkeeping; e.g. with 3 items and 2 checked, tapping the third gives
	                // selectedCount 3, equal to size 3, so requestAllSelected becomes true and
	                // toolbar_btn1 shows select_all_friends_request.
	                OnClickListener listener = new OnClickListener() {
	                    @Override
	                    public void onClick(View view) {
	                        if (!checkBox.isChecked()) {
	                            checkBox.setChecked(true);
	                            checkedItems.put(item, true);
	                            selectedCount++;
	                            if (selectedCount == checkedItems.size()) {
	                                ((NewsFragment) fragment).getCurrentFragment().requestAllSelected = true;
	                                Button selectAllBtn = (Button) ((NewsFragment) fragment).getHeaderLayout().findViewById(R.id.toolbar_btn1);
	                                selectAllBtn.setText(Variables.applicationContext.getResources().getString(R.string.select_all_friends_request));
	                            }
	                        } else {
	                            checkBox.setChecked(false);
	                            checkedItems.put(item, false);
	                            // Starting from at most the map size, the decrement always leaves
	                            // the count below it, so unchecking clears the flag; e.g. 3 of 3
	                            // drops to 2, sets requestAllSelected false and shows
	                            // unselect_all_friends_request.
	                            selectedCount--;
	                            if (selectedCount != checkedItems.size()) {
	                                ((NewsFragment) fragment).getCurrentFragment().requestAllSelected = false;
	                                Button selectAllBtn = (Button) ((NewsFragment) fragment).getHeaderLayout().findViewById(R.id.toolbar_btn1);
	                                selectAllBtn.setText(Variables.applicationContext.getResources().getString(R.string.unselect_all_friends_request));
	                            }
	                        }
	                    }
	                };
	                // Replaces the profile-opening listeners set earlier, so in this mode tapping
	                // the row or avatar toggles selection instead of opening a profile.
	                view.setOnClickListener(listener);
	                vh.avatar.setOnClickListener(listener);
	                vh.checkBox.setVisibility(View.VISIBLE);
	                // The item needs an entry in checkedItems, as seeded by setItems or
	                // clearChecked; a missing key returns null, and unboxing it throws
	                // NullPointerException.
	                if ((Boolean) checkedItems.get(item)) {
	                    vh.checkBox.setChecked(true);
	                } else {
	                    vh.checkBox.setChecked(false);
	                }
	                vh.checkBox.setOnClickListener(new OnClickListener() {
	                    @Override
	                    public void onClick(View view) {
                            // A CheckBox toggles itself before its click listener runs, so
                            // isChecked() here is already the new state.
                            CheckBox mCb = (CheckBox) view;
	                        if (mCb.isChecked()) {
	                            checkedItems.put(item, true);
	                            selectedCount++;
	                            if (selectedCount == checkedItems.size()) {
	                                ((NewsFragment) fragment).getCurrentFragment().requestAllSelected = true;
	                                Button selectAllBtn = (Button) ((NewsFragment) fragment).getHeaderLayout().findViewById(R.id.toolbar_btn1);
	                                selectAllBtn.setText(Variables.applicationContext.getResources().getString(R.string.select_all_friends_request));
	                            }
	                        } else {
	                            checkedItems.put(item, false);
	                            selectedCount--;
	                            if (selectedCount != checkedItems.size()) {
	                                ((NewsFragment) fragment).getCurrentFragment().requestAllSelected = false;
	                                Button selectAllBtn = (Button) ((NewsFragment) fragment).getHeaderLayout().findViewById(R.id.toolbar_btn1);
	                                selectAllBtn.setText(Variables.applicationContext.getResources().getString(R.string.unselect_all_friends_request));
	                            }
	                        }
	                    }
	                });
	                break;
	            default:
	                break;
	        }


	        // The image key is taken from getHeadUrl. The avatar is tagged with the user id.
	        String avatarUrl = item.getHeadUrl();
	        vh.avatar.setTag(item.getUserId());

	        // A memory-cache hit is shown at once and ends bindView. On a miss the default head is
	        // shown if it is loaded, and loadImageForAdapter is given the URL and this adapter;
	        // with neither, the avatar stays cleared from the start of bindView.
	        Bitmap bitmap = ImagePool.getMemoryBitmap(avatarUrl);
	        if (bitmap != null) {
	            vh.avatar.setImageBitmap(ImagePool.identityBitmap(bitmap));
	            return;
	        }else if(Variables.defaultHeadBitmap!=null) {
	           vh.avatar.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
	        }
	        ImagePool.loadImageForAdapter(item.getHeadUrl(), this);
	    }

	    private void setListView(ListView listView) {
	        this.listView = listView;
	    }

	    /**
	     * Same dispatch as the inline listeners: the two instanceof checks are separate ifs, one
	     * per activity type.
	     */
	    private void openProfile(NewsFriendItem item) {
	        if (context instanceof DesktopActivity) {
	            ProfileContentFragment.openProfile((DesktopActivity) context, Long.valueOf(item.getUserId()), item.getName());
	        }
	        if (context instanceof TerminalIndependenceActivity) {
	            ProfileContentFragment.openProfile((TerminalIndependenceActivity) context, Long.valueOf(item.getUserId()), item.getName());
	        }
	    }

	    private ListView getListView() {
	        return this.listView;
	    }

	    private static void noOp() {
	    }

	    /**
	     * Records the state and then applies the same counter and toolbar rule as the -1002
	     * listeners in bindView.
	     */
	    private void updateChecked(NewsFriendItem item, boolean isChecked) {
	        checkedItems.put(item, isChecked);
	        if (isChecked) {
	            selectedCount++;
	            if (selectedCount == checkedItems.size()) {
	                ((NewsFragment) fragment).getCurrentFragment().requestAllSelected = true;
	                Button selectAllBtn = (Button) ((NewsFragment) fragment).getHeaderLayout().findViewById(R.id.toolbar_btn1);
	                selectAllBtn.setText(Variables.applicationContext.getResources().getString(R.string.select_all_friends_request));
	            }
	        } else {
	            selectedCount--;
	            if ((selectedCount != checkedItems.size())) {
	                ((NewsFragment) fragment).getCurrentFragment().requestAllSelected = false;
	                Button selectAllBtn = (Button) ((NewsFragment) fragment).getHeaderLayout().findViewById(R.id.toolbar_btn1);
	                selectAllBtn.setText(Variables.applicationContext.getResources().getString(R.string.unselect_all_friends_request));
	            }
	        }
	    }

	    private int getChoiceMode() {
	        return choiceMode;
	    }

	    /**
	     * Rebuilds the map with one false per item and zeroes the shared counter; it iterates
	     * items, so items must not be null, and it does not notify the list.
	     */
	    public final void clearChecked() {
	        checkedItems.clear();
	        for (NewsFriendItem item : (ArrayList<NewsFriendItem>) items) {
	            checkedItems.put(item, false);
	        }
	        selectedCount = 0;
	    }

	    public final void setChoiceMode(int choiceMode) {
	        this.choiceMode = choiceMode;
	    }

	    /**
	     * The map is reseeded before notifyDataSetChanged, so rows rebound under -1002 find an
	     * entry for every item.
	     */
	    public final void setItems(ArrayList items) {
	        this.items = items;
	        clearChecked();
	        this.notifyDataSetChanged();
	    }

	    @Override
	    public int getCount() {
	        return items != null ? items.size() : 0;
	    }

	    @Override
	    public Object getItem(int i) {
	        return items.get(i);
	    }

	    @Override
	    public long getItemId(int i) {
	        // The position serves as the id, so ids do not follow an item when setItems changes
	        // the list.
	        return i;
	    }

	    @Override
	    public View getView(int i, View view, ViewGroup viewGroup) {
	        // Any view passed back for reuse must carry the ViewHolder tag set below, since
	        // bindView casts getTag() to it; inflating with a null root skips parent layout
	        // params.
	        if(view==null) {
	            ViewHolder vh = new ViewHolder();
	            LinearLayout lt = (LinearLayout)inflater.inflate(R.layout.item_newsactivity,null);

	            vh.avatar = (ImageView) lt.findViewById(R.id.avatar);
	            vh.nameText = (TextView) lt.findViewById(R.id.name);
	            vh.countText = (TextView) lt.findViewById(R.id.count);
	            vh.descText = (TextView)lt.findViewById(R.id.description);
	            vh.addButton = (Button) lt.findViewById(R.id.add_button);
	            vh.ignoreButton = (Button) lt.findViewById(R.id.ignore_button);
	            vh.statusButton = (Button) lt.findViewById(R.id.status_button);
	            vh.dividerView = (ImageView) lt.findViewById(R.id.spacer);
	            vh.checkBox =  (CheckBox)lt.findViewById(R.id.submenu_expanded);
	            lt.setTag(vh);
	            view = lt;
	        }
	        bindView(view, i);
	        return view;
	    }

	    /**
	     * Caches the row's child views as its tag, so each bind skips findViewById.
	     */
	    static class ViewHolder {
	        ImageView avatar;
	        TextView nameText;
	        TextView countText;
	        TextView descText;
	        Button addButton;
	        Button ignoreButton;
	        Button statusButton;
	        ImageView dividerView;
	        CheckBox checkBox;

	        /**
	         * Guards against a layout without the avatar id, where findViewById left the field
	         * null.
	         */
	        final void clearAvatar() {
	            if (avatar != null) {
	                avatar.setImageBitmap(null);
	            }
	        }
	    }
}
