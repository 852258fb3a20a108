package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The chat page's root. It reports when the soft keyboard takes height from it and when it gives
 * that height back.
 */
public class AudioChatChangeByPadLayout extends LinearLayout {

	public interface OnSizeChangeCallBack {
		void onSizeReduced();

		void onSizeRestored();
	}

	private OnSizeChangeCallBack sizeChangeCallBack;

	public AudioChatChangeByPadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setSizeChangeCallBack(OnSizeChangeCallBack callBack) {
		this.sizeChangeCallBack = callBack;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeChangeCallBack == null || oldh == 0) {
			return;
		}
		if (h < oldh) {
			sizeChangeCallBack.onSizeReduced();
		} else if (h > oldh) {
			sizeChangeCallBack.onSizeRestored();
		}
	}
}
