/*
 * Builds, signs and sends one API call as a POST, then turns the JSON reply into the caller's
 * result type or an RRException. request() is the entry point. It checks the network through the
 * shared RMConnectCenter and fills the request's basic-params Bundle with the access token,
 * api_key, gz and client_info. Last it adds sig, which getSig() computes from every other param
 * plus the app secret. That Bundle becomes a URL-encoded form or a multipart entity, the center
 * posts it to ImplementConfig.BASE_URL, and JsonUtils decides whether the reply is an error or a
 * result.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.beanrequest;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.base.AppInfo;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;
import com.meltavex.mobile.rmsdk.core.base.RequestEntity;
import com.meltavex.mobile.rmsdk.core.base.UserInfo;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.core.interfaces.BeanRequestInterface;
import com.meltavex.mobile.rmsdk.core.utils.EnvironmentUtil;
import com.meltavex.mobile.rmsdk.oauthimpl.config.ImplementConfig;
import com.meltavex.mobile.rmsdk.oauthimpl.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class BeanRequestImpl implements BeanRequestInterface {

    private static final String TAG = "BeanRequestImpl";

    private static final boolean DEBUG = false;

    private UserInfo mUserInfo;

    private RMConnectCenter mCenter;

    private Context mContext;

    private static BeanRequestImpl mInstance;

    /**
     * Creates the shared instance lazily. The Context given on the first call is the one kept;
     * later calls return the same object and do not use their argument.
     */
    public static BeanRequestImpl getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new BeanRequestImpl(context);
        }

        return mInstance;
    }

    private BeanRequestImpl(Context context) {
        this.mContext = context;
        loadEnv();
    }

    /**
     * Fetches the RMConnectCenter for the stored context once. request() depends on mCenter for
     * the network check, app info, user info and the HTTP call itself.
     */
    private void loadEnv() {

        if (mCenter == null) {
            mCenter = RMConnectCenter.getInstance(mContext);
        }
    }

    @Override
    public void setUserInfo(UserInfo info) {
        this.mUserInfo = info;
    }

    /**
     * The steps run in a fixed order because the signature must cover every parameter: all params
     * go into the Bundle first, sig is added last, and only then is the entity built. The Bundle
     * from getBasicParams() is filled in place rather than copied. Failures map to RRException
     * codes: -1 no network, -4 login required but no token, -2 no reply or an unparsable result,
     * and otherwise the server's own error code.
     */
    @Override
    public <T> T request(RequestBase<T> request) throws RRException {

        // 1. check network status
        if (!mCenter.isNetworkAvailable()) {
            throw new RRException(-1, "网络连接错误，请检查您的网络", null);
        }

        AppInfo appInfo = mCenter.getAppInfo();

        RequestEntity requestEntity = request.getRequestEntity();

        // 2. get base params
        Bundle baseParams = requestEntity.getBasicParams();
        if (baseParams == null) {
            throw new RRException("Basic Params MUST NOT be NULL");
        }

        // 3. user session
        mUserInfo = mCenter.getUserInfo();

        // Session mode 1 attaches the access token when the center's user has one and goes on
        // without it otherwise. Mode 2 requires the token and throws -4 when it is missing. Any
        // other value sends no token.
        int sessionConfig = request.getSessinConfig();
        switch (sessionConfig) {
            case 1:
                if ((mUserInfo != null) && (mUserInfo.getAccessToken() != null)) {
                    baseParams.putString("access_token", mUserInfo.getAccessToken());
                }
                break;
            case 2:
                if ((mUserInfo != null) && (mUserInfo.getAccessToken() != null)) {
                    baseParams.putString("access_token", mUserInfo.getAccessToken());
                } else {
                    throw new RRException(-4, "用户没有登陆", null);
                }
                break;
            default:
                break;
        }

        // These keys are written after the token so they also land in the signed set. A caller's
        // own value under any of these keys is overwritten here.
        baseParams.putString("api_key", appInfo.getApiKey());
        baseParams.putString("gz", "compression");
        baseParams.putString("client_info", EnvironmentUtil.getInstance(mContext)
                .getClientInfo());

        // 4. Sig
        String sig = getSig(baseParams, appInfo.getAppSecret());
        // sig is added after it is computed, so it is not part of its own input. Any param put
        // into baseParams after this line would reach the server without being covered by sig.
        baseParams.putString("sig", sig);

        // 5. Content-Type
        String contentType = requestEntity.getContentType();
        if (contentType == null) {
            throw new RRException("Content Type MUST be specified");
        }

        // 6. generate entity
        HttpEntity entity = null;
        // This branch sends every Bundle key, sig included, as a UTF-8 form-encoded body. A
        // content type other than the two checked here leaves entity null, and it is passed on to
        // getResource as is.
        if (contentType.equals("text/plain")) {
            List<NameValuePair> formParams = convertBundleToNVPair(baseParams);
            if (formParams != null) {
                try {
                    entity = new UrlEncodedFormEntity(formParams, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalArgumentException("Unable to encode http parameters.");
                }
            }
        } else if (contentType.equals("multipart/form-data")) {

            // MultipartHttpEntity takes its params from requestEntity. The signed Bundle is
            // therefore set back on it before the entity is built.
            requestEntity.setBasicParams(baseParams);
            entity = new MultipartHttpEntity(requestEntity);
        }

        // 7. connect to server
        String response = mCenter.getResource(String.class, ImplementConfig.BASE_URL,
                "POST", entity);
        LOGD("[[RRConnect::request::" + request + "]] " + response + "<<<<<<<<<<<");

        // 8. handle response
        if (response == null) {
            throw new RRException(-2, "服务器错误，请稍后重试", null);
        }
        // A reply that parseError() turns into an error object makes the call fail. Any other
        // reply is mapped to request.getGenericType().
        RRFailureResponse rrFailureResponse = JsonUtils.parseError(response);
        if (rrFailureResponse == null) {
            return JsonUtils.parse(response, request.getGenericType());
        } else {
            LOGD("[[response]] " + rrFailureResponse.toString());

            // 9. check response
            int code = rrFailureResponse.getErrorCode();
            // The exception below is thrown for every error code after this call. It carries the
            // server's code and message, plus the center's text for that code.
            checkException(code);

            // 10. throw the error
            throw new RRException(rrFailureResponse.getErrorCode(),
                    rrFailureResponse.getErrorMessage(), mCenter.getErrorStringByCode(rrFailureResponse.getErrorCode()));
        }
    }

    /**
     * Returns null for a null Bundle and "" for an empty one. Otherwise it returns the MD5 of the
     * sorted "key=value" strings, joined with no separator and followed by the secret. Each value
     * is cut to SIG_PARAM_MAX_LENGTH (50) chars only for hashing: a 70-char client_info adds just
     * its first 50 chars to the hash, while the Bundle keeps and sends the full value.
     */
    private String getSig(Bundle paramsBundle, String secret) {
        // if paramsBundle is null, just return
        if (paramsBundle == null) {
            return null;
        }

        // if the size of paramsBundle is 0, just return
        if (paramsBundle.size() == 0) {
            return "";
        }

        // 1. sort the params
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        for (String pKey : paramsBundle.keySet()) {
            paramsTreeMap.put(pKey, paramsBundle.getString(pKey));
        }

        LOGD("[[getSig]] params sorted is : " + paramsTreeMap.toString());

        // 2. generate the signature, and use paramsVector to store the
        // strings
        Vector<String> paramsVector = new Vector<String>();

        // 3. cut the value length, to get the real param list
        for (String pKey : paramsTreeMap.keySet()) {
            String value = paramsTreeMap.get(pKey);
            if (value.length() > ImplementConfig.SIG_PARAM_MAX_LENGTH) {
                value = value.substring(0, ImplementConfig.SIG_PARAM_MAX_LENGTH);
            }
            paramsVector.add(pKey + "=" + value);
        }
        LOGD("[[getSig]] after operate, the params is : " + paramsVector);

        // The TreeMap orders by key, but the final order is by the whole "key=value" string. For
        // example, keys "a" and "a0" come out of the map as a, a0, yet "a0=..." sorts before
        // "a=..." because '0' is below '='. The bubble sort below applies that string order.
        String[] arrayString = new String[paramsVector.size()];
        paramsVector.toArray(arrayString);

        String tempString = "";

        // 4. use bubble sort to sort params
        for (int i = 0; i < arrayString.length; i++) {
            for (int j = arrayString.length - 1; j > i; j--) {
                if (arrayString[j].compareTo(arrayString[j - 1]) < 0) {
                    // swap array_j & array_j_1
                    tempString = arrayString[j];
                    arrayString[j] = arrayString[j - 1];
                    arrayString[j - 1] = tempString;
                }
            }
        }

        // 5. unite the params
        StringBuffer sigStringBuffer = new StringBuffer();
        // Pieces are joined without separators. For example, api_key=k and gz=compression give
        // "api_key=kgz=compression", and the secret follows directly.
        for (int i = 0; i < arrayString.length; i++) {
            sigStringBuffer.append(arrayString[i]);
        }

        // 6. append secret to end
        sigStringBuffer.append(secret);

        String sig = StringUtils.MD5Encode(sigStringBuffer.toString());

        return sig;
    }

    private void checkException(int code) {
        switch (code) {
            case 102:
            case 10003:
            case 10004:
            case 10005:
                LOGD("[[checkException]] should clean the user info in local");
                break;
            default:
                // do nothing
        }
    }

    /**
     * Makes one pair per Bundle key via getString. The pairs follow the Bundle's keySet order, not
     * the sorted order used for sig. A null Bundle yields null, which leaves the form entity null
     * in request().
     */
    private List<NameValuePair> convertBundleToNVPair(Bundle paramsBundle) {
        if (paramsBundle == null) {
            return null;
        }

        List<NameValuePair> paramList = new ArrayList<NameValuePair>();

        Set<String> keySet = paramsBundle.keySet();
        for (String key : keySet) {
            paramList.add(new BasicNameValuePair(key, paramsBundle.getString(key)));
        }

        return paramList;
    }

    private static void LOGD(String message) {
    }

}
