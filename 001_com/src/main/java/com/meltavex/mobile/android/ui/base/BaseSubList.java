/*
 * Stacks a title bar inflated from a layout over a ListView and paints a thin shadow drawable
 * along the top of the list. The constructor reads the title and icon from styled attributes.
 * onMeasure gives the bar its height and the list the rest, onLayout places both and sets the
 * shadow bounds, and dispatchDraw paints the shadow over the children. The public setters forward
 * to the inner views.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class BaseSubList extends ViewGroup {
	private ListView listView;
	private LinearLayout titleBar;
	private TextView titleView;
	private ImageView iconView;
	private Drawable divider;
	private int dividerHeight;
	/**
	 * Taken from a dimension resource, so the shadow does not follow the view's width.
	 */
	private final int dividerWidth;
	private static final int SPACING_UNIT = 2;

	public BaseSubList(Context context) {
		this(context, null);
	}

	public BaseSubList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseSubList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Index 0 is read as the title text and index 1 as the icon.
		TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.BaseSecondList);
		String title = attr.getNonResourceString(0);
		Drawable icon = attr.getDrawable(1);
		attr.recycle();
		

		titleBar = (LinearLayout) ((LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.base_stack_title_layout, null, false);
		titleView = (TextView) titleBar.findViewById(R.id.title_title);
		titleView.setText(title);
		iconView = (ImageView) titleBar.findViewById(
				R.id.title_icon);
		if (icon != null) {	
			iconView.setImageDrawable(icon);
		}
		
		addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(R.dimen.list_title_height)));
        
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		dividerHeight = Methods.dipToPixels(SPACING_UNIT);
		divider = getResources().getDrawable(R.drawable.line_shadow_middle);
		divider.setDither(true);
		dividerWidth = (int) getResources().getDimension(R.dimen.base_list_width);

		// The list's own divider and fading edge are off, leaving the shadow as the only line.
		listView.setDivider(null);
		listView.setFadingEdgeLength(0);
		listView.setScrollingCacheEnabled(false);
		
		setBackgroundColor(0xFF454545);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so it lies over the list.
		super.dispatchDraw(canvas);
		divider.draw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Child coordinates are relative to this view, e.g. a 480x800 view with a 50 px bar places
		// the list from 50 to 800.
		int titleBarBottom = titleBar.getMeasuredHeight();
		titleBar.layout(0, 0, right - left, titleBarBottom);
		listView.layout(0, titleBarBottom, right - left, bottom - top);
		
		// The shadow starts at the list's top edge.
		divider.setBounds(0, titleBarBottom, dividerWidth, titleBarBottom + dividerHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Reports the spec sizes as its own, whatever their mode.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		measureChild(titleBar, MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.AT_MOST));
		// The list is capped at the height left under the bar, e.g. 800 - 50 = 750.
		int lisViewsHeight = height - titleBar.getMeasuredHeight();
		measureChild(listView, MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				lisViewsHeight, MeasureSpec.AT_MOST));
		setMeasuredDimension(width, height);
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setIcon(Drawable icon) {
		iconView.setImageDrawable(icon);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
}
