/*
 * Builds the contact list screen and owns the views that its helper classes reach through
 * package-visible fields. createContentView builds a vertical root with an optional input header,
 * a section header and a divider, then a RelativeLayout holding the list, the floating group and
 * shortcut headers, and the letter strip. It then creates the contact data, the list adapter
 * (which also serves as SectionIndexer) and the group-grid adapter, and wires the letter strip. A
 * letter overlay goes straight into the window, so each createContentView call needs a matching
 * removeOverlay. listType decides which headers appear and which edit text feeds the adapter.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatContactData;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class BaseFriendListLayout {
    private static int sDefaultCount = 20;
    private LayoutInflater inflater;
    MyLetterListView letterListView;
    private List friendList;
    private AbsListView.OnScrollListener scrollListener;
    private GridView gridView;
    private int selectedIndex;
    private int listPosition = 0;
    private boolean overlayShown = false;
    private LinearLayout rootLayout = null;
    private RelativeLayout contentLayout = null;
    private LinearLayout selectedLayout = null;
    private RelativeLayout.LayoutParams contentParams = null;
    private SelectedEditText selectedEditText = null;
    private SearchEditText searchEditText = null;
    private ContactAdapter contactAdapter = null;
    private Button button = null;
    private boolean selectable = false;
    ContactListView contactListView = null;
    /**
     * View id given to the find-friend header row.
     */
    private int headerId = 1;
    /**
     * createContentView sets this from listType, and the find-friend header is added to the list
     * only when it is true.
     */
    private boolean showHeader = false;
    LinearLayout headerView = null;
    LinearLayout shortcutHeader = null;
    LinearLayout friendsHeader = null;
    public LinearLayout groupLayout = null;
    public TextView groupNameView = null;
    ImageView groupIcon = null;
    /**
     * friendsHeader and shortcutHeader share this object, and ContactListView writes its top
     * margin, so both headers slide together.
     */
    RelativeLayout.LayoutParams headerParams = null;
    BaseActivity activity = null;
    BaseFragment fragment = null;
    public FirstNameAdapter firstNameAdapter = null;
    /**
     * Screen type. The switches handle 0, 1, 3, 7 and 8. It picks the list header, the edit text
     * handed to ContactAdapter, and whether the shortcut header shows.
     */
    public int listType = 0;
    private TextView groupNameNumView = null;
    /**
     * Copied from AtFriendsFragment.privacy and left at 0 for any other fragment. A value of 1
     * hides the shortcut header and sets the selection hint.
     */
    int atMode = 0;
    long timestamp = 0;
    protected ChatContactData contactData = null;
    /**
     * Same object as contactAdapter; the letter listener reads it to turn a letter into a list
     * position.
     */
    SectionIndexer sectionIndexer = null;
    /**
     * The handler, overlayThread and overlayText are shared with the letter listener and
     * OverlayThread, which use them to show and hide the letter.
     */
    Handler handler = null;
    BaseFriendListLayout$OverlayThread overlayThread = null;
    TextView overlayText = null;
    protected TextView sectionHeader = null;
    protected TextView stickyHeader = null;
    protected TextView divider = null;

    /**
     * Only stores its arguments. No view exists until createContentView runs, so the package
     * fields stay null before then.
     */
    public BaseFriendListLayout(BaseActivity activty, BaseFragment frag, LayoutInflater inflater, boolean seletable, int ztype, long timestamp) {
        new ArrayList<>();
        this.activity = activty;
        this.selectable = seletable;
        this.inflater = inflater;
        this.listType = ztype;
        this.timestamp = timestamp;
        this.fragment = frag;
        if (this.fragment instanceof AtFriendsFragment) {
            this.atMode = ((AtFriendsFragment) this.fragment).privacy;
        }
    }

    private void setContactData(ChatContactData contactData) {
        this.contactData = contactData;
    }

    private void setContactAdapter(ContactAdapter contactAdapter) {
        this.contactAdapter = contactAdapter;
    }

    private void setContactListView(ContactListView listView) {
        this.contactListView = listView;
    }

    private void setLetterListView(MyLetterListView letterListView) {
        this.letterListView = letterListView;
    }

    private void setSelectedEditText(SelectedEditText mEditText) {
        this.selectedEditText = mEditText;
    }

    private void setSearchEditText(SearchEditText searchEditText) {
        this.searchEditText = searchEditText;
    }

    /**
     * Builds the same view tree as the first half of createContentView, but leaves showHeader
     * unchanged and creates no data, adapters or overlay.
     */
    private void initViews() {
        this.contactListView = new ContactListView(this.activity, this);
        this.contentLayout = new RelativeLayout(this.activity);
        this.contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.contentLayout.addView(this.contactListView, this.contentParams);
        this.headerView = (LinearLayout) this.inflater.inflate(R.layout.contacts_list_header_find_friend, (ViewGroup) null);
        this.headerView.setId(this.headerId);
        this.headerView.setOnClickListener(new BaseFriendListLayout$1(this));
        if (this.showHeader) {
            this.contactListView.addHeaderView(this.headerView);
        }
        this.friendsHeader = (LinearLayout) this.inflater.inflate(R.layout.contacts_manager_headerview, (ViewGroup) null);
        this.shortcutHeader = (LinearLayout) this.inflater.inflate(R.layout.contacts_manager_shortcut_friend_headerview, (ViewGroup) null);
        this.groupLayout = (LinearLayout) this.friendsHeader.findViewById(R.id.group_header);
        this.groupNameView = (TextView) this.friendsHeader.findViewById(R.id.contacts_manager_contacts);
        this.shortcutHeader.findViewById(R.id.contacts_manager_shortcut_number);
        this.groupIcon = (ImageView) this.friendsHeader.findViewById(R.id.contacts_manager_arrow_image);
        this.gridView = (GridView) this.friendsHeader.findViewById(R.id.grid_view);
        this.headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.friendsHeader.setVisibility(View.GONE);
        if (this.listType != 8 || this.atMode == 1) {
            this.shortcutHeader.setVisibility(View.GONE);
        }
        this.contentLayout.addView(this.friendsHeader, this.headerParams);
        this.contentLayout.addView(this.shortcutHeader, this.headerParams);
        RelativeLayout.LayoutParams letterParams = new RelativeLayout.LayoutParams((int) (24.0f * Variables.displayDensity), RelativeLayout.LayoutParams.MATCH_PARENT);
        letterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.letterListView = new MyLetterListView(this.activity);
        this.contentLayout.addView(this.letterListView, letterParams);
        this.rootLayout = new LinearLayout(this.activity);
        this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        if (this.selectable) {
            switch (this.listType) {
                case 0:
                    initSearchHeader();
                    break;
                case 1:
                    initSearchHeader();
                    break;
                case 3:
                    initSearchHeader();
                    break;
                case 7:
                    initSearchHeader();
                    break;
                case 8:
                    this.selectedLayout = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.friends_selected_header, (ViewGroup) null);
                    this.selectedEditText = (SelectedEditText) this.selectedLayout.findViewById(R.id.friends_selected_edittext);
                    if (this.atMode == 1) {
                        this.selectedEditText.setHint(this.fragment.getActivity().getString(R.string.friends_chr));
                    }
                    break;
                default:
                    break;
            }
            this.rootLayout.addView(this.selectedLayout);
            this.sectionHeader = new TextView(this.activity);
            this.sectionHeader.setTextColor(this.activity.getResources().getColor(R.color.section_header));
            this.sectionHeader.setTextSize(16.0f);
            this.sectionHeader.setPadding(0, 15, 0, 15);
            this.sectionHeader.setGravity(Gravity.CENTER);
            this.sectionHeader.setVisibility(View.GONE);
            this.stickyHeader = new TextView(this.activity);
            this.stickyHeader.setBackgroundResource(R.drawable.friends_dividing);
            this.stickyHeader.setVisibility(View.GONE);
            this.divider = new TextView(this.activity);
            this.divider.setBackgroundResource(R.drawable.friends_dividing);
            this.divider.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        this.rootLayout.addView(this.sectionHeader);
        this.rootLayout.addView(this.divider, dividerLayoutParams);
        LinearLayout.LayoutParams contentCollectParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.rootLayout.addView(this.contentLayout, contentCollectParams);
    }

    /**
     * The edit text found here is later handed to ContactAdapter for types 0, 1, 3 and 7.
     */
    private void initSearchHeader() {
        this.selectedLayout = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.friends_search_header, (ViewGroup) null);
        this.searchEditText = (SearchEditText) this.selectedLayout.findViewById(R.id.friends_search_edittext);
    }

    /**
     * Same inflation and hint rule as the type 8 branch of createContentView.
     */
    private void initSelectedHeader() {
        this.selectedLayout = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.friends_selected_header, (ViewGroup) null);
        this.selectedEditText = (SelectedEditText) this.selectedLayout.findViewById(R.id.friends_selected_edittext);
        if (this.atMode == 1) {
            this.selectedEditText.setHint(this.fragment.getActivity().getString(R.string.friends_chr));
        }
    }

    /**
     * selectedLayout stays null unless the layout is selectable and its type has an input header,
     * hence the check.
     */
    private void hideSelectedHeader() {
        if (this.selectedLayout != null) {
            this.selectedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same overlay setup as the end of createContentView. Each run adds one more view to the
     * window.
     */
    private void initOverlay() {
        this.handler = new Handler();
        this.overlayThread = new BaseFriendListLayout$OverlayThread(this, (byte) 0);
        this.overlayText = (TextView) this.inflater.inflate(R.layout.friend_overlay, (ViewGroup) null);
        this.overlayText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(this.overlayText, lp);
    }

    /**
     * contactAdapter must be set before this runs, otherwise the listener would find a null
     * sectionIndexer.
     */
    private void initLetterListener() {
        this.letterListView.setOnTouchingLetterChangedListener(new BaseFriendListLayout$LetterListViewListener(this, (byte) 0));
        this.sectionIndexer = this.contactAdapter;
    }

    /**
     * Builds the whole view tree and its data objects, then returns the root for the caller to
     * attach. Each call replaces every view field and adds a new overlay to the window.
     */
    public final View createContentView() {
        // Any other type keeps the current showHeader value, which is false unless it was set
        // earlier.
        switch (this.listType) {
            case 0:
                this.showHeader = true;
                break;
            case 1:
                this.showHeader = true;
                break;
            case 3:
                this.showHeader = false;
                break;
        }
        this.contactListView = new ContactListView(this.activity, this);
        this.contentLayout = new RelativeLayout(this.activity);
        // The list fills the content area and the headers and letter strip are drawn over it.
        this.contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.contentLayout.addView(this.contactListView, this.contentParams);
        this.headerView = (LinearLayout) this.inflater.inflate(R.layout.contacts_list_header_find_friend, (ViewGroup) null);
        this.headerView.setId(this.headerId);
        this.headerView.setOnClickListener(new BaseFriendListLayout$1(this));
        // The header goes in before the adapter is set further down, an order that older ListView
        // versions require.
        if (this.showHeader) {
            this.contactListView.addHeaderView(this.headerView);
        }
        this.friendsHeader = (LinearLayout) this.inflater.inflate(R.layout.contacts_manager_headerview, (ViewGroup) null);
        this.shortcutHeader = (LinearLayout) this.inflater.inflate(R.layout.contacts_manager_shortcut_friend_headerview, (ViewGroup) null);
        this.groupLayout = (LinearLayout) this.friendsHeader.findViewById(R.id.group_header);
        this.groupNameView = (TextView) this.friendsHeader.findViewById(R.id.contacts_manager_contacts);
        this.shortcutHeader.findViewById(R.id.contacts_manager_shortcut_number);
        this.groupIcon = (ImageView) this.friendsHeader.findViewById(R.id.contacts_manager_arrow_image);
        this.gridView = (GridView) this.friendsHeader.findViewById(R.id.grid_view);
        // Both top headers share this one params object, so the margin set in
        // ContactListView.updateHeaderPosition moves them together.
        this.headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The group header starts hidden.
        this.friendsHeader.setVisibility(View.GONE);
        // The shortcut header stays visible only for type 8 when atMode is not 1; for example,
        // type 8 with atMode 0 keeps it.
        if (this.listType != 8 || this.atMode == 1) {
            this.shortcutHeader.setVisibility(View.GONE);
        }
        this.contentLayout.addView(this.friendsHeader, this.headerParams);
        this.contentLayout.addView(this.shortcutHeader, this.headerParams);
        // The letter strip is 24 dp wide, scaled by screen density: at density 2.0 it is 48 px.
        // It is pinned to the right edge.
        RelativeLayout.LayoutParams letterParams = new RelativeLayout.LayoutParams((int) (24.0f * Variables.displayDensity), RelativeLayout.LayoutParams.MATCH_PARENT);
        letterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.letterListView = new MyLetterListView(this.activity);
        this.contentLayout.addView(this.letterListView, letterParams);
        this.rootLayout = new LinearLayout(this.activity);
        this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The headers sit above the content area.
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Selectable screens get an input header: a search field for types 0, 1, 3 and 7, or a
        // selection field for type 8.
        if (this.selectable) {
            switch (this.listType) {
                case 0:
                    initSearchHeader();
                    break;
                case 1:
                    initSearchHeader();
                    break;
                case 3:
                    initSearchHeader();
                    break;
                case 7:
                    initSearchHeader();
                    break;
                case 8:
                    this.selectedLayout = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.friends_selected_header, (ViewGroup) null);
                    this.selectedEditText = (SelectedEditText) this.selectedLayout.findViewById(R.id.friends_selected_edittext);
                    if (this.atMode == 1) {
                        this.selectedEditText.setHint(this.fragment.getActivity().getString(R.string.friends_chr));
                    }
                    break;
                default:
                    break;
            }
            // Types outside the switch leave selectedLayout null, so nothing is added for them.
            if (this.selectedLayout != null) {
                this.rootLayout.addView(this.selectedLayout);
            }
            this.sectionHeader = new TextView(this.activity);
            this.sectionHeader.setTextColor(this.activity.getResources().getColor(R.color.section_header));
            this.sectionHeader.setTextSize(16.0f);
            this.sectionHeader.setPadding(0, 15, 0, 15);
            this.sectionHeader.setGravity(Gravity.CENTER);
            this.sectionHeader.setVisibility(View.GONE);
            this.stickyHeader = new TextView(this.activity);
            this.stickyHeader.setBackgroundResource(R.drawable.friends_dividing);
            this.stickyHeader.setVisibility(View.GONE);
            this.divider = new TextView(this.activity);
            this.divider.setBackgroundResource(R.drawable.friends_dividing);
            this.divider.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // sectionHeader and divider are created only on selectable screens, so they are added only
        // then. The divider is 1 px high.
        if (this.selectable) {
            this.rootLayout.addView(this.sectionHeader);
            this.rootLayout.addView(this.divider, dividerLayoutParams);
        }
        LinearLayout.LayoutParams contentCollectParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.rootLayout.addView(this.contentLayout, contentCollectParams);
        // Built after the view tree because it takes the finished list view.
        this.contactData = new ChatContactData(this.activity, this.fragment, this.listType, this.contactListView);
        // Types 0, 1, 3 and 7 pass the search field, which is null when the screen is not
        // selectable; type 8 passes the selection field. Any other type leaves contactAdapter
        // null.
        switch (this.listType) {
            case 0:
                this.contactAdapter = new ContactAdapter(this.activity, this.contactData, this.contactListView, this.searchEditText, this);
                break;
            case 1:
                this.contactAdapter = new ContactAdapter(this.activity, this.contactData, this.contactListView, this.searchEditText, this);
                break;
            case 3:
                this.contactAdapter = new ContactAdapter(this.activity, this.contactData, this.contactListView, this.searchEditText, this);
                break;
            case 7:
                this.contactAdapter = new ContactAdapter(this.activity, this.contactData, this.contactListView, this.searchEditText, this);
                break;
            case 8:
                this.contactAdapter = new ContactAdapter(this.activity, this.contactData, this.contactListView, this.selectedEditText, this);
                break;
            default:
                break;
        }
        this.contactListView.setAdapter(this.contactAdapter);
        // The grid in the group header lists section names, and FirstNameAdapter routes each
        // cell's click back through contactAdapter.
        this.firstNameAdapter = new FirstNameAdapter(this.activity, this.contactAdapter);
        this.gridView.setAdapter(this.firstNameAdapter);
        this.letterListView.setOnTouchingLetterChangedListener(new BaseFriendListLayout$LetterListViewListener(this, (byte) 0));
        // This assignment compiles because ContactAdapter is a SectionIndexer; the letter listener
        // relies on it.
        this.sectionIndexer = this.contactAdapter;
        // A Handler created without arguments binds to the calling thread's Looper, so this method
        // must run on a thread that has one, such as the UI thread.
        this.handler = new Handler();
        this.overlayThread = new BaseFriendListLayout$OverlayThread(this, (byte) 0);
        this.overlayText = (TextView) this.inflater.inflate(R.layout.friend_overlay, (ViewGroup) null);
        // The overlay exists in the window but shows only while a letter is touched.
        this.overlayText.setVisibility(View.INVISIBLE);
        // The overlay never takes focus or touches from the list.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        // Added to the window rather than to the root, so it floats above the whole activity and
        // stays until removeOverlay removes it.
        windowManager.addView(this.overlayText, lp);
        return this.rootLayout;
    }

    /**
     * Removes the overlay that createContentView added. WindowManager throws if the view is not
     * attached, so call this once for each createContentView.
     */
    public final void removeOverlay() {
        WindowManager windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(this.overlayText);
    }

    /**
     * These getters return null until createContentView runs. The search field is set only for
     * selectable types 0, 1, 3 and 7, and the selection field only for selectable type 8.
     */
    public final ContactListView getContactListView() {
        return this.contactListView;
    }

    public final MyLetterListView getLetterListView() {
        return this.letterListView;
    }

    public final ContactAdapter getContactAdapter() {
        return this.contactAdapter;
    }

    public final ChatContactData getContactData() {
        return this.contactData;
    }

    public final SelectedEditText getSelectedEditText() {
        return this.selectedEditText;
    }

    public final SearchEditText getSearchEditText() {
        return this.searchEditText;
    }
}
