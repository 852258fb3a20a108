package com.meltavex.mobile.android.news;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsDAO;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseTabsFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

@BackTop(methodName="returnTop")
public class NewsFragment extends BaseTabsFragment
{
  protected static String labelFirst;
  protected static String labelSecond;
  protected static String labelThird;
  protected static String labelFourth;
  protected static String labelFifteenth;
  protected static String labelFifth;
  protected static String labelSixteenth;
  protected static String labelSixth;
  protected static String labelNinth;
  protected static String labelSeventeenth;
  protected static String labelTenth;
  protected static String labelEleventh;
  protected static String labelTwelfth;
  protected static String labelThirteenth;
  protected static String labelFourteenth;
  protected static NotificationManager notificationManager = null;
  protected static Vector newsItems = new Vector(50);
  protected static int unreadFriendsCount = 0;
  protected static int unreadNewsCount = 0;
  protected static HashSet itemSet = new HashSet(50);
  private static String logTag = "NewsFragment";
  private static int TAB_NEWS = 0;
  private static int TAB_FRIEND_REQUEST = 1;
  private static int TAB_OTHER = 2;
  private static String NEWS_PUSH_ACTION = "com.meltavex.mobile.android.desktop.newspush";
  private String labelEmptyFriends;
  private String labelEmptyNews;
  private String labelEmptyOther;
  protected String labelEqualFriends;
  private String labelMenuOne;
  private String labelMenuThree;
  private String labelMenuTwo;
  private String flipperTextClear;
  private String flipperTextEdit;
  private String flipperTextNormal;
  protected ArrayList friendRequestItems = new ArrayList(50);
  protected String newsTypeIds = "16,17,18,19,26,27,28,129,166,216,217,100001,100002,100003,100004,100005,100006,100007,100008,100009,100010,170,171,172,173,175,196,197,100011,100012,100013,100014,100015,100016,100017,100018,100019,100020";
  FragmentActivity hostActivity;
  protected boolean inEditMode;
  protected final int initialNewsCount = Variables.newsCount;
  private String[] menuLabels = new String[3];
  Mode normalMode;
  protected ArrayList otherItems = new ArrayList(50);
  Mode topMode;
  protected AtomicBoolean loadingNews = new AtomicBoolean(false);
  protected AtomicBoolean loadingFriends = new AtomicBoolean(false);
  protected AtomicBoolean loadingOther = new AtomicBoolean(false);
  protected Boolean pendingFlag = Boolean.valueOf(false);
  private int pendingCount;
  private Mode editMode;
  private LinearLayout headerLayout;
  private View newsRootView;
  protected String titleEighth;
  protected String titleFourth;
  protected String titleMain;
  protected String titleSecond;
  protected String titleSeventh;
  protected String titleSixth;
  protected String titleThird;
  protected String toastEmptyMessage;

  public NewsFragment()
  {
    int friendCount = Variables.friendRequestCount;
  }

