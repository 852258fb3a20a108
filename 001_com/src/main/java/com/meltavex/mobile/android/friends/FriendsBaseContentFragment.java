/*
 * Abstract friend-list tab that wraps a BaseFriendListLayout: onCreateView builds that layout,
 * copies its list view, adapter, data holder and search widgets into fields, installs a
 * pull-to-refresh listener, and binds the search text watcher when the letter index is shown.
 * Loading is left to the subclass's loadList, which the show listener and onRefresh call. Results
 * come back through finishRefresh, showLoadFailure, showJsonError and setErrorVisible, each of
 * which hands its UI work to postIfActive. The isLoading flag gates pulling, and isRefreshing runs
 * from onRefresh until saveUpdateTime succeeds. The scroll index is kept across recreation in the
 * saved-instance bundle, and onDestroy removes the overlay and empties the cached lists.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.chat.ChatContactData;
import com.meltavex.mobile.android.contact.ContactSyncInfoContentFragment;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.PullUpdateTimeDAO;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.search.SearchFriendResultFragment;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for a friend-list tab. Subclasses supply loadList and getContext. This class
 * builds the list, search box, letter index and pull-to-refresh around them.
 */
public abstract class FriendsBaseContentFragment extends BaseFragment
{

  /**
   * Static string labels for list kinds; they are not final, so a reassignment from anywhere
   * changes them for every instance.
   */
  public static String friendType = "friend";;
  public static String pageType = "page";
  public static String atFriendType = "atFriend";
  public static String chatFriendType = "chatFriend";
  
  /**
   * Static, so one value is shared by every fragment of this kind. onDestroy() sets both flags back to
   * true.
   */
  public static boolean reloadOnResume = true;
  /**
   * reloadOnSearch matters only for type 0: when true, a non-empty query logs action 10131 and
   * shows the tappable online-search tip.
   */
  public static boolean reloadOnSearch = true;

  /**
   * Selects behaviour by number: 8 uses the selected edit text instead of the search box, 0 and 1
   * get their own search tips, and 7 keeps zero top padding while a query is shown.
   */
  public int listType;
  /**
   * Raw list; initViews clears it and then sets it to null, so after onDestroy clearFriendList
   * finds null and does nothing.
   */
  public List   friendList       = new ArrayList();
  public ContactListView           contactListView;
  public BaseActivity              activity;
  public long userId;
  /**
   * Set by onRefresh and cleared only when saveUpdateTime stores its time without an exception;
   * showJsonError reads it.
   */
  public boolean                    isRefreshing  = false;
  public LayoutInflater layoutInflater2;
  private PullUpdateTimeDAO         pullUpdateTimeDao;
  public SearchEditText             searchEditText;
  protected SelectedEditText        selectedEditText;
  TextView searchTipView;
  TextView searchTipArrow;
  TextView searchTipDivider;
  private FriendsFragment           parentFragment;

  public long                       lastLoadTime;

  /**
   * -1 means no saved position. onCreateView restores it from "list_scroll_index" and
   * onSaveInstanceState writes it back under the same key.
   */
  protected int                     listPosition   = -1;

  /**
   * Taken from friendListLayout in onCreateView. clearData and initViews read its collections
   * without a null check on contactData itself, so they need onCreateView to have run first.
   */
  protected ChatContactData       contactData;

  protected ContactAdapter          contactAdapter;

  public PullUpdateTouchListener pullTouchListener;

  private FrameLayout rootLayout;

  /**
   * Owns the inflated views; the search watcher toggles its headerView and friendsHeader directly.
   */
  BaseFriendListLayout friendListLayout ;
  
  public int pageIndex = 1;
  /**
   * Read in onCreateView, so it must be set before the view is built; it is passed to the layout
   * and also decides whether bindSearchWatcher runs.
   */
  public boolean showLetterIndex = true;

  protected MyLetterListView    letterListView;
  
  /**
   * Called by the show listener and by onRefresh; finishRefresh is what clears isLoading here and
   * completes the pull header afterwards.
   */
  protected abstract void loadList();
  
  /**
   * While true, isReadyToPull returns false and pullRefresh does nothing.
   */
  boolean isLoading = false;
  
  public FriendsBaseContentFragment(){
    
  }
  /**
   * The no-argument constructor leaves listType at 0.
   */
  public FriendsBaseContentFragment(int listType){
    this.listType = listType;
  }
  
  private long getUserId() {
    return userId;
  }

