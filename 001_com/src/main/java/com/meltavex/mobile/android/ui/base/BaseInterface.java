/*
 * Declares the flipper moves (slide left, slide right, expand, collapse) and lookups of the
 * flipper layout, title view, list view group and the tagged list and flipper fragments;
 * BaseFragment implements all of them.
 */
package com.meltavex.mobile.android.ui.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

/**
 * 统一的基础实现框架接口。
 */
public interface BaseInterface {

	public void flipperSlideLeft();

	public void flipperSlideRight();

	public void flipperExpand();

	public void flipperCollapse();

	public BaseListViewGroup getListViewGroup();

	public FlipperLayout getFlipperLayout();

	public TextView getTitleView();

	public Fragment getListFragment();

	public Fragment getFlipperFragment();

	public void setTitleText(String title);

	public void setTitleClickListener(View.OnClickListener listener);

}
