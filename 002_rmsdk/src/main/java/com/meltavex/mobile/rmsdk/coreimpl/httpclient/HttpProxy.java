/*
 * Chooses the HTTP proxy from the device's active network. Only a non-WiFi connection picks up the
 * system default proxy host and port. Every other case returns null, which means no proxy.
 */
package com.meltavex.mobile.rmsdk.coreimpl.httpclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;

/**
 * 
 * <p/>
 * 
 * 代理设置
 * 
 * <p/>
 * 
 * 非 WiFi 网络下使用 {@link android.net.Proxy} 提供的系统默认代理主机（host）和端口号（port）。
 * 
 * @showdoc
 */

public final class HttpProxy {
    /**
     * 代理设置
     * 
     * @param context
     *            上下文
     * @return 返回拼装好的代理配置对象 空代表没有代理设置
     */
    public static HttpHost getProxyHttpHost(Context context) {
        // A null context gives no proxy rather than failing.
        if (context == null) {
            return null;
        }
        ConnectivityManager ConnMgr;
        ConnMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, which skips the proxy lookup.
        NetworkInfo networkinfo = ConnMgr.getActiveNetworkInfo();
        String host = null;
        int port = 0;
        if (networkinfo != null
                && networkinfo.getType() != ConnectivityManager.TYPE_WIFI) {
            // 返回系统设置代理
            host = Proxy.getDefaultHost();
            port = Proxy.getDefaultPort();
        }
        if (host != null) {
            return new HttpHost(host, port);
        }
        return null;
    }
}
