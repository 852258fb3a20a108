/*
 * Title bar built from a layout resource, with a text view and an action button looked up by id
 * once in the constructor. Callers place it with getRootLayout and wire the button with
 * setActionClickListener; in SSO_BaseActivity that listener finishes the activity.
 */
package com.meltavex.mobile.android.sso;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

public class SSO_BaseTitleLayout {

	/**
	 * 根布局
	 */
	private LinearLayout rootLayout;

	/**
	 * 标题文本
	 */
	private TextView titleText;

	/**
	 * 标题的动作控件
	 */
	private Button actionButton;

	private Context context;

	public SSO_BaseTitleLayout(Context context) {
		this.context = context;
		// The layout must contain title_view as a TextView and upload_vedio as a Button; otherwise
		// the casts fail, or later calls hit null.
		this.rootLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.td_addvideo, null);
		this.titleText = (TextView) rootLayout.findViewById(R.id.title_view);
		this.actionButton = (Button) rootLayout.findViewById(R.id.upload_vedio);
	}

	public final ViewGroup getRootLayout() {
		return this.rootLayout;
	}

	private void setTitleText(String text) {
		titleText.setText(text);
	}

	public final void setActionClickListener(View.OnClickListener listener) {
		actionButton.setOnClickListener(listener);
	}

	/**
	 * INVISIBLE rather than GONE, so the hidden button keeps its space in the layout.
	 */
	private void setActionVisible(boolean visible) {
		if (visible) {
			actionButton.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.INVISIBLE);
		}
	}

	private Button getActionButton() {
		return this.actionButton;
	}

	/**
	 * Sets a listener on the whole bar, separate from the action button's own listener.
	 */
	private void setRootClickListener(View.OnClickListener listener) {
		rootLayout.setOnClickListener(listener);
	}

	private TextView getTitleText() {
		return this.titleText;
	}

}
