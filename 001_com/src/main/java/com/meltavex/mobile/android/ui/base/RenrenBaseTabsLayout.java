/*
 * Frame layout whose height is always the tabs_height dimension resource, measured exactly. The
 * parent's width spec is passed through unchanged.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.meltavex.mobile.android.R;

public class RenrenBaseTabsLayout extends FrameLayout {
	public RenrenBaseTabsLayout(Context context) {
		super(context);
	}

	public RenrenBaseTabsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// The height is fixed by a dimension resource
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDimension returns a float, and the cast drops the fraction, so 48.7 px becomes 48.
		super.onMeasure(
				widthMeasureSpec,
				MeasureSpec
						.makeMeasureSpec(
								(int) getResources().getDimension(
										R.dimen.tabs_height),
								MeasureSpec.EXACTLY));
	}
}
