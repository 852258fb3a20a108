/*
 * Screen object that builds its own view tree: a root LinearLayout inflated from a layout resource
 * with a new title bar added on top, plus a RelativeLayout for content that addContent attaches
 * below the title. SSO_BaseActivity.showScreen places getRootLayout() in its container and calls
 * the listener stored with setShowListener. destroyScreen empties both layouts and drops the
 * references, after which the getters return null.
 */
package com.meltavex.mobile.android.sso;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;

/**
 * 页面对象！
 */
public class SSO_BaseScreen {

	/**
	 * 页面显示时的回调
	 */
	public interface OnShowListener {
		void onShow();
	}

	/**
	 * 根布局，包含标题和内容
	 */
	private LinearLayout rootLayout;

	/**
	 * 默认标题
	 */
	private SSO_BaseTitleLayout titleLayout;

	private RelativeLayout contentLayout;

	private OnShowListener showListener;

	private boolean attached;

	private SSO_BaseActivity activity;


	public SSO_BaseScreen(SSO_BaseActivity activity) {
		this.activity = activity;

		titleLayout = new SSO_BaseTitleLayout(this.activity);
		LayoutInflater layoutInflater = LayoutInflater.from(this.activity);

		contentLayout = new RelativeLayout(this.activity);

        rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.td_main_four_new, null);
        // Weight 0 with wrap-content height keeps the title at its natural size above the content.
        rootLayout.addView(titleLayout.getRootLayout(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,0f));
	}

	/**
	 * Only fills contentLayout; that content becomes visible once addContent has attached
	 * contentLayout to the root.
	 */
	private void addContentView(View view) {
		contentLayout.addView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Attaches contentLayout to the root on every call, so call it once, unless removeContentView
	 * runs in between; a view that already has a parent cannot be added again.
	 */
	public final void addContent(View view) {
        LayoutParams params1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params1.weight = 1f;
		contentLayout.addView(view,params1);
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rootLayout.addView(contentLayout,params2);
	}

	/**
	 * Also detaches contentLayout from the root, so a later addContent can attach it again.
	 */
	private void removeContentView(View v) {
		if (contentLayout != null) {
			contentLayout.removeView(v);
			rootLayout.removeView(contentLayout);
		}
	}

	public final void setShowListener(OnShowListener listener) {
		showListener = listener;
	}

	/**
	 * 该页面发生Focus时触发
	 */
	public final OnShowListener getShowListener() {
		return showListener;
	}

	private static void prepare() {
	}

	private static void onStaticDestory() {
	}

	public static void resetLayout() {
	}

	/**
	 * 该Screen彻底销毁
	 */
	private void destroyScreen() {
		// Dropping the listener means showScreen has nothing to fire if this screen is shown
		// again.
		showListener = null;

		if (contentLayout != null) {
			contentLayout.removeAllViews();
			rootLayout.removeAllViews();
			contentLayout = null;
			rootLayout = null;
		}

		titleLayout = null;

	}

	/**
	 * Content布局脱离根布局
	 */
	private void detachContent() {
		rootLayout.removeView(contentLayout);
	}

	private void finishActivity() {
		activity.finish();
	}

	public final SSO_BaseTitleLayout getTitleLayout() {
		return this.titleLayout;
	}

	/**
	 * SSO_BaseActivity.showScreen adds this layout to its container; it is null after
	 * destroyScreen.
	 */
	@Deprecated
	public final ViewGroup getRootLayout() {
		return rootLayout;
	}
}
