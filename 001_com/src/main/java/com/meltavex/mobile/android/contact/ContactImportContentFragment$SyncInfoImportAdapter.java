/*
 * Feeds the fragment's contacts array to the import list. Rows are inflated once and reused
 * through a Holder tag. Each bind fills in the name, the first phone number, that number's
 * attribution text and the checkbox state from the fragment's checked array. It also sets a head
 * photo, taken from the memory cache or else loaded through ImagePool with a default head shown
 * meanwhile. Count and items are read live from the fragment, so changes there show after
 * notifyDataSetChanged.
 */
package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.Variables;

import java.io.IOException;

public class ContactImportContentFragment$SyncInfoImportAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ContactPhoneAttribution phoneAttribution;
	private AbsListView listView;
	private ListViewScrollListener scrollListener;
	final ContactImportContentFragment fragment;

	ContactImportContentFragment$SyncInfoImportAdapter(
			ContactImportContentFragment fragment, Context context,
			AbsListView views) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.phoneAttribution = ContactPhoneAttribution.getInstance(this.context.getApplicationContext());
		this.listView = views;
		// The scroll listener is given this adapter and attached to the list here; recycle drops
		// both references.
		this.scrollListener = new ListViewScrollListener(this, null);
		this.listView.setOnScrollListener(this.scrollListener);
	}

	/**
	 * Expects a view whose tag is a Holder, as getView sets, and a contact with at least one
	 * phone, since only the first number is shown and looked up.
	 */
	private View bindView(int position, View view) {
		ContactImportContentFragment$SyncInfoImportAdapter$Holder holder = (ContactImportContentFragment$SyncInfoImportAdapter$Holder) view
				.getTag();
		holder.clearIcon();
		Contact contact = fragment.contacts[position];
		String name = contact.getFullName();
		String phone = contact.getPhones().get(0)
				.getNumber();
		
		// Stays empty when the attribution lookup throws, so the row still binds.
		String location = "";
		try {
			location = this.phoneAttribution.queryAttribution(phone);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String photoUrl = contact.headUrl;
		long contactId = contact.contactId;
		// The listener is removed before setChecked so that the listener a reused row still holds
		// for its old position does not write this row's state into that position's slot.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox
				.setChecked(fragment.checked[position]);
		holder.checkBox
				.setOnCheckedChangeListener(new ContactImportContentFragment$SyncInfoImportAdapter$1(this, position));

		holder.nameText.setText(name);
		holder.phoneText.setText(phone);
		holder.locationText.setText(location);

		// The photo URL is tried first; without one, a non-zero contactId is looked up by id, and
		// a zero id leaves the icon as clearIcon left it.
		if (!TextUtils.isEmpty(photoUrl)) {
			Bitmap cache = ImagePool.getMemoryBitmap(photoUrl);
			if (cache != null) {
					holder.icon.setImageBitmap(ImagePool
							.identityBitmap(cache));
			} else {
				// The default head stands in until ImagePool's load, which receives this adapter,
				// provides the image.
				holder.icon.setImageBitmap(ImagePool
						.identityBitmap(Variables.defaultHeadBitmap));
				ImagePool.loadImageForAdapter(photoUrl,
						this);
			}
		} else if (TextUtils.isEmpty(String.valueOf(contactId)) || contactId == 0) {
		} else {
			Bitmap cache = ImagePool.getMemoryBitmap(ServiceProvider
					.getHeadUrl(contactId));
			if (cache != null) {
					holder.icon.setImageBitmap(ImagePool
							.identityBitmap(cache));
			} else {
				holder.icon.setImageBitmap(ImagePool
						.identityBitmap(Variables.defaultHeadBitmap));
				ImagePool.loadImageById(contactId,
						this);
			}
		}
		return view;
	}

	/**
	 * Called from the fragment's initViews during teardown: drops the list and scroll-listener
	 * references and releases the attribution lookup's cache.
	 */
	protected final void recycle() {
		if (null != this.listView) {
			this.listView = null;
		}
		if (null != this.scrollListener) {
			this.scrollListener = null;
		}
		if (this.phoneAttribution != null) {
			this.phoneAttribution.releaseCache();
			this.phoneAttribution = null;
		}
	}

	@Override
	public int getCount() {
		// Zero once initViews has nulled the fragment's contacts, so the list shows nothing after
		// teardown.
		return (fragment.contacts == null) ? 0
				: fragment.contacts.length;
	}

	public Object getItem(int position) {
		return fragment.contacts == null ? null
				: fragment.contacts[position];
	}

	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when removeImported rebuilds the array.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			ContactImportContentFragment$SyncInfoImportAdapter$Holder holder = new ContactImportContentFragment$SyncInfoImportAdapter$Holder(
					this);
			view = this.inflater.inflate(R.layout.v5_0_1_contact_import_listitem, parent, false);
			holder.icon = (ImageView) view
					.findViewById(R.id.contact_item_icon);
			holder.nameText = (TextView) view
					.findViewById(R.id.contact_item_name);
			holder.phoneText = (TextView) view
					.findViewById(R.id.contact_item_phone);
			holder.locationText = (TextView) view
					.findViewById(R.id.contact_item_location);
			holder.checkBox = ((CheckBox) view
					.findViewById(R.id.contact_item_check_box));
			view.setTag(holder);
		} else {
			view = convertView;
		}
		bindView(position, view);
		return view;
	}
}
