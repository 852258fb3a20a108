/*
 * Shows a user's or page's profile as a fragment with a shared header and a popup menu of tabs.
 * Eight list tabs each keep their own event list, seen-key set, page number and timestamp, while
 * two info tabs show static person or page views instead of the list. openProfile packs id, name
 * and initial tab into arguments, and onCreate picks the first tab and points eventList and
 * seenKeys at that tab's storage. onCreateView builds the views and onFlipAnimation starts
 * loading. Head JSON, from cache or ServiceProvider, fills the shared ProfileModel and three
 * header layouts, and tab responses pass through parseFeeds, which deduplicates items into events
 * for the NewsfeedAdapter.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.dao.ProfileHeadDAO;
import com.meltavex.mobile.android.dao.ProfilePageDAO;
import com.meltavex.mobile.android.dao.PullUpdateTimeDAO;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.newsfeed.NewsfeedAdapter;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTitlePool;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * BackTop names returnTop as a string, so that method's name must match; returnTop carries
 * ProguardKeep so the name survives shrinking.
 */
@BackTop(methodName="returnTop")
public class ProfileContentFragment extends BaseSecondFragment {
    private static int sVisitorTab = 1;
    private static int sAlbumTab = 1;
    private static int sBlogTab = 2;
    private static int sGossipTab = 1;
    private static int sMinifeedTab = 2;
    private static int sShareTab = 1;

    /**
     * Each value equals the string literal that the per-tab methods compare currentTab against.
     * Changing a value here has no effect unless those literals change too.
     */
    private static String BLOG_TAB_KEY = "profile_blog";
    private static String STATUS_TAB_KEY = "profile_status";
    private static String SHARE_TAB_KEY = "profile_share";
    private static String COLLECTION_TAB_KEY = "profile_collection";
    private static String PAGEINFO_TAB_KEY = "profile_pageinfo";
    private static String PERSONINFO_TAB_KEY = "profile_personinfo";
    
    private static String USERHEAD_TAB_KEY = "profile_userhead";
    private static String PAGEHEAD_TAB_KEY = "profile_pagehead";
    
    /**
     * refreshAll and loadNextPage pass the literal 20 rather than this field, so a page size
     * change must be made in both places.
     */
    private static int PAGE_SIZE = 20;
    
    private static int MODE_DEFAULT = 2;
    private static int MODE_VISITOR = 8;
    private static int MODE_MINIFEED = 6;
    private static int MODE_BLOG = 10;
    private static int MODE_SHARE = 20;
    private static int MODE_COLLECTION = 22;
    private static int MODE_STATUS = 136;
    private static int MODE_ALBUM = 21;
    private static int MODE_GOSSIP = 23;
    
    private static int TAB_INDEX_0 = 0;
    private static int TAB_INDEX_1 = 1;
    private static int TAB_INDEX_2 = 2;
    private static int TAB_INDEX_3 = 3;
    private static int TAB_INDEX_4 = 4;
    private static int TAB_INDEX_5 = 5;
    private static int TAB_INDEX_6 = 6;
    private static int TAB_INDEX_7 = 7;
    private static int TAB_INDEX_8 = 8;
    
    private static String VISITOR_TAB_KEY = "profile_visitor";
    private static String MINIFEED_TAB_KEY = "profile_minifeed";
    private static String GOSSIP_TAB_KEY = "profile_gossip";
    private static String ALBUM_TAB_KEY = "profile_album";
    
    private static int IMAGE_SIZE_LARGE = 150;
    private static int IMAGE_SIZE_SMALL = 50;
    
    private static int FLAG_BIT_1 = 1;
    private static int FLAG_BIT_2 = 2;
    private static int FLAG_BIT_4 = 4;
    private static int FLAG_BIT_8 = 8;
    private static int FLAG_BIT_16 = 16;
    private static int FLAG_BIT_32 = 32;
    private static int FLAG_BIT_64 = 64;
    private static int FLAG_BIT_128 = 128;
    private static int FLAG_BIT_256 = 256;
    private static int FLAG_BIT_512 = 512;
    private static int FLAG_BIT_1024 = 1024;
    private static int FLAG_BIT_2048 = 2048;
    private static int FLAG_BIT_4096 = 4096;
    /**
     * Holds the same number that loadHeadByType, loadUserHead, loadPageHead and refreshAll pass as
     * a literal to getProfileInfo.
     */
    private static int ALL_FLAGS = 5375;
    private static long ONE_LONG = 1L;
    private static int TYPE_4 = 4;
    private static int TYPE_5 = 5;
    
    /**
     * Name of the current tab's list. onCreate sets it from the chosen tab, and both head parsers
     * reset it to an empty string when they force an info tab on the first load.
     */
    protected String listName;
    /**
     * Points at the current tab's key set (one of the per-tab key fields), not a copy. parseFeeds
     * adds each new item's key here, so the additions land in that tab's own set and survive tab
     * switches.
     */
    Set seenKeys;
    /**
     * Receives every item parseFeeds builds while neither skipAppend nor fromUserList is set.
     * Unlike eventList it is neither deduplicated nor re-pointed by switchTab.
     */
    protected ArrayList feedItems;
    protected LoadMoreViewItem loadMoreView;
    protected NewsfeedAdapter feedAdapter;
    protected TextView tabHintView;
    protected String title;
    /**
     * With fromUserList set, parseFeeds copies it from each object's count field; every parsed
     * item gets it through setVisitTime. switchTab resets it to zero before loading a tab.
     */
    protected int totalCount;
    protected LinearLayout headerLayout;

    /**
     * Last array read by readCache. It is kept between calls, so a tab that has no cache branch
     * gets the previous array back.
     */
    private JsonArray pageData;
    private ProfilePageDAO profilePageDao;
    /** 时间轴数据 */
    List<NewsfeedEvent> eventList;
    boolean loadFailed;
    /**
     * One event list per list tab, selected by getItemList. clearFeedLists clears and nulls them,
     * so they are usable only until releaseData runs.
     */
    private List visitorItems;
    private List minifeedItems;
    private List gossipItems;
    private List albumItems;
    private List blogItems;
    private List statusItems;
    private List shareItems;
    private List collectionItems;
    
    /** 数据ID */
    private Set visitorKeys;
    /**
     * Key sets parallel to the lists: the visitor set holds user ids and the others creation
     * times, matching the checks in parseFeeds and containsKey.
     */
    private Set minifeedKeys;
    private Set gossipKeys;
    private Set albumKeys;
    private Set blogKeys;
    private Set statusKeys;
    private Set shareKeys;
    private Set collectionKeys;
    
    /**
     * One model shared by every header view. bindHeadDataNoCheck and bindUserData call reset() on
     * it before filling, so each head response replaces the previous data rather than merging with
     * it.
     */
    ProfileModel model = new ProfileModel();
    /**
     * Set in onCreate from getActivity(). Receivers are registered and unregistered on it, so
     * registerReceivers and releaseResources must see the same activity; bindHeadViews returns
     * early when it is null.
     */
    BaseActivity activity;
    /**
     * Key of the tab on screen. Nearly every method branches on it by string comparison, and a key
     * matching no branch falls through to defaults such as an empty list, page 1 or timestamp 0.
     */
    String currentTab;
    //标题
    String visitorTitle;
    /**
     * Loaded from resources in onCreate. The chosen one is copied into title, and switchTab writes
     * title into the flipper mode it shows.
     */
    String feedTitle;
    String personTitle;
    String gossipTitle;
    String albumTitle;
    String blogTitle;
    String shareTitle;
    String collectionTitle;
    String statusTitle;
    String photoTitle;
    private int visitorNewCount;
    private int albumNewCount;
    private int blogNewCount;
    private int gossipNewCount;
    private int minifeedNewCount;
    private int shareNewCount;
    private int collectionNewCount;
    private int statusNewCount;
    /**
     * Copy of model.shareFriendCount made by bindBasicInfo for friends and non-friends; zero hides
     * the shared-friends row and removes its listener.
     */
    long friendShareCount;
    /**
     * Root view returned by onCreateView. switchTab swaps its children between the list,
     * feedHeaderView and pageInfoView, always adding the pull-update header last so it draws above
     * the content.
     */
    private FrameLayout contentFrame;
    private BroadcastReceiver unusedReceiver;

    /**
     * Each delete receiver listens for one action string; registerReceivers creates and registers
     * all of them and releaseResources unregisters each one that is non-null.
     */
    private BroadcastReceiver visitorDeleteReceiver;
    private BroadcastReceiver albumDeleteReceiver;
    private BroadcastReceiver blogDeleteReceiver;
    private BroadcastReceiver gossipDeleteReceiver;
    private BroadcastReceiver feedDeleteReceiver;
    private BroadcastReceiver shareDeleteReceiver;
    private BroadcastReceiver collectionDeleteReceiver;
    private BroadcastReceiver statusDeleteReceiver;
    /**
     * Listens for the feed update action rather than a delete action, and is unregistered with the
     * others.
     */
    private BroadcastReceiver feedUpdateReceiver;

    /**
     * Created in setupListView and set to null in releaseResources; returnTop checks it for null
     * before selecting a position.
     */
    RenrenBaseListView listView;
    /**
     * While true, loadHeadByType, loadUserHead and loadPageHead skip the cache and always send a
     * head request; onFlipAnimation and switchTab reset it to false.
     */
    boolean refreshing;
    /**
     * While true, parseFeeds stops adding items to feedItems; onFlipAnimation and switchTab clear
     * it.
     */
    boolean skipAppend;
    boolean loading;
    /**
     * Cleared whenever a cached head is bound. While it is true, switchTab reloads the head before
     * changing tabs.
     */
    boolean useCachedHead;
    /**
     * Changes how parseFeeds works: totalCount comes from each object, blog owners come from the
     * object instead of the response, and feedItems is not filled.
     */
    boolean fromUserList;
    /**
     * Set just before a cached head is parsed and cleared by bindHeadData afterwards. While set,
     * the page info lists keep only keys and a birth year gets no year suffix.
     */
    private boolean headLoaded;
    /**
     * switchTab resets both flags; headFetchPending becomes true whenever a head request is sent
     * instead of a cache read.
     */
    boolean hasRetried;
    boolean headFetchPending;
    /**
     * Cleared whenever a head parse forces an info tab.
     */
    boolean nameSynced;
    /**
     * Starts true so the first head parse may force the info tab once, for a page the viewer does
     * not follow or a user who is not a friend; whichever parser does so clears it.
     */
    private boolean firstLoad;
    
    /**
     * Page counters start at 1. getPage reads and setPageForTab writes the counter for currentTab,
     * and refreshAll and loadNextPage pass that value to the service.
     */
    int visitorPage;
    int albumPage;
    int blogPage;
    int gossipPage;
    int minifeedPage;
    int sharePage;
    int collectionPage;
    int statusPage;
    
    /**
     * Head views inside pageInfoView. bindHeadViews writes the same data into these, into the
     * copies in feedHeaderView and into the views of headerLayout.
     */
    private ImageView pageHeadAvatar;
    private TextView pageHeadName;
    private ImageView pageHeadStarIcon;
    private TextView pageHeadVipText;
    private ImageView pageHeadCheckIcon;
    private TextView pageHeadIntro;
    private LinearLayout headerContainer;

    /**
     * The view with id network_error_view inside feedHeaderView; showUserHeader and
     * showHeaderForType make it visible.
     */
    LinearLayout userHeaderLayout;

    /**
     * Static view shown for the page info tab. It holds the fan button and the page details that
     * bindCounts fills.
     */
    private View pageInfoView;

    /**
     * Scroll view of the page info view; returnTop scrolls it to the top on the page info tab.
     */
    ScrollView pageInfoScroll;
    LinearLayout fanLayout;
    Button fanButton;
    private TextView fansCountText;
    private LinearLayout contactLayout;
    private View contactDivider;
    private TextView contactText;
    private View detailDivider;
    private TextView detailLabel;
    private View pageDetailDivider;
    private TextView detailText;
    private TextView idText;
    private View idDivider;

    /**
     * Head frame and badge inside feedHeaderView; the badge is hidden on other people's profiles.
     */
    private FrameLayout titleFrame;
    private TextView titleBadge;

    /**
     * Head copies inside headerLayout's sibling feedHeaderView, bound by bindHeadViews together
     * with the other two headers.
     */
    private ImageView avatarImage;
    private TextView nameText;
    private TextView headerBadge;
    private FrameLayout headerFrame;

    /**
     * Built in setupListView from the adapter and load-more footer; releaseResources detaches it
     * from the list and drops the reference.
     */
    private ListViewScrollListener scrollListener;
    /**
     * Static person info view inflated by initPageInfoViews; switchTab shows it for the person
     * info tab.
     */
    private View feedHeaderView;

    /**
     * Scroll view inside feedHeaderView; returnTop scrolls it to the top on the person info tab.
     */
    ScrollView pageScroll;
    private LinearLayout actionLayout;
    /**
     * bindBasicInfo shows it with a click listener only for non-friends (relation 3).
     */
    Button actionButton;
    private LinearLayout friendLayout;
    private TextView friendCountText;
    private View friendDivider;
    /**
     * Friend count row; bindBasicInfo chooses one of two click listeners for it depending on
     * friend count and relation.
     */
    private LinearLayout addressLayout;
    private TextView addressCount;
    private LinearLayout infoLayout;
    private TextView genderText;
    private TextView genderHint;
    private TextView birthText;
    private TextView birthHint;
    private TextView hometownText;
    private TextView hometownHint;
    private TextView locationText;
    private TextView uidText;
    private TextView uidHint;

