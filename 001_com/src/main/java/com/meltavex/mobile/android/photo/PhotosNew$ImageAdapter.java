/*
 * Grid adapter over the activity's parallel photo arrays, one cell per pids entry. Each bound cell
 * gets a click listener and its thumbnail URL as its tag, and shows the placeholder first. When
 * the grid is not scrolling, the cell takes its bitmap from disk or starts one download for that
 * URL. The tag lets the download callback find the cell later.
 */
package com.meltavex.mobile.android.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;

import java.util.HashSet;

class PhotosNew$ImageAdapter extends BaseAdapter {
	final PhotosNew activity;
	/**
	 * URLs already requested. It is emptied once it holds more than 20, so it only blocks
	 * duplicates among recent requests.
	 */
	private HashSet loadedUrls = new HashSet();
	
	public PhotosNew$ImageAdapter(PhotosNew photos) {
		activity = photos;
	}

	@Override
	public int getCount() {
		// pids must be set; showPhotos installs the adapter only after the arrays are filled.
		return activity.pids.length;
	}

	@Override
	public Object getItem(int position) {
		// Items are identified by position, and the data is read from the activity arrays.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.photo_list_item, null);
		}
		//设置图片的点击事件
		convertView.setClickable(true);
		this.bindView(convertView, activity.pids[i], activity.headUrls[i]);
		return convertView;
	}

	public final void bindView(View convertView, long pid, String headUrl) {
        // 设置图片的点击事件的监听 点击 进入 所点击图片
        activity.bindPhotoClick(convertView, pid);
        //设置图片url的Tag
        convertView.setTag(headUrl);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.photos_item);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(activity.imageSize, activity.imageSize));
        imageView.setImageBitmap(activity.placeholderBitmap); // 还没加载到内容的时候显示placeholderBitmap默认的图标
        // While scrolling, only the placeholder is shown; the scroll listener rebinds the visible
        // cells when scrolling stops.
        if (!activity.scrolling) {
            //先从 ImagePool 中查找
            Bitmap bitmap = ImagePool.loadFromDisk(headUrl);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                requestImage(headUrl);
            }
        }
    }
	
	private void requestImage(String url) {
		if (isRequested(url)) {
			return;
		} else {
			markRequested(url);
		}
		ServiceProvider.loadUrlWithType(url, new PhotosNew$ImageAdapter$1(this), 1);
	}
	
	//loadedUrls为HashSet
	private boolean isRequested(String url) {
		return loadedUrls.contains(url);
	}
	private void markRequested(String url) {
		// At 21 entries the set is cleared before adding, so the 22nd URL starts a fresh set of
		// one.
		if (loadedUrls.size() > 20) {
			loadedUrls.clear();
		}
		loadedUrls.add(url);
	}
}
