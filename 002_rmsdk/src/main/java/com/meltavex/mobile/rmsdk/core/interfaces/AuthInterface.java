package com.meltavex.mobile.rmsdk.core.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

/**
 * The <code>AuthInterface</code> interface
 */
public interface AuthInterface {


    /**
     * 登录到人人网<br /><br />
     * 
     * <p>调用此方法，LoginListener将获得登陆结果：</p>
     * <p> 登陆成功：TokenResponse.isSuccess() == true;</p>
     * <p> 登陆失败：TokenResponse.isSuccess() == false,返回登陆错误码，错误码可参考文档说明</p>
     * 
     * @param context : 此context必须是Activity或者是Activity的子类
     * @see com.meltavex.mobile.rmsdk.core.RMConnectCenter.LoginListener
     */
    void login(Activity context);
    
    /**
     * @param context : 此context必须是Activity或者是Activity的子类
     * @param isForcedWeibo
     * @see #login(Activity)
     */
    void login(Activity context, boolean isForcedWeibo);
    
    
    void login(Activity context, String uid);
    
    /**
     * 登录到SDK调用方的server<br /><br />
     */
    void registe();
    
    /**
     * Activity在onActivityResult方法中调用此回调方法
     * @param requestCode
     * @param resultCode
     * @param data
     * @return 是否处理了该结果
     */
    boolean onActivityResult(int requestCode,
            int resultCode, Intent data);

    /**
     * The listener set here receives the result of the login calls above:
     * TokenResponse.isSuccess() is true on success, or false with an error code.
     */
    void setLoginListener(RMConnectCenter.LoginListener loginListener);
    
    RMConnectCenter.LoginListener getLoginListener();
    

    /**
     * 
     * <p>
     * 验证达人在使用SDK时,当前Session信息是否合法,TRUE为合法,FALSE为非法
     * </p>
     * 
     * @return boolean 过期返回FALSE, 有效或不存在返回TRUE
     * 
     */
    boolean verify();
    
    void setAuthVerifyListener(RMConnectCenter.AuthVerifyListener verifyListener);

    /**
     * 判断用户是否已登录。
     * 
     * @return 如果用户已登录，返回true；反之，返回false
     */
    boolean hasLogin();
    
    /**
     * 用户登出。
     * <br><b>注  意：</b>调用此方法不会使用户授权信息失效
     */
    void logout();

    /**
     * Mirrors the Activity callback of the same name, as onActivityResult does; forward the host
     * Activity's bundle here.
     */
    void onRestoreInstanceState(Bundle savedInstanceState);

    /**
     * Pairs with onRestoreInstanceState; forward the bundle from the host Activity's own
     * onSaveInstanceState.
     */
    void onSaveInstanceState(Bundle outState);
}
