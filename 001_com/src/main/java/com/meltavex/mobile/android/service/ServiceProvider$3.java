/*
 * Handles a login reply and turns a successful one into process-wide session state. It loads
 * emotions first. For a JsonObject reply it either reports failure to the listener or copies the
 * session key, secret, user id, name, ticket and related counters into ServiceProvider and
 * Variables static fields. It then rebuilds ServiceProvider.cachedParams from them, saves that
 * object through the account DAO and flags the new login in default shared preferences before
 * calling onLoginSuccess. The statics are written before the listener hears of success, so code it
 * triggers can read them, and null checks on the reply and keys are enforced only when assertions
 * are on.
 */
package com.meltavex.mobile.android.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class ServiceProvider$3 implements INetResponse {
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

    ServiceProvider$3(Context context, Login.LoginStatusListener loginStatusListener) {
        this.context = context;
        this.listener = loginStatusListener;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // Emotions are loaded on every reply, before the reply is examined and whether or not the
        // login succeeded.
        EmotionTools.loadEmotions(this.context);
        String.valueOf(EmotionTools.emotionCount);
        if (assertionsDisabled || jsonValue != null) {
            if (jsonValue instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                Methods.reservedLog(this, "tag", "login response received");
                if (!Methods.checkResponse(iNetRequest, jsonObject)) {
                    long errorCode = jsonObject.getNumber("error_code");
                    String errorMsg = jsonObject.getString("error_msg");
                    if (!(this.listener == null)) {
                        this.listener.onLoginFailed(errorCode, errorMsg);
                    }
                    // Codes -99 and -97 also show a network-settings toast; every failure ends the
                    // method here, with no session state written.
                    if (errorCode == -99 || errorCode == -97) {
                        Methods.showToast("无法连接网络，请检查您的手机网络设置...", false);
                        return;
                    }
                    return;
                }
                // session_key and secret_key must be present when assertions are on; with them
                // off, whatever getString returns is stored, null included.
                String sessionKey = jsonObject.getString("session_key");
                if (assertionsDisabled || sessionKey != null) {
                    ServiceProvider.sessionKey = sessionKey;
                    String secretKey = jsonObject.getString("secret_key");
                    if (assertionsDisabled || secretKey != null) {
                        ServiceProvider.sessionSecret = secretKey;
                        Methods.reservedLog(this, "tag", "m_secretKey received");
                        // These assignments overwrite whatever a previous login left in the shared
                        // statics.
                        Variables.userId = jsonObject.getNumber("uid");
                        Variables.userName = jsonObject.getString("user_name");
                        Variables.loginCount = jsonObject.getNumber("login_count");
                        Variables.headUrl = jsonObject.getString("head_url");
                        String ticket = jsonObject.getString("ticket");
                        Variables.fillStage = (int) jsonObject.getNumber("fill_stage");
                        // requestCounter is seeded from the same login_count field as
                        // Variables.loginCount, narrowed to int.
                        ServiceProvider.requestCounter = (int) jsonObject.getNumber("login_count");
                        Variables.ticket = ticket;
                        // A fresh object replaces the old cache, so a key such as name from an
                        // earlier login does not carry over when this reply lacks it.
                        ServiceProvider.cachedParams = new JsonObject();
                        ServiceProvider.cachedParams.putNumber("uid", Variables.userId);
                        // account and pwd come from Variables rather than the reply, so they must
                        // already hold the credentials used for this login.
                        ServiceProvider.cachedParams.put("account", Variables.account);
                        ServiceProvider.cachedParams.put("pwd", Variables.password);
                        ServiceProvider.cachedParams.put("sessionkey", ServiceProvider.sessionKey);
                        ServiceProvider.cachedParams.put("ticket", Variables.ticket);
                        ServiceProvider.cachedParams.put("srt_key", ServiceProvider.sessionSecret);
                        ServiceProvider.cachedParams.put("head_url", Variables.headUrl);
                        ServiceProvider.cachedParams.putNumber("perfect_code", Variables.fillStage);
                        ServiceProvider.cachedParams.putNumber("user_state", Variables.userState);
                        if (Variables.userName != null) {
                            ServiceProvider.cachedParams.put("name", Variables.userName);
                        }
                        // A missing account DAO is swallowed silently; the preference flag and the
                        // success callback still follow.
                        try {
                            ((AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).saveUserInfo(ServiceProvider.cachedParams, this.context);
                        } catch (NotFoundDAOException e) {
                        }
                        // commit() writes synchronously on the calling thread, and its boolean
                        // result is ignored.
                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
                        edit.putBoolean("is_new_account_login", true);
                        edit.commit();
                        if (this.listener != null) {
                            this.listener.onLoginSuccess();
                        }
                        return;
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
        } else {
            throw new AssertionError();
        }
    }
}
