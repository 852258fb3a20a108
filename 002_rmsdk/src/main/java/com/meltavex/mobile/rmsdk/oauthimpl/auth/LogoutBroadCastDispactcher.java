/*
 * Stores per-user flags that record whether login came through SSO and whether it came from the HD
 * source, and relays logout broadcasts based on them. setLoginFromHD writes both flags, logout
 * removes them, and the getters read them, all in a preferences file that getSP picks from the
 * current user id. onReceive acts only when the SSO flag is set, and forwards an incoming action
 * as the SSO logout broadcast only when that action matches the recorded HD flag.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

public class LogoutBroadCastDispactcher extends BroadcastReceiver {
    public final static String RENREN_MOBILE_LOGOUT_BROADCAST = "com.meltavex.renren_account_manager.RENREN_MOBILE_LOGOUT_BROADCAST";
    public final static String RENREN_MOBILE_HD_LOGOUT_BROADCAST = "com.meltavex.renren_account_manager_for_hd.RENREN_MOBILE_LOGOUT_BROADCAST";
    public final static String RENREN_SSO_LOGOUT_BROADCAST = "com.meltavex.sso.RENREN_LOGOUT_BROADCAST";

    private final static String RENREN_SDK_CONFIG = "renren_sdk_login_info_";
    private static final String RENREN_SDK_KEY_IS_HD = "isFromHD";
    private static final String RENREN_SDK_KEY_IS_SSO = "isSSO";

    /**
     * 保存登陆是否来自HD版，并标记为通过SSO登录
     */
    public static void setLoginFromHD(Context context, boolean isFromHD) {
        SharedPreferences sp = getSP(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(RENREN_SDK_KEY_IS_HD, isFromHD);
        // The SSO flag is set to true here whatever isFromHD is; only logout clears it.
        editor.putBoolean(RENREN_SDK_KEY_IS_SSO, true);
        editor.commit();
    }

    public static boolean getIsLoginFromHD(Context context) {
        SharedPreferences sp = getSP(context);
        return sp.getBoolean(RENREN_SDK_KEY_IS_HD, false);
    }

    public static boolean isLoginFromSSO(Context context) {
        SharedPreferences sp = getSP(context);
        return sp.getBoolean(RENREN_SDK_KEY_IS_SSO, false);
    }

    public static void logout(Context context) {
        SharedPreferences sp = getSP(context);
        SharedPreferences.Editor editor = sp.edit();
        // Both keys are removed rather than set to false, so the getters fall back to their false
        // defaults.
        editor.remove(RENREN_SDK_KEY_IS_HD);
        editor.remove(RENREN_SDK_KEY_IS_SSO);

        editor.commit();
    }

    private static SharedPreferences getSP(Context context) {
        RMConnectCenter rmcc = RMConnectCenter.getInstance(context);
        // Example: user id 42 selects the prefix followed by 42, so flags saved under one user are
        // not read once the user id changes.
        long userId = rmcc.getUserId();
        SharedPreferences sp = context.getSharedPreferences(RENREN_SDK_CONFIG + userId,
                Context.MODE_PRIVATE);
        return sp;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (null != intent) {
            String action = intent.getAction();
            if (null == action) {
                return;
            }
            if (isLoginFromSSO(context)) { // 只处理通过SSO登录的情况
                // The non-HD action is relayed only when the HD flag is false, and the HD action
                // only when it is true, so each incoming action is relayed only for the source
                // that was recorded.
                if (action.equals(RENREN_MOBILE_LOGOUT_BROADCAST) && !getIsLoginFromHD(context)) {
                    sendLogoutBroadCast(context);
                } else if (action.equals(RENREN_MOBILE_HD_LOGOUT_BROADCAST)
                        && getIsLoginFromHD(context)) {
                    sendLogoutBroadCast(context);
                }
            }

        }
    }

    /**
     * 发送SSO登出广播
     */
    private void sendLogoutBroadCast(Context context) {
        Intent intent = new Intent();
        intent.setAction(RENREN_SSO_LOGOUT_BROADCAST);
        context.sendBroadcast(intent);
    }
}