    private FrameLayout pageInfoFrame;
    private TextView pageInfoBadge;
    private ImageView starIcon;
    private TextView vipText;
    private ImageView checkIcon;
    private TextView introText;
    private LinearLayout pageInfoLayout;
    LinearLayout pageHeaderLayout;
    /**
     * Arguments from openProfile, or null when the fragment starts without them, in which case
     * onCreate shows the viewer's own profile.
     */
    private Bundle arguments;
    private LayoutInflater inflater;
    /**
     * Tab requested through openProfile, read back as a long and narrowed to int; -1 when absent.
     */
    private int initTabIndex;
    /**
     * One of the four modes built in onCreateView; getTopMode returns it and switchTab replaces
     * it.
     */
    private BaseFlipperHead.Mode currentMode;
    private BaseFlipperHead.Mode albumMode;
    private BaseFlipperHead.Mode statusMode;
    private BaseFlipperHead.Mode blogMode;
    private BaseFlipperHead.Mode defaultMode;
    /**
     * Per-tab last refresh times. setTabTimestamp and getTabTimestamp map currentTab to one of
     * them, and both info tabs share infoTimestamp.
     */
    private long visitorTimestamp;
    private long albumTimestamp;
    private long blogTimestamp;
    private long gossipTimestamp;
    private long feedTimestamp;
    private long shareTimestamp;
    private long collectionTimestamp;
    private long statusTimestamp;
    private long infoTimestamp;
    /**
     * Stored by getPullUpdateTime, which reads the times through static calls on
     * PullUpdateTimeDAO.
     */
    PullUpdateTimeDAO pullUpdateDao;
    /**
     * Created in setupListView. loadData, refresh, refreshAll and switchTab call it directly, so
     * it must exist before any of them runs.
     */
    PullUpdateTouchListener pullUpdateHelper;

    /**
     * Handler passed to every tab list request from refreshAll and loadNextPage; isMatchingRequest
     * compares a request against the tab now on screen.
     */
    private INetResponse feedResponse;
    /**
     * userHeadResponse handles getProfileInfo requests and pageHeadResponse handles getPageInfo
     * requests.
     */
    private INetResponse userHeadResponse;
    private INetResponse pageHeadResponse;
    /**
     * Built once in the constructor and shared by the four flipper modes: sharedClick on the
     * title, backClick on the left icon, and addClick, editClick and moreClick on the right icon
     * of the album, status and blog modes.
     */
    private View.OnClickListener sharedClick;
    private View.OnClickListener backClick;
    private View.OnClickListener addClick;
    private View.OnClickListener editClick;
    private View.OnClickListener moreClick;
    /**
     * Tab menu view inflated in onCreateView; findPopupViews and bindMenuClicks look up their
     * views inside it.
     */
    View popupView;
    /**
     * Flipper head height in pixels, read in showSortPopup to size and place the menu popup below
     * the head.
     */
    int popupOffset;
    private float density;
    /**
     * Reused buffer that showSortPopup fills from the default display on each call.
     */
    DisplayMetrics displayMetrics;
    /**
     * menuPopup is the full-width tab menu; sortPopup is the narrow action menu that holds
     * menuList.
     */
    PopupWindow menuPopup;
    ListView menuList;
    PopupWindow sortPopup;
    int sortPopupWidth;

    /**
     * Label, icon and check mark of each menu entry; updateTabColors switches them between the
     * plain and the selected look.
     */
    private TextView visitorLabel;
    private ImageView visitorIcon;
    private ImageView visitorBadge;
    private TextView albumLabel;
    private ImageView albumIcon;
    private ImageView albumBadge;
    private TextView blogLabel;
    private ImageView blogIcon;
    private ImageView blogBadge;
    private TextView gossipLabel;
    private ImageView gossipIcon;
    private ImageView gossipBadge;
    private TextView feedLabel;
    private ImageView feedIcon;
    private ImageView feedBadge;
    private TextView shareLabel;
    private ImageView shareIcon;
    private ImageView shareBadge;
    private TextView collectionLabel;
    private ImageView collectionIcon;
    private ImageView collectionBadge;
    private TextView statusLabel;
    private ImageView statusIcon;
    private ImageView statusBadge;
    private TextView infoLabel;
    private ImageView infoIcon;
    private ImageView infoBadge;
    
    /**
     * Every per-tab list and key set exists before onCreate points eventList and seenKeys at one
     * of them. The listeners and response handlers are built once per fragment instance and reused
     * by all requests.
     */
    public ProfileContentFragment()
    {
        this.eventList = new ArrayList();
        this.visitorItems = new ArrayList();
        this.minifeedItems = new ArrayList();
        this.gossipItems = new ArrayList();
        this.albumItems = new ArrayList();
        this.blogItems = new ArrayList();
        this.statusItems = new ArrayList();
        this.shareItems = new ArrayList();
        this.collectionItems = new ArrayList();
        this.visitorKeys = new HashSet();
        this.minifeedKeys = new HashSet();
        this.gossipKeys = new HashSet();
        this.albumKeys = new HashSet();
        this.blogKeys = new HashSet();
        this.statusKeys = new HashSet();
        this.shareKeys = new HashSet();
        this.collectionKeys = new HashSet();
        this.feedItems = new ArrayList();

        this.skipAppend = false;
        this.loading = false;
        this.useCachedHead = false;
        this.fromUserList = false;
        this.headLoaded = false;
        this.hasRetried = false;
        this.headFetchPending = false;
        this.nameSynced = false;
        this.firstLoad = true;

        this.visitorPage = 1;
        this.albumPage = 1;
        this.blogPage = 1;
        this.gossipPage = 1;
        this.minifeedPage = 1;
        this.sharePage = 1;
        this.collectionPage = 1;
        this.statusPage = 1;
        this.totalCount = 0;

        // These handlers capture this fragment; each request made later passes one of them as its
        // callback.
        this.feedResponse = new ProfileContentFragment$5(this);
        this.userHeadResponse = new ProfileContentFragment$10(this);
        this.pageHeadResponse = new ProfileContentFragment$12(this);
        this.sharedClick = new ProfileContentFragment$32(this);
        this.backClick = new ProfileContentFragment$33(this);
        this.addClick = new ProfileContentFragment$34(this);
        this.editClick = new ProfileContentFragment$35(this);
        this.moreClick = new ProfileContentFragment$36(this);
        this.displayMetrics = new DisplayMetrics();
    }

    /**
     * Returns true unless no user id is set and no default account can be loaded; then it starts
     * Login with the host intent's extras, false for showDesktopAfterLogin and this class name
     * under from, and returns false.
     */
    private boolean checkLoginState() {
           boolean loggedIn = true;

           /** 检查登陆 */
           if ((Variables.userId == 0L) && (!Methods.loadDefaultAccount(activity))) {
                    loggedIn = false;
                    Intent intent = new Intent(getActivity(), Login.class);
                    // getIntent() can return null, so extras are copied only when an intent
                    // exists.
                    if (getActivity().getIntent() != null) {
                             intent.putExtras(getActivity().getIntent());
                    }
                    intent.putExtra("showDesktopAfterLogin", false);
                    intent.putExtra("from", getClass().getName());
                    startActivity(intent);
           }
           return loggedIn;
    }

