/*
 * Maps JSON text to objects through one lazily created JsonMapper that both methods share. parse()
 * produces the success type for request(), and parseError() decides whether a reply counts as an
 * error.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.beanrequest;

import android.text.TextUtils;

import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.core.json.JsonMapper;

public class JsonUtils {

    private static JsonMapper mapper;

    /**
     * Empty text or a null class returns null without parsing. Any mapper exception is printed and
     * rethrown as RRException -2.
     */
    public static <T> T parse(String json, Class<T> instanceClass) throws RRException {
        if (TextUtils.isEmpty(json) || instanceClass == null) {
            return null;
        }

        if (mapper == null) {
            mapper = new JsonMapper();
        }

        T tObject = null;

        try {
            tObject = mapper.readValue(json, instanceClass);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RRException(-2, "服务器错误，请稍后重试", null);
        }

        return tObject;
    }

    public static RRFailureResponse parseError(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        if (mapper == null) {
            mapper = new JsonMapper();
        }

        RRFailureResponse rrFailureResponse = null;

        try {
            rrFailureResponse = mapper.readValue(json, RRFailureResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A result with error code 0 and no message counts as no error, so request() goes on to
        // parse the reply as a result. A parse exception also ends in null.
        if ((rrFailureResponse != null) && (rrFailureResponse.getErrorCode() == 0)
                && (rrFailureResponse.getErrorMessage() == null)) {
            rrFailureResponse = null;
        }

        return rrFailureResponse;
    }

}
