/*
 * Shows a scrollable friend picker that feeds an @-mention edit box. An inner adapter builds one
 * FriendItemView per row from the FriendItemData array, fetching missing avatars on a fixed thread
 * pool. Row taps toggle a friend's selection and pass it to the AtEditBox, which in turn calls
 * back here to search, to report removals and to finish a selection. Searching goes through a
 * Filter that snapshots the full array into mOrgData, narrows it by initials or name, and restores
 * the snapshot on an empty query. Finished selections are merged into a capped recent-@ group at
 * the top and written to the cache; setCurrentIndicator must be called before scrolling or
 * filtering, since both write to that label.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.rmsdk.component.share.utils.CacheManager;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.core.utils.ViewUtils;
import com.meltavex.mobile.rmsdk.friends.GetFriendsResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 好友列表控件 <br>
 * 包含布局参考： 悬浮标签的位置、图标位置大小等，headphoto位置、图标位置大小<br>
 * 包含方法： 搜索、点击结果列表、更新等等<br>
 * 包含数据类
 * 
 */
public class FriendListView extends ListView implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AtEditBox.AtEditBoxListener, Filterable {

    /**
     * Adapter reads straight from the outer mFriendsData, so replacing that array and then
     * notifying is how every data change reaches the screen.
     */
    class FriendListAdapter extends BaseAdapter {

        public int getCount() {
            if (FriendListView.this.mFriendsData == null) {
                return 0;
            }
            return FriendListView.this.mFriendsData.length;
        }

        /**
         * Returns the position itself rather than the data object; callers look rows up in
         * mFriendsData by index.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A fresh row view is built on every call and convertView is ignored, so each call also
         * rebinds the friend's headView and selectedView to the newest view for that position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            FriendItemView friendView = new FriendItemView(FriendListView.this
                    .getContext());
            FriendItemData friend = FriendListView.this.mFriendsData[position];

            // Only the first row of an index group shows its in-row header; '@' is the
            // recent-mention group, and any other index char is printed as is.
            if (friend.isFirst) {
                friendView.mIndicator.setVisibility(View.VISIBLE);
                char indexTitle = friend.index;
                String name = (indexTitle == '@') ? "最近@的人" : String
                        .valueOf(String.valueOf(indexTitle));
                friendView.mIndexView.setText(name);
            }
            // highLightEnd of 0 means there is no search match to mark; otherwise chars start to
            // end of the name are tinted, e.g. offsets 1 to 3 on "ZHANG" tint "HA".
            if (friend.highLightEnd == 0) {
                friendView.mNameView.setText(friend.name);
            } else {
                SpannableString ss = new SpannableString(friend.name);
                ss.setSpan(new ForegroundColorSpan(0xFFBD9542), friend.highLightStart,
                        friend.highLightEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                friendView.mNameView.setText(ss);
            }
            if (friend.headPhoto != null) {
                friendView.mHeadView.setImageBitmap(friend.headPhoto);
            } else {
                FriendListView.this.loadHeadPhoto(friend);
                FriendListView.this.mFriendsData[position].headView = friendView.mHeadView;
            }
            if (friend.selected) {
                friendView.mSelectedView.setVisibility(View.VISIBLE);
                friendView.mSelectedView.setImageBitmap(mSelectedImage);
            } else {
                friendView.mSelectedView.setVisibility(View.GONE);
            }
            // Kept so setSelection can flip the check mark in place without a full adapter
            // refresh.
            FriendListView.this.mFriendsData[position].selectedView = friendView.mSelectedView;
            return friendView;
        }

    }

    /**
     * 好友列表数据
     */
    public static class FriendItemData {
        /**
         * 用户uid
         */
        public long uid;
        /**
         * 用户名称
         */
        public String name;
        /**
         * 用户头像url
         */
        public String headUrl;
        /**
         * 以名称为关键子搜索时高亮的开始位置
         */
        public int highLightStart;
        /**
         * 以名称为关键子搜索时高亮的结束位置
         */
        public int highLightEnd;
        /**
         * 序标签 （A-Z）和 最近at的人
         */
        public char index = '0';
        /**
         * 名称缩写
         */
        public String initials;
        /**
         * 是否是第一个 在索引相同的条目中
         */
        public boolean isFirst = false;
        /**
         * 是否被选中 被选中时则在下方显示列表中显示选中标记
         */
        public boolean selected = false;
        /**
         * 头像
         */
        public Bitmap headPhoto;
        /**
         * Views from the last row the adapter built for this friend; null until a row is shown.
         */
        public View headView;
        public View selectedView;

