package com.meltavex.mobile.android.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable stretch of text drawn in the given colour without underline; a null listener
 * leaves only the colour.
 */
public class TextViewClickableSpan extends ClickableSpan {
	private final int color;
	private final View.OnClickListener listener;

	public TextViewClickableSpan(int color, View.OnClickListener listener) {
		this.color = color;
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
		if (listener != null) {
			listener.onClick(widget);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		ds.setUnderlineText(false);
	}
}