  private void loadStrings()
  {
    Resources resources = this.hostActivity.getResources();
    this.titleMain = resources.getString(R.string.network_exception);
    resources.getString(R.string.news_accept);
    resources.getString(R.string.news_deny);
    this.titleSecond = resources.getString(R.string.news_del);
    resources.getString(R.string.news_read);
    this.titleThird = resources.getString(R.string.news_friends_accept);
    this.labelEqualFriends = resources.getString(R.string.news_friends_deny);
    this.titleFourth = resources.getString(R.string.news_friends_accept_error);
    this.titleSixth = resources.getString(R.string.news_friends_deny_error);
    this.titleSeventh = resources.getString(R.string.news_acceptAll);
    this.titleEighth = resources.getString(R.string.news_denyAll);
    this.labelMenuOne = resources.getString(R.string.news_tab_newsAll);
    this.labelMenuTwo = resources.getString(R.string.news_tab_friends);
    this.labelMenuThree = resources.getString(R.string.news_tab_friendsBirthday);
    this.flipperTextNormal = resources.getString(R.string.news_tittle_news);
    this.flipperTextEdit = resources.getString(R.string.news_tittle_edit);
    this.labelMenuOne = resources.getString(R.string.news_tab_newsAll);
    this.flipperTextClear = resources.getString(R.string.news_tittle_complete);
    this.toastEmptyMessage = resources.getString(R.string.news_null_showToast);
    this.menuLabels[0] = this.labelMenuOne;
    this.menuLabels[1] = this.labelMenuTwo;
    this.menuLabels[2] = this.labelMenuThree;
    if (labelTwelfth == null)
    {
      labelFirst = resources.getString(R.string.news_constant_status);
      labelSecond = resources.getString(R.string.news_constant_blog);
      resources.getString(R.string.news_constant_photo);
      labelFourth = resources.getString(R.string.news_constant_checkin);
      labelFifteenth = resources.getString(R.string.news_constant_gossip);
      labelFifth = resources.getString(R.string.news_constant_album);
      labelSixteenth = resources.getString(R.string.news_constant_evaluatin);
      labelSixth = resources.getString(R.string.news_constant_link);
      labelNinth = resources.getString(R.string.news_constant_video);
      labelSeventeenth = resources.getString(R.string.news_constant_at);
      labelTenth = resources.getString(R.string.news_constant_cnComment);
      labelEleventh = resources.getString(R.string.news_constant_cnIn);
      labelTwelfth = resources.getString(R.string.news_constant_cnReply);
      labelThirteenth = resources.getString(R.string.news_constant_cnPhoto);
      labelFourteenth = resources.getString(R.string.news_constant_friends);
    }
  }

  private void updateViewState()
  {
    NewsContentFragment fragment = (NewsContentFragment)getFragment(this.currentTab);
    if (this.inEditMode)
      getFlipperLayout().disableFlip();
    else
      getFlipperLayout().enableFlip();
    setScrollEnabled(!this.inEditMode);
    fragment.frameView.setViewPagerScroll(!this.inEditMode);
  }