  private int getListType() {
    return listType;
  }

  private void setListType(int listType) {
    this.listType = listType;
  }

  /**
   * Empties each collection, then nulls it so later readers see null; the null checks make a
   * second call a no-op.
   */
  private void clearData()
  {
    if (friendList != null)
    {
      friendList.clear();
      friendList = null;
    }

    if (contactData.allFriends != null)
    {
      contactData.allFriends.clear();
      contactData.allFriends = null;
    }

    if (contactData.friendItems != null)
    {
      contactData.friendItems.clear();
      contactData.friendItems = null;
    }

    if (contactData.onlineFriends != null)
    {
      contactData.onlineFriends.clear();
      contactData.onlineFriends = null;
    }

    if (contactData.groupedFriends != null)
    {
      contactData.groupedFriends.clear();
      contactData.groupedFriends = null;
    }

    if (contactData.headerItems != null)
    {
      contactData.headerItems.clear();
      contactData.headerItems = null;
    }
    if(contactData.recentFriends!=null){
      contactData.recentFriends.clear();
      contactData.recentFriends = null;
    }
  }

  /**
   * Releases the adapter, detaches it from the list, drops each child's tag and removes the scroll
   * listener.
   */
  private void clearViews()
  {
    if (contactAdapter != null)
      contactAdapter.release();

    if ( contactListView != null)
    {
      contactListView.setAdapter(null);
      for (int i = 0; i < contactListView.getChildCount(); i++)
      {
        contactListView.getChildAt(i).setTag(null);
      }
      contactListView.setOnScrollListener(null);
    }
  }
  
