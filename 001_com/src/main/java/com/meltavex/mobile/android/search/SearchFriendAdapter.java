/*
 * Backs a ListView of friend search results, where each row shows an avatar, the name with matches
 * highlighted, a group or network line, a common-friend count and one action button. Tapping a row
 * opens the profile, and tapping the button opens a chat with a friend or sends a friend request
 * to anyone else. The request state of each row lives in the FriendItem itself and is changed only
 * inside Runnables passed to fragment.postIfActive; each change is followed by
 * notifyDataSetChanged so getView redraws the button. The constructor hooks a
 * ListViewScrollListener for load-more, setItems supplies the data, and recycle tears everything
 * down.
 */
package com.meltavex.mobile.android.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.PinyinSearch;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class SearchFriendAdapter extends BaseAdapter {

    // Friend request states stored in FriendItem#scrollPosition
    private static final int GENERAL_USER = 0;
    private static final int USER_ADDING = 1;
    /**
     * After a request succeeds the button shows the same disabled "adding" text and color as
     * USER_ADDING, so the user cannot send the request twice.
     */
    private static final int FRIEND_REQUEST_SENT = 3;

    Resources resources;
    BaseFragment fragment;
    Context context;

    private ArrayList<FriendItem> items;
    private LayoutInflater inflater;

    private ListView listView;
    private ListViewScrollListener scrollListener;
    /**
     * Passed unchanged as the last argument of ServiceProvider.requestFriend, so the server can
     * tell which screen sent the request.
     */
    private int requestSource;

    public SearchFriendAdapter(Context context, ListView listView,
            LoadMoreViewItem loadMoreView, BaseFragment fragment, int source) {
        this.context = context;
        this.resources = context.getResources();
        // Only these two fragment types are kept; for any other type the field stays null, and
        // addFriend relies on it to post its UI updates.
        if (fragment instanceof SearchFriendResultFragment) {
            this.fragment = (SearchFriendResultFragment) fragment;
        } else if (fragment instanceof SearchFriendFragment) {
            this.fragment = (SearchFriendFragment) fragment;
        }
        requestSource = source;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The scroll listener is created only when a ListView is given, so an adapter built with a
        // null list has no load-more support.
        if (listView != null) {
            this.listView = listView;
            this.scrollListener = new ListViewScrollListener(this,
                    loadMoreView);
            this.listView.setOnScrollListener(scrollListener);
        }
    }

    /**
     * Drops the listener, views and resources and empties the list, so getCount returns 0
     * afterwards. resources and inflater end up null, so getView and addFriend must not run after
     * this call.
     */
    protected final void recycle() {
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView = null;
        }
        if (scrollListener != null) {
            scrollListener = null;
        }
        if (resources != null) {
            resources = null;
        }
        if (fragment != null) {
            fragment = null;
        }
        // Clears the caller's own list as well, because setItems stores the reference it is given
        // rather than a copy.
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

    private void setScrollListener(ListViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private ListViewScrollListener getScrollListener() {
        return scrollListener;
    }

    public final void setListView(ListView listView) {
        this.listView = listView;
    }

    private ListView getListView() {
        return listView;
    }

    /**
     * Marks the row as USER_ADDING before the request goes out, so the button is disabled while
     * the request is in flight. The server reply is posted back to the fragment and moves the row
     * to FRIEND_REQUEST_SENT or back to GENERAL_USER.
     */
    public final void addFriend(final FriendItem item) {
        if (item != null) {
            fragment.postIfActive(new Runnable() {
                @Override
                public void run() {
                    item.scrollPosition = USER_ADDING;
                    notifyDataSetChanged();
                }
            });
            // The request carries a fixed greeting built from the current user's name.
            String leaveWord = resources.getString(R.string.network_request_text_send_friend, Variables.userName);
            INetResponse response = new INetResponse() {
                @Override
                public void onResponse(final INetRequest request,final JsonValue response) {
                    fragment.postIfActive(new Runnable() {
                        public void run(){
                            JsonObject obj = null;
                            // A null reply or a reply that is not a JSON object is treated as
                            // failure: the button is enabled again and a failure toast is shown.
                            if (response == null || !(response instanceof JsonObject)) {
                                item.scrollPosition = GENERAL_USER;
                                notifyDataSetChanged();
                                Methods.showToast(
                                        resources.getString(R.string.friend_fail),
                                        true);
                                return;
                            }
                            obj = (JsonObject) response;
                            // When checkResponse rejects the reply, the button is reset but no
                            // toast is shown from here.
                            if (Methods.checkResponse(request, obj)) {
                                int result = (int) obj.getNum("result");
                                // Only result 1 counts as sent. For example, {"result":1} moves
                                // the row to FRIEND_REQUEST_SENT, while {"result":0} resets it and
                                // shows the wait_friend_fail toast.
                                if (result == 1) {
                                    item.scrollPosition = FRIEND_REQUEST_SENT;
                                    notifyDataSetChanged();
                                    Methods.showToast(resources.getString(R.string.wait_friend), true);
                                } else {
                                    item.scrollPosition = GENERAL_USER;
                                    notifyDataSetChanged();
                                    Methods.showToast(resources.getString(R.string.wait_friend_fail), true);
                                }
                            } else {
                                item.scrollPosition = GENERAL_USER;
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            };
            ServiceProvider.requestFriend(item.getUid(), leaveWord, response, false, requestSource);
        }
    }

    @Override
    public int getCount() {
		// A null list is shown as an empty list, not as an error.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not stable when setItems swaps in a new
		// list.
		return position;
	}

    /**
     * Rows are recycled, so every listener and visibility is set again on each bind. Only the
     * three texts are cleared by reset; when the item is null or has an empty name, nothing else
     * in the row is changed.
     */
    private void bindItemView(View view,final int position){
        Holder holder = (Holder) view.getTag();
        holder.reset();

        final FriendItem item = items.get(position);
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof DesktopActivity) {
                        ProfileContentFragment.openProfile((DesktopActivity) context, Long.valueOf(item.getUid())
                                .longValue(), item.getName());
                    } else if(context instanceof TerminalIndependenceActivity){
                    	ProfileContentFragment.openProfile((TerminalIndependenceActivity) context, Long.valueOf(item.getUid()).longValue(), item.getName()); 
                    }
                }
            });
            // highlightMatches takes the whole item and returns the name with the search match
            // marked.
            holder.nameText.setText(PinyinSearch.highlightMatches(item));

            // The group takes priority over the network; the info line is hidden only when both
            // are empty.
            if (!TextUtils.isEmpty(item.getGroup())) {
                String source = item.getGroup();
                holder.infoText.setText(source);
                holder.infoText.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(item.getNetwork())) {
                String schoolInfo = item.getNetwork();
                holder.infoText.setText(schoolInfo);
                holder.infoText.setVisibility(View.VISIBLE);
            } else {
                holder.infoText.setVisibility(View.GONE);
            }

            // Friends always get an enabled button, whatever their request state, and tapping it
            // opens a chat.
            if (item.isFriend()) {
                holder.actionButton.setEnabled(true);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton
                        .setTextColor(resources.getColor(R.color.friend_page_common_blue));
                holder.actionButton.setText(resources
                        .getText(R.string.friend_request_ok));
            } else {
                // The user's own entry has no action button, so no one can send a request to
                // themselves.
                if (item.getUid() == Variables.userId) {
                    holder.actionButton.setVisibility(View.GONE);
                } else {
                    holder.actionButton.setVisibility(View.VISIBLE);
                    switch (item.scrollPosition) {
                    case GENERAL_USER:
                        holder.actionButton.setEnabled(true);
                        holder.actionButton.setTextColor(resources
                                .getColor(R.color.friend_page_common_blue));
                        holder.actionButton.setText(resources
                                .getText(R.string.friend_add_friend));
                        break;
                    case USER_ADDING:
                        holder.actionButton.setEnabled(false);
                        holder.actionButton
                                .setTextColor(resources
                                        .getColor(R.color.poi_info_high_score));
                        holder.actionButton.setText(resources
                                .getString(R.string.friend_adding));
                        break;
                    case FRIEND_REQUEST_SENT:
                        holder.actionButton.setEnabled(false);
                        holder.actionButton
                                .setTextColor(resources
                                        .getColor(R.color.poi_info_high_score));
                        holder.actionButton.setText(resources.getString(R.string.friend_adding));
                        break;
                    default:
                        break;
                    }
                }
            }

            // A tap on a non-friend sends a request only if isNetworkAvailable passes; with true
            // as its second argument, it is the one that tells the user about a missing
            // connection.
            holder.actionButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (item.isFriend()) {
                        openChat(item);
                    } else if (Methods.isNetworkAvailable(context, true)) {
                        addFriend(item);
                    }
                }
            });

            // The common-friend count appears only when it is positive and the row is not the
            // user's own. For example, a count of 3 on another user shows the friend_view_friend
            // text filled with 3.
            if (item.getCount() > 0 && item.getUid() != Variables.userId) {
                holder.commonFriendText.setVisibility(View.VISIBLE);
                holder.commonFriendText.setText(resources.getString(
                        R.string.friend_view_friend, item.getCount()));
            } else {
                holder.commonFriendText.setText("");
                holder.commonFriendText.setVisibility(View.GONE);
            }

            String url = item.getHeadUrl();
            holder.headImage.setTag(Long.valueOf(item.getUid()));
            // A bitmap already in the memory cache is shown at once. Otherwise the default avatar
            // is shown and the load is handed to ImagePool together with this adapter.
            Bitmap b = ImagePool.getMemoryBitmap(url);
            if (b != null) {
                holder.headImage.setImageBitmap(ImagePool.identityBitmap(b));
            } else {
                holder.headImage.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
                ImagePool.loadImageForAdapter(url, this);
            }
            // The divider under the last row is hidden with INVISIBLE, so the row keeps its
            // height. For example, with 5 items only position 4 hides it.
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

        }                                       
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is no view to reuse; its child views are looked up
		// once and kept in a Holder stored as the view's tag.
		if (convertView == null) {
            Holder holder = new Holder();
            // The row is inflated without a parent, so the item layout's root layout parameters
            // are not applied.
            convertView = inflater.inflate(R.layout.searchfriendresult_item,
                    null);
            holder.headImage = (ImageView) convertView
                    .findViewById(R.id.recommend_header);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.recommend_name);
            holder.infoText = (TextView) convertView
                    .findViewById(R.id.recommend_friend_info);
            holder.commonFriendText = (TextView) convertView
                    .findViewById(R.id.recommend_add_done);
            holder.actionButton = (Button) convertView
                    .findViewById(R.id.recommend_add_friend);
            holder.divider = convertView
                    .findViewById(R.id.recommend_item_divider);
            convertView.setTag(holder);
        } 
		bindItemView(convertView, position);
		return convertView;
	}


    /**
     * The list is taken as a raw ArrayList and assumed to hold only FriendItem objects;
     * bindItemView casts each element when it reads it.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Passes the avatar URL, uid, name and contact flag to ChatContentFragment under the keys that
     * fragment reads, then starts it through CommonResizeActivity.
     */
    public final void openChat(FriendItem item) {
        Bundle b = new Bundle();
        b.putString("HEAD_URL", item.getHeadUrl());
        b.putLong("UID", item.getUid());
        b.putString("NAME", item.getName());
        b.putBoolean("ISCONTACT", item.isContact());
        CommonResizeActivity.startFragmentActivity(context, ChatContentFragment.class, b, -1, true, false,
                -1);
    }

    /**
     * Does the same as the row click listener. Only DesktopActivity and
     * TerminalIndependenceActivity contexts can open a profile; with any other context the call
     * does nothing.
     */
    private void openProfile(FriendItem item){
    	
    	if (context instanceof DesktopActivity) {
    		ProfileContentFragment.openProfile(
                    (DesktopActivity) context, Long.valueOf(item.getUid())
                    .longValue(), item.getName());
    	} else if(context instanceof TerminalIndependenceActivity){
    		ProfileContentFragment.openProfile(
    		        (TerminalIndependenceActivity) context, Long.valueOf(item.getUid())
                    .longValue(), item.getName()); 
    	}
    }
    /**
     * Caches the child views of one row so a reused view needs no findViewById calls when it is
     * bound again.
     */
    class Holder {
        ImageView headImage;

        TextView nameText;

        TextView infoText;

        TextView commonFriendText;

        Button actionButton;

        View divider;

        /**
         * Clears only the text fields; images, button state and visibility are set again by
         * bindItemView.
         */
        public void reset() {
            nameText.setText("");
            infoText.setText("");
            commonFriendText.setText("");
        }

    }

}
