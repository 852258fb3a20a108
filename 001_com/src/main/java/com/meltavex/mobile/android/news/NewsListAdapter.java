/*
 * Turns a list of NewsItem objects into news_item rows for a ListView and wires each row's clicks
 * by item type. getView inflates or reuses a row, then bindItemView colours it by unread count,
 * sets an icon and one of the NewsListAdapter$N listeners by getType, and loads the avatar. Each
 * of those listeners opens a detail or comment screen and then calls sendNotice, which posts a
 * copy of a per-bind Message to the handler given at construction. In choice mode -1002, rows
 * instead toggle selection. The selection is kept in selectedItems and the static selectedCount,
 * and setItemChecked updates the header button of the owning NewsFragment.
 */
package com.meltavex.mobile.android.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.RBaseAdapter;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class NewsListAdapter extends RBaseAdapter{
    /**
     * Built with this adapter and set on the list view by the private constructor; it stays null
     * when no list view is given.
     */
    private ListViewScrollListener scrollListener;

    /**
     * The public constructor sets this to 0; bindItemView skips the type-based icon and click
     * wiring only for modes 2 and 3.
     */
    private int displayMode;

    private ListView      listView;
    /**
     * -1002 turns rows into selection toggles with visible check boxes and no long press, and
     * -1001 hides the check boxes. Any other value leaves check box visibility as the inflated or
     * recycled row had it.
     */
    private int choiceMode;
    /**
     * Static, so one count is shared by every instance. clearSelection zeroes it and each
     * setItemChecked call moves it by one, which assumes each call flips the item's state.
     */
    public static int selectedCount = 0;
    /**
     * Checked state per item. bindItemView unboxes the entry in mode -1002 without a null check,
     * so every shown item needs one, as clearSelection provides.
     */
    public HashMap selectedItems = new HashMap<NewsItem, Boolean>();
    /**
     * setItemChecked casts this to NewsFragment, so multi-select needs that fragment type here.
     */
    Fragment fragment ;

    private int pageIndex;
    private int loadedCount;
    /**
     * Source of the per-bind row messages; it must be non-null whenever rows are bound outside
     * display modes 2 and 3.
     */
    private Handler handler;

    /**
     * Sends handler a copy of a row's message, with obj set to a NotificationInfo for the item.
     * The row's own message is never sent: once delivered it goes back to the pool, so a second
     * tap could not send it again.
     */
    static void sendNotice(Message message, NewsItem item) {
        Message msg = Message.obtain(message);
        msg.obj = new NotificationInfo(item);
        msg.sendToTarget();
    }

    /**
     * The private constructor runs first, so the list view and scroll listener exist before the
     * choice mode is stored; the selection is seeded only for a non-null list.
     */
    public NewsListAdapter(ArrayList lst, View topView, View bottomView,Activity activity, Fragment fragment, ListView listView,int choiceMode,Handler handler) {
        this(lst, topView, bottomView, activity, listView);

        displayMode = 0;
        this.choiceMode = choiceMode;
        if (lst != null) {
            clearSelection();
        }
        this.fragment = fragment;
        this.handler = handler;
    }

    /**
     * Hands the list, top and bottom views and activity to RBaseAdapter. When a list view exists,
     * it keeps it, installs a ListViewScrollListener made with this adapter and turns the
     * scrolling cache off.
     */
    private NewsListAdapter(ArrayList lst, View topView, View bottomView,Activity activity, ListView listView) {
        super(lst, topView, bottomView, activity, listView);

        if (listView != null) {
            setListView(listView);

            scrollListener = new ListViewScrollListener(this, null);
            listView.setOnScrollListener(scrollListener);
            listView.setScrollingCacheEnabled(false);
        }
    }

    /**
     * Fills one new or recycled row for position. The last row hides its divider, and read items
     * use the past-status colour. The first comma-separated entries of the title and from-name
     * become the avatar's user name and id. Outside display modes 2 and 3, it picks the icon and
     * click listener by type. It then sets the summary, relative time and avatar, and finally
     * applies the choice mode, which in -1002 replaces the row and avatar click listeners with
     * selection toggles.
     */
    private void bindItemView(View itemView, final int position, int displayMode) {
        itemView.setClickable(true);
        final NewsListAdapter$ViewHolder holder = (NewsListAdapter$ViewHolder) itemView.getTag();
        // Both branches set visibility because a recycled row keeps its old state; with 5 items,
        // only position 4 hides its divider.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        NewsItem item = (NewsItem) items.get(position);

        //update TextColor 变色
        if (item.getUnreadCount() == 0 ) {
            holder.titleView.setTextColor(Variables.applicationContext.getResources().getColor(R.color.past_status_title));
            holder.contentView.setTextColor(Variables.applicationContext.getResources().getColor(R.color.past_status_title));
        } else {
            holder.titleView.setTextColor(Variables.applicationContext.getResources().getColor(R.color.new_status_title));
            holder.contentView.setTextColor(Variables.applicationContext.getResources().getColor(R.color.new_status_title));
        }

        // Example: title "Ann,Bob" and from-name "12,34" give userName "Ann" and targetId 12. The
        // else branches run only for strings made of commas alone, which split turns into an empty
        // array.
        String[] groupTitle = item.getTitle().split(",");
        String[] groupId = item.getFromName().split(",");
        String userName = "";
        if (groupTitle.length > 0) {
        	userName = groupTitle[0];
        } else {
        	userName = "";
        }
        int targetId = 0;
        if (groupId.length > 0) {
            // Long.parseLong throws NumberFormatException on an empty or non-numeric first entry,
            // and the cast to int wraps ids outside int range before they reach the avatar
            // listener.
            targetId = (int) Long.parseLong(groupId[0]);
        } else {
        	targetId = 0;
        }

        // 模式 2、3 不绑定条目的点击跳转
        if (displayMode == 2 || displayMode == 3) {

        } else {
            // Item getters feed the listener arguments under other names: the comment count is
            // used as the owner id, the owner avatar as the object name, the source id as the
            // object id and the pic url as the source id string.
            int type = item.getType();
            long ownerId = item.getCommentCount();
            String objectName = item.getOwnerAvatar();
            long objectId = item.getSourceId();
            String sourceId = item.getPicUrl();
            long time = item.getCreateTime();

            // One message per bind, with what 2. The row's listener sends a copy of it to handler,
            // with obj set to a NotificationInfo for the item, after opening its screen.
            final Message message = handler.obtainMessage();
            message.what = 2;
            // -1002 为多选模式，不响应长按
            if(choiceMode != -1002 ){
                itemView.setOnLongClickListener(new NewsListAdapter$2(this, itemView, item));
            }else {
                itemView.setLongClickable(false);
            }
            // 按通知类型设置图标和点击跳转
            switch (type) {
                case 15:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_newsfeed_evaluate_icon);
                    itemView.setOnClickListener(new NewsListAdapter$6(this, ownerId, sourceId, message, item));
                    break;
                case 16:
                case 173:
                case 175:
                case 196:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_newsfeed_status_icon);
                    itemView.setOnClickListener(new NewsListAdapter$3(this, item, sourceId, ownerId, objectId, message));
                    break;
                case 17:
                case 172:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_newsfeed_blog_icon);
                    itemView.setOnClickListener(new NewsListAdapter$4(this, sourceId, objectName, objectId, ownerId, message, item));
                    break;
                case 18:
                case 170:
                case 197:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_newsfeed_photo_icon);
                    itemView.setOnClickListener(new NewsListAdapter$8(this, sourceId, ownerId, objectId, message, item));
                    break;
                case 19:
                case 171:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_newsfeed_photo_icon);
                    itemView.setOnClickListener(new NewsListAdapter$7(this, sourceId, objectName, ownerId, objectId, message, item));
                    break;
                case 26:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_profile_popupwindow_type_status_icon);
                    itemView.setOnClickListener(new NewsListAdapter$10(this, ownerId, sourceId, message, item));
                    break;
                case 27:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_newsfeed_blog_icon);
                    itemView.setOnClickListener(new NewsListAdapter$5(this, sourceId, objectName, objectId, ownerId, message, item));
                    break;
                case 28:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_newsfeed_photo_icon);
                    itemView.setOnClickListener(new NewsListAdapter$9(this, sourceId, ownerId, objectId, message, item));
                    break;
                case 129:
                case 216:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_newsfeed_lbs_icon);
                    itemView.setOnClickListener(new NewsListAdapter$11(this, sourceId, objectName, ownerId, objectId, message, item));
                    break;
                case 166:
                case 217:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_newsfeed_lbs_icon);
                    itemView.setOnClickListener(new NewsListAdapter$12(this, sourceId, objectName, ownerId, objectId, message, item));
                    break;
                case 100001:
                case 100006:
                case 100011:
                case 100016:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_newsfeed_share_icon);
                    itemView.setOnClickListener(new NewsListAdapter$14(this, sourceId, objectName, objectId, ownerId, message, item));
                    break;
                case 100002:
                case 100007:
                case 100012:
                case 100017:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_newsfeed_share_icon);
                    itemView.setOnClickListener(new NewsListAdapter$13(this, sourceId, objectName, ownerId, objectId, message, item));
                    break;
                case 100003:
                case 100008:
                case 100013:
                case 100018:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_newsfeed_share_icon);
                    itemView.setOnClickListener(new NewsListAdapter$16(this, sourceId, ownerId, objectId, message, item));
                    break;
                case 100004:
                case 100009:
                case 100014:
                case 100019:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_newsfeed_share_icon);
                    itemView.setOnClickListener(new NewsListAdapter$15(this, sourceId, objectName, ownerId, objectId, message, item));
                    break;
                case 100005:
                case 100010:
                case 100015:
                case 100020:
                    showImageResource(holder.actionIcon, R.drawable.v5_0_1_newsfeed_share_icon);
                    itemView.setOnClickListener(new NewsListAdapter$17(this, sourceId, objectId, ownerId, message, item));
                    break;
                // Other types clear the icon and click handler a recycled view may still hold.
                default:
                    holder.actionIcon.setImageDrawable(null);
                    itemView.setOnClickListener(null);
                    break;
            }

        }

        // Set before the choice-mode switch, which replaces it in mode -1002 so the avatar toggles
        // selection instead of opening a profile.
        holder.avatar.setOnClickListener(new NewsListAdapter$1(this, targetId, userName));

        String title = buildNewsSummary(item);

        // Only the first comma-separated URL is used as the avatar.
        String[] groupAvatar = item.getUrl().split(",");
        String defaultAvatar = "";
        if (groupAvatar.length > 0) {
            defaultAvatar = groupAvatar[0];
        } else {
        	defaultAvatar = "";
        }

        showText(holder.contentView, DateFormat.getRelativeTime(item.getCreateTime()));
        showText(holder.titleView, title);
        // A memory hit is shown at once. On a miss, the default head image is shown if one is set,
        // otherwise the recycled view keeps its previous bitmap, and ImagePool.loadImageForAdapter
        // is asked to load the URL for this adapter.
        Bitmap bitmap = ImagePool.getMemoryBitmap(defaultAvatar);
        if (bitmap != null) {
            holder.avatar.setImageBitmap(ImagePool.identityBitmap(bitmap));
        } else {
            if(Variables.defaultHeadBitmap != null){
                holder.avatar.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
            }
            ImagePool.loadImageForAdapter(defaultAvatar, this);

        }

        // Runs last so that in mode -1002 its listeners replace the row and avatar listeners set
        // above.
        switch (choiceMode) {
             // 多选模式：显示复选框
             case -1002:
                CheckBox checkBox = holder.checkBox;
                holder.checkBox.setVisibility(View.VISIBLE);
                NewsListAdapter$18 clickListener = new NewsListAdapter$18(this, checkBox, item);
                holder.avatar.setOnClickListener(clickListener);
                itemView.setOnClickListener(clickListener);
                // Throws NullPointerException when the item has no map entry, so the map must be
                // reseeded with clearSelection whenever the items change, as addNewsItems does.
                if ((Boolean) selectedItems.get(item)) {
                    holder.checkBox.setChecked(true);
                }else {
                    holder.checkBox.setChecked(false);
                }

                // The check box gets its own listener because it toggles itself; the row listener
                // would flip it a second time.
                holder.checkBox.setOnClickListener(new NewsListAdapter$19(this, item));

                break;

            case -1001:
                holder.checkBox.setVisibility(View.GONE);
                break;
        }
    }

    private void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are positions, so an item's id changes when the list is replaced or reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates news_item and builds the holder only when no view is recycled. Every call rebinds
     * the whole row, so bindItemView must reset anything a previous item set.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.news_item, null);
            NewsListAdapter$ViewHolder holder = new NewsListAdapter$ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.actionIcon = (ImageView) convertView.findViewById(R.id.newsACTION_ICON);
            holder.titleView = (TextView) convertView.findViewById(R.id.TITLE);
            holder.contentView = (TextView) convertView.findViewById(R.id.CONTENT);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.check_box);
            holder.divider = (ImageView)convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        }
        bindItemView(convertView, position, displayMode);
        return convertView;
    }

    /**
     * Replaces the items with the given ones in reverse order, so [a, b, c] becomes [c, b, a],
     * then reseeds the selection and redraws. A null vector leaves the items unchanged but still
     * clears the selection and refreshes.
     */
    @Override
    public final void addNewsItems(Vector items) {
        if (items != null) {
            Vector ids = new Vector();

            // 倒序加入
            for (Object item : items) {
                NewsItem checkpoint = (NewsItem) item;
                ids.add(0,checkpoint);
            }

            setItems(ids);
        }

        clearSelection();
        notifyDataSetChanged();

    }

    /**
     * Clears the map first so removed items drop out, then marks every current item unchecked;
     * zeroing the static count affects every adapter instance.
     */
    public final void clearSelection() {

            selectedItems.clear();
            for (Object obj:items) {
                selectedItems.put((NewsItem) obj,false);
            }

        selectedCount = 0 ;

    }

    /**
     * Rebuilds the title from its comma-separated parts and adds a like-count phrase when likes
     * exceed 3, or a single space otherwise. It ends with the type text from
     * NewsConstant.buildNewsText. Example: title "Ann,Bob", 2 likes and type text T give "Ann,Bob
     * T".
     */
    private static String buildNewsSummary(NewsItem item) {
    	int newsType = item.getType();
    	String newsText = "";
    	String title = "";
    	String newsTitle = "";
    	int likeCount = item.getLikeCount();
    	newsText = NewsConstant.buildNewsText(newsType, item);
    	title = item.getTitle();
    	String[] groupTitle = title.split(",");
    	for (int i = 0; i < groupTitle.length - 1; i++) {
    		newsTitle += groupTitle[i] + ",";
    	}
    	// split drops trailing empty parts, so "Ann,Bob," comes back as "Ann,Bob"; a title of
    	// commas only gives an empty array, and this index then throws.
    	newsTitle += groupTitle[groupTitle.length - 1];
    	// With 5 likes, the result is the rebuilt title, the status_all string, 5, the go_news
    	// string and then the type text.
    	if (likeCount > 3) {
    		newsTitle = newsTitle + Variables.applicationContext.getResources().getString(R.string.status_all) + likeCount
    		+ Variables.applicationContext.getResources().getString(R.string.go_news);
    	} else {
    		newsTitle += " ";
    	}
    	title = newsTitle + newsText;
		return title;
	}

    private static String emptyText() {

        return null;
    }

    /**
     * 名字 标题
     */
    private static String formatNameAndTitle(JsonObject object) {
        String name = object.getString("name");
        String title = object.getString("title");
        return name + " " + title;
    }

    /**
     * 名字 生日
     */
    private static String formatNameAndBirthday(JsonObject object) {
        String name = object.getString("user_name");
        String birthday = object.getString("birthday");
        return name + " " + birthday;
    }

    private void bindAvatarClick(ImageView avatar, final long userId,
            final String userName) {
        avatar.setOnClickListener(new NewsListAdapter$1(this, userId, userName));
    }

    /**
     * Takes effect on the next bind; rows already on screen keep their listeners and check box
     * visibility until they are rebound.
     */
    public final void setChoiceMode(int mode) {
       choiceMode = mode;
   }
    private int getChoiceMode() {
        return choiceMode;
    }
    private ListView getListView() {
       return listView;
   }

    /**
     * Records the item's new state, moves the static count by one and updates the NewsFragment
     * header. Reaching the map's size marks the current page all-selected and sets toolbar_btn1 to
     * the select_all string. Any uncheck that leaves the count below the size clears that flag and
     * sets the select_none string.
     */
    void setItemChecked(NewsItem item, boolean isChecked) {
        selectedItems.put(item, isChecked);

        if (isChecked) {
            selectedCount++;
            new StringBuilder("selectedNews++##################").append(selectedCount).toString();
            // Example: with 3 items in the map, the third check brings the count to 3 and marks
            // the current page all-selected.
            if (selectedCount == selectedItems.size()) {
                ((NewsFragment)fragment).getCurrentFragment().newsAllSelected = true;
                Button  btn =(Button)  (((NewsFragment)fragment).getHeaderLayout().findViewById(R.id.toolbar_btn1));
                btn.setText(Variables.applicationContext.getResources().getString(R.string.select_all));
            }

        }else {
            selectedCount--;
            new StringBuilder("selectedNews--##################").append(selectedCount).toString();
            // Example: with 3 items all checked, one uncheck drops the count to 2, which clears
            // the all-selected flag and relabels the button.
            if (selectedCount != selectedItems.size()) {
                ((NewsFragment)fragment).getCurrentFragment().newsAllSelected = false;

                Button  btn =(Button)  (((NewsFragment)fragment).getHeaderLayout().findViewById(R.id.toolbar_btn1));
                btn.setText(Variables.applicationContext.getResources().getString(R.string.select_none));
            }
        }
}


}