        /**
         * 两个朋友用uid来判断是否一样
         */
        public boolean equals(Object o) {
            if (o != null && o instanceof FriendItemData) {
                return ((FriendItemData) o).uid == this.uid;
            } else {
                return false;
            }
        }

        public String toString() {
            return "name = " + name + "uid" + uid + "index = " + index + "isFirst = " + isFirst
                    + "\r\n";
        }
    }

    private FriendListAdapter mAdapter;
    private TextView mCurrentIndicator;
    /**
     * Array currently shown; the filter swaps in a subset, and addRecentAt swaps in a rebuilt
     * list.
     */
    private FriendItemData[] mFriendsData;
    private RMConnectCenter mCenter;
    private ExecutorService mPool;
    /**
     * Full list saved when a search starts and set back to null when an empty query restores it;
     * addRecentAt also sets it to a copy of its rebuilt list.
     */
    private FriendItemData[] mOrgData;
    // 为了性能问题 将选中的图片预先载入
    private Bitmap mSelectedImage;
    private AtEditBox mAtEditBox;
    // 最多显示几个 最近@的人
    private static final int MAX_RECENT_AT = 5;

    /**
     * 好友列表控件构造
     * 
     * @param context
     */
    public FriendListView(Context context) {
        super(context);
        this.init();
    }

    private void init() {
        this.mAdapter = new FriendListAdapter();
        this.mCenter = RMConnectCenter.getInstance(this.getContext());
        // Avatar downloads run on up to five worker threads; the pool is shut down on detach and
        // recreated on reattach.
        this.mPool = Executors.newFixedThreadPool(5);
        this.mSelectedImage = ViewUtils
                   .loadBitmapFromAsset(this.getContext(), "renren_social_plugin_share_list_checkbox");
        this.setAdapter(this.mAdapter);
        this.setCacheColorHint(0);
        this.setFadingEdgeLength(0);
        this.setScrollingCacheEnabled(false);
        this.setOnScrollListener(this);
        this.setOnItemClickListener(this);
        this.setBackgroundColor(0xFFF0EFF0);
        // 设置分割线
        ColorDrawable cd = new ColorDrawable(0xFFD5D3D7);
        cd.setBounds(0, 0, 1, 1);
        this.setDivider(cd);
        this.setDividerHeight(1);
    }

    /**
     * 重置界面 只能适用于在同一个Activity作为popwindow出现和销毁的情况
     */
    public void reInit() {
        // Clears the selected flag on the shown array only, then rebuilds rows so the check marks
        // disappear.
        if (this.mFriendsData != null) {
            for (FriendItemData data : this.mFriendsData) {
                data.selected = false;
            }
            this.mAdapter.notifyDataSetChanged();
        }
    }

    private void LOG(String msg) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A shut-down ExecutorService cannot take new tasks, so a new pool is created when the
        // view returns to a window.
        if (this.mPool.isShutdown()) {
            this.mPool = Executors.newFixedThreadPool(5);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mPool.shutdown();
    }

    /**
     * 判断该weview是否已经加载过好友列表
     * 
     * @return 返回true表示未加载 返回false表示已加载
     */
    public boolean needLoadFriends() {
        // True both when no array was set and when an empty one was.
        return this.mFriendsData == null ? true : (this.mFriendsData.length == 0);
    }

