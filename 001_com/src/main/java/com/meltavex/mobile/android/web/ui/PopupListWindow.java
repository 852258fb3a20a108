/*
 * Full-screen popup that lists selectable entries through its adapter. The constructor builds a
 * ListView with no dividers, wired to the adapter and to a click listener that selects the row,
 * runs onSelect and dismisses the popup. showAnchoredTo sizes the window to the display minus the
 * status bar and the border, then shows it. When called off the main thread, it defers that work
 * to a main-thread handler. The highlight and normal colors are read once here and used by the
 * adapter for each row.
 */
package com.meltavex.mobile.android.web.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.web.Utils;

public class PopupListWindow extends PopupWindow {
	final Activity activity;
	/**
	 * Created with the window, so off-thread calls to showAnchoredTo can post their work to the
	 * main thread.
	 */
	final private Handler handler = Utils.newMainHandler();
	
	public PopupListWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		this.highlightColor = this.activity.getResources().getColor(
				R.color.ylden_green);
		this.normalColor = this.activity.getResources().getColor(
				R.color.dft_color);
		
		ListView content = new ListView(this.activity);
		// adapter is declared further down, but field initializers run before this constructor
		// body, so it is already set here.
		content.setAdapter(this.adapter);
		content.setDivider(null);
		content.setScrollingCacheEnabled(false);
		content.setHorizontalScrollBarEnabled(false);
		content.setVerticalScrollBarEnabled(false);
		content.setOnItemClickListener(new PopupListWindow$1(this));
		
		setFocusable(true);
		
		Drawable background = 
				new ColorDrawable(
						content.getResources().getColor(R.color.empty2));
		setBackgroundDrawable(background);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.AnimPopupDelayShort);
		
		setContentView(content);
	}
	
	public final void showAnchoredTo(View anchor) {
		DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		int border = (int)activity.getResources().getDimension(R.dimen.popup_list_dialog_border);
		
		Rect frame = new Rect();
		this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		
		// The top of the visible display frame is taken as the status bar height.
		int statusBarHeight = frame.top;
		if (Utils.isMainThread()) {
			setWidth(width);
			// Height loses the status bar and the border, and the same sum becomes the downward
			// offset. For example, a 1280-pixel display with a 50-pixel top and a 20-pixel border
			// gives a 1210-pixel popup at offset 70.
			setHeight(height - statusBarHeight - border);
			
			showAtLocation(anchor, Gravity.CENTER, 0, border + statusBarHeight);
		} else {
			// Argument order matters: the runnable takes the status bar height as topInset and the
			// border as bottomInset.
			handler.post(new PopupListWindow$2(this, width, height, statusBarHeight, border, anchor));
		}
	}
	
	public final PopupListWindow$PopupListAdapter adapter = new PopupListWindow$PopupListAdapter(this);
	final int highlightColor;
	final int normalColor;
	
	public final boolean isEmpty() {
		// getCount asserts the main thread, so isEmpty must also be called on the main thread.
		return this.adapter.getCount() <= 0;
	}
}
