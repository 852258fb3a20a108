/*
 * Callbacks for a request: the response text, an SSO error, or a thrown failure.
 */
package com.meltavex.platform.sso.listener;

import com.meltavex.platform.sso.exception.RenrenSSOError;

public interface RequestListener {
	void onComplete(String response);

	void onError(RenrenSSOError e);

	void onFault(Throwable e);
}
