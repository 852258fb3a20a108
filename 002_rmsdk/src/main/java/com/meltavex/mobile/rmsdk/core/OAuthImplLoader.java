package com.meltavex.mobile.rmsdk.core;

import android.content.Context;

import com.meltavex.mobile.rmsdk.oauthimpl.auth.AuthImpl;
import com.meltavex.mobile.rmsdk.oauthimpl.beanrequest.BeanRequestImpl;

/**
 * Sets the OAuth login and the bean request implementation on the center.
 */
class OAuthImplLoader {

    static void load(Context context, RMConnectCenter center) {
        center.setBeanRequestImpl(BeanRequestImpl.getInstance(context));
        center.setAuthImpl(AuthImpl.getInstance(context));
    }
}
