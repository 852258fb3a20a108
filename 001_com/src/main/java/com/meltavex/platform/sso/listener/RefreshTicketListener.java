/*
 * Callbacks reporting a ticket renewal's start, completion, error and fault.
 */
package com.meltavex.platform.sso.listener;

public interface RefreshTicketListener {
	void onStart();

	void onComplete();

	void onError();

	void onFault();
}
