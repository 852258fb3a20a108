/*
 * Supplies views for a list of emoticons to an AdapterView. Each row is an inflated LinearLayout
 * that holds a fresh EmotionView built from one Emotion's image bytes, and the row is tagged with
 * that Emotion's name.
 */
package com.meltavex.mobile.android.ui.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.EmotionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于表情页面的Image适配器
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list whose elements are cast to Emotion in getView; getCount follows its size.
	 */
	private ArrayList emotions;
	// 缓存，未被赋值
	private Map cache;

	public ImageAdapter(Context context, ArrayList emotions2) {
		new HashMap();
		this.context = context;
		this.emotions = emotions2;
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	public final void setEmotions(ArrayList emotions) {
		this.emotions = emotions;
	}

	@Override
	public int getCount() {
		return emotions.size();
	}

	/**
	 * Returns the position itself, not the Emotion, so the name has to be read from the view's
	 * tag.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 设置显示的图片
		byte[] b = ((Emotion) this.emotions.get(position)).getData();
		EmotionView imageview = new EmotionView(context, b);
		View mView = convertView;
		LinearLayout mLinearLayout = null;
		// A recycled row is cleared first, or each rebind would add another EmotionView beside the
		// old one.
		if (mView == null) {
			mLinearLayout = (LinearLayout) inflater.inflate(R.layout.emotion, null);
		} else {
			mLinearLayout = (LinearLayout) mView;
			mLinearLayout.removeAllViews();
		}
		mLinearLayout.setMinimumHeight(40);
		mLinearLayout.setMinimumWidth(40);
		mLinearLayout.addView(imageview, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The Emotion's name becomes the view tag, so it can be read back with getTag on the
		// returned row.
		mLinearLayout.setTag(((Emotion) emotions.get(position)).getName());
		return mLinearLayout;
	}
}
