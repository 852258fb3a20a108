/*
 * Mutable pair of a numeric error code and its text, which ErrorMessageUtils fills from each
 * synced server entry before saving it.
 */
package com.meltavex.mobile.android.errorMessage;

public class ErrorMessage {
	private long errorCode;

	private String errorMessage;

	public final long getErrorCode() {
		return errorCode;
	}

	public final void setErrorCode(long errorCode) {
		this.errorCode = errorCode;
	}

	public final void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public final String getErrorMessage() {
		return errorMessage;
	}

}