    /**
     * 设置列表数据
     * 
     * @param friendsData 必须按照A-Z排好
     */
    public void setData(FriendItemData[] friendsData) {
        this.mFriendsData = friendsData;
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置AtEditBox的监听器
     * 
     * @param atEditBox
     */
    public void setAtEditBox(AtEditBox atEditBox) {
        this.mAtEditBox = atEditBox;
        this.mAtEditBox.setListener(this);
    }

    /**
     * 根据首字母在好友列表中定位
     * 
     * @param c (A-Z) # @
     */
    public void setPosition(char c) {
        int i = 0;
        // '#' maps to '[', which follows 'Z' in char order, and '@' precedes 'A', so recent rows
        // come first and the catch-all group last. The loop jumps to the first row whose index is
        // not less than the target, e.g. target 'C' with groups @, A, D lands on the first D row.
        char target = c == '#' ? '[' : c;

        if (mFriendsData != null) {
            for (FriendItemData data : this.mFriendsData) {
                char index = data.index == '#' ? '[' : data.index;
                index = data.index == '@' ? '@' : index;
                if (index >= target) {
                    this.setSelection(i);
                    return;
                }
                i++;
            }
        }
    }

    /**
     * 设置列表上方的标签TextView
     * 
     * @param currentIndicator
     */
    public void setCurrentIndicator(TextView currentIndicator) {
        this.mCurrentIndicator = currentIndicator;
    }

    /**
     * 添加最近@的人
     * 
     * @param items 需要添加的好友数组 最新数据放在后面
     */
    public void addRecentAt(FriendItemData[] items) {
        if (items == null) {
            return;
        }
        // need save
        ArrayList<FriendItemData> currentList = new ArrayList<FriendItemData>();
        ArrayList<FriendItemData> lastList = new ArrayList<FriendItemData>();

        // copy old datas
        for (FriendItemData friend : this.mFriendsData) {
            if (friend.index == '@') {
                friend.isFirst = false;
                if (!currentList.contains(friend)) {
                    currentList.add(friend);
                }
            }
        }
        LOG("====add recent====" + Arrays.toString(items));
        int remain = MAX_RECENT_AT;
        LOG("====remain==" + remain);
        if (remain <= 0 || items == null) {
        } else {
            ArrayList<FriendItemData> rawFriends = new ArrayList<FriendItemData>();
            // Non-recent rows keep their order; new recent rows are then pushed in front of them.
            for (FriendItemData friend : this.mFriendsData) {
                if (friend.index != '@') {
                    rawFriends.add(friend);
                }
            }

            int i = 0;
            // Newest items come last, so only the last MAX_RECENT_AT are taken, e.g. 7 items gives
            // start 2 and uses items 2 to 6.
            int start = (items.length > remain) ? (items.length - remain) : 0;

            // Each item is copied into a new '@' row inserted at index 0, so the newest ends up on
            // top; any old recent row with the same uid is dropped, since equals compares uid.
            for (i = start; i < items.length; i++) {
                FriendItemData data = new FriendItemData();
                data.headUrl = items[i].headUrl;
                data.name = items[i].name;
                data.uid = items[i].uid;
                data.initials = items[i].initials;
                data.index = '@';
                data.isFirst = false;
                if (currentList.contains(data)) {
                    currentList.remove(data);
                }
                rawFriends.add(0, data);
                lastList.add(0, data);
            }
            // 如果选中的不足最大值 则并入之前的数据
            if (i < MAX_RECENT_AT) {
                int restore = MAX_RECENT_AT - i - 1;
                int len = (restore >= (currentList.size() - 1)) ? (currentList.size() - 1)
                        : restore;
                for (int j = len; j >= 0 && j < currentList.size(); j--) {
                    rawFriends.add(i, currentList.get(j));
                    lastList.add(i, currentList.get(j));
                }
            }
            this.mFriendsData = new FriendItemData[rawFriends.size()];
            rawFriends.toArray(this.mFriendsData);
            rawFriends.clear();
        }

        // Non-recent rows keep the isFirst they already had, so only the top row needs flagging
        // here.
        if (this.mFriendsData.length > 0) {
            this.mFriendsData[0].isFirst = true;
        }
        // This copy becomes the filter's base list, so a later search includes the new recent
        // rows.
        this.mOrgData = this.mFriendsData.clone();
        LOG("===all friends==" + Arrays.toString(this.mFriendsData));
        // save new datas
        // make frienditems
        GetFriendsResponse.FriendItem[] tempData = new GetFriendsResponse.FriendItem[lastList
                .size()];
        for (int i = 0; i < tempData.length; i++) {
            FriendItemData item = lastList.get(i);
            tempData[i] = new GetFriendsResponse.FriendItem((int) item.uid, item.name, item.headUrl,
                    1, 1, null, null, null);
        }
        CacheManager manager = CacheManager.getInstance(this.getContext());
        String toSave = manager.serializeFriends(tempData);
        manager.saveCache("recentAt", toSave.getBytes());
        tempData = null;
        lastList.clear();

        LOG("to save" + toSave);
        this.mAdapter.notifyDataSetChanged();
    }

    private void loadHeadPhoto(final FriendItemData friend) {
        this.mPool.execute(new Runnable() {

            public void run() {
                try {
                    byte[] response = null;
                    boolean fromCache = true;
                    // Cache key is the hash of the avatar URL. On a miss the bytes come from the
                    // network through mCenter, and they are written back to the cache only if they
                    // decode to a bitmap.
                    response = CacheManager.getInstance(FriendListView.this.getContext())
                            .getCache(String.valueOf(friend.headUrl.hashCode()));
                    if (response == null) {
                        // 读取缓存失败
                        fromCache = false;
                        response = FriendListView.this.mCenter.getResource(byte[].class,
                                friend.headUrl, "GET", null);
                    }

                    if (response != null) {
                        final Bitmap image = BitmapFactory.decodeByteArray(response, 0,
                                response.length);
                        if (image != null) {
                            // 保存缓存
                            if (!fromCache) {
                                CacheManager.getInstance(FriendListView.this.getContext()).saveCache(
                                        String.valueOf(friend.headUrl.hashCode()), response);
                            }
                            // Updates are posted to the view's UI thread. If a row view is bound,
                            // the image becomes its background directly; otherwise the list
                            // refreshes so getView picks up headPhoto.
                            FriendListView.this.post(new Runnable() {

                                public void run() {
                                    friend.headPhoto = image;
                                    if (friend.headView != null) {
                                        friend.headView.setBackgroundDrawable(new BitmapDrawable(
                                                image));
                                    } else {
                                        FriendListView.this.mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });

                        }
                    }
                } catch (RRException e) {
                    // Only logged; headPhoto stays null, so the next getView for this row queues
                    // another load.
                    e.printStackTrace();
                }
            }
        });
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // 标签悬浮逻辑
        if (view != null) {

            // Index of the on-screen child just below the top visible row; firstVisibleItem
            // normally equals getFirstVisiblePosition, giving child 1.
            int nextview = firstVisibleItem - this.getFirstVisiblePosition() + 1;
            View v = view.getChildAt(nextview);
            if (v != null) {
                int top = v.getTop();
                int currentheight = this.mCurrentIndicator.getHeight();
                int left = this.mCurrentIndicator.getLeft();
                int right = this.mCurrentIndicator.getRight();

                // Floating label shows the group of the top visible row.
                char index = this.mFriendsData[firstVisibleItem].index;
                String name = (index == '@') ? "最近@的人" : String.valueOf(String.valueOf(index));
                this.mCurrentIndicator.setText(name);
                // 当top小于预设高 如果下一个是first元素则开始压缩
                if (!this.mFriendsData[firstVisibleItem + 1].isFirst || top > currentheight) {
                    this.mCurrentIndicator.layout(0, 0, right, currentheight);// 初始
                } else {
                    this.mCurrentIndicator.setVisibility(View.VISIBLE);
                    if (top <= currentheight) {
                        // 设置Header的位置 偏移
                        // 列表第一项开始逐渐拉出 header的bottom
                        this.mCurrentIndicator.layout(left, top - currentheight, right, top);
                    }

                }
            }
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position indexes mFriendsData directly; tapping an unselected friend adds it, tapping a
        // selected one removes it.
        FriendItemData friend = FriendListView.this.mFriendsData[position];
        if (!friend.selected) {
            this.addAtFriend(friend);
        } else {
            this.deleteAtFriend(friend);
        }
    }

    private void addAtFriend(FriendItemData friend) {
        // 添加@人 只有 添加@人集 和 添加原好友集
        // 如果添加失败则直接返回
        if (!this.mAtEditBox.addPeople(friend)) {
            return;
        }
        this.setSelection(friend, true);
        // 也要设置mFriendsData的状态
        for (FriendItemData data : this.mFriendsData) {
            if (data.uid == friend.uid) {
                this.setSelection(data, true);
            }
        }
        // 同时有可能过滤的时候也要设置
        if (this.mOrgData != null) {
            for (FriendItemData data : this.mOrgData) {
                if (data.uid == friend.uid) {
                    this.setSelection(data, true);
                }
            }
        }
    }

    private void deleteAtFriend(FriendItemData friend) {
        this.setSelection(friend, false);
        for (FriendItemData data : this.mFriendsData) {
            if (data.uid == friend.uid) {
                this.setSelection(data, false);
            }
        }
        // 同时有可能过滤的时候也要设置
        if (this.mOrgData != null) {
            for (FriendItemData data : this.mOrgData) {
                if (data.uid == friend.uid) {
                    this.setSelection(data, false);
                }
            }
        }
        // Edit box is told last, after every copy has been cleared.
        this.mAtEditBox.deletePeople(friend);
    }

    /**
     * 当从@box删除scope之后 mAtEditBox会调用这个方法 传入被删除的项
     * 同时将mFriendsData中的选中状态取消
     */
    public void onDeletePeople(FriendItemData people) {
        // The current array and any filter snapshot in mOrgData are both updated.
        for (FriendItemData data : this.mFriendsData) {
            if (data.uid == people.uid) {
                this.setSelection(data, false);
            }
        }
        if (this.mOrgData != null) {
            for (FriendItemData data : this.mOrgData) {
                if (data.uid == people.uid) {
                    this.setSelection(data, false);
                }
            }
        }
    }

    private void setSelection(FriendItemData people, boolean selection) {
        // Updates a bound row's check mark in place; with no bound view the adapter refreshes so
        // getView reads the flag instead.
        people.selected = selection;
        // selection 状态根本上不该放到FriendDataView中
        if (people.selectedView != null) {
            people.selectedView.setVisibility(selection ? View.VISIBLE : View.GONE);
            if (selection) {
                ((ImageView) people.selectedView).setImageBitmap(this.mSelectedImage);
            }
        } else {
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.meltavex.mobile.rmsdk.component.share.views.AtEditBox.AtEditBoxListener#onSearchPeople
     * (java.lang.String)
     */
    public synchronized void onSearchPeople(String people) {
        LOG("#############key word" + people);
        // Filter runs performFiltering on a worker thread and publishResults on the UI thread.
        getFilter().filter(people);
    }

    private FriendFilter mFilter;

    public class FriendFilter extends Filter {

        protected FilterResults performFiltering(CharSequence constraint) {
            if (FriendListView.this.mFriendsData == null) {
                return null;
            }

            FilterResults results = new FilterResults();
            // 先备份原有数据 防止插值 处理 该方法可能会被多次触发
            if (FriendListView.this.mOrgData == null) {
                synchronized (FriendListView.this.mAdapter) {
                    FriendListView.this.mOrgData = FriendListView.this.mFriendsData.clone();
                }
            }
            if (constraint != null && constraint.length() != 0) {
                // 首字母 全拼
                String prefix = constraint.toString().toUpperCase();
                // 根据该字符串 过滤
                ArrayList<FriendItemData> data = new ArrayList<FriendItemData>();
                for (FriendItemData fd : FriendListView.this.mOrgData)
                {
                    // 若缩写或名称中包含关键词则视为可搜索
                    int start = -1;
                    if (fd.initials != null) {
                        if (fd.initials.contains(prefix)) {
                            start = fd.initials.indexOf(prefix);
                        } else if (fd.name.contains(prefix)) {
                            start = fd.name.indexOf(prefix);
                        }
                    }
                    if (start != -1) {
                        // Offsets are stored on the shared object and come from whichever string
                        // matched, e.g. query "ZS" in initials "ZSF" gives 0 to 2.
                        fd.highLightStart = start;
                        fd.highLightEnd = start + prefix.length();
                        data.add(fd);
                    }
                }

                FriendItemData[] cd = new FriendItemData[data.size()];
                data.toArray(cd);
                results.values = cd;
                results.count = cd.length;
            } else {
                // 没有筛选则还原原数组
                synchronized (FriendListView.this.mAdapter) {
                    // Empty query: highlights are cleared, a copy of the snapshot becomes the
                    // result, and mOrgData is reset so the next search takes a fresh snapshot.
                    for(FriendItemData data : FriendListView.this.mOrgData) {
                        data.highLightEnd = 0;
                        data.highLightStart = 0;
                    }
                    FriendItemData[] cd = FriendListView.this.mOrgData.clone();
                    results.values = cd;
                    results.count = cd.length;
                    FriendListView.this.mOrgData = null;
                }

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                FilterResults results) {
            if (FriendListView.this.mFriendsData == null) {
                return;
            }
            FriendListView.this.mFriendsData = (FriendItemData[]) results.values;

            // Group headers are recomputed over the new array, marking each row whose index
            // differs from the row before, e.g. indices @, @, A, B flag rows 0, 2 and 3.
            char old = '0';

            for (int i = 0; i < FriendListView.this.mFriendsData.length; i++) {
                char current = FriendListView.this.mFriendsData[i].index;
                FriendListView.this.mFriendsData[i].isFirst = false;
                if (current != old) {
                    old = current;
                    FriendListView.this.mFriendsData[i].isFirst = true;
                }
            }

            // An empty result invalidates the adapter instead of just notifying it.
            if (results.count > 0) {
                FriendListView.this.mAdapter.notifyDataSetChanged();
            } else {
                 FriendListView.this.mAdapter.notifyDataSetInvalidated();
            }
            // Floating label is reset to the top row's group.
            if (FriendListView.this.mFriendsData.length > 0) {
                char index = FriendListView.this.mFriendsData[0].index;
                String name = (index == '@') ? "最近@的人" : String.valueOf(String.valueOf(index));
                FriendListView.this.mCurrentIndicator.setText(name);
            }
        }
    }

    public Filter getFilter() {
        // Created on first use, then one filter is reused for this view.
        if (this.mFilter == null) {
            this.mFilter = new FriendFilter();
        }
        return this.mFilter;
    }

    /*
     * (non-Javadoc)
     * @see com.meltavex.mobile.rmsdk.component.share.views.AtEditBox.AtEditBoxListener#onSelectComplete
     * (com.meltavex.mobile.rmsdk.component.share.views.FriendListView.FriendItemData[])
     */
    public void onSelectComplete(final FriendItemData[] items) {
        // 重置搜索结果
        getFilter().filter(null, new Filter.FilterListener() {
            public void onFilterComplete(int count) {
                FriendListView.this.addRecentAt(items);
            }
        });
    }
}
