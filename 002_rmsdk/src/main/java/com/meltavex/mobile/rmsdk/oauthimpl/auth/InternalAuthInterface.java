package com.meltavex.mobile.rmsdk.oauthimpl.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Contract that AuthImpl delegates to. If loginByOAuth returns false, AuthImpl falls back to local
 * OAuth. onActivityResult receives every request code except the account chooser's.
 */
public interface InternalAuthInterface {

    /**
     * @param activity
     */
    void init(Activity activity);

    /**
     * @param activity
     */
    void initLayout(Activity activity);

    /**
     * @param references
     */
    void setContext(Context references);

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     * @return
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestory();

    void onStart();

    /**
     * @param keyCode
     * @param msg
     * @return
     */
    boolean onKeyDown(int keyCode, KeyEvent msg);

    /**
     * @return
     */
    boolean verify();

    void logout();

    /**
     * @param parent
     * @param API_KEY
     * @param SECRET
     * @param scopes
     * @return
     */
    boolean loginByOAuth(int parent, String API_KEY, String SECRET, String scopes); // SUPPRESS CHECKSTYLE
    
    /**
     * @param savedInstanceState
     */
     void onRestoreInstanceState(Bundle savedInstanceState);
     
     /**
      * @param outState
      */
     void onSaveInstanceState(Bundle outState);
}
