/*
 * Holds an icon, a title and a click listener for one quick action as a plain mutable bean; each
 * field stays null until the icon constructor or a setter stores a value, and each getter returns
 * whatever was stored last.
 */
package com.meltavex.mobile.android.view;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 快捷操作条目
 */
public class ActionItem {
    private Drawable icon;
    private String title;
    private View.OnClickListener listener;
    
    public ActionItem() {}
    
    /**
     * Constructor
     *
     * @param icon {@link Drawable} action icon
     */
    public ActionItem(Drawable icon) {
        this.icon = icon;
    }
    
    public final String getTitle() {
		return title;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final Drawable getIcon() {
		return icon;
	}

	public final View.OnClickListener getListener() {
		return listener;
	}
}
