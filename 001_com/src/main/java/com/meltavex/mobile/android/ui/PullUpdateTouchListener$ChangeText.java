/*
 * Chooses the pull-header status text from a numbered message table read through
 * ErrorMessageUtils, falling back to the standard pull label. init must run first and reads its
 * settings once; each setStatusText call then shows the next text and advances, wrapping at an
 * empty text or the last code.
 */
package com.meltavex.mobile.android.ui;

import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;

public final class PullUpdateTouchListener$ChangeText {
	/**
	 * 50500 must read "1" to turn texts on, 50501 gives the number of rounds, and 50502 to 50599
	 * hold the texts.
	 */
	private static int SWITCH_CODE = 50500;
	private static int COUNT_CODE = 50501;
	private static int FIRST_TEXT_CODE = 50502;
	private static int LAST_TEXT_CODE = 50599;
	
	protected PullUpdateTouchListener$ChangeText(PullUpdateTouchListener l) {
		this.listener = l;
		remaining = -1;
		initialized = false;
		textChanged = false;
	}
	/**
	 * 当前正在获取的错误码，初始化后为50502
	 */
	private int currentCode;
	/**
	 * 剩余轮数，初始为-1，初始化后为错误码50501对应的值
	 */
	private int remaining;
	
	private PullUpdateTouchListener listener;
	/**
	 * 标示是否已初始化
	 */
	private boolean initialized;
	/**
	 * 标示是否已显示自定义文字
	 */
	boolean textChanged;
	/**
	 * 标示剩余文字数目是否为0
	 */
	private boolean reachedEnd;
	/**
	 * 标示按此开关是否设置为显示文字
	 */
	private boolean enabled;
	/**
	 * 获取错误码对应的文字
	 * @param errorCode
	 */
	private String getErrorMessage(int errorCode) {
		System.currentTimeMillis();
		return ErrorMessageUtils.getMessageText(listener.header.getContext(), errorCode);
	}
	/**
	 * 如果尚未初始化，则赋值
	 */
	public void init() {
		if (!initialized) {
			enabled = "1".equals(getErrorMessage(SWITCH_CODE));
			if (enabled && remaining < 0) {
				if (TextUtils.isEmpty(getErrorMessage(COUNT_CODE))) {
					remaining = -1;
				} else {
					remaining = Integer.parseInt(getErrorMessage(COUNT_CODE));
				}
				// An empty count keeps remaining at -1, which turns texts off; a count of 0 sets
				// reachedEnd, so the texts cycle without end.
				reachedEnd = remaining == 0;
				currentCode = FIRST_TEXT_CODE;// 初始为50502
			} else {
				remaining = -1;
			} 
			initialized = true;
		}
	}
	
	public void setStatusText(int defaultText) {
		String statusText = null;
		if (enabled) {
			// Each wrap uses up one round; with count 1 and texts only at 50502 and 50503, calls
			// show 50502, 50503, then 50502 at the wrap, after which remaining is 0 and the pull
			// label returns.
			if (reachedEnd || remaining > 0) {
				statusText = getErrorMessage(currentCode);
				if (TextUtils.isEmpty(statusText) || currentCode == LAST_TEXT_CODE) {
					currentCode = FIRST_TEXT_CODE;
					if (!reachedEnd) {
						remaining--;
					}
					if (TextUtils.isEmpty(statusText)) {
						statusText = getErrorMessage(currentCode);
					}
				} else {
					currentCode++;
				}
			}
		}
		
		if (TextUtils.isEmpty(statusText)) {
			listener.statusText.setText(R.string.pull_to_refresh_pull_label);
		} else {
			// Once true, onTouch no longer replaces the status text with its own pull and release
			// labels.
			textChanged = true;
			listener.statusText.setText(statusText);
		}
	}
}
