/*
 * Contract for the HTTP layer: getResource sends a method and an optional entity to a url and
 * returns the reply, and isNetworkAvailable reports connectivity.
 */
package com.meltavex.mobile.rmsdk.core.interfaces;

import com.meltavex.mobile.rmsdk.core.exception.RRException;

import org.apache.http.HttpEntity;

/**
 * Fetches a url as String or byte[].
 */
public interface HttpClientInterface {

    <T> T getResource(Class<T> resourceType, String url, String method, HttpEntity entity)
            throws RRException;

    boolean isNetworkAvailable();
}
