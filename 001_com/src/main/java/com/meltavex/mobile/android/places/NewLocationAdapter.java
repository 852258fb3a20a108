/*
 * Renders a list of JSON place-feed items as rows, each showing the place name as a link, the
 * poster's name and avatar, a relative time, a type icon and a distance. getView inflates a new
 * row or reuses a recycled one through a ViewHolder tag, reads the item's fields, and chooses the
 * icon and the row's click target from data_type: 3 opens a check-in comment screen, 1 a video
 * status comment and 2 a photo comment. When an item has no positive server distance, the distance
 * is computed from the user position stored by setUserLocation. Those user fields start at
 * PlacesUtils.DIV to mean not yet known. bindView repeats the same filling steps for a view that
 * is already tagged.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.CheckInCommentModel;
import com.meltavex.mobile.android.comment.PhotoCommentModel;
import com.meltavex.mobile.android.comment.StatusCommentModel;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.base.RBaseAdapter;
import com.meltavex.mobile.android.ui.base.RBaseAdapter$1;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

class NewLocationAdapter extends RBaseAdapter {
	/**
	 * Both coordinates stay at DIV until setUserLocation runs, and hasUserLocation needs both to
	 * have changed before any distance is computed on the device.
	 */
	private long userLatitude = PlacesUtils.DIV;
	private long userLongitude = PlacesUtils.DIV;

	public NewLocationAdapter(ArrayList objects, View headerViewMore,
			View footerViewMore, Activity activity, ListView listView) {
		super(objects, headerViewMore, footerViewMore, activity, listView);
	}

	/**
	 * Builds the listener for the place-name span. It opens the place screen with the place id,
	 * lbs id, name and coordinates, then makes the text view's background transparent and drops
	 * its focus.
	 */
	private OnClickListener createPoiClickListener(final View a_view,
			final String a_pid, final long a_lid, final String a_poi_name,
			final long a_lati_poi, final long a_long_poi) {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				PoiFragment.startWithHtf(activity, a_pid, a_lid, a_lati_poi,
						a_long_poi, 0, a_poi_name, 393);
				a_view.setBackgroundColor(Color.TRANSPARENT);
				a_view.clearFocus();
			}
		};
	}

	/**
	 * Fills a row view for the item at the given index. The view must already carry the ViewHolder
	 * tag set by getView; otherwise holder is null and the first holder access throws. Unlike
	 * getView, it leaves the previous click listener and icon in place when data_type is not 1, 2
	 * or 3.
	 */
	private void bindView(View view, int position_except_header) {

		ViewHolder holder = (ViewHolder) view.getTag();
		final String userName;
		final String address;
		final long longitudePoi;
		final long latitudePoi;
		final long userId;
		final long addTime;
		long distance;
		final String pid;
		final long lbsId;
		final String poiName;
		final int dataType;
		final long sourceId;
		final String statusText;
		final String head_url;
		JsonObject json = (JsonObject) items.get(position_except_header);

		userName = json.getString("user_name");
		address = json.getString("address");
		latitudePoi = json.getNum("latitude_poi");
		longitudePoi = json.getNum("longitude_poi");
		json.getNum("latitude_gps");
		json.getNum("longitude_gps");
		userId = json.getNum("user_id");
		addTime = json.getNum("add_time");
		distance = json.getNum("distance");
		pid = json.getString("pid");
		lbsId = json.getNum("lbs_id");
		poiName = json.getString("poi_name");
		dataType = (int) json.getNum("data_type");
		sourceId = json.getNum("source_id");
		statusText = json.getString("status_text");
		head_url = json.getString("head_url");

		// Only the final row hides its divider, so the list ends without a trailing line.
		if (position_except_header == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		OnClickListener clickListener = null;
		// Each branch sets the type icon and a listener that captures this item's final locals, so
		// a click opens the screen for the item bound here.
		if (dataType == 3) {
			holder.typeImage.setImageResource(R.drawable.places_shuoshuo_icon);
			clickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The relative time text is built when the row is clicked, not when it is
					// bound, so it reflects the time of the click.
					SpannableString spanString = new SpannableString(
							DateFormat.getRelativeTime(addTime));
					CheckInCommentModel model = new CheckInCommentModel(null,
							userName, 0, false, spanString, 0, 0, statusText,
							poiName, null, pid, 0l, 0l, userId, sourceId,
							CheckInCommentModel.STATE_MISSED);
					CheckInCommentFragment.launch(activity, model);
				}
			};
		} else if (dataType == 1) {
			holder.typeImage.setImageResource(R.drawable.places_video_icon);
			clickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					SpannableString spanString = new SpannableString(
							DateFormat.getRelativeTime(addTime));
					StatusCommentModel model = new StatusCommentModel(null,
							userName, 0, false, spanString, 0, 0, statusText,
							null, null, poiName, address, pid, userId, 0L,
							sourceId, lbsId, longitudePoi, latitudePoi, 0,
							StatusCommentModel.TYPE_VIDEO);
					StatusCommentFragment.launch(activity, model);
				}
			};
		} else if (dataType == 2) {
			holder.typeImage.setImageResource(R.drawable.places_photo_icon);
			clickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					PhotoCommentModel model = new PhotoCommentModel(null,
							userName, userId, 0, false, null, 0, 0, null, null,
							null, sourceId, null, "", lbsId, pid, poiName,
							address, longitudePoi, latitudePoi, 0L, true);
					PhotoCommentFragment.launchFromModel(activity, model);
				}
			};
		}

		if (clickListener != null) {
			view.setOnClickListener(clickListener);
		}

		// without a distance from the server, compute it from the user's location
		if (distance <= 0) {
			if (hasUserLocation()) {
				if (userLatitude == 0) {
					long longitude = userLongitude;
				}
				// distanceToUser returns -1 when a place or user coordinate is DIV or 0, and that
				// value later leaves the distance text empty.
				distance = distanceToUser(longitudePoi, latitudePoi);

			}
		}
		// The span covers the whole name, so poiName must be non-null here, because
		// poiName.length() on null throws.
		PlacesUtils.setClickableText(holder.poiNameText, 0, poiName.length(), activity
				.getResources().getColor(R.color.blue), poiName,
				createPoiClickListener(holder.poiNameText, pid, lbsId, poiName,
						latitudePoi, longitudePoi));
		showText(holder.timeText, DateFormat.getRelativeTime(addTime));

		// A distance of 0 reaches this branch when the server sent none and no user location is
		// known, and it is shown as a meter value. Only a negative result, such as -1 from
		// distanceMeters, yields empty text.
		if (distance >= 0l) {
			showText(holder.distanceText, PlacesUtils.formatDistance(distance));
		} else {
			showText(holder.distanceText, "");
		}

		// The avatar gets its own listener, built from this adapter and the poster's id and name,
		// separate from the row listener.
		holder.headImage.setOnClickListener(new RBaseAdapter$1(this, userId, userName));

		showText(holder.userNameText, userName);
		loadImage(holder.headImage, head_url, 0);

	}
	
    /**
     * A coordinate of 0 counts as known here, although distanceMeters later rejects it and returns
     * -1.
     */
    private boolean hasUserLocation() {
        return (userLatitude != PlacesUtils.DIV && userLongitude != PlacesUtils.DIV);
    }
    /**
     * Longitude comes first, matching distanceMeters, and the user position is passed as the
     * second point.
     */
    private long distanceToUser(long toLongitude, long toLatitude) {
        return PlacesUtils.distanceMeters(toLongitude, toLatitude, 
                userLongitude, userLatitude);
    }

	/**
	 * Takes latitude before longitude, the reverse of distanceToUser. It only stores the values,
	 * so rows already bound keep their old distance until getView runs for them again.
	 */
	public final void setUserLocation(long latitude, long longitude) {
		userLatitude = latitude;
		userLongitude = longitude;
	}

	/**
	 * Reuses convertView when one is given. A new row is inflated without a parent, and its child
	 * views are looked up once and cached in a ViewHolder tag, so recycled rows skip findViewById.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = layoutInflater
					.inflate(R.layout.places_place_item, null);
			ViewHolder holder = new ViewHolder();
			holder.divider = view.findViewById(R.id.line);
			holder.headImage = (ImageView) view.findViewById(R.id.poi_user_head);
			holder.typeImage = (ImageView) view.findViewById(R.id.types);
			holder.poiNameText = (TextView) view.findViewById(R.id.poi_name);
			holder.timeText = (TextView) view.findViewById(R.id.time);
			holder.userNameText = (TextView) view.findViewById(R.id.location);
			holder.distanceText = (TextView) view.findViewById(R.id.meters);
			view.setTag(holder);
		} else {
			view = convertView;
		}

		final ViewHolder holder = (ViewHolder) view.getTag();
		final String userName;
		final String address;
		final long longitudePoi;
		final long latitudePoi;
		final long userId;
		final long addTime;
		long distance;
		final String pid;
		final long lbsId;
		final String poiName;
		final int dataType;
		final long sourceId;
		final String statusText;
		final String head_url;
		// Each field is read once into a final local so the click listeners below can capture it.
		JsonObject json = (JsonObject) items.get(position);

		userName = json.getString("user_name");
		address = json.getString("address");
		latitudePoi = json.getNum("latitude_poi");
		longitudePoi = json.getNum("longitude_poi");
		json.getNum("latitude_gps");
		json.getNum("longitude_gps");
		userId = json.getNum("user_id");
		addTime = json.getNum("add_time");
		distance = json.getNum("distance");
		pid = json.getString("pid");
		lbsId = json.getNum("lbs_id");
		poiName = json.getString("poi_name");
		dataType = (int) json.getNum("data_type");
		sourceId = json.getNum("source_id");
		statusText = json.getString("status_text");
		head_url = json.getString("head_url");

		if (position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		OnClickListener clickListener = null;
		if (dataType == 3) {
			holder.typeImage.setImageResource(R.drawable.places_shuoshuo_icon);
			clickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					SpannableString spanString = new SpannableString(
							DateFormat.getRelativeTime(addTime));
					CheckInCommentModel model = new CheckInCommentModel(null,
							userName, 0, false, spanString, 0, 0, statusText,
							poiName, null, pid, 0l, 0l, userId, sourceId,
							CheckInCommentModel.STATE_MISSED);
					CheckInCommentFragment.launch(activity, model);
				}
			};
		} else if (dataType == 1) {
			holder.typeImage.setImageResource(R.drawable.places_video_icon);
			clickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					SpannableString spanString = new SpannableString(
							DateFormat.getRelativeTime(addTime));
					StatusCommentModel model = new StatusCommentModel(null,
							userName, 0, false, spanString, 0, 0, statusText,
							null, null, poiName, address, pid, userId, 0L,
							sourceId, lbsId, longitudePoi, latitudePoi, 0,
							StatusCommentModel.TYPE_VIDEO);
					StatusCommentFragment.launch(activity, model);
				}
			};
		} else if (dataType == 2) {
			holder.typeImage.setImageResource(R.drawable.places_photo_icon);
			clickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					PhotoCommentModel model = new PhotoCommentModel(null,
							userName, userId, 0, false, null, 0, 0, null, null,
							null, sourceId, null, "", lbsId, pid, poiName,
							address, longitudePoi, latitudePoi, 0L, true);
					PhotoCommentFragment.launchFromModel(activity, model);
				}
			};
		}

		// A recycled row may still hold the listener and icon of a previous item. When data_type
		// is not 1, 2 or 3, both are cleared so a click does nothing and no stale icon shows.
		if (clickListener != null) {
			view.setOnClickListener(clickListener);
		} else {
			view.setOnClickListener(null);
			holder.typeImage.setImageDrawable(null);
		}

		// without a distance from the server, compute it from the user's location
		if (distance <= 0) {
			if (hasUserLocation()) {
				if (userLatitude == 0) {
					long longitude = userLongitude;
				}
				distance = distanceToUser(longitudePoi, latitudePoi);

			}
		}
		PlacesUtils.setClickableText(holder.poiNameText, 0, poiName.length(), activity
				.getResources().getColor(R.color.blue), poiName,
				createPoiClickListener(holder.poiNameText, pid, lbsId, poiName,
						latitudePoi, longitudePoi));
		showText(holder.timeText, DateFormat.getRelativeTime(addTime));

		if (distance >= 0l) {
			showText(holder.distanceText, PlacesUtils.formatDistance(distance));
		} else {
			showText(holder.distanceText, "");
		}

		holder.headImage.setOnClickListener(new RBaseAdapter$1(this, userId, userName));

		showText(holder.userNameText, userName);
		loadImage(holder.headImage, head_url, 0);
		return view;
	}

	/**
	 * Holds the row's child views, found once at inflation and stored as the row's tag.
	 */
	private class ViewHolder {
		View divider;
		ImageView headImage;
		ImageView typeImage;
		TextView poiNameText;
		TextView userNameText;
		TextView timeText;
		TextView distanceText;
	}
}
