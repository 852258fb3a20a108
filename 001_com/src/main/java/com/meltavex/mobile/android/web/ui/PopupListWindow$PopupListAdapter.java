/*
 * List adapter behind the popup window. It serves the window's items list, builds each row view
 * once and caches it on the item, and marks the selected row with the window's highlight color and
 * a visible check mark. Changing the selection through setSelectedIndex is what redraws the rows.
 */
package com.meltavex.mobile.android.web.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.web.Utils;

import java.util.ArrayList;

public class PopupListWindow$PopupListAdapter extends BaseAdapter {
		private PopupListWindow window;
		PopupListWindow$PopupListAdapter(PopupListWindow window) {
			this.window = window;
		}
		
		/**
		 * Public and mutable. Positions in this list are the indexes used for selection and for
		 * row ids.
		 */
		public final ArrayList<PopupListWindow$PopupListData> items = new ArrayList<PopupListWindow$PopupListData>();
		/**
		 * Starts at 0, so the first item shows as selected before any choice is made.
		 */
		private int selectedIndex = 0;
		
		public final void setSelectedIndex(int index) {
			// Notifies only on a real change, so repeated calls with the same index do not redraw
			// the list.
			if (selectedIndex != index) {
				selectedIndex = index;
				this.notifyDataSetChanged();
			}
		}
		
		public final PopupListWindow$PopupListData getItemAt(int position) {
			// Guarded by Utils.assertMainThread, so list reads through getItemAt, getItem and
			// getView belong on the main thread.
			Utils.assertMainThread();
			return this.items.get(position);
		}
		
		@Override
		public int getCount() {
			Utils.assertMainThread();
			return this.items.size();
		}
		
		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}
		
		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they shift if items are inserted or removed.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PopupListWindow$PopupListData data = this.getItemAt(position);
			// convertView is ignored. Each item keeps its own inflated row, so the icon and title
			// are bound only when the row is first created.
			if (data.itemView == null) {
				data.itemView = this.window.activity.getLayoutInflater().inflate(R.layout.popup_list_item, parent, false);
				data.iconView = (ImageView)data.itemView.findViewById(R.id.popup_list_icon);
				data.titleView = (TextView)data.itemView.findViewById(R.id.popup_list_title);
				data.checkView = (ImageView)data.itemView.findViewById(R.id.popup_list_check);
				
				data.iconView.setImageResource(data.iconRes);
				data.titleView.setText(data.title);
			}
			
			// Only the title color and the check mark are refreshed on every call, which is how a
			// selection change shows up after notifyDataSetChanged.
			if (position == this.selectedIndex) {
				data.titleView.setTextColor(this.window.highlightColor);
				data.checkView.setVisibility(View.VISIBLE);
			} else {
				data.titleView.setTextColor(this.window.normalColor);
				data.checkView.setVisibility(View.GONE);
			}
			return data.itemView;
		}
	}
