/*
 * Click handler bound to one grid cell, holding that cell's photo id. When the activity was opened
 * with from 0, a tap opens the photo gallery with the activity's parallel photo arrays and this
 * id. With from 1, it returns the id to the caller and closes the activity.
 */
package com.meltavex.mobile.android.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.R;

//绑定图片点击 事件
class PhotosNew$10 implements View.OnClickListener{
	private long photoId;
	private PhotosNew activity;
	PhotosNew$10(PhotosNew photos, long pid) {
		activity = photos;
		this.photoId = pid;
	}

	@Override
	public void onClick(View v) {
		if (activity.from == 0) {
			PhotoNew.startPhotoGallery(
					activity, 
					// 相册主人的id
					activity.userId, 
					// 相册主人的
					activity.userName, 
					// 相册的id
					activity.albumId, 
					// 相册的名字
					activity.albumName, 
					photoId, 
					activity.pids, 
					activity.headUrls,
					activity.largeUrls, 
					activity.descriptions,
					activity.commentCounts,
					activity.password, 
					1, 
					activity.placeNames,
					activity.placeIds,
					activity.locationIds,
					activity.locations,
					activity.longitudes,
					activity.latitudes,
					activity.viewCounts,
					activity.photosCount,
					activity.visibility
			);
		} else if (activity.from == 1) {
			// 把所选照片的 id 作为结果返回
			Intent intent = new Intent();
			// startPhotoList starts the activity for a result with request code 1 when from is 1,
			// and the caller reads the chosen id under the key pid.
			intent.putExtra("pid", photoId);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			activity.overridePendingTransition(
					R.anim.slide_fade_front_back_pop_back,
					R.anim.slide_fade_front_back_pop_front);
		}
	}
}
