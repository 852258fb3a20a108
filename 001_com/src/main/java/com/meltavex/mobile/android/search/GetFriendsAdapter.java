/*
 * Backs the contact-friends list. It inflates one row per LoginFreeItem, showing the user name, a
 * head image taken from ImagePool or a default bitmap, and an add-friend button whose look follows
 * the item's state field. The item list is the same ArrayList the fragment passes to setItems, so
 * the fragment's adds and clears appear here after notifyDataSetChanged. Tapping the button runs
 * sendFriendRequest, which marks the item as invited, sends the request, and then sets the state
 * from the reply. release() detaches the scroll listener and drops the fragment, after which late
 * replies are ignored.
 */
package com.meltavex.mobile.android.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.loginfree.LoginFreeItem;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * GetFriendsAdapter扩展BaseAdapter
 * 
 */
public class GetFriendsAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    
    /**
     * Holds LoginFreeItem objects. setItems keeps the caller's list itself, not a copy, so this is
     * the fragment's friends list, and release() empties that shared list.
     */
    private ArrayList items;
    
    Resources resources;

    /**
     * Application context, taken in the constructor so the adapter does not keep the activity. It
     * is used for the network check when the button is tapped.
     */
    Context context;
    
    /**
     * Read by each friend-request reply when it arrives. release() sets it to null, so replies
     * that come back after that return without touching any row.
     */
    GetFriendsFragment fragment;
    
    private ListView listView;
    private ListViewScrollListener scrollListener;
    
    /**
     * Created in the constructor, so it posts to the Looper of the thread that built the adapter.
     * sendFriendRequest uses it to apply the invited state.
     */
    private Handler handler;

    /**
     * The fragment's list view must already exist, because it is fetched here to attach a
     * ListViewScrollListener built from this adapter and the load-more footer. With a null
     * fragment no listener is attached and listView stays null.
     */
    public GetFriendsAdapter(Context context, LoadMoreViewItem item, GetFriendsFragment fragment) {
        this.context = context.getApplicationContext();
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = this.context.getResources();
        if (fragment != null) {
            this.fragment = fragment;
            listView = this.fragment.getListView();
            scrollListener = new ListViewScrollListener(this, item);
            listView.setOnScrollListener(scrollListener);
        }
        handler = new Handler();
    }

    private void bindView(int position, View convertView) {
        Holder holder = (Holder) convertView.getTag();
        holder.reset();
        final LoginFreeItem item = (LoginFreeItem) items.get(position);
        final String userName = item.getUserName();
        if (item != null && !TextUtils.isEmpty(userName)) {
            final String image = item.getHeadUrl();
            holder.nameText.setText(userName);

            // 显示添加好友按钮的逻辑
            switch (item.state) {

            case 0:
                holder.addButton.setEnabled(true);
                holder.addButton.setTextColor(resources.getColor(R.color.button_text));
                holder.addButton.setText(resources.getText(R.string.contact_getfriends_addfriend_btn));
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Methods.isNetworkAvailable(context, true)) {
                            sendFriendRequest(item);
                        }
                    }
                });
                break;

            case 1:
                holder.addButton.setEnabled(false);
                holder.addButton.setTextColor(resources.getColor(R.color.v5_0_1_disable));
                holder.addButton.setText(resources.getString(R.string.contact_getfriends_invited));
                break;

            case 3:
                holder.addButton.setEnabled(false);
                holder.addButton.setTextColor(resources.getColor(R.color.v5_0_1_disable));
                holder.addButton.setText(resources.getString(R.string.contact_getfriends_invited));
                break;

            default:
                break;

            }

            Bitmap bitmap = ImagePool.getMemoryBitmap(image);
            if (bitmap != null) {
                holder.headImage.setImageBitmap(ImagePool.identityBitmap(bitmap));
            } else {
                holder.headImage.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
                ImagePool.loadImageForAdapter(image, this);
            }
        }
    }

    private void setScrollListener(ListViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private ListViewScrollListener getScrollListener() {
        return scrollListener;
    }
    
    /**
     * 释放所有数据，阻止被引用
     */
    protected final void release() {
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView = null;
        }
        if (scrollListener != null) {
            scrollListener = null;
        }
        if (fragment != null) {
            fragment = null;
        }
        if (resources != null) {
            resources = null;
        }

        // items is the fragment's friends list, so clearing it empties that list too.
        // notifyDataSetChanged lets the attached list view drop its rows.
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
        if (inflater != null) {
            inflater = null;
        }
        if (fragment != null) {
            fragment = null;
        }
        if (resources != null) {
            resources = null;
        }
    }
    
    /**
     * Moves the item through its states. State 0 (button enabled) becomes 1 (disabled, "invited")
     * at once. The server reply then sets 3 on result 1, or 0 otherwise, which makes the button
     * tappable again. Example: a tap on a row in state 0 shows "invited"; a reply with result 2
     * puts it back to 0 with the failure toast.
     */
    public final void sendFriendRequest(final LoginFreeItem item) {
        if (item != null) {
            // The state change is posted rather than applied inline, so it runs on the handler's
            // thread after the current click handling returns.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    item.state = 1;
                    notifyDataSetChanged();
                }
            });
            String requestMessage = resources.getString(R.string.message_friend_request, Variables.userName);
            INetResponse inetResponse = new INetResponse() {

                @Override
                public final void onResponse(final INetRequest request, final JsonValue jsonValue) {
                    // Copied to a local so the null check and the post use the same reference,
                    // even if release() runs in between.
                    final GetFriendsFragment currentFragment = fragment;
                    if (currentFragment == null) {
                        return;
                    }
                    // The row update and toast run through the fragment's postIfActive, not
                    // directly on the network callback.
                    currentFragment.postIfActive(new Runnable() {
                        @Override
                        public void run() {
                            if (jsonValue != null && jsonValue instanceof JsonObject) {
                                JsonObject jsonObject = (JsonObject) jsonValue;
                                if (Methods.checkResponse(request, jsonObject)) {
                                    int requestResult = (int) jsonObject.getNum("result");
                                    if (requestResult == 1) {
                                        item.state = 3;
                                        notifyDataSetChanged();
                                        Methods.showToast(resources.getString(R.string.contact_getfriends_invite_successfully), true);                                 
                                    } else {
                                        item.state = 0;
                                        notifyDataSetChanged();
                                        Methods.showToast(resources.getString(R.string.contact_getfriends_invite_failed), true);
                                    }
                                } else {
                                    // A reply rejected by Methods.checkResponse resets the button
                                    // without a toast of its own.
                                    item.state = 0;
                                    notifyDataSetChanged();
                                }
                            } else {
                                // Anything other than a JsonObject, including null, also resets
                                // the state and shows the try-again toast.
                                item.state = 0;
                                notifyDataSetChanged();
                                Methods.showToast(resources.getString(R.string.contact_getfriends_fail_try), true);
                            }
                        }
                    });                 
                }
            };
            // userId=0 或是当前用户的id的情况下请求好友需要进行未知处理
            if (item.getUserId() == 0 || item.getUserId() == Variables.userId) {
                // Items with user id 0, or with the signed-in user's own id, are requested by
                // phone number instead. Only the id path sends the request message text.
                ServiceProvider.quasiFriendRequest(item.getPhoneNumber(), inetResponse, false);
            } else {
                ServiceProvider.requestFriend(item.getUserId(), requestMessage, inetResponse, false, 593);
            }
        }
    }
    
    /**
     * Keeps the given list by reference and redraws. Passing null makes getCount return 0 and
     * getItem return null.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same id can refer to a different item after setItems or a
        // clear.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // New rows are inflated without a parent and get a Holder stored in their tag. Recycled
        // rows reuse the Holder already there.
        if (convertView == null) {
            Holder holder = new Holder();
            convertView = inflater.inflate(R.layout.v5_0_1_contact_getfriends_listitem, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.get_friends_iv_item_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.get_friends_tv_item_username);
            holder.addButton = (Button) convertView.findViewById(R.id.get_friends_define_add_friends_button);
            convertView.setTag(holder);
        }
        ((Holder) convertView.getTag()).reset();
        Holder holder = (Holder) convertView.getTag();
        // The list view only asks for positions below getCount, so items is non-null here.
        final LoginFreeItem item =  (LoginFreeItem) items.get(position);
        final String userName = item.getUserName();
        if(item != null && !TextUtils.isEmpty(userName)) {
            final String image = item.getHeadUrl();
            holder.nameText.setText(userName);
            
            // 显示添加好友按钮的逻辑
            switch(item.state) {

            case 0:
                holder.addButton.setEnabled(true);
                holder.addButton.setTextColor(resources.getColor(R.color.button_text));
                holder.addButton.setText(resources.getText(R.string.contact_getfriends_addfriend_btn));
                // The listener captures this row's item, so a recycled row gets a fresh listener
                // each time it is bound in state 0.
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Methods.isNetworkAvailable(context, true)) {
                            sendFriendRequest(item);
                        }
                    }                  
                });
                break;
                
            case 1:
                holder.addButton.setEnabled(false);
                holder.addButton.setTextColor(resources.getColor(R.color.v5_0_1_disable));
                holder.addButton.setText(resources.getString(R.string.contact_getfriends_invited));
                break;
                
            case 3:
                holder.addButton.setEnabled(false);
                holder.addButton.setTextColor(resources.getColor(R.color.v5_0_1_disable));
                holder.addButton.setText(resources.getString(R.string.contact_getfriends_invited));
                break;
                
            default:
                break;

            }
            
            // A cached bitmap is shown at once. Otherwise the default head is shown and the URL
            // and this adapter are handed to ImagePool.loadImageForAdapter.
            Bitmap bitmap = ImagePool.getMemoryBitmap(image);
            if (bitmap != null) {
                holder.headImage.setImageBitmap(ImagePool.identityBitmap(bitmap));
            } else {
                holder.headImage.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
                ImagePool.loadImageForAdapter(image, this);
            }
        }
        return convertView;
    }

}
