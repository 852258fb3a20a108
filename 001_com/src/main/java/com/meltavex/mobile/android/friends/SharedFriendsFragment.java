/*
 * Screen that fetches and lists the shared friends of the user given by userId, with a search box
 * and an alphabet index. launch builds the arguments and asks the hosting activity to open the
 * fragment, and onCreate reads userId and type back. onCreateView builds the list through
 * BaseFriendListLayout, copies its views into package fields and attaches the search watcher.
 * While the static showPending is set, it also fires the show listener, which starts
 * loadFriendsIfEmpty. The response object feeds rows into contactData through showFriends and
 * posts UI updates through postIfActive, and onDestroy removes the layout's overlay and clears
 * showPending.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.chat.ChatContactData;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

@BackTop(method = "returnTop")
public class SharedFriendsFragment extends BaseSecondFragment {
    private long userId;

    BaseFriendListLayout friendListLayout;
    ContactListView contactListView;
    MyLetterListView letterListView;

    TextView emptyTextView;
    TextView emptySubTextView;
    TextView emptyActionView;

    protected SearchEditText searchEditText;

    protected ChatContactData contactData;
    protected ContactAdapter contactAdapter;

    /**
     * Saved scroll index; -1 means there is none, so onCreateView posts no restore runnable.
     */
    protected int listPosition = -1;
    private List friends = new ArrayList();

    private RelativeLayout headerLayout;
    private LinearLayout contentLayout;
    private FrameLayout rootLayout;

    private AbsListView.OnScrollListener scrollListener;
    private BaseActivity activity;

    private int page = 1;
    /**
     * Static, so it is shared by every instance. launch sets it, onDestroy() clears it, and onCreateView
     * only starts the first load while it is set.
     */
    private static boolean showPending = false;
    private static int pageSize = 20;
    protected boolean initialized = false;

    private LayoutInflater layoutInflater4;
    private boolean isSearchable = true;
    private int listType;

    public SharedFriendsFragment() {
    }

    public SharedFriendsFragment(int listType, long userId) {
        super();
        // the given list type is ignored; this fragment always shows shared friends
        this.listType = 3;
        this.userId = userId;
    }

    private void loadSharedFriends() {
        Methods.cleanup();
        SharedFriendsFragment$GetSharedFriendsINetResponse response =
                new SharedFriendsFragment$GetSharedFriendsINetResponse(this, true, (byte) 0);
        ServiceProvider.getSharedFriends(this.userId, 2000, response, false);
    }

    private void addSearchWatcher() {
        searchEditText.addTextChangedListener(new SharedFriendsFragment$4(this));
    }

    /**
     * A null context throws NullPointerException and a negative id throws
     * IllegalArgumentException, so userId 0 passes while -1 does not; the bundle's userId and type
     * 3 are what onCreate reads back.
     */
    public static void launch(Context context, long userId) {
        if (context == null) {
            throw new NullPointerException("Application context must not be null!");
        }
        if (userId < 0) {
            throw new IllegalArgumentException("Illegal user id!");
        }
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        bundle.putInt("type", 3);
        if (context instanceof DesktopActivity) {
            ((DesktopActivity) context)
                    .openFragment(SharedFriendsFragment.class, bundle, null);
        } else if (context instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) context)
                    .showFragment(SharedFriendsFragment.class, bundle, null);
        }
        showPending = true;
    }

    private void readArguments(Bundle args) {
        if (args != null) {
            userId = args.getLong("userId");
            listType = args.getInt("type", 3);
        }
    }

    /**
     * Works only after onCreateView, because it uses the activity stored there and casts
     * searchEditText's window token to Binder.
     */
    public final void hideKeyboard() {
        final Binder windowToken = (Binder) searchEditText.getWindowToken();
        InputMethodManager imm = (InputMethodManager) this.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    @Override
    public final void initViews() {
    }

    /**
     * Copies the list layout's views into fields read by the search watcher and response
     * callbacks, so they are set before addSearchWatcher() attaches the watcher.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Methods.cleanup();
        activity = (BaseActivity) getActivity();
        rootLayout = (FrameLayout) inflater.inflate(R.layout.newsfeed_fragment_root, container, false);

        friendListLayout = new BaseFriendListLayout(this.activity, this, inflater,
                isSearchable, listType, userId);

        LinearLayout cview = (LinearLayout) friendListLayout.createContentView();
        // 合并view
        rootLayout.addView(cview);

        contactData = friendListLayout.getContactData();
        contactAdapter = friendListLayout.getContactAdapter();
        contactListView = friendListLayout.getContactListView();
        searchEditText = friendListLayout.getSearchEditText();
        // The layout's sectionHeader, stickyHeader and divider serve as the empty-state title,
        // subtitle and action views that the search watcher toggles.
        emptyTextView = friendListLayout.sectionHeader;
        emptySubTextView = friendListLayout.stickyHeader;
        emptyActionView = friendListLayout.divider;
        letterListView = friendListLayout.getLetterListView();

        attachToParent(rootLayout);

        if (isSearchable) {
            addSearchWatcher();
        }

        // When contactData already holds rows, the adapter is refreshed and the index saved under
        // list_scroll_index is read; with 0 rows no position is restored.
        if (contactData != null && contactData.getCount() > 0) {
            if (savedInstanceState != null) {
                listPosition = savedInstanceState.getInt("list_scroll_index");
                new StringBuilder("--get mListPosition==").append(listPosition).toString();
                Methods.cleanup();
            }
            contactAdapter.refresh();

            // Posting to a Handler runs setSelection after onCreateView returns, not while the
            // view is still being built.
            if (listPosition != -1) {
                new Handler()
                        .post(new SharedFriendsFragment$1(this));
            }
        }

        showListener = new SharedFriendsFragment$2(this);
        // The listener fires only while showPending is true, and it loads only when the adapter is
        // empty.
        if (showPending && showListener != null) {
            showListener.onShow();
        }
        // 无网络页面的显示
        ErrorMessageUtils.addErrorViewToList(activity, rootLayout, contactListView);
        return rootLayout;
    }

    /**
     * Called directly by the response handler, not posted; the adapter is refreshed later by the
     * runnable posted after it, and only when hasFlipperView is true.
     */
    public final void showFriends(JsonArray request) {
        this.contactData.parseAllFriends(request);
    }

    /**
     * Requests friends only when the adapter is null or empty, so showing a filled list again does
     * not refetch. The arguments repeat loadSharedFriends's.
     */
    protected final void loadFriendsIfEmpty() {
        // For example, an adapter with 0 rows posts showView and sends the request, while one with
        // 5 rows returns without doing either.
        if (contactAdapter == null || contactAdapter.getCount() <= 0) {
            // Posted before the request starts; the response's final runnable calls hideView.
            postIfActive(new SharedFriendsFragment$3(this));
            Methods.cleanup();
            SharedFriendsFragment$GetSharedFriendsINetResponse response =
                    new SharedFriendsFragment$GetSharedFriendsINetResponse(this, true, (byte) 0);
            ServiceProvider.getSharedFriends(this.userId, 2000, response, false);

        }
    }


    /**
     * A missing type defaults to 3, and a missing userId reads as 0 from Bundle.getLong.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获得数据
        Bundle extras = getArguments();
        if (extras != null) {
            userId = extras.getLong("userId");
            listType = extras.getInt("type", 3);
        }

    }

    /**
     * Returns a new type-1 mode titled with R.string.shared_friend, built without using the result
     * of super.getTopMode().
     */
    @Override
    public final BaseFlipperHead.Mode getTopMode() {
        super.getTopMode();
        return new BaseFlipperHead.ModeBuilder().setType(1).setTitle(
                getResources().getString(R.string.shared_friend)).build();
    }

    /**
     * After showPending is cleared here, a later onCreateView auto-loads only if launch runs again
     * first.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.friendListLayout.removeOverlay();
        showPending = false;
    }

}
