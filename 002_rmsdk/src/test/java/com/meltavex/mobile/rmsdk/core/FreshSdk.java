package com.meltavex.mobile.rmsdk.core;

import com.meltavex.mobile.rmsdk.oauthimpl.auth.AuthImpl;
import com.meltavex.mobile.rmsdk.oauthimpl.beanrequest.BeanRequestImpl;

import org.robolectric.util.ReflectionHelpers;

/**
 * Drops the SDK's singletons, which keep an earlier test's Application, so a test starts signed out;
 * first lets the earlier test's asynchronous requests end, so that none of them builds a singleton again.
 */
public class FreshSdk {
    public static void reset() throws InterruptedException {
        Object center = ReflectionHelpers.getStaticField(RMConnectCenter.class, "gRMConnectCenter");
        java.util.concurrent.ExecutorService pool = center == null ? null : ReflectionHelpers.getField(center, "mPool");
        if (pool != null) {
            pool.shutdown();
            pool.awaitTermination(15, java.util.concurrent.TimeUnit.SECONDS);
        }
        ReflectionHelpers.setStaticField(RMConnectCenter.class, "gRMConnectCenter", null);
        ReflectionHelpers.setStaticField(AccessTokenManager.class, "gAccessTokenManager", null);
        ReflectionHelpers.setStaticField(AuthImpl.class, "mInstance", null);
        ReflectionHelpers.setStaticField(BeanRequestImpl.class, "mInstance", null);
    }
}
