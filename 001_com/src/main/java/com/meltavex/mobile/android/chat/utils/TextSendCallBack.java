/*
 * Send-status events for one text message: pending, success, failure.
 */
package com.meltavex.mobile.android.chat.utils;

public interface TextSendCallBack {

	public void onSendPending();

	public void onSendSuccess();

	public void onSendFailure();

}
