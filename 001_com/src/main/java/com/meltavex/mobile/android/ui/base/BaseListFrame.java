/*
 * Lays an expandable list under a floating group header that shows the top group's title and is
 * pushed up by the next group's header row. onScroll reads the packed positions of the first two
 * visible rows, sets the header's text and visibility, places it and saves its bottom in
 * headBottom. onLayout reapplies that offset, and dispatchDraw paints the header only while
 * headVisible is set. Adapter groups must be CowHeadHolder objects.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

public class BaseListFrame extends FrameLayout implements AbsListView.OnScrollListener {
    private static final String TAG = "BaseListFrame";
    /**
	 * 分组列表
	 */
	protected BaseListViewGroup listView;
	
	private CowHead cowHead;
	/**
	 * 当前cow头布局的显示状态
	 */
	private boolean headVisible;
	/**
	 * 当前head的bottom 像素值
	 */
	private int headBottom;
	
	/**
	 * 生成BaseListFrame对象
	 * @param context
	 */
	public BaseListFrame(Context context) {
		this(context, null);
	}
	
	public BaseListFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
	public BaseListFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		listView = new BaseListViewGroup(context, attrs);
		cowHead = new CowHead(context);
		LayoutParams headParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		addView(listView, listParams);
		addView(cowHead, headParams);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
		    cowHead.setVisibility(View.GONE);
		}
	}
	/**
	 * Draws the list first and the header over it, skipping the header while headVisible is false.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
	    long drawingTime = getDrawingTime();
		drawChild(canvas, listView, drawingTime);
		if (headVisible) {
			drawChild(canvas, cowHead, drawingTime);
		}
	}
	/**
	 * When the second visible row is a group row, shifts the header by headBottom minus its
	 * height, e.g. bottom 30 with height 48 moves it up 18.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		long packPosition = listView.getExpandableListPosition(
				listView.getFirstVisiblePosition() + 1);
		if (ExpandableListView.getPackedPositionChild(packPosition) == -1) {
			cowHead.offsetTopAndBottom(headBottom - cowHead.getHeight());
		}
	}
	/**
	 * 列表滚动事件监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The first two values describe the first visible row and the last two the row below it; a
		// child of -1 marks a group row.
		int groupPos = ExpandableListView.getPackedPositionGroup(listView
				.getExpandableListPosition(firstVisibleItem));
		int childPos = ExpandableListView.getPackedPositionChild(listView
				.getExpandableListPosition(firstVisibleItem));
		int group = ExpandableListView.getPackedPositionGroup(listView
				.getExpandableListPosition(firstVisibleItem + 1));
		int child = ExpandableListView.getPackedPositionChild(listView
				.getExpandableListPosition(firstVisibleItem + 1));
		
		String gt = null;
		if (groupPos == -1) {
			gt = "";
		} else {
			gt = ((CowHeadHolder) listView.getExpandableListAdapter().getGroup(
					groupPos)).title;
		}
		cowHead.setText(gt);
		new StringBuilder("@onScroll current child id ").append(childPos).toString();
		new StringBuilder("@onScroll current group id ").append(groupPos).toString();
		// 当头为0组且child为-1时，要决定头部是否显示
		if (childPos == -1 && groupPos == 0) {
			// Group 0's floating header is shown only once that group's own row has its top above
			// the floating header's top, e.g. a row top of -5 against 0 shows it while 0 hides it.
			CowHeadHolder holder = (CowHeadHolder) listView.getCowAdapter()
					.getGroup(0);
			int topOfView = ((View)holder.head).getTop();
			// 第0组的头部是否已滚到cowHead上方
			boolean flag = (topOfView < cowHead.getTop());
			headVisible = flag;
		} else {
			headVisible = true;
		}
		if (child == -1) {
		    // 当前为头的情况
			if (group >= 0) {
				CowHeadHolder holder = (CowHeadHolder) listView
						.getExpandableListAdapter().getGroup(group);
				int y = ((View)holder.head).getTop();
				new StringBuilder("@onScroll currentPos ").append(y).toString();
                // 把cowHead的顶部放置在当前item的合适位置
				if (y <= cowHead.getHeight() && y >= 0) {
				    // 下一组的头部把cowHead顶上去
					int top = y - cowHead.getHeight();
					int bottom = y;
					int right = cowHead.getWidth();
					int left = 0;
					// E.g. height 48 and a next row top of 20 give top -28 and bottom 20.
					cowHead.layout(left, top, right, bottom);
				} else {
					cowHead.layout(0, 0, cowHead.getWidth(),
							cowHead.getHeight());
				}
			}
		} else {
            // 在非头判断条件下 摆放cowHead位置
			cowHead.layout(0, 0, cowHead.getWidth(), cowHead.getHeight());
		}
		headBottom = cowHead.getBottom();
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
