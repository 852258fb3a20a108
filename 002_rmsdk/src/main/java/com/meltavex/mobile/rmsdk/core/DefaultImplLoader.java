package com.meltavex.mobile.rmsdk.core;

import android.content.Context;

import com.meltavex.mobile.rmsdk.coreimpl.errorhandler.ErrorHandlerImpl;
import com.meltavex.mobile.rmsdk.coreimpl.httpclient.HttpClientImpl;

/**
 * Sets the default http client and error handler on the center.
 */
class DefaultImplLoader {

    static void load(Context context, RMConnectCenter center) {
        center.setHttpClientImpl(new HttpClientImpl(context));
        center.setErrorHandlerImpl(new ErrorHandlerImpl(context));
    }
}
