package com.meltavex.mobile.rmsdk.core;

import com.meltavex.mobile.rmsdk.oauthimpl.auth.AuthImpl;
import com.meltavex.mobile.rmsdk.oauthimpl.beanrequest.BeanRequestImpl;

import org.robolectric.util.ReflectionHelpers;

/** Drops the SDK's singletons, which keep an earlier test's Application, so a test starts signed out. */
public class FreshSdk {
    public static void reset() {
        ReflectionHelpers.setStaticField(RMConnectCenter.class, "gRMConnectCenter", null);
        ReflectionHelpers.setStaticField(AccessTokenManager.class, "gAccessTokenManager", null);
        ReflectionHelpers.setStaticField(AuthImpl.class, "mInstance", null);
        ReflectionHelpers.setStaticField(BeanRequestImpl.class, "mInstance", null);
    }
}