  /**
   * Performs the same teardown as clearData followed by clearViews; onDestroy calls it, so here it
   * empties state and detaches the list rather than building views.
   */
  @Override
  public void initViews()
  {
    if (friendList != null)
    {
      friendList.clear();
      friendList = null;
    }

    if (contactData.allFriends != null)
    {
      contactData.allFriends.clear();
      contactData.allFriends = null;
    }

    if (contactData.friendItems != null)
    {
      contactData.friendItems.clear();
      contactData.friendItems = null;
    }

    if (contactData.onlineFriends != null)
    {
      contactData.onlineFriends.clear();
      contactData.onlineFriends = null;
    }

    if (contactData.groupedFriends != null)
    {
      contactData.groupedFriends.clear();
      contactData.groupedFriends = null;
    }

    if (contactData.headerItems != null)
    {
      contactData.headerItems.clear();
      contactData.headerItems = null;
    }
    if(contactData.recentFriends!=null){
      contactData.recentFriends.clear();
      contactData.recentFriends = null;
    }
    if (contactAdapter != null)
      contactAdapter.release();


    if ( contactListView != null)
    {
      contactListView.setAdapter(null);
      for (int i = 0; i < contactListView.getChildCount(); i++)
      {
        contactListView.getChildAt(i).setTag(null);
      }
      contactListView.setOnScrollListener(null);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    activity = (BaseActivity)getActivity();
    layoutInflater2 = inflater;
    // Inflated with attachToRoot false; the root is returned, and the framework attaches it.
    rootLayout = (FrameLayout)inflater.inflate(R.layout.tabs_base_layout, container, false);
    new StringBuilder("-------base oncreateview------------type==").append(listType).toString();
    Methods.cleanup();
    // listType, userId and showLetterIndex are read here, so constructor and field setup must come
    // before this call.
    friendListLayout= new BaseFriendListLayout(activity,this, inflater, showLetterIndex,listType, userId);
    LinearLayout baseFrameLayout = (LinearLayout) friendListLayout.createContentView();
    contactData = friendListLayout.getContactData();
    contactAdapter = friendListLayout.getContactAdapter();
    contactListView = friendListLayout.getContactListView();
    // The list stays hidden until finishRefresh makes it visible while the view is showing.
    contactListView.setVisibility(View.GONE);
    
    // Only type 8 takes the selected edit text; every other type takes searchEditText, which the
    // watcher and hideKeyboard use.
    if(listType == 8){
      selectedEditText = friendListLayout.getSelectedEditText();
      }else{
        searchEditText = friendListLayout.getSearchEditText();
      }  
    // The layout's section header, sticky header and divider double as the search tip text, arrow
    // and divider.
    searchTipView=friendListLayout.sectionHeader;
    searchTipArrow=friendListLayout.stickyHeader;
    searchTipDivider=friendListLayout.divider;
    letterListView = friendListLayout.getLetterListView();
    if (showLetterIndex)
    {
      bindSearchWatcher();
    }
    // Restoring only applies when data is already cached. Example: a saved index of 12 is read,
    // the adapter refreshes, and the posted runnable then selects row 12 once the current message
    // finishes.
    if (contactData != null && contactData.getCount() > 0)
    {
      if (savedInstanceState != null)
      {
        listPosition = savedInstanceState.getInt("list_scroll_index");
        new StringBuilder("--get mListPosition==").append(listPosition).toString();
        Methods.cleanup();
      }
      contactAdapter.refresh();

      if (listPosition != -1)
      {
        android.os.Handler handler = new android.os.Handler();
        handler.post(new Runnable()
        {
          public void run()
          {
            contactListView.setSelection(listPosition);
            contactListView.invalidate();
          }
        });
      }
    }
    
    // The show callback simply calls loadList again.
    showListener = new OnShowListener(){

      @Override
      public final void onShow()
      {
        Methods.cleanup();
        FriendsBaseContentFragment.this.loadList();
      }
      
    };

    pullTouchListener = new PullUpdateTouchListener(rootLayout, R.id.header)
    {

      @Override
      public final boolean isReadyToPull()
      {
        // While the error message is showing, pulling is always allowed so a retry is possible;
        // during a search it never is.
        if(ErrorMessageUtils.isShowing()){
          return true;
        }else if(contactData!=null&&contactData.isSearching()){
          return false;
        }
       
        if (contactListView==null){
        Methods.cleanup();
        return false;
        }
        if (contactListView.getChildAt(0) == null){
          Methods.cleanup();
          return false;
        }
        // Ready only when row 0 is first and its top is within 10 px of the edge, with no load
        // running. Example: top -8 gives 8 ≤ 10, so the pull is ready; top -15 is not.
        return contactListView.getFirstVisiblePosition() == 0 && Math.abs(contactListView.getChildAt(0).getTop()) <= 10 && !isLoading;
      }

      @Override
      public final void onPullRefresh()
      {
        // Pulling jumps the list to the top; the actual reload runs through onRefreshing.
        FriendsBaseContentFragment.this.returnTop();
      }

      @Override
      public final void onRefreshing()
      {
        FriendsBaseContentFragment.this.onRefresh();
      }

    };

    // Children are added in order, and a FrameLayout draws later children over earlier ones, so
    // the pull header added last sits on top of the content.
    rootLayout.removeAllViews();
    rootLayout.setClickable(true);
    ErrorMessageUtils.addErrorViewToList(activity, rootLayout, contactListView);
    rootLayout.addView(baseFrameLayout);
    // Touches on both the list and the root drive the pull gesture.
    pullTouchListener.attachTouchViews(new View[] {contactListView, rootLayout});
    rootLayout.addView(pullTouchListener.getHeader());
    attachToParent(rootLayout);
    return rootLayout;
  }

  /**
   * Marks a user refresh, starts the load and scrolls to the top; isRefreshing stays true until
   * saveUpdateTime succeeds.
   */
  public final void onRefresh()
  {
    isRefreshing = true;
    FriendsBaseContentFragment.this.loadList();
    returnTop();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if(getFragmentManager().findFragmentById(R.id.header) instanceof FriendsFragment){
      getFragmentManager().findFragmentById(R.id.header);
    }
  }

  public abstract void getContext();
  
  
  public final ListView getContactListView()
  {
    return contactListView;
  }
  
  /**
   * Null-safe; empties the list but keeps the instance.
   */
  public final void clearFriendList()
  {
    if (friendList != null)
      friendList.clear();
  }

  /**
   * Swaps the empty-state view for the loading-error view.
   */
  public final void showLoadFailure()
  {
    postIfActive(new Runnable()
    {
      @Override
      public void run()
      {
        ErrorMessageUtils.showEmpty(false);
        ErrorMessageUtils.showLoadingError(true);
      }
    });
  }
  
  public final void showJsonError(final JsonObject object)
  {
    // The message is read before posting, so the runnable uses the value present at call time.
    final String errorMessage = object.getString("error_msg");
    postIfActive(new Runnable()
    {

      @Override
      public void run()
      {
        // A session error shows the no-connection view and aborts the pull with the failure toast
        // text; any other error shows the server's error_msg as a toast.
        if (Methods.isSessionError(object)) {
          ErrorMessageUtils.showNoConnection(true);
          pullTouchListener.abortRefresh(getResources().getString(R.string.common_http_failure_toast));
        } else {
          Methods.showToast(errorMessage, false);
        }

        if (!isRefreshing)
        {
          Methods.isSessionError(object);
        }

      }
    });

  }
  
  /**
   * Refreshes the adapter and clears isLoading. The list is revealed only if the view is showing,
   * and the pull header is completed in every case.
   */
  public final void finishRefresh()
  {
    postIfActive(new Runnable()
    {
      @Override
      public void run()
      {
        contactAdapter.refresh();
        isLoading = false;
        
        if (isViewShowing())
        {
          contactListView.setVisibility(View.VISIBLE);
          hideView();
        }
        pullTouchListener.completeRefresh();

      }
    });

  }
  
  /**
   * Loads the stored timestamp for this key into the pull listener. Any exception is printed and
   * ignored, leaving the previous lastUpdateTime.
   */
  public final void loadUpdateTime(final String tempInfo)
  {

    try
    {
      pullUpdateTimeDao = (PullUpdateTimeDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PULL_UPDATE_TIME);
      pullTouchListener.lastUpdateTime = pullUpdateTimeDao.getUpdateTime(activity, tempInfo);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }

  /**
   * Only NotFoundDAOException is caught. isRefreshing is cleared only after a save that does not
   * throw.
   */
  public final void saveUpdateTime(final String tempInfo, final long lastUpdateTime)
  {
    try
    {
      pullUpdateTimeDao = (PullUpdateTimeDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PULL_UPDATE_TIME);
      pullUpdateTimeDao.saveUpdateTime(activity, tempInfo, lastUpdateTime);
      isRefreshing = false;
    }
    catch (NotFoundDAOException e)
    {
      e.printStackTrace();
    }
  }
  
  protected void bindSearchWatcher()
  {
    searchEditText.addTextChangedListener(new TextWatcher()
    {

      public void afterTextChanged(Editable s)
      {
        // afterTextChanged compares the raw text, while the other two callbacks trim it, so text
        // of only spaces counts as empty in onTextChanged.
        if (searchEditText.getText().toString().equals(""))
        {
          searchEditText.hideClearButton();
        }
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
        if (searchEditText.getText().toString().trim().equals(""))
        {
          searchEditText.hideClearButton();
        }
      }

      public void onTextChanged(final CharSequence s, int start, int before, int count)
      {
        // An empty or whitespace-only query restores the letter index, headers and zero padding,
        // hides the tip, and clears the filter.
        if (searchEditText.getText().toString().trim().equals(""))
        {
          searchEditText.hideClearButton();
          if (letterListView != null && letterListView.getVisibility() == View.GONE)
          {
            letterListView.setVisibility(View.VISIBLE);

            friendListLayout.headerView.setVisibility(View.VISIBLE);
            contactListView.setPadding(0, 0, 0, 0);
            friendListLayout.friendsHeader.setVisibility(View.VISIBLE);
          }
          if (searchTipView != null && searchTipView.getVisibility() != View.GONE)
          {
            searchTipView.setVisibility(View.GONE);
            searchTipArrow.setVisibility(View.GONE);
            searchTipDivider.setVisibility(View.GONE);
          }
          contactData.filter("");
          contactAdapter.refresh();
        }
        else
        {
          // A non-empty query hides the index and headers. Every type except 7 also gets a
          // negative top padding of 46 scaled by Variables.displayDensity.
          searchEditText.showClearButton();
          contactListView.resetSection();
          if (letterListView != null && letterListView.getVisibility() != View.GONE)
          {
            letterListView.setVisibility(View.GONE);
            friendListLayout.headerView.setVisibility(View.GONE);
            // Example: at displayDensity 2.0 the top padding is -92 px, which shifts the list up
            // by that amount while the header is hidden.
            if(listType!=7)
            contactListView.setPadding(0, (int) (-46 * Variables.displayDensity), 0, 0);
            friendListLayout.friendsHeader.setVisibility(View.GONE);
          }
          searchTipView.setVisibility(View.GONE);
          searchTipArrow.setVisibility(View.GONE);
          searchTipDivider.setVisibility(View.GONE);

          if(reloadOnSearch==true&&listType==0 )
            Methods.incrementActionLog(String.valueOf(10131));
          contactData.filter(s);
          contactAdapter.refresh();
          // Type 0 with reloadOnSearch shows a tip that opens the online friend search with the
          // query and code 591; type 1 shows a tip that opens the page search.
          switch (listType)
          {
            case 0:
              if(reloadOnSearch==true){
                Methods.cleanup();
            
                searchTipView.setVisibility(View.VISIBLE);
                searchTipArrow.setVisibility(View.VISIBLE);
                searchTipDivider.setVisibility(View.VISIBLE);
                searchTipView.setOnClickListener(new View.OnClickListener()
                {
                  @Override
                  public void onClick(View v)
                  {
                    SearchFriendResultFragment.launch(activity,s.toString() ,  591);
                    hideKeyboard();
                  }
                });
                break;
              }
              // With reloadOnSearch false, type 0 shows "no result" only when the filter leaves
              // nothing. It returns early, which skips returnTop and the shared tip text.
              if (contactData.getCount() == 0)
              {
                searchTipView.setVisibility(View.VISIBLE);
                searchTipView.setText(getResources().getString(R.string.common_noresult));
                searchTipDivider.setVisibility(View.VISIBLE);
              }
              // Without the online search tip the list is left as filtered.
              return;
            case 1:
              searchTipView.setVisibility(View.VISIBLE);
              searchTipArrow.setVisibility(View.VISIBLE);
              searchTipDivider.setVisibility(View.VISIBLE);
            
              searchTipView.setOnClickListener(new View.OnClickListener()
              {
                @Override
                public void onClick(View v)
                {
                  hideKeyboard();
                  SearchPageFragment.startSearch(activity, s.toString());
                
                }
              });
              break;
            // Other types skip the tip click setup but still reach the shared text below, which
            // makes the arrow and divider visible.
            default:
              break;
          }
          Methods.cleanup();
          // The tip reads as the search_friend_tip string followed by the query.
          searchTipView.setText(getResources().getString(R.string.search_friend_tip) +s);
          searchTipView.invalidate();
          searchTipArrow.setVisibility(View.VISIBLE);
          searchTipDivider.setVisibility(View.VISIBLE);
          friendListLayout.friendsHeader.setVisibility(View.GONE);
        }
        // Every path except the early return for type 0 ends by scrolling the list to the top.
        returnTop();
      }
    });
  }
  
  @Override
  public final void onSaveInstanceState(Bundle data)
  {
    hideKeyboard();
    new StringBuilder("set mListPosition==").append(listPosition).toString();
    Methods.cleanup();
    // Stored under the key that onCreateView reads back.
    data.putInt("list_scroll_index", listPosition);
    super.onSaveInstanceState(data);
  }
  
  public final void setErrorVisible(final boolean visible)
  {
    postIfActive(new Runnable()
    {
      @Override
      public void run()
      {
        ErrorMessageUtils.showLoadingError(visible);
      }
    });
  }

  public void hideKeyboard()
  {
    Methods.cleanup();
    // Uses the window token of searchEditText.
    Binder token = (Binder)searchEditText.getWindowToken();
    InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    m.hideSoftInputFromWindow(token, 0);
  }
  
  @ProguardKeep
  public void importFriendInfo()
  {
    Methods.cleanup();
    Bundle bundle = new Bundle();
    // Opens the contact sync screen with "htf" set to 583.
    bundle.putInt("htf", 583);
    TerminalIndependenceActivity.startFragmentWithMapAndArgs(activity, ContactSyncInfoContentFragment.class, null, bundle, true, false, -1);
  }
  
  @Override
  public void onLowMemory()
  {
  }
  
  @ProguardKeep
  public void pullRefresh()
  {
    // A pull started during a load is ignored.
    if (!isLoading)
    {
      pullTouchListener.startRefresh();
    }
  }

  @ProguardKeep
  public void returnTop()
  {
    if (contactListView != null)
      contactListView.setSelection(0);
  }

  @Override
  public void onDestroy()
  {
    // Hides the keyboard and removes the overlay before initViews releases the adapter and lists.
    // The two static flags are reset through AllFriendsContentFragment.
    Methods.cleanup();
    hideKeyboard();
    friendListLayout.removeOverlay();
    AllFriendsContentFragment.reloadOnResume=true;
    AllFriendsContentFragment.reloadOnSearch=true;
    // Runs after the overlay is removed and before super.onDestroy(). It nulls the cached lists.
    initViews();
    super.onDestroy();
  }
  
}
