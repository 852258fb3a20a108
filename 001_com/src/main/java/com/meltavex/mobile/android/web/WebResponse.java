/*
 * Holds a response body stream with its MIME type and content length, all three final and set in
 * the constructor.
 */
package com.meltavex.mobile.android.web;

import java.io.InputStream;

public class WebResponse {
    public final String mimeType;
    public final long contentLength;
    public final InputStream stream;

    public WebResponse(String mimeType, long contentLength, InputStream stream) {
        this.mimeType = mimeType;
        this.contentLength = contentLength;
        this.stream = stream;
    }
}
