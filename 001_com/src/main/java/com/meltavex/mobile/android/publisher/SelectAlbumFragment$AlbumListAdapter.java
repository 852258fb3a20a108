/*
 * Adapter for the album picker list. Each row shows an album's relative upload time with its photo
 * count, its title and its cover image. Tapping a row returns the album's id, title and type to
 * the hosting activity as its result, then closes the activity. getView reuses the view holder of
 * a recycled row and updates its divider for the row's position. It then fills the row from the
 * JsonObject at that position in the base adapter's items.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.RBaseAdapter;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

class SelectAlbumFragment$AlbumListAdapter extends RBaseAdapter {
	private SelectAlbumFragment fragment;
	/**
	 * Only loadMoreLayout, activity and listView reach the base adapter. Rows arrive later, when
	 * the fragment calls appendItems.
	 */
	public SelectAlbumFragment$AlbumListAdapter(SelectAlbumFragment fragment,ArrayList items,
			View headerView, View loadMoreLayout, Activity activity,
			final ListView listView) {
		super(null, null, loadMoreLayout, activity, listView);
		this.fragment = fragment;
	}

	private void bindAlbumItem(View convertView, int position) {
		SelectAlbumFragment$ViewHolder viewHolder = (SelectAlbumFragment$ViewHolder) convertView
				.getTag();

		final JsonObject json = (JsonObject) items.get(position);

		final long albumId = json.getNum("id");
		String coverUrl = json.getString("img");
		final String albumTitle = json.getString("title");
		final int albumType = ((int) json.getNum("album_type")); // 相册类型
		final int albumSize = (int) json.getNum("size"); // 相册大小
		String dateTitle = DateFormat.getRelativeTime(json
				.getNum("upload_time"));

		showText(viewHolder.dateText,dateTitle + " ("+albumSize + Variables.applicationContext.getResources().getString(R.string.album_list_item_photo));
		showText(viewHolder.titleText,albumTitle);
		loadImage(viewHolder.coverImage,coverUrl,1);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("id", albumId);
				intent.putExtra("title", albumTitle);
				intent.putExtra("type", albumType);
				activity.setResult(Activity.RESULT_OK,intent);
				activity.finish();
				activity.overridePendingTransition(R.anim.publisher_flipper_animation_in, R.anim.publisher_flipper_animation_out);
			}
		});
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SelectAlbumFragment$ViewHolder holder;
		// A null convertView means the list has no recycled row to offer, so a new holder inflates
		// one. Otherwise the holder stored earlier as the row's tag is reused.
		if (convertView == null) {
			holder = new SelectAlbumFragment$ViewHolder(fragment, activity);
			convertView = holder.itemView;
		} else {
			holder = (SelectAlbumFragment$ViewHolder) convertView.getTag();
		}
		// The divider is recomputed on every bind, because a recycled row may have been the last
		// row when it was used before.
		holder.updateDivider(position, this.getCount());
		// The tag is set again even on reuse, so a newly inflated row also carries its holder.
		convertView.setTag(holder);
		SelectAlbumFragment$ViewHolder viewHolder = (SelectAlbumFragment$ViewHolder) convertView
				.getTag();

		final JsonObject json = (JsonObject) items.get(position);

		// getNum yields a long. The id stays a long, while album_type and size are narrowed to int
		// by the casts below.
		final long albumId = json.getNum("id");
		String coverUrl = json.getString("img");
		final String albumTitle = json.getString("title");
		final int albumType = ((int) json.getNum("album_type")); // 相册类型
		final int albumSize = (int) json.getNum("size"); // 相册大小
		String dateTitle = DateFormat.getRelativeTime(json
				.getNum("upload_time"));

		// For a size of 12 this shows the relative time, then " (12", then the
		// album_list_item_photo string. Any closing parenthesis comes from that string.
		showText(viewHolder.dateText,dateTitle + " ("+albumSize + Variables.applicationContext.getResources().getString(R.string.album_list_item_photo));
		showText(viewHolder.titleText,albumTitle);
		loadImage(viewHolder.coverImage,coverUrl,1);

		// A new listener replaces the old one on every bind. A recycled row therefore returns the
		// album now at this position, through the captured final values.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("id", albumId);
				intent.putExtra("title", albumTitle);
				// The extras are id as a long, title as a String and type as an int. The caller
				// must read them with matching types.
				intent.putExtra("type", albumType);
				activity.setResult(Activity.RESULT_OK,intent);
				activity.finish();
				// Called right after finish, so these animations apply to the activity's exit.
				activity.overridePendingTransition(R.anim.publisher_flipper_animation_in, R.anim.publisher_flipper_animation_out);
			}
		});
		return convertView;
	}
}