  private void clearNotifications()
  {
    for (int i = 0; i < NewsConstant.pendingNews.size(); i++)
      ((NotificationManager)this.getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(((Integer)NewsConstant.pendingNews.get(i)).intValue());
    NewsConstant.pendingNews.removeAllElements();
  }

  private void setRootView(View view)
  {
    this.newsRootView = view;
  }

  public final LinearLayout getHeaderLayout()
  {
    return this.headerLayout;
  }

  @Override
  public final void releaseData()
  {
    if (this.friendRequestItems != null)
    {
      this.friendRequestItems.clear();
      this.friendRequestItems = null;
    }
    if (this.otherItems != null)
    {
      this.otherItems.clear();
      this.otherItems = null;
    }
    if (this.normalMode != null)
      this.normalMode = null;
    if (this.editMode != null)
      this.editMode = null;
    if (this.topMode != null)
      this.topMode = null;
    if (this.loadingNews != null)
      this.loadingNews = null;
    if (this.loadingFriends != null)
      this.loadingFriends = null;
    if (this.loadingOther != null)
      this.loadingOther = null;
    unreadNewsCount = 0;
    unreadFriendsCount = 0;
    super.releaseData();
  }

  public final NewsContentFragment getCurrentFragment()
  {
    return (NewsContentFragment)getFragment(this.currentTab);
  }

  // Toggles edit mode for the current tab
  protected final void toggleEditMode()
  {
    NewsContentFragment fragment = (NewsContentFragment)getFragment(this.currentTab);
    this.inEditMode = !this.inEditMode;
    NewsContentFragment currentFragment = (NewsContentFragment)getFragment(this.currentTab);
    if (this.inEditMode)
      getFlipperLayout().disableFlip();
    else
      getFlipperLayout().enableFlip();
    setScrollEnabled(!this.inEditMode);
    currentFragment.frameView.setViewPagerScroll(!this.inEditMode);
    switch (this.currentTab)
    {
    case 0:
      NewsListAdapter newsAdapter = fragment.newsAdapter;
      if (this.inEditMode)
      {
        newsAdapter.setChoiceMode(-1002);
        setFlipperMode(this.editMode);
        this.headerLayout.setVisibility(View.VISIBLE);
      }
      else
      {
        newsAdapter.setChoiceMode(-1001);
        newsAdapter.clearSelection();
        setFlipperMode(this.normalMode);
        getCurrentFragment().newsAllSelected = false;
        this.headerLayout.setVisibility(View.GONE);
        ((Button)this.headerLayout.findViewById(R.id.toolbar_btn1)).setText(this.titleSeventh);
      }
      newsAdapter.notifyDataSetChanged();
      break;
    case 1:
      FriendsRequestAdapter requestAdapter = fragment.requestAdapter;
      if (this.inEditMode)
      {
        requestAdapter.setChoiceMode(-1002);
        setFlipperMode(this.editMode);
        this.headerLayout.setVisibility(View.VISIBLE);
      }
      else
      {
        requestAdapter.setChoiceMode(-1001);
        requestAdapter.clearChecked();
        setFlipperMode(this.normalMode);
        getCurrentFragment().requestAllSelected = false;
        this.headerLayout.setVisibility(View.GONE);
        ((Button)this.headerLayout.findViewById(R.id.toolbar_btn1)).setText(this.titleSeventh);
      }
      requestAdapter.notifyDataSetChanged();
      break;
    default:
      break;
    }
  }

  // Returns true when the list of the current tab is empty
  protected final boolean isCurrentTabEmpty()
  {
    int i = 1;
    if (this.currentTab == 0)
    {
      if ((newsItems != null) && (newsItems.size() > 0))
        i = 0;
    }
    else if (this.currentTab == i)
    {
      if ((this.friendRequestItems != null) && (this.friendRequestItems.size() > 0))
        i = 0;
    }
    else if ((this.currentTab == 2) && (this.otherItems != null) && (this.otherItems.size() > 0))
      i = 0;
    return i != 0;
  }

  protected final void refreshNewsList()
  {
    synchronized (this)
    {
      NewsListAdapter newsAdapter = ((NewsContentFragment)getFragment(TAB_NEWS)).newsAdapter;
      if (newsItems != null)
        newsAdapter.addNewsItems(newsItems);
      if (this.currentTab == TAB_NEWS)
      {
        getCurrentFragment().updateEmptyState(isCurrentTabEmpty(), getCurrentFragment().newsRefreshDone.booleanValue());
        if (unreadNewsCount > 0)
        {
          unreadNewsCount = 0;
          updateBadgeCounts();
        }
      }
    }
  }

  protected final void refreshFriendsList()
  {
    synchronized (this)
    {
      FriendsRequestAdapter requestAdapter = ((NewsContentFragment)getFragment(TAB_FRIEND_REQUEST)).requestAdapter;
      if (this.friendRequestItems != null)
        requestAdapter.setItems(this.friendRequestItems);
      if (this.currentTab == TAB_FRIEND_REQUEST)
      {
        getCurrentFragment().updateEmptyState(isCurrentTabEmpty(), getCurrentFragment().friendsRefreshDone.booleanValue());
        if (unreadFriendsCount > 0)
        {
          unreadFriendsCount = 0;
          updateBadgeCounts();
        }
      }
    }
  }

  protected final void removeNewsItem(long newsId, boolean delete)
  {
    if (newsItems != null)
    {
      int count = newsItems.size();
      for (int i = 0; i < count; i++)
        if (((NewsItem)newsItems.get(i)).getNewsId() == newsId)
        {
          notificationManager.cancel((int)newsId);
          if (!delete)
          {
            final NewsItem item = (NewsItem)newsItems.get(i);
            item.resetUnreadCount();
            newsItems.set(i, item);
            new Thread(new Runnable()
            {
              public final void run()
              {
                try
                {
                  ((NewsDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS)).updateStatusById(NewsFragment.this.hostActivity, item);
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
              }
            }).start();
          }
          else
            newsItems.remove(i);
          break;
        }
      refreshNewsList();
      getCurrentFragment().updateEmptyState(isCurrentTabEmpty(), false);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.hostActivity = this.getActivity();
    Variables.currentActivity = this.hostActivity;
    notificationManager = (NotificationManager)this.hostActivity.getSystemService(Context.NOTIFICATION_SERVICE);
    this.hostActivity.registerReceiver(this.newsPushReceiver, new IntentFilter("com.meltavex.mobile.android.desktop.newspush"));
    loadStrings();
    this.inEditMode = false;
    this.normalMode = new ModeBuilder().setType(1).setTitle(this.flipperTextNormal).setRightVisible(true).setRightText(this.flipperTextEdit).setRightDrawable(getResources().getDrawable(R.drawable.v5_0_1_news_title_right)).setRightClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        Boolean blocked = Boolean.valueOf(false);
        if (NewsFragment.this.getCurrentFragment().tabType == 0)
        {
          int count;
          if (NewsFragment.newsItems != null)
            count = NewsFragment.newsItems.size();
          else
            count = 0;
          if (NewsFragment.this.getCurrentFragment().isViewShowing())
            blocked = Boolean.valueOf(true);
          else if ((NewsFragment.newsItems == null) || (count == 0))
          {
            blocked = Boolean.valueOf(true);
            Methods.showToast(NewsFragment.this.toastEmptyMessage, false);
          }
        }
        else if (NewsFragment.this.getCurrentFragment().tabType == 1)
        {
          int count;
          if (NewsFragment.this.friendRequestItems != null)
            count = NewsFragment.this.friendRequestItems.size();
          else
            count = 0;
          if (NewsFragment.this.getCurrentFragment().isViewShowing())
            blocked = Boolean.valueOf(true);
          else if ((NewsFragment.this.friendRequestItems == null) || (count == 0))
          {
            blocked = Boolean.valueOf(true);
            Methods.showToast(NewsFragment.this.toastEmptyMessage, false);
          }
        }
        if (!blocked.booleanValue())
          NewsFragment.this.toggleEditMode();
      }
    }).build();
    this.editMode = new ModeBuilder().setType(1).setTitle(this.flipperTextNormal).setRightVisible(true).setRightText(this.flipperTextClear).setRightDrawable(getResources().getDrawable(R.drawable.v5_0_1_news_title_right)).setRightClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        if (!NewsFragment.this.getCurrentFragment().isViewShowing())
          NewsFragment.this.toggleEditMode();
      }
    }).build();
    this.topMode = new ModeBuilder().setType(1).setTitle(this.flipperTextNormal).build();
  }

  @Override
  public final Mode getTopMode()
  {
    Mode mode;
    switch (this.currentTab)
    {
    case 0:
    case 1:
      if (this.inEditMode)
      {
        mode = this.editMode;
        break;
      }
      mode = this.normalMode;
      break;
    default:
      mode = this.topMode;
      break;
    }
    return mode;
  }

  @Override
  public final View getView()
  {
    return this.newsRootView;
  }

  @ProguardKeep
  public void returnTop()
  {
    if (getCurrentFragment().listView != null)
      getCurrentFragment().listView.setSelection(0);
  }

  @Override
  protected final void addTabs()
  {
    for (int i = 0; i < this.menuLabels.length; i++)
      addTab(this.menuLabels[i], NewsContentFragment.newInstance(i));
    this.fullWidthTabs = true;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.tabsEnabled = true;
    this.headerLayout = ((LinearLayout)inflater.inflate(R.layout.toolbar, null));
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.headerLayout.setVisibility(View.GONE);
    View view = super.onCreateView(inflater, container, savedInstanceState);
    view.setFocusable(true);
    view.setFocusableInTouchMode(true);
    view.requestFocus();
    view.setOnKeyListener(new View.OnKeyListener()
    {
      public final boolean onKey(View v, int keyCode, KeyEvent event)
      {
        boolean handled;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (NewsFragment.this.inEditMode))
        {
          NewsFragment.this.toggleEditMode();
          handled = true;
        }
        else
          handled = false;
        return handled;
      }
    });
    ((FrameLayout)view.findViewById(R.id.tabs_bar)).addView(this.headerLayout, params);
    if ((Variables.friendRequestCount == Variables.totalCount) && (Variables.totalCount != 0))
      setSelectedTab(1);
    unreadNewsCount = Variables.newsCount;
    unreadFriendsCount = Variables.friendRequestCount;
    updateBadgeCounts();
    sendCancelAllBroadcast();
    showSelectedTab();
    setRootView(view);
    return view;
  }

  @Override
  public final void onDestroy()
  {
    try
    {
      this.hostActivity.unregisterReceiver(this.newsPushReceiver);
    }
    catch (Exception e)
    {
    }
    if (this.headerLayout != null)
    {
      ((FrameLayout)this.newsRootView.findViewById(R.id.tabs_bar)).removeView(this.headerLayout);
      this.headerLayout = null;
    }
    clearNotifications();
    sendCancelAllBroadcast();
    super.onDestroy();
  }

  protected final void sendCancelAllBroadcast()
  {
    Intent intent = new Intent();
    intent.putExtra("from", "news_all_cancel");
    intent.setAction(NEWS_PUSH_ACTION);
    this.hostActivity.sendBroadcast(intent);
  }

  protected final void updateBadgeCounts()
  {
    if (unreadNewsCount > 0)
      setTabText(0, Integer.toString(unreadNewsCount));
    else
      setTabText(0, null);
    if (unreadFriendsCount > 0)
      setTabText(1, Integer.toString(unreadFriendsCount));
    else
      setTabText(1, null);
  }

  private BroadcastReceiver newsPushReceiver = new BroadcastReceiver()
  {
    public final void onReceive(Context context, Intent intent)
    {
      Bundle extras = intent.getExtras();
      if (extras != null)
      {
        String from = extras.getString("from");
        if (from.equals("news_push_service"))
        {
          NewsFragment.this.sendCancelAllBroadcast();
          NewsFragment.this.getCurrentFragment().updateEmptyState(NewsFragment.this.isCurrentTabEmpty(), false);
          if (extras.getString("fromFriendsReques").equals("yes"))
          {
            int friendCount = extras.getInt("countFriends");
            if (NewsFragment.this.getCurrentTab() == 1)
              NewsFragment.this.getCurrentFragment().requestFriendRequests();
            else
            {
              NewsFragment.unreadFriendsCount = friendCount + NewsFragment.unreadFriendsCount;
              NewsFragment.this.updateBadgeCounts();
              NewsFragment.this.pendingFlag = Boolean.valueOf(true);
            }
          }
          if (extras.getString("newsCountAdd").equals("yes"))
          {
            if (NewsFragment.this.getCurrentTab() == 0)
              NewsFragment.this.refreshNewsList();
            else
            {
              NewsFragment.unreadNewsCount = extras.getInt("newsCount") + NewsFragment.unreadNewsCount;
              NewsFragment.this.updateBadgeCounts();
            }
          }
          JsonArray items = (JsonArray)JsonParser.parse(extras.getString("news_push_list_data"));
          int n = items.size();
          for (int i = 0; i < n; i++)
          {
            int notificationId = (int)Long.parseLong(((JsonNum)((JsonObject)items.get(i)).getJsonArray("id").get(0)).toString());
            // Cancel the notification only while this app's task is in front
            if (((ActivityManager)NewsFragment.this.hostActivity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(5).get(0).baseActivity.getPackageName().equals("com.meltavex.mobile.android"))
              NewsFragment.notificationManager.cancel(notificationId);
          }
        }
        else if (from.equals("news_notification_cancel"))
        {
          JsonObject data = (JsonObject)JsonParser.parse(extras.getString("news_clear_data"));
          boolean delete = extras.getBoolean("isDelete");
          long newsId = Long.parseLong(data.getJsonArray("id").get(0).toString());
          NewsFragment.this.removeNewsItem(newsId, delete);
        }
        else if (from.equals("newsContentFragment_notification_cancel"))
        {
          JsonObject data = (JsonObject)JsonParser.parse(extras.getString("news_clear_data"));
          boolean delete = extras.getBoolean("isDelete");
          long newsId = Long.parseLong(data.getJsonArray("id").get(0).toString());
          NewsFragment.this.removeNewsItem(newsId, delete);
        }
      }
    }
  };
}
