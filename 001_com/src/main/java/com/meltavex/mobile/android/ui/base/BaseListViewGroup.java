/*
 * An ExpandableListView that owns a BaseListAdapter built from group and child lists and keeps its
 * groups expanded. setCowListAdapter must run before a configuration change, since
 * onConfigurationChanged rebinds that adapter.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * 利用BaseListViewGroup代为显示BaseListAdapter对象
 * 
 */
public class BaseListViewGroup extends ExpandableListView implements
		ExpandableListView.OnGroupClickListener {
    private static final String TAG = "BaseListViewGroup";
	private BaseListAdapter adapter;

	public BaseListViewGroup(Context context) {
		this(context, null);
	}

	public BaseListViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BaseListViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		setOnGroupClickListener(this);
		setScrollingCacheEnabled(false);
	}
	
	public final BaseListAdapter getCowAdapter() {
		return adapter;
	}

	@Override
	protected final void onConfigurationChanged(Configuration newConfig) {
		setAdapter(adapter);
        // Setting the adapter again drops expansion state, so every group is expanded again.
        for (int i = 0, heads = adapter.getGroupCount(); i < heads; ++i)
		    expandGroup(i);
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
			long id) {
		// Returning true consumes the click, so the default collapse never runs and a tap can only
		// expand.
		parent.expandGroup(groupPosition);
		return true;
	}
	
	/**
	 * 为view activity设置一个组列表数据
	 * 
	 * @param headList
	 *            组list
	 * @param listList
	 *            要绑定到的子list的数据Object
	 */
	public void setCowListAdapter(List headList, List listList) {
		// Stored so getCowAdapter and onConfigurationChanged reach the same adapter.
		adapter = new BaseListAdapter(this,headList,listList);
		setAdapter(adapter);
	}
}
