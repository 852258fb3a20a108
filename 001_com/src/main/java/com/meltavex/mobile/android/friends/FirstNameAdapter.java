/*
 * Grid adapter for the group header that shows one cell per entry of a section-name map keyed by
 * Integer. setSectionNames stores the map and copies its keys into sectionKeys, whose order sets
 * the cell order. Each cell shows the name for its key and passes that key to
 * ContactAdapter.bindNameClickListener. The grid stays empty until setSectionNames gets a map.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirstNameAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * setSectionNames swaps this for the caller's map and keeps a reference to it. Later edits to
     * that map change the names shown, but the key list is refreshed only by setSectionNames or
     * getItem.
     */
    private Map sectionNames = new TreeMap();
    /**
     * Cell i shows the i-th key. For example, a TreeMap {3:"C", 1:"A"} gives keys [1, 3], so cell
     * 1 shows "C" and binds key 3.
     */
    private List sectionKeys = new ArrayList();
    private ContactAdapter contactAdapter = null;

    public FirstNameAdapter(Context context, ContactAdapter contactAdapter) {
        // The context must be a BaseActivity, or this cast throws.
        this.inflater = ((BaseActivity) context).getLayoutInflater();
        this.contactAdapter = contactAdapter;
    }

    private void refreshKeys() {
        this.sectionKeys.clear();
        this.sectionKeys.addAll(this.sectionNames.keySet());
    }

    private void bindViewHolder(FirstNameAdapter$NameViewHolder holder, int position) {
        holder.nameView.setText((CharSequence) this.sectionNames.get(this.sectionKeys.get(position)));
        this.contactAdapter.bindNameClickListener(holder, ((Integer) this.sectionKeys.get(position)).intValue());
    }

    /**
     * A null map is ignored, and the previous names stay.
     */
    public final void setSectionNames(Map sectionNames) {
        if (sectionNames != null) {
            this.sectionNames = sectionNames;
            Iterator iterator = this.sectionNames.entrySet().iterator();
            while (iterator.hasNext()) {
                iterator.next();
            }
            this.sectionKeys.clear();
            this.sectionKeys.addAll(this.sectionNames.keySet());
        }
    }

    @Override
    public int getCount() {
        return this.sectionKeys.size();
    }

    @Override
    public Object getItem(int position) {
        // Rebuilds the key list from the map on every call, so edits to the map show up here.
        this.sectionKeys = new ArrayList(this.sectionNames.keySet());
        return this.sectionKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FirstNameAdapter$NameViewHolder holder;
        // Inflates a view only when none is recycled, and keeps the holder in the view's tag so
        // later binds skip findViewById.
        if (convertView == null) {
            holder = new FirstNameAdapter$NameViewHolder(this);
            convertView = this.inflater.inflate(R.layout.contacts_manager_groudview, (ViewGroup) null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.name_item_layout);
            holder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
            convertView.setTag(holder);
        } else {
            holder = (FirstNameAdapter$NameViewHolder) convertView.getTag();
        }
        holder.nameView.setText((CharSequence) this.sectionNames.get(this.sectionKeys.get(position)));
        // Keys must be Integer, or this cast throws. The key, not the grid position, goes to the
        // click binder.
        this.contactAdapter.bindNameClickListener(holder, ((Integer) this.sectionKeys.get(position)).intValue());
        return convertView;
    }
}
