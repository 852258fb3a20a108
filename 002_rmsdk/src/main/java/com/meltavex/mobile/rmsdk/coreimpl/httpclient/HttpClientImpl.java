/*
 * Fetches a url over HttpURLConnection and returns the body as bytes or text. getResource picks a
 * proxy, sends the headers and an optional entity body, reads the normal or error stream, unzips
 * gzip replies and disconnects in every case. I/O failures become RRException. isNetworkAvailable
 * reads the active network from ConnectivityManager.
 */
package com.meltavex.mobile.rmsdk.coreimpl.httpclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.core.interfaces.HttpClientInterface;
import com.meltavex.mobile.rmsdk.oauthimpl.utils.StringUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;

/**
 * HttpClientInterface over HttpURLConnection: the carrier proxy of {@link HttpProxy} when there is
 * one, else the JVM's proxy settings (http.proxyHost / http.proxyPort).
 */
public class HttpClientImpl implements HttpClientInterface {

    private Context mContext;

    public HttpClientImpl(Context context) {
        mContext = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getResource(Class<T> resourceType, String url, String method, HttpEntity entity)
            throws RRException {
        HttpURLConnection conn = null;
        try {
            // A null host means there is no carrier proxy, so the connection falls back to the
            // default proxy selection.
            HttpHost host = HttpProxy.getProxyHttpHost(mContext);
            conn = (HttpURLConnection) (host == null ? new URL(url).openConnection()
                    : new URL(url).openConnection(new Proxy(Proxy.Type.HTTP,
                            new InetSocketAddress(host.getHostName(), host.getPort()))));
            conn.setRequestMethod(method);
            // Because this header is set explicitly, the body can come back compressed, which is
            // why it is unzipped below.
            conn.setRequestProperty("Accept-Encoding", "gzip");
            if (entity != null) {
                conn.setDoOutput(true);
                if (entity.getContentType() != null) {
                    conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
                OutputStream out = conn.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            int code = conn.getResponseCode();
            // A status of 400 or above reads the error stream, so the body of a 404 reply is
            // returned like a normal one rather than thrown.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // If there is no stream at all, an RRException is thrown carrying the status code and
            // the message.
            if (in == null) {
                throw new RRException(code, conn.getResponseMessage(), null);
            }
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            byte[] bytes = StringUtils.toByteArray(in);
            in.close();
            // Only byte[].class returns the raw bytes, and any other type gets a UTF-8 String, so
            // T must be String or byte[].
            if (resourceType == byte[].class) {
                return (T) bytes;
            }
            return (T) new String(bytes, "UTF-8");
        } catch (java.io.IOException e) {
            // Any I/O failure, including a malformed url or bad gzip data, maps to code -2 with
            // the exception text.
            throw new RRException(-2, e.toString(), null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
