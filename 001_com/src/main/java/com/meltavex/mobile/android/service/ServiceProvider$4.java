/*
 * Handles a login reply and stores the session it grants in process-wide statics. The listener
 * always hears onLoginFinished first. When Methods.checkResponse accepts a JsonObject, its session
 * key, secret, user id, name, ticket and counters are copied into ServiceProvider and Variables,
 * cachedParams is rebuilt from them and saved through the account DAO, and only then is
 * onLoginSuccess called. A rejected object yields onLoginFailed with its error_code and error_msg.
 * The null checks on the reply and keys apply only when assertions are on.
 */
package com.meltavex.mobile.android.service;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class ServiceProvider$4 implements INetResponse {
    private static boolean assertionsDisabled;
    private Context context;
    private Login.LoginStatusListener listener;

    static {
        boolean disabled;
        if (ServiceProvider.class.desiredAssertionStatus()) {
            disabled = false;
        } else {
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    ServiceProvider$4(Login.LoginStatusListener loginStatusListener, Context context) {
        this.listener = loginStatusListener;
        this.context = context;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // Finished is reported before the reply is inspected, so it fires even for a null or
        // non-object reply when assertions are off.
        if (this.listener != null) {
            this.listener.onLoginFinished();
        }
        if (!assertionsDisabled && jsonValue == null) {
            throw new AssertionError();
        } else if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // An accepted reply takes the block below and returns from it; a rejected one drops
            // through to the error fields after it.
            if (Methods.checkResponse(iNetRequest, jsonObject)) {
                String sessionKey = jsonObject.getString("session_key");
                if (assertionsDisabled || sessionKey != null) {
                    ServiceProvider.sessionKey = sessionKey;
                    String secretKey = jsonObject.getString("secret_key");
                    if (assertionsDisabled || secretKey != null) {
                        ServiceProvider.sessionSecret = secretKey;
                        Variables.userId = jsonObject.getNumber("uid");
                        Variables.userName = jsonObject.getString("user_name");
                        Variables.loginCount = jsonObject.getNumber("login_count");
                        String ticket = jsonObject.getString("ticket");
                        Variables.fillStage = (int) jsonObject.getNumber("fill_stage");
                        // The same login_count feeds both Variables.loginCount and the int
                        // requestCounter.
                        ServiceProvider.requestCounter = (int) jsonObject.getNumber("login_count");
                        Variables.ticket = ticket;
                        // Rebuilt from scratch on each login, so the cache holds only this login's
                        // values; account and pwd come from Variables, and the other entries come
                        // from this reply.
                        ServiceProvider.cachedParams = new JsonObject();
                        ServiceProvider.cachedParams.putNumber("uid", Variables.userId);
                        ServiceProvider.cachedParams.put("account", Variables.account);
                        ServiceProvider.cachedParams.put("pwd", Variables.password);
                        ServiceProvider.cachedParams.put("sessionkey", ServiceProvider.sessionKey);
                        ServiceProvider.cachedParams.put("ticket", Variables.ticket);
                        ServiceProvider.cachedParams.put("srt_key", ServiceProvider.sessionSecret);
                        ServiceProvider.cachedParams.putNumber("perfect_code", Variables.fillStage);
                        // TextUtils.isEmpty skips both null and empty names, so a blank name is
                        // never cached.
                        if (!TextUtils.isEmpty(Variables.userName)) {
                            ServiceProvider.cachedParams.put("name", Variables.userName);
                        }
                        // A missing DAO only prints a stack trace; success is still reported to
                        // the listener.
                        try {
                            ((AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).saveUserInfo(ServiceProvider.cachedParams, this.context);
                        } catch (NotFoundDAOException e) {
                            e.printStackTrace();
                        }
                        if (this.listener != null) {
                            this.listener.onLoginSuccess();
                            return;
                        }
                        return;
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            long errorCode = jsonObject.getNumber("error_code");
            String errorMsg = jsonObject.getString("error_msg");
            if (this.listener != null) {
                this.listener.onLoginFailed(errorCode, errorMsg);
            }
        }
    }
}
