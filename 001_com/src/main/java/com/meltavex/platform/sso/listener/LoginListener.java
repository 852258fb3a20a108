/*
 * Callbacks reporting a login attempt's start, completion, error and fault.
 */
package com.meltavex.platform.sso.listener;

public interface LoginListener {
	void onStart();

	void onComplete();

	void onError();

	void onFault();
}
