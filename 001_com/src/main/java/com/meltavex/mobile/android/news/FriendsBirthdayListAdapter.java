package com.meltavex.mobile.android.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.RBaseAdapter;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * Lists friends' birthdays, one row per JSON item carrying user_name, birthday, head_url and
 * user_id. getView inflates a row once and keeps its child views in a ViewHolder tag. On every
 * call it rebinds the text, head image, divider and click target. Head images come from
 * ImagePool's memory cache; on a miss the default head is shown and a load is requested with this
 * adapter passed along. bindView repeats the same binding for a view that already carries a
 * ViewHolder tag.
 */
public class FriendsBirthdayListAdapter extends RBaseAdapter {

    private ListView listView;

    private ListViewScrollListener scrollListener;

    public FriendsBirthdayListAdapter(ArrayList arr, View top, View bottom,
            Activity activity, ListView listView) {
        // Only activity and listView go to the base class. The scroll listener and the disabled
        // scrolling cache are applied only when listView is not null.
        super(null, null, null, activity, listView);
        if (listView != null) {
            this.listView = listView;

            scrollListener = new ListViewScrollListener(this, null);
            this.listView.setOnScrollListener(scrollListener);
            this.listView.setScrollingCacheEnabled(false);
        }
    }

    private void bindView(View v, int position) {
        // v must already have passed through getView, which sets the ViewHolder tag; otherwise
        // holder is null.
        final ViewHolder holder = (ViewHolder) v.getTag();
        JsonObject item = (JsonObject) items.get(position);
        final long userId = item.getNum("user_id");
        // Starting from empty strings makes a missing name or birthday show as blank text rather
        // than "null".
        String s = "";
        String temps = "";
        final String userName = item.getString("user_name");
        if (userName != null) {
            s = s + userName;
        }
        if(item.getString("birthday")!= null){
            temps = temps + item.getString("birthday");
        }
       
        showText(holder.nameView, s);
        showText(holder.birthdayView, temps);
        final String url = item.getString("head_url");
        holder.badgeView.setVisibility(View.VISIBLE);
        // A memory-only lookup. On a miss, the default head is shown when one is set, and the
        // image is requested for this url.
        Bitmap headBitmap = ImagePool.getMemoryBitmap(url);

        if (headBitmap != null) {
            holder.headView.setImageBitmap(ImagePool.identityBitmap(headBitmap));
        }
        else {
            if (Variables.defaultHeadBitmap != null)
                holder.headView.setImageBitmap(ImagePool
                        .identityBitmap(Variables.defaultHeadBitmap));
            ImagePool.loadImageForAdapter(url, this);
        }
        // The last row hides its divider. INVISIBLE keeps the divider's space, so that row keeps
        // the same height as the others.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        }
        else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a profile needs a DesktopActivity; under any other host the tap does
                // nothing.
                if (activity instanceof DesktopActivity) {
                    ProfileContentFragment.openProfile(
                            ((DesktopActivity) activity), userId, userName);
                }
            }
        });
    }

    private ListView getListView() {
        return listView;
    }

    /**
     * Holds a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private class ViewHolder {
        ImageView headView;

        TextView nameView;

        TextView birthdayView;

        ImageView badgeView;

        ImageView dividerView;
    }

    private void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when nothing is recycled; a recycled row keeps the holder set here.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ind_friend_birthday,
                    null);
            ViewHolder holder = new ViewHolder();
            holder.headView = (ImageView) convertView
                    .findViewById(R.id.ind_friend_birthday__head);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.ind_friend_birthday__name);
            holder.birthdayView = (TextView) convertView
                    .findViewById(R.id.ind_friend_birthday__birth);
            // The head is made non-clickable so taps on it reach the row's click listener.
            holder.headView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.headView.setClickable(false);
            holder.badgeView = (ImageView) convertView
                    .findViewById(R.id.ind_friend_birthday_badge);
            holder.dividerView = (ImageView) convertView
                    .findViewById(R.id.ind_friend_birthday_divider);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        JsonObject item = (JsonObject) items.get(position);
        // userId and userName are final so the click listener captures this row's user. The
        // listener is replaced on every bind, so a recycled row opens the right profile.
        final long userId = item.getNum("user_id");
        String s = "";
        String temps = "";
        final String userName = item.getString("user_name");
        if (userName != null) {
            s = s + userName;
        }
        if(item.getString("birthday")!= null){
            temps = temps + item.getString("birthday");
        }
       
        showText(holder.nameView, s);
        showText(holder.birthdayView, temps);
        // A missing head_url takes the same path as a cache miss: the default head is shown and a
        // load is requested.
        final String url = item.getString("head_url");
        holder.badgeView.setVisibility(View.VISIBLE);
        Bitmap headBitmap = ImagePool.getMemoryBitmap(url);

        if (headBitmap != null) {
            holder.headView.setImageBitmap(ImagePool.identityBitmap(headBitmap));
        }
        else {
            if (Variables.defaultHeadBitmap != null)
                holder.headView.setImageBitmap(ImagePool
                        .identityBitmap(Variables.defaultHeadBitmap));
            ImagePool.loadImageForAdapter(url, this);
        }
        // With 5 items, row 4 hides its divider and rows 0 to 3 show theirs. Setting both states
        // explicitly resets a recycled row that was last used as the final row.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        }
        else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof DesktopActivity) {
                    ProfileContentFragment.openProfile(
                            ((DesktopActivity) activity), userId, userName);
                }
            }
        });
        // The same view comes back whether it was recycled or freshly inflated, now fully bound to
        // this position.
        return convertView;
    }
}
