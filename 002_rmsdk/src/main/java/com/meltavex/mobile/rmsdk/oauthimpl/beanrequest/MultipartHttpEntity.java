/*
 * Builds a multipart/form-data body from a RequestEntity and wraps it. build runs inside the super
 * call, so the body is complete before the wrapper exists, and the wrapper then delegates to that
 * body.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.beanrequest;

import android.os.Bundle;

import com.meltavex.mobile.rmsdk.core.base.RequestEntity;

import java.nio.charset.Charset;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * multipart/form-data body of a RequestEntity: its params as text parts, then its file parts.
 */
class MultipartHttpEntity extends HttpEntityWrapper {

    MultipartHttpEntity(RequestEntity requestEntity) {
        super(build(requestEntity));
    }

    private static org.apache.http.HttpEntity build(RequestEntity requestEntity) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        ContentType text = ContentType.create("text/plain", Charset.forName("UTF-8"));
        Bundle params = requestEntity.getBasicParams();
        // Each Bundle key becomes one UTF-8 text/plain part; a value that is not a String comes
        // back from getString as null.
        for (String key : params.keySet()) {
            builder.addTextBody(key, params.getString(key), text);
        }
        for (RequestEntity.MultipartFileItem item : requestEntity.getFileItems()) {
            ContentType type = ContentType.create(item.contentType);
            // A file item streams from its File when one is set and otherwise sends its data
            // bytes.
            if (item.file != null) {
                builder.addBinaryBody(item.name, item.file, type, item.fileName);
            } else {
                builder.addBinaryBody(item.name, item.data, type, item.fileName);
            }
        }
        return builder.build();
    }
}
