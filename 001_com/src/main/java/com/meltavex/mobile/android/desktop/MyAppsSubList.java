/*
 * Shows a titled sub-list of app entries, each drawn as a CowItem from an AppCowItemHolder.
 * AppsListAdapter reads the owning MyAppsSubList's items list on every call instead of copying it.
 * setData swaps that list and then tells the observers registered through the adapter that the
 * data is invalid.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseSubList;
import com.meltavex.mobile.android.ui.base.CowItem;

import java.util.ArrayList;
import java.util.List;

public class MyAppsSubList extends BaseSubList {
    private static String TAG = "MyAppsSubList";
    /**
     * Every element must be an AppCowItemHolder, since the adapter casts each one it reads.
     */
    List items = new ArrayList();
    /**
     * Field initialisers run after super() and before the constructor body, so items and the
     * adapter already exist when setAdapter is called.
     */
    private AppsListAdapter adapter = new AppsListAdapter(this);

    public MyAppsSubList(Context context) {
        this(context, null, 0);
    }

    public MyAppsSubList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTitle(getResources().getString(R.string.my_apps_list_text));
        setAdapter(adapter);
    }

    public final AppsListAdapter getAppsAdapter() {
        return adapter;
    }

    /**
     * The given list is used directly, so later changes to it show up on the adapter's next call.
     */
    public void setData(List items) {
        this.items = items;
        adapter.notifyInvalidated();
    }

    /**
     * Extends DataSetObservable to keep its own observer list, which the register and unregister
     * methods below forward to.
     */
    public static class AppsListAdapter extends DataSetObservable implements ListAdapter {
        private MyAppsSubList owner;

        public AppsListAdapter(MyAppsSubList subList) {
            owner = subList;
        }

        private AppCowItemHolder getHolder(int position) {
            return (AppCowItemHolder) owner.items.get(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public int getCount() {
            return owner.items.size();
        }

        @Override
        public Object getItem(int position) {
            return (AppCowItemHolder) owner.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, which matches hasStableIds returning false.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppCowItemHolder holder = (AppCowItemHolder) owner.items.get(position);
            View view = convertView;
            // A recycled view can be cast back to CowItem because there is only the single view
            // type 0.
            if (view == null) {
                view = new CowItem(owner.getContext());
            }
            CowItem item = (CowItem) view;
            item.setIcon(holder.appHolder.iconBitmap);
            // Type 1 shows the side icon only when status is 1 and the entry is available, and the
            // expand icon otherwise; type 2 always shows the side icon, and any other type shows
            // none.
            if (holder.appHolder.type == 1) {
                if (holder.appHolder.status == 1 && holder.appHolder.available) {
                    item.setSubIcon(CowItem.sideIcon);
                } else {
                    item.setSubIcon(CowItem.expandIcon);
                }
            } else if (holder.appHolder.type == 2) {
                item.setSubIcon(CowItem.sideIcon);
            } else {
                item.setSubIcon(null);
            }
            // Every shown property is set on each bind, so a recycled row keeps nothing from the
            // entry it showed before.
            item.setActivable(holder.enabled);
            item.setActive(holder.selected);
            item.setText(holder.text);
            item.setTag(holder);
            item.setCount(holder.count);
            item.setOnClickListener(holder.clickListener);
            return view;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return owner.items.isEmpty();
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            unregisterObserver(observer);
        }
    }

}
