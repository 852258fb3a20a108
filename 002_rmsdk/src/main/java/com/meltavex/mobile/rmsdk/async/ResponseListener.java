/*
 * Callback for an asynchronous request: onComplete receives the typed response, and onRRException
 * receives the failure.
 */
package com.meltavex.mobile.rmsdk.async;

import com.meltavex.mobile.rmsdk.core.exception.RRException;

public interface ResponseListener<T> {

    void onComplete(T response);

    void onRRException(RRException exception);
}
