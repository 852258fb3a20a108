/*
 * Lists users returned by the server for the phone's contacts, ten per page, with a load-more
 * footer and an add-friend button per row. onCreateView reads all contacts and wires the list,
 * footer and GetFriendsAdapter. onViewCreated starts the first load with loading set to true. Each
 * footer load raises pageNum and loads with loading false, so results are appended. loadFriends
 * sends the contacts only on its first request, then parses each reply into the friends list
 * shared with the adapter and switches the footer, hint text and error views. onDestroy runs
 * initViews, which releases the adapter and drops the list and contact references.
 */
package com.meltavex.mobile.android.search;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.contact.Contact;
import com.meltavex.mobile.android.contact.ContactManager;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.loginfree.LoginFreeFactory;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

@BackTop(a="returnTop")
public class GetFriendsFragment  extends BaseSecondFragment {
    /**
     * 记录activity上下文
     */
    private Activity activity;
    /**
     * ListView用于显示从服务器端请求的数据
     */
    ListView listView;
    /**
     * 应用资源
     */
    Resources resources;
    
    FrameLayout getFriendsRootView;
    /**
     * 列表时尾端“正在加载”以及进度条显示
     */
    LoadMoreViewItem loadMoreView;
    /**
     * 为true时，请求返回后先清空好友列表
     */
    boolean loading;
    /**
     * 展示适配器
     */
    GetFriendsAdapter adapter;
    /**
     * 初始页码
     */
    private static int startPage = 1;
    /**
     * 一页显示的总个数
     */
    private static int pageSize = 10;
    /**
     * 记录页面当前的页码
     */
    public int pageNum = startPage;
    
    private ContactManager contactManager;
    /**
     * 通讯录联系人列表
     */
    private Contact[] contacts;
    
    /**
     * False until the first getContactFriends call. That call alone carries the contact array;
     * later calls pass null.
     */
    private boolean hasRequested = false;
    /**
     * 好友列表容器
     */
    protected ArrayList friends;

    /**
     * 关键词
     */
    private String keyword;
    
    /**
     * Set to the list title when a page has entries and to the empty message when nothing is
     * listed. It is hidden on errors.
     */
    TextView hintText;
   
