/*
 * Shows recommended friends found by searching on the user's workplace, college and high school.
 * launch copies the profile fields from a Bundle into static fields and opens the fragment.
 * onCreateView turns those fields into JSON search payloads, sets up the list with a load-more
 * footer and sends the first search. Replies return through SystemRecommendFragment$5 and $5$1,
 * which append deduplicated rows through appendFriends. The footer's listener, $3, requests the
 * remaining school searches, and onDestroy releases the adapter, the list and the items.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SystemRecommendFragment extends BaseSecondFragment {
    /**
     * Host activity, set in onCreateView and used by the title bar handler to open the portrait
     * screen.
     */
    BaseActivity activity;

    private FrameLayout recommendRootView;

    private LinearLayout contentLayout;

    private Button actionButton;

    /**
     * Replaced with a new Handler on each loadPage call, so only the most recent one posts the
     * loading view.
     */
    private Handler handler = new Handler();

    RecommendAdapter adapter;

    /**
     * Workplace payload; only the first search in onCreateView sends it, so the load-more listener
     * never reads it.
     */
    private StringBuilder workJson;

    // 工作学校
    static String collegeName;
    /**
     * Static, so values written by launch survive until the fragment instance that the activity
     * creates reads them. Every instance shares them, and a later launch overwrites them. A null
     * name skips that search.
     */
    static String highSchoolName;
    static String companyName;

    // 大学ID
    private static String universityId;
    // 入学年份
    private static String universityEnrollYear;
    // 专业
    private static String universityDepartment;
    // 高中ID
    private static String highSchoolId;
    // 入学年份
    private static String highSchoolEnrollYear;

    private int offset;
    /**
     * Not changed anywhere in this class, so every search asks for page 1 with 20 results.
     */
    private int pageNumber = 1;
    private int loadedCount;

    private FrameLayout emptyView;

    /**
     * Rows passed to the adapter. appendFriends hands over the whole list each time, not just the
     * new rows.
     */
    ArrayList items = new ArrayList();

    LoadMoreViewItem loadMoreView;
    private RenrenBaseListView listView;

    /**
     * User IDs already in items. appendFriends checks this set, so a friend returned by two
     * searches appears once.
     */
    Set addedIds = new HashSet();

    // 按工作、大学ID、高中ID的顺序查找，默认为工作查找
    private int companyRequestType = 1;

    /**
     * searchType sent for both college and high-school searches; the payload's type field (4 or 2)
     * tells them apart.
     */
    int schoolRequestType = 2;

    /**
     * Package-private so the load-more listener can send these payloads as the follow-up searches.
     */
    StringBuilder collegeJson;
    StringBuilder highSchoolJson;

    // 大学分页用
    boolean collegeHasMore = true;
    // 高中分页用
    boolean highSchoolHasMore = true;

    /**
     * Built lazily by getTopMode and then reused, so the right-button listener is created only
     * once.
     */
    private BaseFlipperHead.Mode mode;

    private Resources resources;

    /**
     * Same list setup as in onCreateView. The footer is added before the adapter is set and starts
     * invisible until the first reply arrives.
     */
    private void setupListView() {
        emptyView = (FrameLayout) recommendRootView.findViewById(R.id.friends_list_empty_view);
        emptyView.setVisibility(View.GONE);

        listView = (RenrenBaseListView) recommendRootView.findViewById(R.id.listview);
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setScrollingCacheEnabled(false);

        loadMoreView = LoadMoreViewItem.create(activity);
        loadMoreView.setOnLoadListener(new SystemRecommendFragment$3(this));
        listView.addFooterView(loadMoreView);
        this.setFooterVisible(false);
        adapter = new RecommendAdapter(activity, listView, loadMoreView,this);
        adapter.enableAddMode(true);
        listView.setAdapter(adapter);
    }

    /**
     * Empties items and pushes the empty list to the adapter. Each step is skipped when its object
     * is null, for example after initViews.
     */
    private void clearItems() {

        if (items != null) {
            items.clear();
        }

        if (this.items != null && adapter != null) {
            adapter.setItems(this.items);
        }

    }

    /**
     * Drops the list entirely; afterwards appendFriends and clearItems can no longer add rows.
     */
    private void releaseItems() {
        items.clear();
        items = null;
    }

    /**
     * Detaches the adapter and clears each visible child's tag so rows don't hold references after
     * release.
     */
    private void releaseListView() {
        if (adapter != null) {
            adapter.release();
        }
        if (listView != null) {
            listView.setAdapter(null);
            for (int idx = 0; idx < listView.getChildCount(); idx++) {
                listView.getChildAt(idx).setTag(null);
            }
            listView = null;
        }

    }

    /**
     * Builds the three search payloads from the static fields, as onCreateView does. StringBuilder
     * writes a null as the text null, so a missing universityId gives "id":null. Example:
     * companyName Acme gives {workplaces:[{"id":0,"name":"Acme"}]}.
     */
    private void buildInfoJson() {
        Methods.reservedLog(this, "tag", "work = " + companyName + " college = "
                + collegeName + " high = " + highSchoolName);
        workJson = new StringBuilder();
        workJson.append('{').append("workplaces:").append('[').append('{')
                .append('"').append("id\"").append(':').append(0).append(",\"")
                .append("name\"").append(':').append('"').append(companyName)
                .append('"').append('}').append(']').append('}');
        Methods.reservedLog(this, "tag", "work = " + workJson.toString());

        collegeJson = new StringBuilder();
        collegeJson.append('{').append("schools:").append('[').append('{')
                .append('"').append("id\"").append(':').append(universityId)
                .append(",\"").append("name\"").append(':').append('"')
                .append(collegeName).append('"').append(",\"").append("year\"")
                .append(':').append(universityEnrollYear).append(",\"")
                .append("department\"").append(':').append('"')
                .append(universityDepartment).append('"').append(",\"")
                .append("type\"").append(':').append(4).append('}').append(']')
                .append('}');
        Methods.reservedLog(this, "tag", "college = " + collegeJson.toString());

        highSchoolJson = new StringBuilder();
        highSchoolJson.append('{').append("schools:").append('[').append('{')
                .append('"').append("id\"").append(':').append(highSchoolId)
                .append(",\"").append("name\"").append(':').append('"')
                .append(highSchoolName).append('"').append(",\"").append("year\"")
                .append(':').append(highSchoolEnrollYear).append(",\"")
                .append("type\"").append(':').append(2).append('}').append(']').append('}');
        Methods.reservedLog(this, "tag", "high = " + highSchoolJson.toString());

    }

    /**
     * Puts the adapter into batch add mode, posts the loading view and sends one search. flag
     * travels through the callback so the reply knows which search it answers: 4 for work, 2 for
     * college, 3 for high school.
     */
    private void loadPage(final int searchType, String search, final int flag) {
        adapter.allowBatchAdd(true);
        adapter.setBatchMode(true);
        handler = new Handler();
        handler.post(new SystemRecommendFragment$4(this));
        // The reply arrives later through SystemRecommendFragment$5, which routes it back through
        // postIfActive.
        ServiceProvider.searchFriends(new SystemRecommendFragment$5(this, flag),
                searchType, search, pageNumber, 20, false);

    }

    // Gives the load listener and the response handler access to the private loaders.
    static void requestPage(SystemRecommendFragment fragment, int searchType, String search, int flag) {
        fragment.loadPage(searchType, search, flag);
    }

    /**
     * Entry point for the response handler, giving it access to the private appendFriends.
     */
    static void addFriends(SystemRecommendFragment fragment, JsonArray json, int flag) {
        fragment.appendFriends(json, flag);
    }

    /**
     * Parses every returned user with the search flag and appends those not yet seen, then gives
     * the adapter the full list. Example: a first page with IDs 5 and 7, then a second page with 7
     * and 9, leaves rows 5, 7 and 9.
     */
    private void appendFriends(JsonArray json, int flag) {
        JsonObject[] userArray = new JsonObject[json.size()];
        json.copyInto(userArray);

        for (JsonObject element : userArray) {
            LoginFreeItem item = LoginFreeFactory.parseUserWithIndex(element, flag);

            // Deduplication depends on getUserId values being equal across replies; addedIds keeps
            // each ID so later pages are checked against earlier ones.
            if (!containsItem(item)) {
                items.add(item);

                addedIds.add(item.getUserId());
            }

        }

        adapter.setItems(items);
    }

    private boolean containsItem(LoginFreeItem item) {
        Object itemId = item.getUserId();
        return addedIds.contains(itemId);
    }

    /**
     * Copies the Bundle values into the static fields, then opens the fragment with no arguments;
     * the new instance reads the statics instead.
     */
    public static void launch(BaseActivity baseActivity, Bundle bundle) {
        // With a null bundle the statics keep whatever an earlier launch left in them.
        if (bundle != null) {
            // 大学id
            universityId = bundle.getString("university_id");
            // 大学名称
            collegeName = bundle.getString("university_name");
            // 大学入学年份
            universityEnrollYear = bundle.getString("university_enroll_year");
            universityDepartment = bundle.getString("department");
            // 高中id
            highSchoolId = bundle.getString("high_school_id");
            // 高中名称
            highSchoolName = bundle.getString("high_school_name");
            // 高中入学年份
            highSchoolEnrollYear = bundle.getString("high_school_enroll_year");
            // 公司名称
            companyName = bundle.getString("company_name");
            Methods.reservedLog(null,"tag","universityId:"+universityId+"  universityName:"+collegeName+"  universityEnrollYear:"+universityEnrollYear+"   universityDepartment:"+universityDepartment);
            Methods.reservedLog(null,"tag","highSchoolId:"+highSchoolId+"  highSchoolName:"+highSchoolName+"  highSchoolEnrollYear:"+highSchoolEnrollYear);
            Methods.reservedLog(null,"tag","companyName:"+companyName);
        }
        // Only these two activity types open the fragment; for any other activity, launch just
        // updates the statics.
        if (baseActivity instanceof DesktopActivity) {
            DesktopActivity activity = (DesktopActivity) baseActivity;
            activity.openFragment(SystemRecommendFragment.class, null,
                    null);
        } else if (baseActivity instanceof TerminalIndependenceActivity) {
            TerminalIndependenceActivity activity = (TerminalIndependenceActivity) baseActivity;
            activity.showFragment(SystemRecommendFragment.class, null,
                    null);
        }
    }

    /**
     * Runs from onDestroy() during teardown. Afterwards items is null, so nothing may append to the list
     * after this point.
     */
    @Override
    public final void initViews() {
        items.clear();
        items = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first: loadMoreView and the adapter are created with this activity.
        activity = (BaseActivity) getActivity();
        getResources();
        recommendRootView = (FrameLayout) inflater.inflate(
                R.layout.system_recommend_layout, container, false);

        Methods.reservedLog(this, "tag", "work = " + companyName + " college = "
                + collegeName + " high = " + highSchoolName);
        workJson = new StringBuilder();
        workJson.append('{').append("workplaces:").append('[').append('{')
                .append('"').append("id\"").append(':').append(0).append(",\"")
                .append("name\"").append(':').append('"').append(companyName)
                .append('"').append('}').append(']').append('}');
        Methods.reservedLog(this, "tag", "work = " + workJson.toString());

        collegeJson = new StringBuilder();
        collegeJson.append('{').append("schools:").append('[').append('{')
                .append('"').append("id\"").append(':').append(universityId)
                .append(",\"").append("name\"").append(':').append('"')
                .append(collegeName).append('"').append(",\"").append("year\"")
                .append(':').append(universityEnrollYear).append(",\"")
                .append("department\"").append(':').append('"')
                .append(universityDepartment).append('"').append(",\"")
                .append("type\"").append(':').append(4).append('}').append(']')
                .append('}');
        Methods.reservedLog(this, "tag", "college = " + collegeJson.toString());

        highSchoolJson = new StringBuilder();
        highSchoolJson.append('{').append("schools:").append('[').append('{')
                .append('"').append("id\"").append(':').append(highSchoolId)
                .append(",\"").append("name\"").append(':').append('"')
                .append(highSchoolName).append('"').append(",\"").append("year\"")
                .append(':').append(highSchoolEnrollYear).append(",\"")
                .append("type\"").append(':').append(2).append('}').append(']').append('}');
        Methods.reservedLog(this, "tag", "high = " + highSchoolJson.toString());

        emptyView = (FrameLayout) recommendRootView.findViewById(R.id.friends_list_empty_view);
        emptyView.setVisibility(View.GONE);

        listView = (RenrenBaseListView) recommendRootView.findViewById(R.id.listview);
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setScrollingCacheEnabled(false);

        loadMoreView = LoadMoreViewItem.create(activity);
        loadMoreView.setOnLoadListener(new SystemRecommendFragment$3(this));
        listView.addFooterView(loadMoreView);
        this.setFooterVisible(false);
        adapter = new RecommendAdapter(activity, listView, loadMoreView,this);
        adapter.enableAddMode(true);
        listView.setAdapter(adapter);

        // The root view is made focusable and given focus so its key listener receives the BACK
        // key.
        attachToParent(recommendRootView);
        recommendRootView.setFocusable(true);
        recommendRootView.setFocusableInTouchMode(true);
        recommendRootView.requestFocus();
        recommendRootView.setOnKeyListener(new SystemRecommendFragment$2(this));
        ErrorMessageUtils.addErrorViewToList(activity, recommendRootView, listView);

        // 按工作、大学ID、高中ID的顺序查找，默认为工作查找
        if (companyName != null) {
            // The workplace search runs first with flag 4; the load-more listener then adds the
            // school searches.
            loadPage(companyRequestType, workJson.toString(), 4);
        } else if (collegeName != null) {
            loadPage(schoolRequestType, collegeJson.toString(), 2);
        } else if (highSchoolName != null) {
            loadPage(schoolRequestType, highSchoolJson.toString(), 3);
            // High school is the last search, so the footer closes right away because no further
            // page will follow.
            loadMoreView.finishLoading();
            setFooterVisible(false);
        } else {
            // With no workplace, college or high-school name, no search is sent and only the
            // loading error is shown.
            ErrorMessageUtils.showLoadingError(true);
        }

        return recommendRootView;
    }

    @Override
    public final BaseFlipperHead.Mode getTopMode() {
        // The title uses type 1 with the back button hidden, so the right button is the only way
        // forward shown there.
        if (mode == null) {
            mode = new BaseFlipperHead.ModeBuilder()
                    .setType(1)
                    .setTitle(activity.getResources().getString(R.string.touxiang_default_title))
                    .setRightText(activity.getResources().getString(R.string.touxiang_default_right))
                    .setBackVisible(false)
                    .setRightClickListener(new SystemRecommendFragment$1(this))
                    .setRightVisible(true)
                    .build();
        }
        return mode;
    }

    /**
     * INVISIBLE rather than GONE keeps the footer's space in the list while hiding it.
     */
    protected final void setFooterVisible(boolean visibility) {
        if (visibility) {
            loadMoreView.setVisibility(View.VISIBLE);
        } else {
            loadMoreView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the adapter and detaches it, clearing child tags, before initViews nulls items
        // and super.onDestroy runs.
        if (adapter != null) {
            adapter.release();
        }
        if (listView != null) {
            listView.setAdapter(null);
            for (int idx = 0; idx < listView.getChildCount(); idx++) {
                listView.getChildAt(idx).setTag(null);
            }
            listView = null;
        }
        initViews();
        super.onDestroy();
    }
}
