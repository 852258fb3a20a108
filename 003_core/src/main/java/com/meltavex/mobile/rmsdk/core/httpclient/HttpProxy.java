package com.meltavex.mobile.rmsdk.core.httpclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;

public final class HttpProxy {
	public static HttpHost getProxyHttpHost(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager conn_mgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network_info = conn_mgr.getActiveNetworkInfo();
		String proxy_host = null;
		int proxy_port = 0;

		if (network_info != null
				&& network_info.getType() != ConnectivityManager.TYPE_WIFI) {
			proxy_host = Proxy.getDefaultHost();
			proxy_port = Proxy.getDefaultPort();
		}
		if (proxy_host != null) {
			return new HttpHost(proxy_host, proxy_port);
		}
		return null;
	}
}