    /**
     * keyword falls back to an empty string when Variables.keyword is null. It is read once, when
     * the fragment is constructed, not for each request.
     */
    public GetFriendsFragment() {
        if (Variables.keyword == null) {
            keyword = "";
        } else {
            keyword = Variables.keyword;
        }
        friends = new ArrayList();
    }
    /**
     * 重新加载好友列表
     */
    final void loadFriends() {
        INetResponse inetResponse = new INetResponse() {
            @Override
            public final void onResponse(final INetRequest request, final JsonValue jsonValue) {
                postIfActive(new Runnable() {
                    @Override
                    public void run() {
                        //可见GONE
                        ErrorMessageUtils.setContentVisible(false);
                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.checkResponse(request, jsonObject)) {
                                // loading is true only for the first load from onViewCreated.
                                // Footer loads set it to false, so only the first reply clears the
                                // list before adding to it.
                                if (loading) {
                                    if (friends != null) {
                                        friends.clear();
                                    }
                                    if (friends != null && adapter != null) {
                                        adapter.setItems(friends);
                                    }
                                }
                                loadMoreView.finishLoading();
                                // Compared before this page is added, so it asks whether more
                                // remain after this page. Example with count 25: page 1 gives 25 >
                                // 0 + 10, so the footer is shown. Page 2 gives 25 > 10 + 10, still
                                // shown. Page 3 gives 25 > 20 + 10, which is false, so it is
                                // hidden and the last 5 arrive.
                                setLoadMoreVisible(jsonObject.getNum("count") > friends.size()
                                        + pageSize);
                                JsonArray array = jsonObject.getJsonArray("friend_list");
                                if (array != null) {
                                    new StringBuilder("array:").append(array.toJsonString()).toString();
                                }
                                if (array != null && array.size() > 0) {
                                    hintText.setText(resources.getString(R.string.contact_getfriends_title));
                                    // Entries for which LoginFreeFactory.parsePhoneUser returns
                                    // null are skipped.
                                    JsonObject[] jArray = new JsonObject[array.size()];
                                    array.copyInto(jArray);
                                    for (JsonObject j : jArray) {
                                        if (LoginFreeFactory.parsePhoneUser(j) != null)
                                            friends.add(LoginFreeFactory.parsePhoneUser(j));
                                    }
                                    adapter.setItems(friends);
                                }
                                // Reached when nothing has been listed at all. The list is then
                                // detached from the adapter and the inflated ViewStub becomes its
                                // empty view.
                                if (friends != null && friends.size() == 0) {
                                    hintText.setText(resources.getString(R.string.contact_getfriends_empty));
                                    ViewStub stub = (ViewStub) getFriendsRootView
                                            .findViewById(R.id.get_friends_list_null);
                                    stub.inflate();
                                    listView.setAdapter(null);
                                    listView.setEmptyView(stub);
                                    setLoadMoreVisible(false);
                                }
                            } else {
                                // A session error shows the no-connection view only when nothing
                                // is listed yet, so pages already loaded stay visible. Any other
                                // failure shows the loading-error view and hides the hint.
                                if (Methods.isSessionError(jsonObject)) {
                                    if (friends != null && friends.size() == 0) {
                                        hintText.setVisibility(View.GONE);
                                        ErrorMessageUtils.showNoConnection(true);
                                    }
                                    setLoadMoreVisible(false);
                                } else {
                                    hintText.setVisibility(View.GONE);
                                    ErrorMessageUtils.showLoadingError(true);
                                    setLoadMoreVisible(false);
                                }
                            }
                        }
                        // The progress view shown by onViewCreated is hidden for every reply,
                        // whatever its outcome.
                        if (isViewShowing()) {
                            hideView();
                        }
                    }
                });
            }
        };
        // 首次请求上传通讯录联系人，之后只按页码请求
        if (hasRequested) {
            ServiceProvider.getContactFriends(null, pageNum, pageSize, 
                    1, keyword, 0, inetResponse, 10100);
            } else
             {
                    ServiceProvider.getContactFriends(contacts, pageNum, pageSize, 
                            1, keyword, 0, inetResponse, 10100);
                    hasRequested = true;
            }
    }
    
    private void clearFriends() {
        if (friends != null) {
            friends.clear();
        }
        if (friends != null && adapter != null) {
            adapter.setItems(friends);
        }
    }
    
    private void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * 获取从添加好友进入页面，页面的更换跳转
     * 
     * @param activity
     *            上下文
     */
    public static void open(BaseActivity activity) {
        // Only these two activity types open the fragment. For any other BaseActivity the call
        // does nothing.
        if(activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).openFragment(GetFriendsFragment.class, null, null);
        }
        else if(activity instanceof TerminalIndependenceActivity){
            ((TerminalIndependenceActivity)activity).showFragment(GetFriendsFragment.class, null, null);
        }
    }
    /**
     * 解析返回jsonArray，转换为LoginFreeItem，加到容器friends
     * @param jsonArray
     */
    private void appendFriends(JsonArray jsonArray) {
        if (jsonArray != null) {
        JsonObject[] jArray = new JsonObject[jsonArray.size()];
        jsonArray.copyInto(jArray);
            for (JsonObject j : jArray) {
                if (LoginFreeFactory.parsePhoneUser(j) != null)
                    friends.add(LoginFreeFactory.parsePhoneUser(j));

            }
            adapter.setItems(friends);
        }
    }

    @Override
    public final void initViews() {
        setLoadMoreVisible(false);
        if (friends != null) {
            friends.clear();
        }
        if (adapter != null) {
            adapter.release();
        }
        if (listView != null) {
            listView.setAdapter(null);
            // Visible rows have their Holder tags cleared after the adapter is detached.
            for (int i = 0; i < listView.getChildCount(); i++) {
                listView.getChildAt(i).setTag(null);
            }
            listView = null;
        }
        contacts = null;
        keyword = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        /**
         * 获取上下文
         */
        activity = getActivity();
        resources = getResources();
        // contacts is loaded once here and used only by the first loadFriends call.
        contactManager = ContactManager.getInstance(activity);
        
        /**
         * 获取通讯录联系人，返回为contacts数组
         */
        contacts = contactManager.loadAllContacts();
        /**
         * 根据已有资源加载ListView使用的contentView
         */
        getFriendsRootView = (FrameLayout) inflater.inflate(R.layout.v5_0_1_contact_get_friends, container, false);
        hintText = (TextView) getFriendsRootView.findViewById(R.id.get_friends_page_hint_text);
        loadMoreView = LoadMoreViewItem.create(activity);
        listView = (ListView) getFriendsRootView.findViewById(R.id.get_friends_list);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setItemsCanFocus(true);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(loadMoreView);
        listView.setFooterDividersEnabled(false);
        loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {
            @Override
            public final void onLoad() { //加载更多
                // pageNum is raised before loadFriends reads it. Clearing loading makes the reply
                // append to friends instead of replacing them.
                pageNum++;
                loading = false;
                loadFriends();
            }
        });
        // Starts hidden. A reply shows it only while the server's count exceeds what is listed
        // plus one page.
        loadMoreView.setVisibility(View.GONE);
        // The list view must already be assigned here, since the adapter's constructor reads it
        // through getListView() to attach its scroll listener.
        adapter = new GetFriendsAdapter(activity, loadMoreView, this);
        listView.setAdapter(adapter);
        attachToParent(getFriendsRootView);
        ErrorMessageUtils.addErrorViewToList(activity, getFriendsRootView, listView);
        return getFriendsRootView;
    }
    
    /**
     * Called by the adapter's constructor. It returns null after initViews.
     */
    public final ListView getListView() {
        return listView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Without a network no request is sent, and the no-connection view appears only if the
        // list is still empty.
        if (Methods.isNetworkAvailable(activity, false)) {
            // With loading true, the first reply clears friends before filling them. The progress
            // view is posted here and hidden again by the reply.
            loading = true;
            postIfActive(new Runnable() {
                @Override
                public void run() {
                    if (hasFlipperView()) {
                        showView();
                    }
                }
            });
            loadFriends();
        } else if (friends != null && friends.size() == 0) {
            hintText.setVisibility(View.GONE);
            ErrorMessageUtils.showNoConnection(true);
        }

    }

    @Override
    public final BaseFlipperHead.Mode getTopMode() {
        // Type 1 header titled from find_by_contacts, with the right-side control disabled.
        BaseFlipperHead.Mode mode = new BaseFlipperHead.ModeBuilder().setType(1)
                .setTitle(resources.getString(R.string.find_by_contacts)).setRightEnabled(false).build();
        return mode;
    }
    
    public final void setLoadMoreVisible(boolean visible) {
        if (visible) {
            loadMoreView.setVisibility(View.VISIBLE);
        } else {
            loadMoreView.setVisibility(View.GONE);
        }
    }

    @ProguardKeep
    public void returnTop() {
        // Scrolls to the first row. It does nothing once initViews has set listView to null.
        if (listView != null)
            listView.setSelection(0);
    }

    @Override
    public final void onDestroy() {
        // Local teardown runs before the superclass's onDestroy().
        initViews();
        super.onDestroy();
    }

}
