/*
 * Binds each row of the nearby event list. getView inflates a place_item layout once per recycled
 * view and keeps its child views in a holder stored as the view's tag. bindView then fills that
 * holder from the JsonObject at the position. Logo loading and the activity used to open the web
 * view come from the owning fragment. Price and icon depend on event_type and event_count, and a
 * row click opens the item's url with sid, appid and htf parameters appended.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.RBaseAdapter;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.LBSWebViewFragment;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

class NearbyActivityListFragment$ActivityListAdapter extends RBaseAdapter {

	/**
	 * Owning fragment, used for loadImage and as the activity that opens the web view.
	 */
	final NearbyActivityListFragment fragment;

	/**
	 * The items and headerView arguments are not forwarded: the base receives null for both, and
	 * only the footer, context and list view.
	 */
	public NearbyActivityListFragment$ActivityListAdapter(NearbyActivityListFragment wrapper, ArrayList items, View headerView,
			View footerView, Activity context, ListView listView) {
		super(null, null, footerView, context, listView);
		fragment = wrapper;
	}

	private void bindView(View convertView, final int position) {
		// The holder comes from the tag set in getView, so bindView must only receive views built
		// there.
		final NearbyActivityListFragment$ViewHolder holder = (NearbyActivityListFragment$ViewHolder) convertView.getTag();
		holder.logo.setImageBitmap(null);
		final JsonObject item = (JsonObject) items.get(position);
		final int eventType = (int) item.getNum("event_type");
		final String supplierName = item.getString("name");
		final String eventSource = item.getString("event_source");
		final String eventName = item.getString("activity_contents");
		final String logo = item.getString("event_mobile_logourl");
		// The double distance is truncated, not rounded, before formatting: 152.8 becomes 152.
		final long distance = (long) item.getDouble("distance");
		final int eventCount = (int) item.getNum("event_count");

		// Hides the separator under the last position of getCount().
		if (position == getCount() - 1) {
			// 最后一个不显示分隔线
			holder.separator.setVisibility(View.GONE);
		} else {
			holder.separator.setVisibility(View.VISIBLE);
		}
		fragment.loadImage(holder.logo, logo);

		showText(holder.eventSource, eventSource);
		showText(holder.supplierName, supplierName);
		showText(holder.activityName, eventName);

		showText(holder.distance, PlacesUtils.formatDistance(distance));

		// An event_count of 0 or below enters neither branch, so the price views and icon keep
		// what the recycled view last showed.
		if (eventCount == 1) {
			if (eventType == 1) {
				holder.price.setVisibility(View.GONE);
				holder.oldPrice.setVisibility(View.GONE);
				holder.eventIcon.setImageResource(R.drawable.event_status_voucher);
			} else if (eventType == 2) {
				String originalPrice = item.getString("group_buy_original_price");
				String currentPrice = item.getString("group_buy_current_price");
				// Both prices get the yuan suffix, and the old price is drawn struck through with
				// the paint's flags set to strike-through.
				showText(holder.price, currentPrice + Variables.applicationContext.getResources().getString(R.string.yuan));
				showText(holder.oldPrice, originalPrice + Variables.applicationContext.getResources().getString(R.string.yuan));
				holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.eventIcon.setImageResource(R.drawable.event_status_tuangou);
			} else if (eventType == 3) {
				holder.price.setVisibility(View.GONE);
				holder.oldPrice.setVisibility(View.GONE);
				holder.eventIcon.setImageResource(R.drawable.event_status_activity);
			}
		} else if (eventCount > 1) {
			holder.oldPrice.setVisibility(View.GONE);
			String str;
			switch (eventType) {
			case 1:
				str = Variables.applicationContext.getResources().getString(R.string.voucher);
				holder.eventIcon.setImageResource(R.drawable.event_status_voucher);
				break;
			case 2:
				str = Variables.applicationContext.getResources().getString(R.string.nearby_mode_second);
				holder.eventIcon.setImageResource(R.drawable.event_status_tuangou);
				break;
			case 3:
				str = Variables.applicationContext.getResources().getString(R.string.nearby_mode_third);
				holder.eventIcon.setImageResource(R.drawable.event_status_activity);
				break;
			default:
				str = Variables.applicationContext.getResources().getString(R.string.event);
				break;
			}
			// The label is built as contain text + count + suffix text + type text; with 3 events
			// of type 2 that is the contain string, "3", the suffix, then the nearby_mode_second
			// string.
			showText(holder.price, Variables.applicationContext.getResources().getString(R.string.contain) + eventCount
					+ Variables.applicationContext.getResources().getString(R.string.event_num_suffix) + str);
		}

		// A new listener is set on each bind, so it always captures the item currently shown in
		// this view.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (eventCount == 1) {
					Methods.incrementActionLog("10067");
				} else if (eventCount > 1) {
					Methods.incrementActionLog("10068");
				}
				String _url = item.getString("url");
				// The separator depends on an existing query: "a/b?c=1" gets "&sid=...", while
				// "a/b" gets "?sid=...".
				if (_url.contains("?")) {
					_url += "&sid=" + Variables.ticket + "&appid=" + Variables.appId + "&htf=425";
				} else {
					_url += "?sid=" + Variables.ticket + "&appid=" + Variables.appId + "&htf=425";
				}
				LBSWebViewFragment.startWebView(fragment.activity, Variables.applicationContext.getResources().getString(R.string.webview_nearby), supplierName,
						_url);
			}
		});
	}

	/**
	 * Clears, then adds every given item and notifies the list; the fragment calls it with its
	 * current mode's cached list.
	 */
	public final void replaceItems(ArrayList jsonObjects) {
		this.items.removeAllElements();
		this.items.addAll(jsonObjects);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		{
			// Only a view that is not being recycled is inflated and gets a new holder; a recycled
			// view keeps the holder in its tag.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.place_item, null);
				final NearbyActivityListFragment$ViewHolder holder = new NearbyActivityListFragment$ViewHolder(fragment);
				holder.separator = convertView.findViewById(R.id.place_item_seperator);
				holder.supplierName = (TextView) convertView.findViewById(R.id.place_item_supplier_name);
				holder.logo = (ImageView) convertView.findViewById(R.id.place_item_logo);
				holder.activityName = (TextView) convertView.findViewById(R.id.place_item_activity_name);
				holder.eventSource = (TextView) convertView.findViewById(R.id.place_item_event_source);
				holder.price = (TextView) convertView.findViewById(R.id.place_item_price);
				holder.oldPrice = (TextView) convertView.findViewById(R.id.place_item_old_price);
				holder.eventIcon = (ImageView) convertView.findViewById(R.id.place_item_event_icon);
				holder.distance = (TextView) convertView.findViewById(R.id.place_item_distance);

				convertView.setTag(holder);
			}
			bindView(convertView, position);
			return convertView;
		}
	}
}
