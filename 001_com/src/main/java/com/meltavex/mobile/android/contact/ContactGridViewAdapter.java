/*
 * Feeds an array of contacts into a grid or list view, with one cell per contact showing its name
 * and portrait. Each cell's views are cached in a holder stored as the view's tag. A portrait
 * comes from the in-memory image pool when it is there; otherwise a default head image is shown
 * while the pool loads it for this adapter. The adapter installs its own scroll listener on the
 * list when it is built and removes it in release, after which the count drops to zero.
 */
package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.Variables;

public class ContactGridViewAdapter extends BaseAdapter {

    private ContactGridViewAdapter(Context context, AbsListView listView, Contact[] contacts) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        scrollListener = new ListViewScrollListener(this,null);
        this.listView = listView;
        this.contacts = contacts;

        this.listView.setOnScrollListener(scrollListener);
    }

    /**
     * The flag argument is not read; the scroll listener is registered on the given list here, so
     * the list must be non-null.
     */
    public ContactGridViewAdapter(Context context, AbsListView listView, Contact[] contacts, byte flag) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        scrollListener = new ListViewScrollListener(this,null);
        this.listView = listView;
        this.contacts = contacts;

        this.listView.setOnScrollListener(scrollListener);
    }

    /**
     * Rebinds an already inflated cell to contacts[position]; the view's tag must be a holder set
     * up by getView.
     */
    private void bindView(View view, int position) {
        ContactGridViewAdapter$Holder viewHolder = (ContactGridViewAdapter$Holder) view.getTag();
        viewHolder.recycle();
        Contact contact = contacts[position];
        String portraitUrl = contact.headUrl;
        String userName = contact.name;
        viewHolder.title.setText(userName);
        Bitmap bitmap = ImagePool.getMemoryBitmap(portraitUrl);
        if (bitmap != null) {
            viewHolder.icon.setImageBitmap(ImagePool.identityBitmap(bitmap));
        } else {
            Bitmap cahce = Variables.defaultHeadBitmap;
            viewHolder.icon.setImageBitmap(ImagePool.identityBitmap(cahce));
            ImagePool.loadImageForAdapter(portraitUrl, this);
        }
    }

    /**
     * releases the list view, listener, data and inflater held by this adapter
     */
    protected final void release() {
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView = null;
        }

        if (scrollListener != null) {
            scrollListener = null;
        }

        if (contacts != null) {
            contacts = null;
            // Notifying after contacts is cleared makes getCount report 0, so the attached view
            // drops its cells.
            notifyDataSetChanged();
        }
        if (inflater != null) {
            inflater = null;
        }
    }


    @Override
    public int getCount() {
        // Null contacts, as after release, count as an empty list rather than failing.
        return contacts == null ? 0 : contacts.length;
    }

    @Override
    public Object getItem(int position) {
        return contacts == null ? null : contacts[position];
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Child views are inflated and looked up only for a fresh cell; a recycled cell already
        // carries its holder in the tag.
        if (view == null) {
            ContactGridViewAdapter$Holder viewHolder = new ContactGridViewAdapter$Holder(this);
            view = inflater.inflate(R.layout.contact_grid_view_item, null);
            viewHolder.icon = (ImageView) view.findViewById(R.id.contact_item_icon);
            viewHolder.title = (TextView) view.findViewById(R.id.contact_item_title);

            view.setTag(viewHolder);
        }
        ContactGridViewAdapter$Holder viewHolder = (ContactGridViewAdapter$Holder) view.getTag();
        // Clearing the old bitmap first keeps a recycled cell from showing the previous contact's
        // portrait.
        viewHolder.recycle();
        Contact contact = contacts[position];
        String portraitUrl = contact.headUrl;
        String userName = contact.name;
        viewHolder.title.setText(userName);
        Bitmap bitmap = ImagePool.getMemoryBitmap(portraitUrl);
        // A cached bitmap is shown at once; otherwise the default head image is shown and the pool
        // is asked to load the URL, with this adapter passed along.
        if (bitmap != null) {
            viewHolder.icon.setImageBitmap(ImagePool.identityBitmap(bitmap));
        } else {
            Bitmap cahce = Variables.defaultHeadBitmap;
            viewHolder.icon.setImageBitmap(ImagePool.identityBitmap(cahce));
            ImagePool.loadImageForAdapter(portraitUrl, this);
        }
        return view;
    }

    /**
     * release nulls inflater, listView, scrollListener and contacts; context is kept.
     */
    private LayoutInflater inflater;
    private AbsListView listView;
    private Context context;
    private Contact[] contacts;
    private ListViewScrollListener scrollListener;
}