    /**
     * Inflates headerLayout, the list header. It must run before setupListView, which adds this
     * layout to the list and attaches the error view to it.
     */
    private void initHeaderView() {
           headerLayout = (LinearLayout) inflater.inflate(R.layout.profile_header, null);
           headerFrame = (FrameLayout) headerLayout.findViewById(R.id.head_framelayout);
           headerBadge = (TextView) headerLayout.findViewById(R.id.head_wenan);
           if (!isOwnProfile())
                    headerBadge.setVisibility(View.GONE);
           // Each frame gets its own listener instance from createClickListener.
           headerFrame.setOnClickListener(createClickListener());
           tabHintView = (TextView) headerLayout.findViewById(R.id.profile_tip);
           tabHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the two static info views and caches their children. Both layouts reuse the same
     * ids (head_framelayout, headphoto, username, status and more), so each lookup must go through
     * its own root; the same id on the other root returns the other header's view.
     */
    private void initPageInfoViews() {
        // 用户主页
        feedHeaderView = inflater.inflate(R.layout.profile_person_info, null);

        pageScroll = (ScrollView) feedHeaderView.findViewById(R.id.v5_0_1_profile_person_info_scroll_view);
        actionLayout = (LinearLayout) feedHeaderView.findViewById(R.id.add_friend_layout);
        actionButton = (Button) feedHeaderView.findViewById(R.id.add_friend);
        friendLayout = (LinearLayout) feedHeaderView.findViewById(R.id.layout_shared_friends);
        friendCountText = (TextView) feedHeaderView.findViewById(R.id.shared_friends);
        friendDivider = feedHeaderView.findViewById(R.id.divide_line_1);
        addressLayout = (LinearLayout) feedHeaderView.findViewById(R.id.layout_friends_count);
        addressCount = (TextView) feedHeaderView.findViewById(R.id.friends_count);
        infoLayout = (LinearLayout) feedHeaderView.findViewById(R.id.profile_info_layout);
        genderText = (TextView) feedHeaderView.findViewById(R.id.gender);
        genderHint = (TextView) feedHeaderView.findViewById(R.id.gender_divider);
        birthText = (TextView) feedHeaderView.findViewById(R.id.birthday);
        birthHint = (TextView) feedHeaderView.findViewById(R.id.birthday_divider);
        hometownText = (TextView) feedHeaderView.findViewById(R.id.hometown);
        hometownHint = (TextView) feedHeaderView.findViewById(R.id.hometown_divider);
        locationText = (TextView) feedHeaderView.findViewById(R.id.network);
        uidText = (TextView) feedHeaderView.findViewById(R.id.v5_0_1_profile_person_id);
        uidHint = (TextView) feedHeaderView.findViewById(R.id.v5_0_1_profile_person_id_divider);
        
        titleFrame = (FrameLayout) feedHeaderView.findViewById(R.id.head_framelayout);
        titleFrame.setOnClickListener(createClickListener());
        titleBadge = (TextView) feedHeaderView.findViewById(R.id.head_wenan);
        
        if (!isOwnProfile())
            titleBadge.setVisibility(View.GONE);
        
        avatarImage = (ImageView) feedHeaderView.findViewById(R.id.headphoto);
        nameText = (TextView) feedHeaderView.findViewById(R.id.username);
        starIcon = (ImageView) feedHeaderView.findViewById(R.id.identity_star);
        vipText = (TextView) feedHeaderView.findViewById(R.id.v5_0_1_profile_vip_icon);
        checkIcon = (ImageView) feedHeaderView.findViewById(R.id.profile_icon_page);
        introText = (TextView) feedHeaderView.findViewById(R.id.status);
        headerContainer = (LinearLayout) feedHeaderView.findViewById(R.id.v5_0_1_profile_person_info_infolayout);
        userHeaderLayout = (LinearLayout) feedHeaderView.findViewById(R.id.network_error_view);
        // 粉丝页
        pageInfoView = inflater.inflate(R.layout.profile_page_info, null);
        pageInfoScroll = (ScrollView) pageInfoView.findViewById(R.id.v5_0_1_profile_page_info_scroll_view);
        fanLayout = (LinearLayout) pageInfoView.findViewById(R.id.page_add_watcher_layout);
        fanButton = (Button) pageInfoView.findViewById(R.id.page_add_watcher);
        // The fan button gets its listener only when the profile is not the viewer's own;
        // bindCounts also hides the button in that case.
        if (model.id != Variables.userId) {
            fanButton.setOnClickListener(new ProfileContentFragment$3(this));
        }
        fansCountText = (TextView) pageInfoView.findViewById(R.id.page_watchers_count);
        contactLayout = (LinearLayout) pageInfoView.findViewById(R.id.page_info_layout);
        contactDivider = pageInfoView.findViewById(R.id.page_basic_info_title_divider);
        contactText = (TextView) pageInfoView.findViewById(R.id.page_basic_info);
        detailDivider = pageInfoView.findViewById(R.id.page_basic_info_divider);
        detailLabel = (TextView) pageInfoView.findViewById(R.id.page_detail_info_title);
        pageDetailDivider = pageInfoView.findViewById(R.id.page_detail_info_title_divider);
        detailText = (TextView) pageInfoView.findViewById(R.id.page_detail_info);
        idText = (TextView) pageInfoView.findViewById(R.id.v5_0_1_profile_page_id);
        idDivider = pageInfoView.findViewById(R.id.v5_0_1_profile_page_id_divider);
        pageInfoFrame = (FrameLayout) pageInfoView.findViewById(R.id.head_framelayout);
        pageInfoFrame.setOnClickListener(createClickListener());
        pageInfoBadge = (TextView) pageInfoView.findViewById(R.id.head_wenan);

        if (!isOwnProfile())
            pageInfoBadge.setVisibility(View.GONE);

        pageHeadAvatar = (ImageView) pageInfoView.findViewById(R.id.headphoto);
        pageHeadName = (TextView) pageInfoView.findViewById(R.id.username);
        pageHeadStarIcon = (ImageView) pageInfoView.findViewById(R.id.identity_star);
        pageHeadVipText = (TextView) pageInfoView.findViewById(R.id.v5_0_1_profile_vip_icon);
        pageHeadCheckIcon = (ImageView) pageInfoView.findViewById(R.id.profile_icon_page);
        pageHeadIntro = (TextView) pageInfoView.findViewById(R.id.status);
        pageInfoLayout = (LinearLayout) pageInfoView.findViewById(R.id.v5_0_1_profile_page_info_infolayout);
        pageHeaderLayout = (LinearLayout) pageInfoView.findViewById(R.id.network_error_view);
    }

    /**
     * Adds the shared error view to headerLayout again; setupListView does this once during setup.
     */
    void showErrorMessage() {
        ErrorMessageUtils.addErrorView(activity, headerLayout);
    }
    
    /**
     * 启动线程加载时间轴数据；资料标签只结束下拉刷新
     */
    final void loadData() {
        // Info tabs have no list to load, so only the pull-down spinner is stopped; list tabs load
        // on a new worker thread so the UI thread is not blocked.
        if (!"profile_personinfo".equals(currentTab) && !"profile_pageinfo".equals(currentTab)) {
            new Thread(new ProfileContentFragment$4(this)).start();
        } else {
            this.pullUpdateHelper.completeRefresh();
        }
    }
    
    /*
     * 获得当前tab的item所对应的数据
     */
    private List getItemList() {
        // Returns the live per-tab list, not a copy. Info tabs and unknown keys get a fresh empty
        // list, so anything added to that list is lost on the next call.
        List items;
        if ("profile_visitor".equals(currentTab)) {
            items = this.visitorItems;
        } else if ("profile_album".equals(currentTab)) {
            items = this.albumItems;
        } else if ("profile_blog".equals(currentTab)) {
            items = this.blogItems;
        } else if ("profile_gossip".equals(currentTab)) {
            items = this.gossipItems;
        } else if ("profile_minifeed".equals(currentTab)) {
            items = this.minifeedItems;
        } else if ("profile_share".equals(currentTab)) {
            items = this.shareItems;
        } else if ("profile_collection".equals(currentTab)) {
            items = this.collectionItems;
        } else if ("profile_status".equals(currentTab)) {
            items = this.statusItems;
        } else {
            items = new ArrayList();
        }
        return items;
    }
    
    /*
     * 获得当前tab的item所对应的数据key
     */
    private Set getKeySet()
    {
        // Returns the live per-tab key set. Info tabs and unknown keys get a fresh empty set, so
        // keys added to it are lost on the next call.
        Set keys;
        if("profile_visitor".equals(currentTab))
        {
            keys = this.visitorKeys;
        } else if("profile_album".equals(currentTab))
        {
            keys = this.albumKeys;
        } else if("profile_blog".equals(currentTab))
        {
            keys = this.blogKeys;
        } else if("profile_gossip".equals(currentTab))
        {
            keys = this.gossipKeys;
        } else if("profile_minifeed".equals(currentTab))
        {
            keys = this.minifeedKeys;
        } else if("profile_share".equals(currentTab))
        {
            keys = this.shareKeys;
        } else if("profile_collection".equals(currentTab))
        {
            keys = this.collectionKeys;
        } else if("profile_status".equals(currentTab))
        {
            keys = this.statusKeys;
        } else
        {
            keys = new HashSet();
        }
        return keys;
    }
    
    /*
     * 获得未读数目，每个tab都返回0
     */
    private int getUnusedCount()
    {
        if("profile_visitor".equals(currentTab)) {
            
        } else if("profile_album".equals(currentTab)) {
            
        } else if("profile_blog".equals(currentTab)) {
            
        } else if("profile_gossip".equals(currentTab)) {
            
        } else if("profile_minifeed".equals(currentTab)) {
            
        } else if("profile_share".equals(currentTab)) {
            
        } else if("profile_collection".equals(currentTab)) {
            
        } else if("profile_status".equals(currentTab)) {
            
        }
        return 0;
    }

    /**
     * Info tabs and unknown keys get page 1. The counters start at 1 in the constructor.
     */
    final int getPage() {
        int page;
        if ("profile_visitor".equals(currentTab)) {
            page = this.visitorPage;
        } else if ("profile_album".equals(currentTab)) {
            page = this.albumPage;
        } else if ("profile_blog".equals(currentTab)) {
            page = this.blogPage;
        } else if ("profile_gossip".equals(currentTab)) {
            page = this.gossipPage;
        } else if ("profile_minifeed".equals(currentTab)) {
            page = this.minifeedPage;
        } else if ("profile_share".equals(currentTab)) {
            page = this.sharePage;
        } else if ("profile_collection".equals(currentTab)) {
            page = this.collectionPage;
        } else if ("profile_status".equals(currentTab)) {
            page = this.statusPage;
        } else {
            page = 1;
        }
        return page;
    }
    
    void setTabTimestamp(long ts)
    {
        // The checks are separate ifs rather than else-ifs, but the keys are distinct so at most
        // one matches; both info tabs store into infoTimestamp.
        if(this.currentTab.equals("profile_visitor")) 
            this.visitorTimestamp = ts;

        if(this.currentTab.equals("profile_album")) 
            this.albumTimestamp = ts;
        
        if(this.currentTab.equals("profile_blog")) 
            this.blogTimestamp = ts;
        
        if(this.currentTab.equals("profile_gossip")) 
            this.gossipTimestamp = ts;

        if(this.currentTab.equals("profile_minifeed")) 
            this.feedTimestamp = ts;
        
        if(this.currentTab.equals("profile_share")) 
            this.shareTimestamp = ts;
        
        if(this.currentTab.equals("profile_collection")) 
            this.collectionTimestamp = ts;
        
        if(this.currentTab.equals("profile_status")) 
            this.statusTimestamp = ts;

        if(this.currentTab.equals("profile_personinfo") || this.currentTab.equals("profile_pageinfo")) 
            this.infoTimestamp = ts;
    }

    void setPageForTab(int page) {
        // Info tabs have no counter, so on those tabs the call changes nothing.
        if ("profile_visitor".equals(currentTab)) {
            this.visitorPage = page;
        } else if ("profile_album".equals(currentTab)) {
            this.albumPage = page;
        } else if ("profile_blog".equals(currentTab)) {
            this.blogPage = page;
        } else if ("profile_gossip".equals(currentTab)) {
            this.gossipPage = page;
        } else if ("profile_minifeed".equals(currentTab)) {
            this.minifeedPage = page;
        } else if ("profile_share".equals(currentTab)) {
            this.sharePage = page;
        } else if ("profile_collection".equals(currentTab)) {
            this.collectionPage = page;
        } else if ("profile_status".equals(currentTab)) {
            this.statusPage = page;
        }
    }

    /**
     * 入口，创建参数并启动视图
     */
    public static void openProfile(BaseActivity mContext, long accountId, String accountName) {
        // A tab of -1 means the default tab, which onCreate(Bundle) picks from the viewer and the profile
        // type.
        openProfile(mContext, accountId, accountName, -1);
    }

    /*
     * 启动ProfileFragment视图
     * 参数：
     * mContext：页面变量
     * accountId：页面的用户id
     * accountName：用户名
     * t：初始tab
     */
    public static void openProfile(BaseActivity mContext, long accountId, String accountName, int t) {
           // 参数错误
           if (mContext == null) {
                    throw new NullPointerException("Context must not be null!");
           }
           // Only negative ids are rejected; zero passes this check.
           if (accountId < 0L) {
                    throw new IllegalArgumentException("Invalid user or page id");
           }
           if (accountName == null) {
                    throw new NullPointerException("Profile name must not be null!");
           }

        // The arguments feed onCreate. Only DesktopActivity and TerminalIndependenceActivity hosts
        // open the fragment; any other BaseActivity passes the checks and nothing is shown.
        Bundle args = new Bundle();
        args.putLong("uid", accountId);
        args.putString("name", accountName);
        // Stored as a long, so onCreate must read it with getLong; Bundle.getInt would not return
        // a long value.
        args.putLong("initTab", t);

        /** 启动ProfileFragment视图 */
        if (mContext instanceof DesktopActivity) {
            ((DesktopActivity) mContext).openFragment(ProfileContentFragment.class, args, null);
        } else if (mContext instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) mContext).showFragment(ProfileContentFragment.class, args, null);
        }
    }
    
    /*
     * 切换tab时更新菜单中的选中状态
     */
    private void updateTabColors(String oldTab, String currentTab) {
        // Restores the old tab's entry to black with its plain icon and hidden check mark, then
        // gives the new one the highlight color, selected icon and check mark. switchTab calls
        // this before overwriting the field, so the parameter named currentTab is the new key;
        // both info keys map to the single info entry.
        int colorFrom;
        if ("profile_visitor".equals(oldTab)) {
            colorFrom = getResources().getColor(R.color.black);
            visitorLabel.setTextColor(colorFrom);
            visitorIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_visitor_icon);
            visitorBadge.setVisibility(View.GONE);
        } else if ("profile_album".equals(oldTab)) {
            albumLabel.setTextColor(getResources().getColor(R.color.black));
            albumIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_album_icon);
            albumBadge.setVisibility(View.GONE);
        } else if ("profile_blog".equals(oldTab)) {
            blogLabel.setTextColor(getResources().getColor(R.color.black));
            blogIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_blog_icon);
            blogBadge.setVisibility(View.GONE);
        } else if ("profile_gossip".equals(oldTab)) {
            gossipLabel.setTextColor(getResources().getColor(R.color.black));
            gossipIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_gossip_icon);
            gossipBadge.setVisibility(View.GONE);
        } else if ("profile_minifeed".equals(oldTab)) {
            feedLabel.setTextColor(getResources().getColor(R.color.black));
            feedIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_minifeed_icon);
            feedBadge.setVisibility(View.GONE);
        } else if ("profile_share".equals(oldTab)) {
            shareLabel.setTextColor(getResources().getColor(R.color.black));
            shareIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_share_icon);
            shareBadge.setVisibility(View.GONE);
        } else if ("profile_collection".equals(oldTab)) {
            collectionLabel.setTextColor(getResources().getColor(R.color.black));
            collectionIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_collection_icon);
            collectionBadge.setVisibility(View.GONE);
        } else if ("profile_status".equals(oldTab)) {
            statusLabel.setTextColor(getResources().getColor(R.color.black));
            statusIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_status_icon);
            statusBadge.setVisibility(View.GONE);
        } else if ("profile_pageinfo".equals(oldTab)
                || "profile_personinfo".equals(oldTab)) {
            infoLabel.setTextColor(getResources().getColor(R.color.black));
            infoIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_info_icon);
            infoBadge.setVisibility(View.GONE);
        }
        if ("profile_visitor".equals(currentTab)) {
            visitorLabel.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
            visitorIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_visitor_selected_icon);
            visitorBadge.setVisibility(View.VISIBLE);
        } else if ("profile_album".equals(currentTab)) {
            albumLabel.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
            albumIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_album_selected_icon);
            albumBadge.setVisibility(View.VISIBLE);
        } else if ("profile_blog".equals(currentTab)) {
            blogLabel.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
            blogIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_blog_selected_icon);
            blogBadge.setVisibility(View.VISIBLE);
        } else if ("profile_gossip".equals(currentTab)) {
            gossipLabel.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
            gossipIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_gossip_selected_icon);
            gossipBadge.setVisibility(View.VISIBLE);
        } else if ("profile_minifeed".equals(currentTab)) {
            feedLabel.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
            feedIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_minifeed_selected_icon);
            feedBadge.setVisibility(View.VISIBLE);
        } else if ("profile_share".equals(currentTab)) {
            shareLabel.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
            shareIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_share_selected_icon);
            shareBadge.setVisibility(View.VISIBLE);
        } else if ("profile_collection".equals(currentTab)) {
            collectionLabel.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
            collectionIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_collection_selected_icon);
            collectionBadge.setVisibility(View.VISIBLE);
        } else if ("profile_status".equals(currentTab)) {
            statusLabel.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
            statusIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_status_selected_icon);
            statusBadge.setVisibility(View.VISIBLE);
        } else if ("profile_pageinfo".equals(currentTab)
                || "profile_personinfo".equals(currentTab)) {
            infoLabel.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
            infoIcon.setImageResource(R.drawable.v5_0_1_profile_popupwindow_type_info_selected_icon);
            infoBadge.setVisibility(View.VISIBLE);
        }
    }
    
    /*
     * 判断新鲜事是否已经加入到新鲜事列表
     */
    private boolean containsEvent(NewsfeedItem event) {
           // Linear scan that matches on user id and item type together, so two events from the
           // same user with the same type count as one whatever their times; parseFeeds uses a
           // different key rule.
           if (eventList.size() != 0) {
                   Iterator iterator = eventList.iterator();
                   while (iterator.hasNext()) {
                                NewsfeedEvent ev = (NewsfeedEvent) iterator.next();
                                if (ev.item.getUserId() == event.getUserId() && ev.item.getItemType() == event.getItemType()) {
                                           return true;
                                }
                   }
           }
           return false;
    }

    /**
     * Returns true when the request belongs to the tab on screen: its method parameter or URL must
     * fit that tab. Share and collection use the same call, so the type parameter decides: 0 for
     * share, 1 for collection. && binds tighter than ||, so a clause is false only for its own tab
     * with a fitting request, and any false clause keeps the result true. Example: share tab,
     * share.gets, type 0 gives true; type 1 gives false.
     */
    boolean isMatchingRequest(INetRequest request) {
           boolean ischecked = true;
           if ((!this.currentTab.equals("profile_visitor") || !"user.getVisitors".equals(request.getParams().getString("method"))
                           && !"http://api.mobile.example/api/user/getVisitors".equals(request.getUrl()))
                   && (!this.currentTab.equals("profile_album") || !"photos.getAlbums".equals(request.getParams().getString("method"))
                           && !"http://api.mobile.example/api/photos/getAlbums".equals(request.getUrl()))
                   && (!this.currentTab.equals("profile_blog") || !"blog.gets".equals(request.getParams().getString("method"))
                           && !"http://api.mobile.example/api/blog/gets".equals(request.getUrl()))
                   && (!this.currentTab.equals("profile_gossip") || !"gossip.gets".equals(request.getParams().getString("method"))
                           && !"http://api.mobile.example/api/gossip/gets".equals(request.getUrl()))
                   && (!this.currentTab.equals("profile_minifeed") || !"feed.get".equals(request.getParams().getString("method"))
                           && !"http://api.mobile.example/api/feed/get".equals(request.getUrl()))
                   && (!this.currentTab.equals("profile_share") || !"share.gets".equals(request.getParams().getString("method"))
                           && !"http://api.mobile.example/api/share/gets".equals(request.getUrl())
                           || request.getParams().getNum("type") != 0L)
                   && (!this.currentTab.equals("profile_collection") || !"share.gets".equals(request.getParams().getString("method"))
                           && !"http://api.mobile.example/api/share/gets".equals(request.getUrl())
                           || request.getParams().getNum("type") != 1L)
                   && (!this.currentTab.equals("profile_status") || !"status.gets".equals(request.getParams().getString("method"))
                           && !"http://api.mobile.example/api/status/gets".equals(request.getUrl()))) {
               ischecked = false;
           }
           return ischecked;
    }

    /**
     * Saves through the account DAO and logs the outcome; a missing DAO is caught and reported as
     * false, so callers only see a boolean.
     */
    boolean saveHeadPhoto(byte[] photo) {
        boolean ifSave;
        try {
            ifSave = ((AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT))
                    .saveHeadPhoto(activity, photo);
            if (!ifSave) {
                Methods.reservedLog(this, "tag", "保存头像到数据库失败");
            }
            else {
                Methods.reservedLog(this, "tag", "保存头像到数据库成功");
            }
        }
        catch (NotFoundDAOException e) {
            e.printStackTrace();
            ifSave = false;
        }
        return ifSave;
    }

    //加载header中的头像
    private void loadHeadImage() {
        // Uses model.headUrl as the cache key. A hit stores the bitmap in the model and rebinds
        // every header at once on the calling thread; a miss hands the listener to ImagePool's
        // asynchronous load.
        Bitmap bm;
        ProfileContentFragment$14 listener;
        bm = ImagePool.getCachedBitmapWithLog(this.model.headUrl);
        listener = new ProfileContentFragment$14(this);
        //如果已经有以url为key的缓存，则读取缓存，否则从网络获取
        if (bm != null) {
            this.model.headBitmap = bm;
            bindHeaderViews();
        }
        else {
            ImagePool.loadImageAsync(this.model.headUrl, listener);
        }
    }
    
    /**
     * Creates and registers nine receivers, eight delete actions plus the update action, on the
     * activity rather than the fragment, so they stay registered until releaseResources
     * unregisters them. It needs activity set by onCreate.
     */
    private void registerReceivers() {
        //访客
        this.visitorDeleteReceiver = new ProfileContentFragment$15(this);
        //照片
        this.albumDeleteReceiver = new ProfileContentFragment$16(this);
        //日志
        this.blogDeleteReceiver = new ProfileContentFragment$17(this);
        //留言
        this.gossipDeleteReceiver = new ProfileContentFragment$18(this);
        //新鲜事
        this.feedDeleteReceiver = new ProfileContentFragment$19(this);
        //分享
        this.shareDeleteReceiver = new ProfileContentFragment$20(this);
        //收藏
        this.collectionDeleteReceiver = new ProfileContentFragment$21(this);
        //状态
        this.statusDeleteReceiver = new ProfileContentFragment$22(this);
        activity.registerReceiver(this.visitorDeleteReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_VISITOR"));
        activity.registerReceiver(this.albumDeleteReceiver, 
                               new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_ALBUM"));
        activity.registerReceiver(this.blogDeleteReceiver, 
                               new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_BLOG"));
        activity.registerReceiver(this.gossipDeleteReceiver, 
                               new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_GOSSIP")); 
        activity.registerReceiver(this.feedDeleteReceiver, 
                               new IntentFilter("com.meltavex.mobile.android.DELETE_FEED_ACTION"));
        activity.registerReceiver(this.shareDeleteReceiver, 
                               new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_SHARE"));
        activity.registerReceiver(this.collectionDeleteReceiver, 
                               new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION"));
        activity.registerReceiver(this.statusDeleteReceiver, 
                               new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_STATUS"));

        this.feedUpdateReceiver = new ProfileContentFragment$23(this);
        activity.registerReceiver(this.feedUpdateReceiver, 
                               new IntentFilter("com.meltavex.mobile.android.UPDATE_FEED_ACTION"));
    }
    
    private static void doNothing() {

    }

    /*
     * 把头像、名字、星级、VIP、认证和状态填到三个头部视图
     */
    private void bindHeadViews() {
        // Writes one model into three places: views looked up in headerLayout, the copies in
        // feedHeaderView and the pageHead views in pageInfoView. initHeaderView and
        // initPageInfoViews must have run first.
        TextView nameView, introView;
        ImageView starView, c, head;

        nameView = (TextView) headerLayout.findViewById(R.id.username);
        starView = (ImageView) headerLayout.findViewById(R.id.identity_star);
        introView = (TextView) headerLayout.findViewById(R.id.status);
        // The headerLayout lookups above run before this check; without an activity nothing is
        // bound.
        if (activity == null) {
            return;
        }
        // Without a bitmap the avatars keep their current image; the cache path of loadHeadImage
        // sets headBitmap and calls back into this binding.
        if (model.headBitmap != null) {
            head = (ImageView) headerLayout.findViewById(R.id.headphoto);
            head.setImageBitmap(model.headBitmap);
            avatarImage.setImageBitmap(model.headBitmap);
            pageHeadAvatar.setImageBitmap(model.headBitmap);
        }
        nameView.setText(model.name);
        nameText.setText(model.name);
        pageHeadName.setText(model.name);
        // Type 2 is a user, so star and VIP marks apply; any other type takes the page branch with
        // checked or official marks. These branches only ever set marks visible.
        if (model.type == 2) {
            if (model.isStar) {
                starView.setVisibility(View.VISIBLE);
                starIcon.setVisibility(View.VISIBLE);
                pageHeadStarIcon.setVisibility(View.VISIBLE);
            }
            // Example: level 3 with isVipValid true shows VIP3 on the colored background in all
            // three headers; with isVipValid false the same text sits on the gray background.
            if (model.isVip) {
                int level = model.vipLevel;
                TextView vip;
                vip = (TextView) headerLayout.findViewById(R.id.v5_0_1_profile_vip_icon);
                vip.setVisibility(View.VISIBLE);
                if (model.isVipValid) {
                    vip.setBackgroundResource(R.drawable.v5_0_1_newsfeed_vip_bg);
                }
                else {
                    vip.setBackgroundResource(R.drawable.v5_0_1_newsfeed_vip_gray_bg);
                }
                vip.setText("VIP" + level);
                vipText.setVisibility(View.VISIBLE);
                if (model.isVipValid) {
                    vipText.setBackgroundResource(R.drawable.v5_0_1_newsfeed_vip_bg);
                }
                else {
                    vipText.setBackgroundResource(R.drawable.v5_0_1_newsfeed_vip_gray_bg);
                }
                vipText.setText("VIP" + level);
                pageHeadVipText.setVisibility(View.VISIBLE);
                if (model.isVipValid) {
                    pageHeadVipText.setBackgroundResource(R.drawable.v5_0_1_newsfeed_vip_bg);
                }
                else {
                    pageHeadVipText.setBackgroundResource(R.drawable.v5_0_1_newsfeed_vip_gray_bg);
                }
                pageHeadVipText.setText("VIP" + level);
            }
        }
        else {
            c = (ImageView) headerLayout.findViewById(R.id.profile_icon_page);
            // isChecked wins over isOfficial. bindHeadDataNoCheck sets both from the same
            // is_checked field (1 and 2), so at most one is true for a parsed page.
            if (model.isChecked) {
                c.setVisibility(View.VISIBLE);
                c.setImageResource(R.drawable.v5_0_1_page_checked_icon);
                checkIcon.setVisibility(View.VISIBLE);
                checkIcon.setImageResource(R.drawable.v5_0_1_page_checked_icon);
                pageHeadCheckIcon.setVisibility(View.VISIBLE);
                pageHeadCheckIcon.setImageResource(R.drawable.v5_0_1_page_checked_icon);
            }
            else if (model.isOfficial) {
                c.setVisibility(View.VISIBLE);
                c.setImageResource(R.drawable.v5_0_1_page_hot_icon);
                checkIcon.setVisibility(View.VISIBLE);
                checkIcon.setImageResource(R.drawable.v5_0_1_page_hot_icon);
                pageHeadCheckIcon.setVisibility(View.VISIBLE);
                pageHeadCheckIcon.setImageResource(R.drawable.v5_0_1_page_hot_icon);
            }
        }
        introView.setText(EmotionTools.toEmotionBuilder(model.status));
        introText.setText(EmotionTools.toEmotionBuilder(model.status));
        pageHeadIntro.setText(EmotionTools.toEmotionBuilder(model.status));
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
           // Detaches the adapter, child tags and scroll listener so the list keeps no references
           // to items, then unregisters each receiver that was created. The activity check keeps a
           // call without an activity from failing.
           if (feedAdapter != null) {
                    feedAdapter.release(false);
           }
           if (listView != null) {
                    listView.setAdapter(null);
                    // Clears the tag of each child currently attached to the list, so those views
                    // hold no tagged objects after release.
                    for (int i = 0; i < listView.getChildCount(); i++) {
                             listView.getChildAt(i).setTag(null);
                    }
                    listView.setOnScrollListener(null);
                    scrollListener = null;
                    listView = null;
           }
           if (visitorDeleteReceiver != null && activity != null) {
                    activity.unregisterReceiver(visitorDeleteReceiver);
           }
           if (albumDeleteReceiver != null && activity != null) {
                    activity.unregisterReceiver(albumDeleteReceiver);
           }
           if (blogDeleteReceiver != null && activity != null) {
                    activity.unregisterReceiver(blogDeleteReceiver);
           }
           if (gossipDeleteReceiver != null && activity != null) {
                    activity.unregisterReceiver(gossipDeleteReceiver);
           }
           if (feedDeleteReceiver != null && activity != null) {
                    activity.unregisterReceiver(feedDeleteReceiver);
           }
           if (shareDeleteReceiver != null && activity != null) {
                    activity.unregisterReceiver(shareDeleteReceiver);
           }
           if (collectionDeleteReceiver != null && activity != null) {
                    activity.unregisterReceiver(collectionDeleteReceiver);
           }
           if (statusDeleteReceiver != null && activity != null) {
                    activity.unregisterReceiver(statusDeleteReceiver);
           }
           if (feedUpdateReceiver != null && activity != null) {
                    activity.unregisterReceiver(feedUpdateReceiver);
           }
    }

    /**
     * Returns a new listener on each call; the three head frames each get their own instance.
     */
    private View.OnClickListener createClickListener()
    {
        return new ProfileContentFragment$27(this);
    }

    /**
     * 不是自己的主页时不显示消息提醒
     */
    private void hideHeaderBadgeIfGuest() {
           if (!isOwnProfile()) {
                    headerBadge.setVisibility(View.GONE);
           }
    }

    private void hideTitleBadgeIfGuest() {
           // Same rule for the badge inside feedHeaderView.
           if (!isOwnProfile())
                    titleBadge.setVisibility(View.GONE);
    }

    private void hidePageInfoBadgeIfGuest() {
           // Same rule for the badge inside pageInfoView.
           if (!isOwnProfile())
                    pageInfoBadge.setVisibility(View.GONE);
    }

    /*
     * 清空各tab的数据列表
     */
    private void clearFeedLists() {
            // Clears and then nulls every per-tab list; the info tabs have none. After this,
            // getItemList returns null for list tabs, so it belongs to teardown through
            // releaseData from onDestroy.
            if (this.albumItems != null)
            {
                    this.albumItems.clear();
                    this.albumItems = null;
            }
            if (this.blogItems != null)
            {
                    this.blogItems.clear();
                    this.blogItems = null;
            }
            if (this.gossipItems != null)
            {
                    this.gossipItems.clear();
                    this.gossipItems = null;
            }
            if (this.minifeedItems != null)
            {
                    this.minifeedItems.clear();
                    this.minifeedItems = null;
            }
            if (this.shareItems != null)
            {
                    this.shareItems.clear();
                    this.shareItems = null;
            }
            if (this.collectionItems != null)
            {
                    this.collectionItems.clear();
                    this.collectionItems = null;
            }
            if (this.visitorItems != null)
            {
                    this.visitorItems.clear();
                    this.visitorItems = null;
            }
            if (this.statusItems != null)
            {
                    this.statusItems.clear();
                    this.statusItems = null;
            }
    }

    /*
     * 清空feed对应的数据key
     */
    private void clearFeedKeys() {
        // Clears and nulls every per-tab key set. After this, getKeySet returns null for list
        // tabs.
        if(this.albumKeys != null) 
        {
            this.albumKeys.clear();
            this.albumKeys = null;
        }
        if(this.blogKeys != null) 
        {
            this.blogKeys.clear();
            this.blogKeys = null;
        }
        if(this.gossipKeys != null) 
        {
            this.gossipKeys.clear();
            this.gossipKeys = null;
        }
        if(this.minifeedKeys != null) 
        {
            this.minifeedKeys.clear();
            this.minifeedKeys = null;
        }
        if(this.shareKeys != null) 
        {
            this.shareKeys.clear();
            this.shareKeys = null;
        }
        if(this.collectionKeys != null) 
        {
            this.collectionKeys.clear();
            this.collectionKeys = null;
        }
        if(this.visitorKeys != null) 
        {
            this.visitorKeys.clear();
            this.visitorKeys = null;
        }
        if(this.statusKeys != null) 
        {
            this.statusKeys.clear();
            this.statusKeys = null;
        }
    }

    /**
     * Fills the person info view from model. Each optional line gets its label plus value and is
     * shown with its divider, or hidden when the value is missing. birth, hometown and network are
     * trimmed directly, so the model must hold non-null strings there.
     */
    private void bindBasicInfo() {
        String text = "";
           // An id of 0 keeps only the label and hides the line and its divider.
           if (model.id == 0L) {
                    text = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_11);
                    uidText.setVisibility(View.GONE);
                    uidHint.setVisibility(View.GONE);
           } else {
                    text = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_11)
                                   + model.id;
                    uidText.setVisibility(View.VISIBLE);
                    uidHint.setVisibility(View.VISIBLE);
           }
           uidText.setText(text);

           // Uses the values bindUserData stores: -1 hides the line, 1 picks one string and every
           // other value picks the second.
           if (model.gender == -1) {
                    text = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_12);
                    genderText.setVisibility(View.GONE);
                    genderHint.setVisibility(View.GONE);
           } else {
                    text = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_12)
                                   + ((model.gender == 1) ? Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_13)
                    : Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_14));
                    genderText.setVisibility(View.VISIBLE);
                    genderHint.setVisibility(View.VISIBLE);
           }
           genderText.setText(text);

           if (model.birth.trim().equals("")) {
                    text = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_15);
                    birthText.setVisibility(View.GONE);
                    birthHint.setVisibility(View.GONE);
           } else {
                    text = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_15)
                                   + model.birth;
                    birthText.setVisibility(View.VISIBLE);
                    birthHint.setVisibility(View.VISIBLE);
           }
           birthText.setText(text);

           if (model.hometown.trim().equals("")) {
                    text = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_16);
                    hometownText.setVisibility(View.GONE);
                    hometownHint.setVisibility(View.GONE);
           } else {
                    text = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_16)
                                   + model.hometown;
                    hometownText.setVisibility(View.VISIBLE);
                    hometownHint.setVisibility(View.VISIBLE);
           }
           hometownText.setText(text);

           if (model.network.trim().equals("")) {
                    text = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_17);
                    locationText.setVisibility(View.GONE);
           } else {
                    text = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_17)
                                   + model.network;
                    locationText.setVisibility(View.VISIBLE);
           }

           locationText.setText(text);

           // The whole info block hides only when gender, birth, hometown and network are all
           // missing.
           if (model.gender == -1 && model.birth.trim().equals("")
                           && model.hometown.trim().equals("") && model.network.trim().equals("")) {
                    infoLayout.setVisibility(View.GONE);
           } else {
                    infoLayout.setVisibility(View.VISIBLE);
           }

           /** 好友数 */
           if (model.friendCount == -1L) {
                    text = Variables.applicationContext.getResources()
                                   .getString(R.string.ProfileContentFragment_java_18);
           } else {
                    text = model.friendCount
                                   + Variables.applicationContext.getResources().getString(
                                                   R.string.ProfileContentFragment_java_18);
           }
           addressCount.setText(text);

           // Relation 3 (not a friend) shows the add button with its listener.
           if (model.relation == 3) {
                    actionLayout.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setOnClickListener(new ProfileContentFragment$28(this));
           }
           /** 共同好友数 */
           if (model.relation == 3 || model.relation == 2) {
                    friendShareCount = model.shareFriendCount;
                    friendCountText.setText(friendShareCount
                                   + Variables.applicationContext.getResources().getString(
                                                   R.string.ProfileContentFragment_java_19));
                    if (friendShareCount != 0L) {
                             friendLayout.setOnClickListener(new ProfileContentFragment$29(this));
                             friendLayout.setVisibility(View.VISIBLE);
                             friendDivider.setVisibility(View.VISIBLE);
                    } else {
                             friendLayout.setOnClickListener(null);
                             friendLayout.setVisibility(View.GONE);
                             friendDivider.setVisibility(View.GONE);
                    }
           }
           
           // An empty friend list or a non-friend gets one listener, every other case the other.
           if (model.friendCount == 0L || model.relation == 3) {
                    addressLayout.setOnClickListener(new ProfileContentFragment$30(this));
           } else {
                    addressLayout.setOnClickListener(new ProfileContentFragment$31(this));
           }
    }

    /*
     * 公共主页的粉丝数和资料
     */
    private void bindCounts() {
        // Fills the page info view: fan count, follow button, id line and the base and detail info
        // blocks.
        String text = "";

        fansCountText.setText(model.fansCount
                        + Variables.applicationContext.getResources().getString(R.string.profile_page_info_layout_3));

        // Fans and the viewer's own profile get no follow button.
        if (model.isFan || isOwnProfile()) {
            fanLayout.setVisibility(View.GONE);
            fanButton.setVisibility(View.GONE);
        } else {
            fanLayout.setVisibility(View.VISIBLE);
            fanButton.setVisibility(View.VISIBLE);
        }

        // An id of 0 keeps only the label and hides the line and its divider.
        if (model.id == 0L) {
            text = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_11);
            idText.setVisibility(View.GONE);
            idDivider.setVisibility(View.GONE);
        } else {
            text = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_11)
                            + model.id;
            idText.setVisibility(View.VISIBLE);
            idDivider.setVisibility(View.VISIBLE);
        }

        idText.setText(text);

        if ((model.baseInfo != null) && (!model.baseInfo.equals(""))) {
            text = model.baseInfo;
            contactDivider.setVisibility(View.VISIBLE);
            contactText.setVisibility(View.VISIBLE);
        } else {
            text = "";
            contactDivider.setVisibility(View.GONE);
            contactText.setVisibility(View.GONE);
        }
        contactText.setText(text);

        if ((model.detailInfo != null) && (!model.detailInfo.equals(""))) {
            text = model.detailInfo;
            detailDivider.setVisibility(View.VISIBLE);
            detailLabel.setVisibility(View.VISIBLE);
            pageDetailDivider.setVisibility(View.VISIBLE);
            detailText.setVisibility(View.VISIBLE);
        } else {
            text = "";
            detailDivider.setVisibility(View.GONE);
            detailLabel.setVisibility(View.GONE);
            pageDetailDivider.setVisibility(View.GONE);
            detailText.setVisibility(View.GONE);
        }
        detailText.setText(text);

        // The contact layout hides only when both base and detail info are null or empty.
        if (((model.baseInfo != null) && (!model.baseInfo.equals("")))
                        || ((model.detailInfo != null) && (!model.detailInfo.equals("")))) {
            contactLayout.setVisibility(View.VISIBLE);
        } else {
            contactLayout.setVisibility(View.GONE);
        }
    }

    void showSortPopup() {
    	// Builds a new full-width popup around popupView on every call, after rebinding the menu
    	// clicks.
    	this.activity.getWindowManager().getDefaultDisplay()
        .getMetrics(this.displayMetrics);
    	int mScreenWidth = displayMetrics.widthPixels;
    	int mScreenHeight = displayMetrics.heightPixels;
    	float density = displayMetrics.density;

    	Resources resources = getResources();
    	this.popupOffset = (int) resources.getDimension(R.dimen.flipper_head_height);

    	bindMenuClicks();

    	this.menuPopup = new PopupWindow(this.activity);
    	this.menuPopup.setWidth(mScreenWidth);
    	Rect rect = new Rect();
    	this.activity.getWindow().getDecorView()
    	.getWindowVisibleDisplayFrame(rect);
    	// The height fills the screen below the visible frame top and the flipper head: with a
    	// 1280 px screen, a 50 px top and a 96 px head it is 1280 - 96 - 50 = 1134.
    	int tabBarHeight = rect.top;
    	this.menuPopup.setHeight(mScreenHeight - this.popupOffset - tabBarHeight);
    	this.menuPopup.setContentView(this.popupView);
    	this.menuPopup.setFocusable(true);
    	this.menuPopup.setOutsideTouchable(true);
    	// PopupWindow needs a background drawable for touches outside it to dismiss it on older
    	// Android versions.
    	this.menuPopup.setBackgroundDrawable(new BitmapDrawable());
    	this.menuPopup.setAnimationStyle(R.style.pop_animation_alpha);
    	// The y offset is the frame top plus the head height, so the popup starts just below the
    	// head.
    	this.menuPopup.showAtLocation(this.popupView, 49, 0, tabBarHeight + this.popupOffset);
    	this.menuPopup.setOnDismissListener(new ProfileContentFragment$37(this));
    }
    
    void initSortPopup() {
        String[] items;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 160.6 becomes 161 and 160.4
        // becomes 160.
        this.sortPopupWidth = (int) (0.5 + getResources().getDimension(R.dimen.flipper_head_pop_up_menu_width));

        // The viewer's own profile gets six entries; an id where isInUidRange is true (a page) or
        // any other user gets three. Each three-entry menu differs only in its first entry and
        // ends with back-to-top and refresh.
        if (this.isOwnProfile())
        {
            items = new String[6];
            items[0] = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_27);
            items[1] = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_28);
            items[2] = Variables.applicationContext.getResources().getString(R.string.newsfeed_action_sign_in);
            items[3] = Variables.applicationContext.getResources().getString(R.string.BlogEditorFragment_java_8);
            items[4] = Variables.applicationContext.getResources().getString(R.string.menu_return_top);
            items[5] = Variables.applicationContext.getResources().getString(R.string.menu_refresh);
        } else if(Methods.isInUidRange(model.id))
        {
            items = new String[3];
            items[0] = Variables.applicationContext.getResources().getString(R.string.publisher_message);
            items[1] = Variables.applicationContext.getResources().getString(R.string.menu_return_top);
            items[2] = Variables.applicationContext.getResources().getString(R.string.menu_refresh);
        } else
        {
            items = new String[3];
            items[0] = Variables.applicationContext.getResources().getString(R.string.flipper_head_chat);
            items[1] = Variables.applicationContext.getResources().getString(R.string.menu_return_top);
            items[2] = Variables.applicationContext.getResources().getString(R.string.menu_refresh);
        }
        // The list and popup are created once and reused; only the adapter and item listener are
        // replaced on each call, so the click handler sees positions in the item set chosen here.
        if (this.menuList == null)
        {
            this.menuList = new ListView(this.activity);
            this.menuList.setCacheColorHint(Color.TRANSPARENT);
            this.menuList.setDivider(getResources().getDrawable(R.drawable.v5_0_1_newsfeed_divider));
        }
        this.menuList.setAdapter(new ArrayAdapter(this.activity, R.layout.v5_0_1_flipper_head_pop_up_white_menu_item, items));
        this.menuList.setOnItemClickListener(new ProfileContentFragment$38(this));
        if (this.sortPopup == null)
        {
            // WRAP_CONTENT lets the popup height follow the list.
            this.sortPopup = new PopupWindow(this.menuList, this.sortPopupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.sortPopup.setFocusable(true);
            this.sortPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.v5_0_1_flipper_head_popup_menu_white_shadow));
            this.sortPopup.setOutsideTouchable(true);
        }
    }

    private void bindMenuClicks() {
        // Listeners are created again on each showSortPopup call, which calls this method.
        LinearLayout visitor = (LinearLayout) popupView.findViewById(R.id.profile_popupwindow_type_visitor_layout);
        LinearLayout minifeed = (LinearLayout) popupView.findViewById(R.id.profile_popupwindow_type_minifeed_layout);
        LinearLayout info = (LinearLayout) popupView.findViewById(R.id.profile_popupwindow_type_info_layout);
        LinearLayout gossip = (LinearLayout) popupView.findViewById(R.id.profile_popupwindow_type_gossip_layout);
        LinearLayout album = (LinearLayout) popupView.findViewById(R.id.profile_popupwindow_type_album_layout);
        LinearLayout status = (LinearLayout) popupView.findViewById(R.id.profile_popupwindow_type_status_layout);
        LinearLayout blog = (LinearLayout) popupView.findViewById(R.id.profile_popupwindow_type_blog_layout);
        LinearLayout share = (LinearLayout) popupView.findViewById(R.id.profile_popupwindow_type_share_layout);
        LinearLayout collection = (LinearLayout) popupView.findViewById(R.id.profile_popupwindow_type_collection_layout);

        visitor.setOnClickListener(new ProfileContentFragment$39(this));
        minifeed.setOnClickListener(new ProfileContentFragment$40(this));
        info.setOnClickListener(new ProfileContentFragment$41(this));
        gossip.setOnClickListener(new ProfileContentFragment$42(this));
        album.setOnClickListener(new ProfileContentFragment$43(this));
        status.setOnClickListener(new ProfileContentFragment$44(this));
        blog.setOnClickListener(new ProfileContentFragment$45(this));
        share.setOnClickListener(new ProfileContentFragment$46(this));
        collection.setOnClickListener(new ProfileContentFragment$47(this));

        LinearLayout visitorDivider = (LinearLayout) popupView.findViewById(R.id.profile_popupwindow_type_visitor_line);
        LinearLayout collectionDivider = (LinearLayout) popupView.findViewById(R.id.profile_popupwindow_type_collection_line);
        LinearLayout gossipDivider = (LinearLayout) popupView.findViewById(R.id.profile_popupwindow_type_gossip_line);

        // Pages hide the visitor entry and users hide the gossip entry, each with its divider; the
        // collection entry shows only on the viewer's own profile.
        if (Methods.isInUidRange(model.id)) {
            visitor.setVisibility(View.GONE);
            visitorDivider.setVisibility(View.GONE);
        } else {
            gossip.setVisibility(View.GONE);
            gossipDivider.setVisibility(View.GONE);
        }
        if (!isOwnProfile()) {
            collection.setVisibility(View.GONE);
            collectionDivider.setVisibility(View.GONE);
        }
    }
    
    private void findPopupViews() {
        // Must run after popupView is inflated; updateTabColors uses every field set here.
        visitorLabel = (TextView) popupView.findViewById(R.id.profile_popupwindow_type_visitor_text);
        visitorIcon = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_visitor_img);
        visitorBadge = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_visitor_checkmark);
        albumLabel = (TextView) popupView.findViewById(R.id.profile_popupwindow_type_album_text);
        albumIcon = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_album_img);
        albumBadge = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_album_checkmark);
        blogLabel = (TextView) popupView.findViewById(R.id.profile_popupwindow_type_blog_text);
        blogIcon = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_blog_img);
        blogBadge = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_blog_checkmark);
        gossipLabel = (TextView) popupView.findViewById(R.id.profile_popupwindow_type_gossip_text);
        gossipIcon = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_gossip_img);
        gossipBadge = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_gossip_checkmark);
        feedLabel = (TextView) popupView.findViewById(R.id.profile_popupwindow_type_minifeed_text);
        feedIcon = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_minifeed_img);
        feedBadge = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_minifeed_checkmark);
        shareLabel = (TextView) popupView.findViewById(R.id.profile_popupwindow_type_share_text);
        shareIcon = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_share_img);
        shareBadge = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_share_checkmark);
        collectionLabel = (TextView) popupView.findViewById(R.id.profile_popupwindow_type_collection_text);
        collectionIcon = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_collection_img);
        collectionBadge = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_collection_checkmark);
        statusLabel = (TextView) popupView.findViewById(R.id.profile_popupwindow_type_status_text);
        statusIcon = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_status_img);
        statusBadge = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_status_checkmark);
        infoLabel = (TextView) popupView.findViewById(R.id.profile_popupwindow_type_info_text);
        infoIcon = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_info_img);
        infoBadge = (ImageView) popupView.findViewById(R.id.profile_popupwindow_type_info_checkmark);
    }
    
    /*
     * 获得时间戳
     */
    final long getTabTimestamp()
    {
        // Mirror of setTabTimestamp: both info tabs read infoTimestamp and unknown keys give 0.
        long timestamp;
        if(this.currentTab.equals("profile_visitor")) {
            timestamp = this.visitorTimestamp;
        } else if(this.currentTab.equals("profile_album")) {
            timestamp = this.albumTimestamp;
        } else if(this.currentTab.equals("profile_blog")) {
            timestamp = this.blogTimestamp;
        } else if(this.currentTab.equals("profile_gossip")) {
            timestamp = this.gossipTimestamp;
        } else if(this.currentTab.equals("profile_minifeed")) {
            timestamp = this.feedTimestamp;
        } else if(this.currentTab.equals("profile_share")) {
            timestamp = this.shareTimestamp;
        } else if(this.currentTab.equals("profile_collection")) {
            timestamp = this.collectionTimestamp;
        } else if(this.currentTab.equals("profile_status")) {
            timestamp = this.statusTimestamp;
        } else if(!this.currentTab.equals("profile_personinfo") && !this.currentTab.equals("profile_pageinfo")) 
        {
            timestamp = 0L;
        } else
        {
            timestamp = this.infoTimestamp;
        }
        return timestamp;
    }

    /**
     * 获得下拉更新的时间戳
     */
    final long getPullUpdateTime() {
           // Reads the stored update time under a storage key per tab. Most keys equal the tab
           // keys, but visitors use profile_visitors and both info tabs share profile_info, so
           // code that writes these times must use the same keys. Any exception and any unknown
           // tab give 0.
           try {
                    this.pullUpdateDao = (PullUpdateTimeDAO) DAOFactory.getInstance()
                                    .getDAO(DAOFactory.DAOTYPE.PULL_UPDATE_TIME);
                    if (this.currentTab.equals("profile_visitor"))
                        return PullUpdateTimeDAO.getUpdateTime(this.activity, "profile_visitors");
                    if (this.currentTab.equals("profile_album"))
                        return PullUpdateTimeDAO.getUpdateTime(this.activity, "profile_album");
                    if (this.currentTab.equals("profile_blog"))
                        return PullUpdateTimeDAO.getUpdateTime(this.activity, "profile_blog");
                    if (this.currentTab.equals("profile_gossip"))
                        return PullUpdateTimeDAO.getUpdateTime(this.activity, "profile_gossip");
                    if (this.currentTab.equals("profile_minifeed"))
                        return PullUpdateTimeDAO.getUpdateTime(this.activity, "profile_minifeed");
                    if (this.currentTab.equals("profile_share"))
                        return PullUpdateTimeDAO.getUpdateTime(this.activity, "profile_share");
                    if (this.currentTab.equals("profile_collection"))
                        return PullUpdateTimeDAO.getUpdateTime(this.activity, "profile_collection");
                    if (this.currentTab.equals("profile_status"))
                        return PullUpdateTimeDAO.getUpdateTime(this.activity, "profile_status");
                    if (this.currentTab.equals("profile_personinfo") || this.currentTab.equals("profile_pageinfo"))
                        return PullUpdateTimeDAO.getUpdateTime(this.activity, "profile_info");
           } catch (Exception e) {
                    e.printStackTrace();
           }
           return 0L;
    }

    /*
     * 没有权限查看当前tab时的提示
     */
    private void showNoPermissionToast() {
           // parseFeeds calls this when a page comes back empty while the tab already holds items;
           // info tabs show no toast.
           if ("profile_visitor".equals(currentTab)) {
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_1), true);
           } else if ("profile_album".equals(currentTab)) {
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_2), true);
           } else if ("profile_blog".equals(currentTab)) {
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_3), true);
           } else if ("profile_gossip".equals(currentTab)) {
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_4), true);
           } else if ("profile_minifeed".equals(currentTab)) {
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_5), true);
           } else if ("profile_share".equals(currentTab)) {
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_6), true);
           } else if ("profile_collection".equals(currentTab)) {
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_7), true);
           } else if ("profile_status".equals(currentTab)) {
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_8), true);
           }
    }

    /**
     * 加载头部数据：自己的主页优先读缓存，否则发送请求
     */
    private void loadHeadByType() {
        JsonObject data = null;
        // Type 1 is a page and type 2 a user, as onCreate derives from isInUidRange; other types
        // load nothing. The cache is read only for the viewer's own profile outside a refresh; a
        // cache miss or read error falls back to a request, and headFetchPending records that a
        // request is out.
        switch (model.type) {
            case 1:
                if (isOwnProfile() && !refreshing) {
                    try {
                        data = ((ProfileHeadDAO) DAOFactory.getInstance()
                                .getDAO(DAOFactory.DAOTYPE.PROFILE_PAGEHEAD)).getProfileHead(
                                activity, "profile_pagehead");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A cached head is parsed with headLoaded set, and bindHeadData clears the
                    // flag again.
                    if (data != null) {
                        this.headLoaded = true;
                        this.useCachedHead = false;
                        bindHeadData(data);
                    } else {
                        ServiceProvider.getPageInfo(model.id, pageHeadResponse, false);
                        this.headFetchPending = true;
                    }
                }
                else {
                    // 获取公共主页信息
                    ServiceProvider.getPageInfo(model.id, pageHeadResponse, false);
                    this.headFetchPending = true;
                }
                break;
            case 2:
                if (isOwnProfile() && !refreshing) {
                    try {
                        data = ((ProfileHeadDAO) DAOFactory.getInstance()
                                .getDAO(DAOFactory.DAOTYPE.PROFILE_USERHEAD)).getProfileHead(
                                activity, "profile_userhead");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
                        this.headLoaded = true;
                        this.useCachedHead = false;
                        bindHeadData(data);
                    } else {
                        ServiceProvider
                                .getProfileInfo(model.id, 5375, userHeadResponse, false);
                        this.headFetchPending = true;
                    }
                } else {
                    // 获取普通用户的信息
                    ServiceProvider
                            .getProfileInfo(model.id, 5375, userHeadResponse, false);
                    this.headFetchPending = true;
                }
                break;
            default:
                break;
        }
    }

    private void loadUserHead() {
        // Same rule as the type 2 branch of loadHeadByType, for user heads only.
        if (isOwnProfile() && !refreshing) {
            JsonObject profileHead;
            try {
                profileHead = ((ProfileHeadDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_USERHEAD))
                        .getProfileHead(activity, "profile_userhead");
            } catch (Exception e) {
                e.printStackTrace();
                profileHead = null;
            }
            if (profileHead == null) {
                ServiceProvider.getProfileInfo(model.id, 5375, userHeadResponse, false);
                this.headFetchPending = true;
            } else {
                this.headLoaded = true;
                this.useCachedHead = false;
                bindHeadData(profileHead);
            }
        } else {
            ServiceProvider.getProfileInfo(model.id, 5375, userHeadResponse, false);
            this.headFetchPending = true;
        }
    }

    private void loadPageHead() {
        // Same rule as the type 1 branch of loadHeadByType, for page heads only.
        if (isOwnProfile() && !refreshing) {
            JsonObject profileHead;
            try {
                profileHead = ((ProfileHeadDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_PAGEHEAD))
                        .getProfileHead(activity, "profile_pagehead");
            } catch (Exception e) {
                e.printStackTrace();
                profileHead = null;
            }
            if (profileHead == null) {
                ServiceProvider.getPageInfo(model.id, pageHeadResponse, false);
                this.headFetchPending = true;
            } else {
                this.headLoaded = true;
                this.useCachedHead = false;
                bindHeadData(profileHead);
            }
        } else {
            ServiceProvider.getPageInfo(model.id, pageHeadResponse, false);
            this.headFetchPending = true;
        }
    }

    void startLoadVisitors() {
           // Starts a new worker thread on every call.
           Thread loader = new ProfileContentFragment$11(this);
           loader.start();
    }

    void startLoadMinifeed() {
        // Starts a new worker thread on every call.
        Thread loader = new ProfileContentFragment$13(this);
        loader.start();
    }

    private void showHeaderForType() {
        // Ids where isInUidRange is true are pages and show the view in pageInfoView; users show
        // the one in feedHeaderView.
        if (Methods.isInUidRange(model.id)) {
            pageHeaderLayout.setVisibility(View.VISIBLE);
        } else{
            userHeaderLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showPageHeader() {
        pageHeaderLayout.setVisibility(View.VISIBLE);
    }

    private void showUserHeader() {
        userHeaderLayout.setVisibility(View.VISIBLE);
    }

    void startLoadFeed(long userId) {
        // Hands userId to the worker thread through its constructor and starts it.
        Thread feedThread = new ProfileContentFragment$48(this, userId);
        feedThread.start();
    }

    /**
     * 创建列表及下拉刷新
     */
    private void setupListView(ViewGroup container) {
        // Builds the list with headerLayout as header and the load-more view as footer before
        // setAdapter, since older ListView versions need headers and footers added first.
        this.contentFrame = (FrameLayout) this.inflater.inflate(R.layout.newsfeed_fragment_root, container, false);
        this.listView = new RenrenBaseListView(this.activity);
        this.listView.setItemsCanFocus(true);
        this.listView.setFocusable(false);
        this.listView.setAddStatesFromChildren(true);
        this.listView.setFocusableInTouchMode(false);
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.v5_0_1_newsfeed_divider));
        //footer用于加载更多
        this.loadMoreView = LoadMoreViewItem.create(activity);
        this.loadMoreView.setOnLoadListener(new ProfileContentFragment$1(this));
        this.listView.addHeaderView(this.headerLayout);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.addFooterView(this.loadMoreView);
        this.listView.setFooterDividersEnabled(false);
        this.setLoadMoreVisible(false);
        this.feedAdapter = new NewsfeedAdapter(this.activity, this.listView);
        this.scrollListener = new ListViewScrollListener(this.feedAdapter, this.loadMoreView);
        this.listView.setOnScrollListener(this.scrollListener);
        this.listView.setScrollingCacheEnabled(false);
        this.listView.setAdapter(this.feedAdapter);
        //加载错误信息的操作
        ErrorMessageUtils.addErrorView(this.activity, this.headerLayout);
        // The helper takes its header from the inflated frame; the frame is then emptied and
        // rebuilt with the list first and the header above it.
        this.pullUpdateHelper = new ProfileContentFragment$2(this, this.contentFrame, R.id.header);
        this.contentFrame.removeAllViews();
        this.contentFrame.addView(this.listView);
        this.contentFrame.addView(this.pullUpdateHelper.getHeader());
        // Touch handling is attached to every view that can fill the frame, including both info
        // views, so pull-to-refresh works on every tab.
        this.pullUpdateHelper.attachTouchViews(new View[]{this.contentFrame, this.headerLayout, this.listView, this.feedHeaderView, this.pageInfoView, ErrorMessageUtils.getContentView()});
        this.attachToParent(this.contentFrame);
        this.showView();
    }

    /**
     * Parses data as a page or user head, clears headLoaded, binds all header views and then loads
     * the avatar. Parsing comes first because binding and the avatar load read the model.
     */
    void bindHeadData(JsonObject data) {
        if (Methods.isInUidRange(this.model.id)) {
            bindHeadDataNoCheck(data);
        } else {
            bindUserData(data);
        }
        this.headLoaded = false;
        bindHeaderViews();
        loadHeadImage();
    }

    private boolean containsKey(NewsfeedItem item) {
        // Visitors are keyed by user id and everything else by creation time, the same rule
        // parseFeeds applies inline.
        boolean contains;
        if ("profile_visitor".equals(currentTab)) {
            contains = seenKeys.contains(item.getUserId());
        } else {
            contains = seenKeys.contains(item.getCreateTime());
        }
        return contains;
    }

    /*
     * 解析公共主页的头部数据
     */
    private void bindHeadDataNoCheck(JsonObject data)
    {
        // Resets model and fills it from a page head; tmpModel is the same object as model, not a
        // copy.
        pageInfoLayout.setVisibility(View.VISIBLE);
        model.reset();
        
        ProfileModel tmpModel = this.model;
        model.id = data.getNum("id");
        model.name = data.getString("page_name");
        
        JsonObject status = data.getJsonObject("status");
        if (status != null) {
            tmpModel.status = status.getString("content");
        }

        //头像
        tmpModel.headUrl = data.getString("head_url");
        // A page the viewer does not follow forces the page info tab, but only on the first parse.
        tmpModel.isFan = (data.getNum("is_fan") == 1L);
        if(tmpModel.isFan == false && this.firstLoad)
        {
            this.firstLoad = false;
            this.listName = "";
            this.title = this.personTitle;
            this.switchTab("profile_pageinfo");
            this.nameSynced = false;
        }
        tmpModel.fansCount = (int) data.getNum("fans_count");
        
        // Each base_info entry becomes key:value, joined by commas, so entries (a, 1) and (b, 2)
        // give a:1,b:2; while headLoaded is set only keys are kept, giving a,b. A missing array
        // leaves baseInfo as reset() left it.
        JsonArray infoArray = data.getJsonArray("base_info");
        int count;
        if(infoArray == null) {
            count = 0;
        } else {
            count = infoArray.size();
        }
        if(infoArray != null) {
            StringBuffer buffer = new StringBuffer();
            int i = 0, c = count;
            while(i<c) {
                JsonObject infoItem = (JsonObject) infoArray.get(i);
                String key = infoItem.getString("key");
                String value = infoItem.getString("value");
                if(headLoaded)
                {
                    buffer.append(key);
                }
                else
                {
                    buffer.append(key).append(':').append(value);
                }
                if(i != c-1) {
                    buffer.append(',');
                }
                i++;
            }
            tmpModel.baseInfo = buffer.toString();
        }
        // detail_info follows the same rules into detailInfo.
        infoArray = data.getJsonArray("detail_info");
        if(infoArray == null) {
            count = 0;
        } else {
            count = infoArray.size();
        }
        if(infoArray != null) {
            StringBuffer buffer = new StringBuffer();
            int i = 0, c = count;
            while(i<c) {
                JsonObject infoItem = (JsonObject) infoArray.get(i);
                String key = infoItem.getString("key");
                String value = infoItem.getString("value");
                if(headLoaded)
                {
                    buffer.append(key);
                }
                else
                {
                    buffer.append(key).append(':').append(value);
                }
                if(i != c-1) {
                    buffer.append(',');
                }
                i++;
            }
            tmpModel.detailInfo = buffer.toString();
        }
        
        // is_checked 1 means checked and 2 official; any other value sets neither.
        tmpModel.isChecked = data.getNum("is_checked") == 1L;
        tmpModel.isOfficial = data.getNum("is_checked") == 2L;
    }

    /*
     * 最低位为1
     */
    private static boolean hasBitOne(int flags) {
        int bit;
           // Tests bit 0 only: 3 gives true, 2 gives false.
           if ((flags & 1) == 1)
                    bit = 1;
           else
                    bit = 0;
           return (bit == 1 ? true : false);
    }

    /**
     * 解析普通用户的头部数据
     */
    private void bindUserData(JsonObject data) {
        JsonObject tmpThing;
        JsonArray network;
        int i;
        long month, day;
        int gender;
        // Resets model and fills it from a user head; tmpModel is the same object as model.
        headerContainer.setVisibility(View.VISIBLE);
        this.model.reset();
        ProfileModel tmpModel = this.model;
        tmpModel.id = data.getNum("user_id");
        tmpModel.name = data.getString("user_name");
        tmpModel.headUrl = data.getString("main_url");
        
        tmpThing = data.getJsonObject("status");
        if(tmpThing != null)
            tmpModel.status = tmpThing.getString("content");
      
        // Network entries are joined with single spaces and no trailing space: entries a and b
        // give "a b".
        network = data.getJsonArray("network");
        if(network != null) {
            StringBuilder builder = new StringBuilder();
            for (i=0; i<network.size(); i++) {
                builder.append(network.get(i).toString());
                if (i != -1 + network.size())
                    builder.append(' ');
            }
            tmpModel.network = builder.toString();
        }
        //vip
        tmpModel.vipStat = (int) data.getNum("vip_stat");
        // vip_stat bit 0 means a valid VIP and bit 1 an invalid one, with bit 0 winning when both
        // are set. Example: 1 or 3 gives isVip and isVipValid, 2 gives isVip alone, 0 gives no VIP
        // and vip_level is not read.
        if(hasBitOne(tmpModel.vipStat)){
            tmpModel.isVip = true;
            tmpModel.vipLevel = (int) data.getNum("vip_level");
            tmpModel.isVipValid = true;
        } else {
            if(hasBitTwo(tmpModel.vipStat)){
                tmpModel.isVip = true;
                tmpModel.vipLevel = (int) data.getNum("vip_level");
                tmpModel.isVipValid = false;
            } else {
                tmpModel.isVip = false;
            }
        }
        
        //star
        tmpModel.isStar = data.getNum("is_star")==1L ? true:false;
        //1：自己，2：好友，3：非好友
        tmpModel.relation = tmpModel.id == Variables.userId ? 1 : 
                        data.getNum("is_friend")==1L ? 2 : 3;
        
        // A non-friend forces the person info tab, but only on the first parse.
        if(tmpModel.relation == 3 && this.firstLoad) {
            this.firstLoad = false;
            this.listName = "";
            this.title = this.personTitle;
            switchTab("profile_personinfo");
            this.nameSynced = false;
        }
        
        //家乡
        String province = data.getString("hometown_province");
        String city = data.getString("hometown_city");
        if(province != null) {
            tmpModel.hometown = new StringBuilder().append(tmpModel.hometown).append(province).toString();
        }
        if(province != null && city != null) {
            tmpModel.hometown = new StringBuilder().append(tmpModel.hometown).append(' ').toString();
        }
        if(city != null) {
            tmpModel.hometown = new StringBuilder().append(tmpModel.hometown).append(city).toString();
        }
        
        //生日
        tmpThing = data.getJsonObject("birth");
        // Birth is built from year, month and day, each with its resource suffix. A year starting
        // with 17 loses those two characters and gets another suffix; any other year gets the year
        // suffix unless headLoaded is set. Month and day 0 are skipped, so 1990, 5, 0 gives 1990
        // with its suffix then 5 with the month suffix.
        if(tmpThing != null) {
            String tmpString = tmpThing.getString("year");
            month = tmpThing.getNum("month");
            day = tmpThing.getNum("day");
            if(!TextUtils.isEmpty(tmpString)) {
                if(tmpString.startsWith("17")) {
                    tmpModel.birth = tmpString.substring(2) + Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_9);
                } else {
                    if(!headLoaded)
                        tmpModel.birth = tmpString + Variables.applicationContext.getResources().getString(R.string.DateFormat_java_5);
                    else
                        tmpModel.birth = tmpString;
                }
            }
            if(month != 0L) {
                tmpModel.birth = new StringBuilder().append(tmpModel.birth).append(String.valueOf(month)).append(Variables.applicationContext.getResources().getString(R.string.DateFormat_java_6)).toString();
            }

            if(day != 0L) {
                tmpModel.birth = new StringBuilder().append(tmpModel.birth).append(String.valueOf(day)).append(Variables.applicationContext.getResources().getString(R.string.DateFormat_java_7)).toString();
            }
        }
        
        // Server 0 is stored as 2 and 1 as 1; a missing field reads as -1 and, like any other
        // value, leaves the gender that reset() set.
        gender = (int) data.getNumOrDefault("gender", -1L);
        switch(gender) {
            case 0:
                tmpModel.gender = 2;
                break;
            case 1:
                tmpModel.gender = 1;
                break;
            default:
                break;
        }
        tmpModel.isFriend = (data.getNum("is_friend") == 1L) ? true : false; 
        tmpModel.friendCount = data.getNum("friend_count");

        // The shared friend count is read only for other people's profiles.
        if(tmpModel.relation != 1) {
            tmpModel.shareFriendCount = data.getNum("share_friend_count");
        }
    }

    /*
     * 第二位为1
     */
    private static boolean hasBitTwo(int flags){
        boolean set;
        // Tests bit 1 only: 2 and 3 give true, 1 gives false.
        if ((flags&2) == 2)
                 set = true;
        else
                 set = false;
        return set;
    }

    /*
     * 检查返回结果是否没有出错
     */
    private boolean checkResponse(JsonObject response)
    {
        // Three outcomes: a response that fails isSuccessZero but passes isNotError10 goes to the
        // activity's error handler; one that fails isNotError10 posts a task; every other response
        // returns true. Only a true result lets the caller use the data.
        boolean noError = false;
        if(!ServiceProvider.isSuccessZero(response) && ServiceProvider.isNotError10(response))
        {
            activity.handleServiceError(response);
        } else if(!ServiceProvider.isNotError10(response))
        {
            postIfActive(new ProfileContentFragment$24(this));
        } else
        {
            noError = true;
        }
        return noError;
    }

    public final void refresh() {
        // Starts the pull-down refresh through the helper, so it needs onCreateView to have run.
        pullUpdateHelper.startRefresh();
    }

    @Override
    public final BaseFlipperHead.Mode getTopMode() {
        return currentMode;
    }

    @Override
    public final void releaseData() {
        // Drops every per-tab list and key set; onDestroy calls it after the receivers are
        // unregistered.
        clearFeedLists();
        clearFeedKeys();
    }

    /**
     * 下拉刷新：同时请求头部和当前tab的第一页
     */
    public final void refreshAll() {
        // Sends the head request and the current tab's first request as one batch: slot 0 holds
        // the head request, slot 1 the tab request, both built with the last argument true and
        // sent by batchRun.
        long id = model.id;
        boolean isPage = Methods.isInUidRange(id);
        INetRequest[] requests = new INetRequest[2];
        if ("profile_visitor".equals(currentTab)) {
            requests[1] = ServiceProvider.getVisitors(id, getPage(), 20L, feedResponse, true);
        } else if ("profile_album".equals(currentTab)) {
            requests[1] = ServiceProvider.getAlbums(-1L, id, getPage(), 20, feedResponse, true);
        } else if ("profile_blog".equals(currentTab)) {
            requests[1] = ServiceProvider.getBlogs(id, getPage(), 20, feedResponse, true);
        } else if ("profile_gossip".equals(currentTab)) {
            requests[1] = ServiceProvider.getGossips(id, getPage(), 20, feedResponse, true);
        } else if ("profile_minifeed".equals(currentTab)) {
            // loadNextPage uses the same type list; both must stay in step.
            requests[1] = ServiceProvider.getFeeds("102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015",
                    getPage(), 20, id, false, feedResponse, true);
        } else if ("profile_share".equals(currentTab)) {
            // Share and collection both use getShares, with 0 for share and 1 for collection,
            // matching the type check in isMatchingRequest.
            requests[1] = ServiceProvider.getShares(id, 0, getPage(), 20, feedResponse, true);
        } else if ("profile_collection".equals(currentTab)) {
            requests[1] = ServiceProvider.getShares(id, 1, getPage(), 20, feedResponse, true);
        } else if ("profile_status".equals(currentTab)) {
            requests[1] = ServiceProvider.getStatuses(id, getPage(), 20, feedResponse, true);
        } else if ("profile_personinfo".equals(currentTab) || "profile_pageinfo".equals(currentTab)) {
            // Info tabs have no list: the spinner stops, the current time is stored for the tab
            // and becomes the helper's last update time, and no request is sent.
            pullUpdateHelper.completeRefresh();
            setTabTimestamp(new Date().getTime());
            pullUpdateHelper.lastUpdateTime = getTabTimestamp();
            return;
        }
        // Ids where isInUidRange is true get the page head request, all others the user head
        // request.
        if (isPage) {
            requests[0] = ServiceProvider.getPageInfo(id, pageHeadResponse, true);
        } else {
            requests[0] = ServiceProvider.getProfileInfo(id, 5375, userHeadResponse, true);
        }
        ServiceProvider.batchRun(requests);
    }

    protected final void loadNextPage() {
        // Requests the current tab's page from getPage with the last argument false; info tabs
        // send nothing. Minifeed uses getFeedListDefault instead of getFeeds.
        long id = model.id;
        if ("profile_visitor".equals(currentTab)) {
            ServiceProvider.getVisitors(id, getPage(), 20L, feedResponse, false);
        } else if ("profile_album".equals(currentTab)) {
            ServiceProvider.getAlbums(-1L, id, getPage(), 20, feedResponse, false);
        } else if ("profile_blog".equals(currentTab)) {
            ServiceProvider.getBlogs(id, getPage(), 20, feedResponse, false);
        } else if ("profile_gossip".equals(currentTab)) {
            ServiceProvider.getGossips(id, getPage(), 20, feedResponse, false);
        } else if ("profile_minifeed".equals(currentTab)) {
            ServiceProvider.getFeedListDefault("102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015",
                    getPage(), 20, id, false, feedResponse);
        } else if ("profile_share".equals(currentTab)) {
            ServiceProvider.getShares(id, 0, getPage(), 20, feedResponse, false);
        } else if ("profile_collection".equals(currentTab)) {
            ServiceProvider.getShares(id, 1, getPage(), 20, feedResponse, false);
        } else if ("profile_status".equals(currentTab)) {
            ServiceProvider.getStatuses(id, getPage(), 20, feedResponse, false);
        }
    }

    protected final void loadFromCache() {
        // Runs the cache read on a separate thread.
        new ProfileContentFragment$7(this).start();
    }

    protected final JsonArray readCache() {
        // Loads the current tab's cached array through its DAO; minifeed uses
        // NewsfeedDAO.loadFeeds. Info tabs, unknown keys and a missing DAO leave pageData
        // unchanged, so the previous array is returned.
        try {
            if ("profile_visitor".equals(currentTab)) {
                pageData = ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_VISITOR))
                        .getProfilePage(activity, "profile_visitor");
            } else if ("profile_album".equals(currentTab)) {
                pageData = ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_ALBUM))
                        .getProfilePage(activity, "profile_album");
            } else if ("profile_blog".equals(currentTab)) {
                pageData = ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_BLOG))
                        .getProfilePage(activity, "profile_blog");
            } else if ("profile_gossip".equals(currentTab)) {
                pageData = ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_GOSSIP))
                        .getProfilePage(activity, "profile_gossip");
            } else if ("profile_minifeed".equals(currentTab)) {
                pageData = ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED))
                        .loadFeeds(activity, "profile_minifeed", false);
            } else if ("profile_share".equals(currentTab)) {
                pageData = ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_SHARE))
                        .getProfilePage(activity, "profile_share");
            } else if ("profile_collection".equals(currentTab)) {
                pageData = ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_COLLECTION))
                        .getProfilePage(activity, "profile_collection");
            } else if ("profile_status".equals(currentTab)) {
                pageData = ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_STATUS))
                        .getProfilePage(activity, "profile_status");
            }
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        return pageData;
    }

    public final void notifyDataChanged() {
        // Only posts a task through postIfActive and touches no view itself.
        postIfActive(new ProfileContentFragment$25(this));
    }

    protected final void clearEvents() {
        // Empties the current tab's list through eventList and pushes the empty list to the
        // adapter; the key set is kept, so items already seen stay filtered out.
        if (eventList != null) {
            eventList.clear();
        }
        if (eventList != null && feedAdapter != null) {
            feedAdapter.setData(eventList);
        }
    }

    final void bindHeaderViews() {
        // Pages also get the fan and page info block, users the basic info block.
        bindHeadViews();
        if (Methods.isInUidRange(this.model.id)) {
            bindCounts();
        } else {
            bindBasicInfo();
        }
    }

    public final void clearFeeds() {
        // Unlike clearEvents this also clears the key set, so the next page can add every item
        // again.
        eventList.clear();
        seenKeys.clear();
        feedAdapter.clearEvents();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The inflater must be stored first, since every init method uses it. The header and info
        // views must exist before setupListView, and popupView must exist before findPopupViews.
        // Receivers use the activity that onCreate(Bundle) stored.
        this.inflater = inflater;
        initHeaderView();
        initPageInfoViews();
        setupListView(group);
        popupView = inflater.inflate(R.layout.v5_0_1_profile_popupwindow, null);
        findPopupViews();
        registerReceivers();
        // The four modes differ only in the right icon: album has the camera with addClick, status
        // has editClick, blog has moreClick and the default has none. All start with the title
        // current now; switchTab later overwrites each mode's title before showing it.
        albumMode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(title).setTitleClickListener(sharedClick)
                .setBackVisible(true).setLeftDrawable(activity.getResources().getDrawable(R.drawable.v5_0_1_newsfeed_title_more_icon))
                .setLeftClickListener(backClick).setTitleArrowVisible(false).setRightVisible(true)
                .setRightDrawable(activity.getResources().getDrawable(R.drawable.v5_0_1_flipper_head_camera)).setRightClickListener(addClick)
                .setProgressVisible(false).build();
        statusMode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(title).setTitleClickListener(sharedClick)
                .setBackVisible(true).setLeftDrawable(activity.getResources().getDrawable(R.drawable.v5_0_1_newsfeed_title_more_icon))
                .setLeftClickListener(backClick).setTitleArrowVisible(false).setRightVisible(true)
                .setRightDrawable(activity.getResources().getDrawable(R.drawable.v5_0_1_flipper_head_status)).setRightClickListener(editClick)
                .setProgressVisible(false).build();
        blogMode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(title).setTitleClickListener(sharedClick)
                .setBackVisible(true).setLeftDrawable(activity.getResources().getDrawable(R.drawable.v5_0_1_newsfeed_title_more_icon))
                .setLeftClickListener(backClick).setTitleArrowVisible(false).setRightVisible(true)
                .setRightDrawable(activity.getResources().getDrawable(R.drawable.v5_0_1_flipper_head_write_blog)).setRightClickListener(moreClick)
                .setProgressVisible(false).build();
        defaultMode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(title).setTitleClickListener(sharedClick)
                .setBackVisible(true).setLeftDrawable(activity.getResources().getDrawable(R.drawable.v5_0_1_newsfeed_title_more_icon))
                .setLeftClickListener(backClick).setTitleArrowVisible(false).setRightVisible(false)
                .setRightDrawable(null).setRightClickListener(null).setProgressVisible(false).build();
        // Starts in the default mode; switchTab picks the other modes for the viewer's own album,
        // status and blog tabs.
        currentMode = defaultMode;
        return contentFrame;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Request 1 triggers a refresh when the result is RESULT_OK, and always on the
            // viewer's own profile.
            case 1:
                if (resultCode != Activity.RESULT_OK && model.relation != 1) {
                    break;
                }
                pullUpdateHelper.startRefresh();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Reads the titles, derives type and first tab, then points eventList and seenKeys at that
        // tab's storage. onCreateView needs activity and title from here.
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        activity = (BaseActivity) getActivity();
        Resources resources = activity.getResources();
        visitorTitle = resources.getString(R.string.profile_type_visitor);
        feedTitle = resources.getString(R.string.profile_type_newsfeed);
        personTitle = resources.getString(R.string.profile_type_info);
        gossipTitle = resources.getString(R.string.profile_type_gossip);
        albumTitle = resources.getString(R.string.profile_type_album);
        blogTitle = resources.getString(R.string.profile_type_status);
        shareTitle = resources.getString(R.string.profile_type_blog);
        collectionTitle = resources.getString(R.string.profile_type_share);
        statusTitle = resources.getString(R.string.profile_type_collection);
        photoTitle = resources.getString(R.string.network_exception);
        arguments = getArguments();
        // Without arguments the viewer's own profile opens: users start on visitors and pages on
        // the minifeed.
        if (arguments == null) {
            this.model.id = Variables.userId;
            this.model.name = Variables.userName;
            this.model.type = Methods.isInUidRange(Variables.userId) ? 1 : 2;
            if (2 == this.model.type) {
                currentTab = "profile_visitor";
                title = visitorTitle;
                listName = "visitor_list";
            } else {
                currentTab = "profile_minifeed";
                title = feedTitle;
                listName = "feed_list";
            }
        } else {
            this.model.id = arguments.getLong("uid");
            this.model.name = arguments.getString("name");
            this.model.type = Methods.isInUidRange(arguments.getLong("uid")) ? 1 : 2;
            // initTab 1 opens visitors, 4 albums, 5 gossip and -1 the default; the default is
            // visitors only for the viewer's own user profile and the minifeed otherwise.
            initTabIndex = (int) arguments.getLong("initTab", -1L);
            if (initTabIndex == 1L) {
                currentTab = "profile_visitor";
                title = visitorTitle;
                listName = "visitor_list";
            } else if (initTabIndex == 4) {
                currentTab = "profile_album";
                title = albumTitle;
                listName = "album_list";
            } else if (initTabIndex == 5) {
                currentTab = "profile_gossip";
                title = gossipTitle;
                listName = "gossip_list";
            } else if (initTabIndex == -1) {
                if (isOwnProfile() && 2 == this.model.type) {
                    currentTab = "profile_visitor";
                    title = visitorTitle;
                    listName = "visitor_list";
                } else {
                    currentTab = "profile_minifeed";
                    title = feedTitle;
                    listName = "feed_list";
                }
            }
        }
        // eventList and seenKeys now point at the chosen tab's list and set, so parseFeeds fills
        // that tab directly.
        eventList = getItemList();
        seenKeys = getKeySet();
        // Relation 1 marks the viewer's own profile; bindUserData sets it again from the parsed
        // id.
        if (Variables.userId == this.model.id) {
            this.model.relation = 1;
        }
        // Without an account Login is started; the setup above has already run.
        checkLoginState();
    }

    @Override
    public final void onFlipAnimation(Animation animation) {
        // Loads the head, clears the refresh and append flags, then loads the current tab.
        loadHeadByType();
        refreshing = false;
        skipAppend = false;
        loadData();
    }

    public final void handleResponse(JsonObject object) {
        // Chooses between two posted tasks by isSuccessZero; no view is touched on the calling
        // thread.
        if (!ServiceProvider.isSuccessZero(object)) {
            postIfActive(new ProfileContentFragment$8(this));
        } else {
            postIfActive(new ProfileContentFragment$9(this));
        }
    }

    /**
     * 把返回的数据转成新鲜事并加入当前tab的列表
     */
    protected final void parseFeeds(JsonObject response, JsonArray array) {
        // For each object the item is parsed and stamped by tab, added to feedItems unless
        // skipAppend or fromUserList is set, and turned into an event only if its type is non-zero
        // and its key is unseen. Example: two visitor objects for the same user id add one event.
        if (array != null && array.size() > 0) {
            ErrorMessageUtils.showEmpty(false);
            JsonObject[] objects = new JsonObject[array.size()];
            array.copyInto(objects);
            for (JsonObject object : objects) {
                NewsfeedItem item = null;
                if (fromUserList) {
                    // Each object's count replaces totalCount, which is then stamped onto every
                    // item through setVisitTime.
                    totalCount = (int) object.getNum("count");
                }
                if ("profile_visitor".equals(currentTab)) {
                    item = NewsfeedFactory.parseUserItem(object);
                    item.setLiked(false);
                    item.setShared(true);
                    item.setRead(isOwnProfile());
                    item.setStateCode(model.relation);
                    item.setViewCount(model.type);
                    item.setVisitTime((long) totalCount);
                } else if ("profile_album".equals(currentTab)) {
                    item = NewsfeedFactory.parseAlbumItem(object);
                    item.setLiked(false);
                    item.setShared(true);
                    item.setRead(isOwnProfile());
                    item.setStateCode(model.relation);
                    item.setOwnerId(model.id);
                    item.setFromName(model.name);
                    item.setVisitTime((long) totalCount);
                } else if ("profile_blog".equals(currentTab)) {
                    item = NewsfeedFactory.parseNoticeItem(object, model.id);
                    item.setLiked(false);
                    item.setShared(true);
                    item.setRead(isOwnProfile());
                    item.setStateCode(model.relation);
                    if (fromUserList) {
                        item.setOwnerId(object.getNum("user_id"));
                        item.setFromName(object.getString("user_name"));
                    } else {
                        item.setOwnerId(response.getNum("user_id"));
                        item.setFromName(response.getString("user_name"));
                    }
                    item.setFromName(model.name);
                    item.setReadTime(model.id);
                    item.setVisitTime((long) totalCount);
                } else if ("profile_gossip".equals(currentTab)) {
                    item = NewsfeedFactory.parseWhisperItem(object);
                    item.setLiked(false);
                    item.setShared(true);
                    item.setRead(isOwnProfile());
                    item.setStateCode(model.relation);
                    item.setLastSeen((int) model.id);
                    item.setVisitTime((long) totalCount);
                    item.setViewCount(model.type);
                } else if ("profile_minifeed".equals(currentTab)) {
                    item = NewsfeedFactory.parseItem(object);
                    item.setLiked(true);
                    item.setShared(false);
                    item.setRead(isOwnProfile());
                    item.setStateCode(model.relation);
                    item.setReadTime(model.id);
                    item.setPageChecked(1);
                    item.setVisitTime((long) totalCount);
                } else if ("profile_share".equals(currentTab)) {
                    item = NewsfeedFactory.parseActionItem(object, 1, model.id);
                    item.setLiked(false);
                    item.setShared(true);
                    item.setRead(isOwnProfile());
                    item.setStateCode(model.relation);
                    item.setSortOrder(1);
                    item.setOwnerId(model.id);
                    item.setFromName(model.name);
                    item.setLastSeen((int) model.id);
                    item.setVisitTime((long) totalCount);
                } else if ("profile_collection".equals(currentTab)) {
                    item = NewsfeedFactory.parseActionItem(object, 2, model.id);
                    item.setLiked(false);
                    item.setShared(true);
                    item.setRead(isOwnProfile());
                    item.setStateCode(model.relation);
                    item.setSortOrder(2);
                    item.setOwnerId(model.id);
                    item.setFromName(model.name);
                    item.setLastSeen((int) model.id);
                    item.setVisitTime((long) totalCount);
                } else if ("profile_status".equals(currentTab)) {
                    item = NewsfeedFactory.parseStatusItem(object);
                    item.setType(9002);
                    item.setViewCount(model.type);
                    item.setLiked(false);
                    item.setShared(true);
                    item.setRead(isOwnProfile());
                    item.setStateCode(model.relation);
                    item.setVisitTime((long) totalCount);
                    item.setOwnerId(model.id);
                    item.setLastSeen((int) model.id);
                }
                // feedItems takes every parsed item, duplicates and zero-type items included.
                if (!skipAppend && !fromUserList) {
                    feedItems.add(item);
                }
                // Zero-type items are parsed but never become events.
                if (item != null && item.getType() != 0) {
                    boolean contains;
                    if ("profile_visitor".equals(currentTab)) {
                        contains = seenKeys.contains(item.getUserId());
                    } else {
                        contains = seenKeys.contains(item.getCreateTime());
                    }
                    if (!contains) {
                        if ("profile_visitor".equals(currentTab)) {
                            seenKeys.add(item.getUserId());
                        } else {
                            seenKeys.add(item.getCreateTime());
                        }
                        NewsfeedEventWrapper.getInstance();
                        eventList.add(NewsfeedEventWrapper.create(item));
                    }
                }
            }
            // The adapter update is posted once after the whole page is parsed, not per item.
            if (feedAdapter != null) {
                postIfActive(new ProfileContentFragment$6(this));
            }
        } else if (this.eventList.size() == 0) {
            ErrorMessageUtils.showEmpty(true);
        } else {
            ErrorMessageUtils.showEmpty(false);
            showNoPermissionToast();
        }
        // Runs on every path, empty pages included.
        notifyDataChanged();
    }

    public final void switchTab(String tab) {
        // Menu marks are updated with the old key before currentTab is overwritten; head-fetch
        // flags are reset, and the head reloads first if useCachedHead is set.
        updateTabColors(this.currentTab, tab);
        this.currentTab = tab;
        hideView();
        pullUpdateHelper.completeRefresh();
        hasRetried = false;
        headFetchPending = false;
        if (useCachedHead) {
            loadHeadByType();
        }
        // Info tabs replace the frame content with their static view and the default mode; the
        // mode objects are shared, so the title set here stays on them for later switches.
        if ("profile_personinfo".equals(tab)) {
            contentFrame.removeAllViews();
            contentFrame.addView(feedHeaderView);
            contentFrame.addView(pullUpdateHelper.getHeader());
            currentMode = defaultMode;
            currentMode.title = title;
            setFlipperMode(currentMode);
            pullUpdateHelper.lastUpdateTime = getTabTimestamp();
        } else if ("profile_pageinfo".equals(tab)) {
            contentFrame.removeAllViews();
            contentFrame.addView(pageInfoView);
            contentFrame.addView(pullUpdateHelper.getHeader());
            currentMode = defaultMode;
            currentMode.title = title;
            setFlipperMode(currentMode);
            pullUpdateHelper.lastUpdateTime = getTabTimestamp();
        } else {
            // Album, status and blog get their action modes only on the viewer's own profile.
            if ("profile_album".equals(this.currentTab) && isOwnProfile()) {
                currentMode = albumMode;
            } else if ("profile_status".equals(this.currentTab) && isOwnProfile()) {
                currentMode = statusMode;
            } else if ("profile_blog".equals(this.currentTab) && isOwnProfile()) {
                currentMode = blogMode;
            } else {
                currentMode = defaultMode;
            }
            currentMode.title = title;
            setFlipperMode(currentMode);
            contentFrame.removeAllViews();
            contentFrame.addView(listView);
            contentFrame.addView(pullUpdateHelper.getHeader());
            if (!isViewShowing()) {
                showView();
            }
            // Re-points the list and key set to the new tab and resets totalCount and flags before
            // loadData, since parseFeeds stamps totalCount onto each item.
            eventList = getItemList();
            seenKeys = getKeySet();
            getUnusedCount();
            totalCount = 0;
            skipAppend = false;
            refreshing = false;
            loadData();
            // Runs with the new currentTab, so it selects the list's first row rather than
            // scrolling an info view.
            returnTop();
            notifyDataChanged();
        }
    }

    /**
     * 是否是自己的主页
     */
    public final boolean isOwnProfile() {
        boolean own;
        // Compares ids only, so it is true for any profile whose id equals Variables.userId.
        if (Variables.userId == model.id) {
            own = true;
        } else {
            own = false;
        }
        return own;
    }

    protected final void setLoadMoreVisible(boolean visible) {
        // Passes the requested visibility to a posted task rather than changing the footer
        // directly.
        postIfActive(new ProfileContentFragment$26(this, visible));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Both popups are sized from screen metrics when shown, so they are dismissed rather than
        // left at the old size.
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
        if (sortPopup != null) {
            sortPopup.dismiss();
        }
    }

    @ProguardKeep
    public void returnTop() {
        // Info tabs scroll their ScrollView to the top; list tabs select position 0 when the list
        // and adapter exist.
        if ("profile_pageinfo".equals(currentTab)) {
            pageInfoScroll.scrollTo(0, 0);
        } else if ("profile_personinfo".equals(currentTab)) {
            pageScroll.scrollTo(0, 0);
        } else if (listView != null && feedAdapter != null) {
            listView.setSelection(0);
        }
    }

    @Override
    public final void onDestroy() {
        // Hides the footer, releases the list and receivers, drops per-tab data and the shared
        // title cache, and calls super last.
        setLoadMoreVisible(false);
        releaseResources();
        releaseData();
        NewsfeedTitlePool.clearCache();
        super.onDestroy();
    }
}
