/*
 * Base list adapter that keeps its rows in a Vector and leaves row views to subclasses. The
 * constructor copies the given list, takes the layout inflater from the activity and adds the
 * optional header and footer views to the ListView without dividers. Most mutators change items
 * and then call notifyDataSetChanged so the list redraws. setItems, setItemsReversed and
 * clearItems change it without notifying. loadImage takes images from the memory cache, or shows a
 * placeholder and asks the image pool to load the image for this adapter.
 */
package com.meltavex.mobile.android.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.news.NewsItem;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Vector;

/**
 * 列表适配器基类，维护条目集合并提供常用的视图辅助方法。
 * 
 */
public class RBaseAdapter extends BaseAdapter {

	protected LayoutInflater layoutInflater;

	private View headerView;

	private View footerView;

	public Vector items = new Vector();

	public Activity activity;

	public RBaseAdapter(ArrayList list, View headerView, View footerView,
			Activity activity, ListView listView) {
		this.activity = activity;
		items.clear();
		// A null list leaves the adapter with no items.
		if (list != null) {
			items.addAll(list);
		}
		// activity must be non-null here; listView is only touched when a header or footer is
		// given.
		layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (headerView != null) {
			listView.addHeaderView(headerView);
			listView.setHeaderDividersEnabled(false);
		}
		if (footerView != null) {
			listView.addFooterView(footerView);
			listView.setFooterDividersEnabled(false);
		}
	}

	protected static void showImageResource(ImageView imageView, int id) {
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageResource(id);
	}

	protected static void showText(TextView textView, Spanned text) {
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
	}

	protected static void showText(TextView textView, String text) {
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
	}

	private void removeItem(Object object) {
		items.remove(object);
		notifyDataSetChanged();
	}

	private void replaceItems(ArrayList v) {
		// Clear, refill and notify run under the adapter's lock, so another synchronized caller
		// never sees the half-filled Vector.
		synchronized (this) {
			items.clear();
			items.addAll(v);
			notifyDataSetChanged();
		}
	}

	private void addItem(Object item) {
		items.add(item);
		notifyDataSetChanged();
	}

	private void addJsonItems(Vector jsonObjects) {
		ArrayList v = new ArrayList();
		// Unchecked cast: every element must be a JsonObject, or the loop throws
		// ClassCastException.
		for (JsonObject json : (Vector<JsonObject>) jsonObjects) {
			v.add(json);
		}
		appendItems(v);
	}

	/**
	 * Map the image on the view to the user's profile
	 */
	protected final void setProfileClickListener(ImageView view, long userId,
			String userName) {
		// Each call creates a new listener holding this user's id and name, and it replaces any
		// listener already set on the view.
		view.setOnClickListener(new RBaseAdapter$1(this, userId, userName));
	}

	/**
	 * Load the image for the given url. The memory cache is checked first; on
	 * a miss a placeholder is shown and the image is loaded for this adapter.
	 * 
	 * @param imageView
	 *            The image view to display the corresponding image
	 * @param imageUrl
	 *            The ordinary image url on the server
	 */
	protected final void loadImage(ImageView imageView, String imageUrl,
			int index) {
		Bitmap bitmap = ImagePool.getMemoryBitmap(imageUrl);
		if (bitmap != null) {
			/*
			 * In memory cache hit
			 */
			if (index == 0) {
				imageView.setImageBitmap(ImagePool.identityBitmap(bitmap));
			} else {
				imageView.setImageBitmap(bitmap);
			}
		} else {
			/*
			 * Cache miss: show a placeholder and load the image
			 */
			if (index == 0 && Variables.defaultHeadBitmap != null) {
				imageView.setImageBitmap(ImagePool
						.identityBitmap(Variables.defaultHeadBitmap));
			} else {
				// Clearing the bitmap keeps a reused row view from showing its old image while the
				// load runs.
				imageView.setImageBitmap(null);
			}
			ImagePool.loadImageForAdapter(imageUrl, this);
		}
	}

	public final void insertItemAtTop(Object object, int position) {
		// Inserts at index 0, so the new object becomes the first row.
		items.add(0, object);
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public final void removeItems(Collection collection) {
		this.items.removeAll(collection);
		notifyDataSetChanged();
	}

	public final void addItems(LinkedList list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void addNewsItems(Vector jsonObjects) {
		ArrayList v = new ArrayList();
		// Each element is added at index 0, which reverses the order: [a, b, c] is appended as c,
		// b, a.
		for (NewsItem json : (Vector<NewsItem>) jsonObjects) {
			v.add(0, json);
		}
		appendItems(v);
	}

	public final void appendItems(ArrayList v) {
		items.addAll(v);
		notifyDataSetChanged();
	}

	public final void setItems(Vector v) {
		// Replaces the Vector itself without notifying; call refresh afterwards to redraw.
		items = v;
	}

	public final void setItemsReversed(Vector jsonObjectsStage) {
		Vector jsonObjectsReversed = new Vector();
		// Reverses the order the same way as addNewsItems, but replaces items without notifying.
		for (NewsItem newsItem : (Vector<NewsItem>) jsonObjectsStage) {
			jsonObjectsReversed.add(0, newsItem);
		}
		items = jsonObjectsReversed;
	}

	public final void clearItems() {
		items.removeAllElements();
	}

	public final void clearItemsAndRefresh() {
		items.clear();
		notifyDataSetChanged();
	}

	public final Vector getItems() {
		return items;
	}

	public final void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int id) {
		// Returns the position itself, boxed as an Integer, not the stored element.
		return id;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {
		return null;
	}
}
