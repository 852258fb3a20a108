/*
 * Singleton entry point that starts and routes login for the SDK. It reads the API key, secret,
 * scopes and flags from RMConnectCenter and hands the actual work to a LoginLogic held behind
 * InternalAuthInterface. When account switching is requested and SSO accounts exist, login first
 * opens ChooseAccountActivity. The chooser's answer comes back through onActivityResult, which
 * calls login again with the same activity. Otherwise loginWithSSO tries SSO and falls back to
 * local OAuth. Listeners are only stored here for others to fetch, except that a cancelled chooser
 * calls onLoginCanceled.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.interfaces.AuthInterface;
import com.meltavex.mobile.rmsdk.oauthimpl.auth.internal.LoginLogic;
import com.meltavex.mobile.rmsdk.oauthimpl.auth.internal.SSO;

public class AuthImpl implements AuthInterface {

    private static final boolean DEBUG = false;

    private static final String TAG = "AuthImpl";

    private Context mContext;

    private RMConnectCenter mRMConnectCenter;

    private InternalAuthInterface mInternalAuthImpl;

    private RMConnectCenter.LoginListener mLoginListener;

    private RMConnectCenter.AuthVerifyListener mAuthVerifyListener;

    private static AuthImpl mInstance;

    /**
     * Compared in onActivityResult to separate the chooser's result from every other result, which
     * goes to the login logic.
     */
    private final static int CHOOSE_ACCOUNT_REQUEST_CODE = 0x7FFFFFFD;

    /**
     * Activity from the most recent login call; onActivityResult reuses it to carry on login after
     * the chooser closes.
     */
    private Activity mLoginActivity;

    public static AuthImpl getInstance(Context context) {
        // The first caller's context is kept; later calls return the same instance and ignore
        // their argument.
        if (mInstance == null) {
            mInstance = new AuthImpl(context);
        }
        return mInstance;
    }

    private AuthImpl(Context context) {
        mContext = context;
        mRMConnectCenter = RMConnectCenter.getInstance(context);
        // Created once here and never reassigned, so the LoginLogic instanceof check in login(int,
        // ...) holds for every call.
        mInternalAuthImpl = new LoginLogic();
        mInternalAuthImpl.setContext(context);
    }

    public Object getLoginImpl(Context context) {
        return mInternalAuthImpl;
    }

    /**
     * Lets the user choose an SSO account first when switching is enabled and
     * SSO accounts exist; otherwise logs in directly.
     */
    @Override
    public void login(Activity activity, boolean enableSwitch) { // SUPPRESS CHECKSTYLE
        mLoginActivity = activity;
        if (enableSwitch && SSO.isEnabled(activity)) {
            String[] accounts = SSO.getAccounts(activity);
            if (null != accounts && accounts.length > 0) {
                mInternalAuthImpl.init(activity);
                Intent intent = new Intent(activity, ChooseAccountActivity.class);
                // The result returns to this activity with the request code above; login only
                // carries on once that result reaches onActivityResult.
                activity.startActivityForResult(intent, CHOOSE_ACCOUNT_REQUEST_CODE);
                return;
            }
        }
        // Reached when switching is off, SSO is disabled, or there is no SSO account; SSO is still
        // attempted.
        loginWithSSO(activity, true);
    }

    /**
     * @param activity
     * @param accountName SSO is tried only when this is not null
     */
    @Override
    public void login(Activity activity, String accountName) {
        // Only whether the name is null reaches loginWithSSO, not the name itself, so the
        // chooser's "another account" row (null) skips SSO.
        loginWithSSO(activity, null != accountName);
    }

    @Override
    public void login(Activity activity) { // SUPPRESS CHECKSTYLE ATTR_DEF_ORDER
        // With switching off the chooser is skipped, so this goes straight to loginWithSSO with
        // SSO allowed.
        login(activity, false);
    }

    /**
     * @param activity
     * @param useSSO
     */
    private void loginWithSSO(Activity activity, boolean useSSO) { // SUPPRESS CHECKSTYLE
        mLoginActivity = activity;
        mInternalAuthImpl.init(activity);
        // Passed as the parent argument to both the SSO and the local OAuth path.
        int loginFlag = 1;
        String api_key = mRMConnectCenter.getApiKey();
        String mPermissions = mRMConnectCenter.getRequestAccessScopes();
        if (TextUtils.isEmpty(mPermissions)) {
        }
        String secretKey = mRMConnectCenter.getSecret();
        // SSO runs first; if it is not wanted or loginByOAuth returns false, control falls through
        // to local OAuth with the same key and scopes, plus read-only and switch-user flags from
        // RMConnectCenter.
        if (useSSO && mInternalAuthImpl.loginByOAuth(loginFlag, api_key, secretKey, mPermissions)) {
            return;
        }
        login(loginFlag, api_key, mPermissions, mRMConnectCenter.getReadOnlyPara(),
                mRMConnectCenter.getSwitchUser());
    }

    /**
     * registe
     */
    @Override
    public void registe() {
        Intent intent = new Intent(mContext, OAuthActivity.class);
        // mContext may not be an activity, and Android needs the new-task flag to start an
        // activity from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("registe", true);
        mContext.startActivity(intent);

    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     * @return
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: picking an SSO account returns RESULT_OK with ACTION_USE_SSO and the name, so
        // login(activity, name) tries SSO; picking the last row returns
        // ACTION_USE_ANOTHER_ACCOUNT, and login(activity, null) goes to local OAuth.
        if (requestCode == CHOOSE_ACCOUNT_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (null != data) {
                        String action = data.getAction();
                        if (null != action) {
                            if (action.equals(ACTION_USE_ANOTHER_ACCOUNT)) {
                                login(mLoginActivity, null);
                            } else if (action.equals(ACTION_USE_SSO)) {
                                String mAccountName = data.getStringExtra(INTENT_DATA_ACCOUNT_NAME);
                                login(mLoginActivity, mAccountName);
                            }
                        }
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    if (null != mLoginListener) {
                        mLoginListener.onLoginCanceled();
                    }
                    break;
            }
            // The chooser's code is consumed even when the intent or action is null or the result
            // code is neither OK nor cancelled; in those cases nothing further happens.
            return true;
        } else {
            // Other request codes go to the login logic, and its return value is passed back.
            return mInternalAuthImpl.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @param parent
     * @param api_key
     * @param mPermissions
     * @param readOnlyPara
     * @param switchUser
     */
    public void login(int parent, String api_key, String mPermissions, // SUPPRESS CHECKSTYLE
            boolean readOnlyPara, boolean switchUser) {
        if (null != mInternalAuthImpl && mInternalAuthImpl instanceof LoginLogic) {
            ((LoginLogic) mInternalAuthImpl).loginByLocalOAuth(parent, api_key, mPermissions,
                    readOnlyPara, switchUser);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.meltavex.mobile.rmsdk.core.interfaces.AuthInterface#setLoginListener
     * (com.meltavex.mobile.rmsdk.core.RMConnectCenter.LoginListener)
     */
    @Override
    public void setLoginListener(RMConnectCenter.LoginListener loginListener) {
        mLoginListener = loginListener;
    }

    /*
     * (non-Javadoc)
     * @see com.meltavex.mobile.rmsdk.core.interfaces.AuthInterface#verify()
     */
    @Override
    public boolean verify() {
        return mInternalAuthImpl.verify();
    }

    /*
     * (non-Javadoc)
     * @see com.meltavex.mobile.rmsdk.core.interfaces.AuthInterface#getLoginListener ()
     */
    @Override
    public RMConnectCenter.LoginListener getLoginListener() {
        return mLoginListener;
    }

    /*
     * (non-Javadoc)
     * @see com.meltavex.mobile.rmsdk.core.interfaces.AuthInterface#setAuthVerifyListener
     * (com.meltavex.mobile.rmsdk.core.RMConnectCenter.AuthVerifyListener)
     */
    @Override
    public void setAuthVerifyListener(RMConnectCenter.AuthVerifyListener authVerifyListener) {
        mAuthVerifyListener = authVerifyListener;
    }

    /**
     * @return the mAuthVerifyListener
     */
    public RMConnectCenter.AuthVerifyListener getAuthVerifyListener() {
        return mAuthVerifyListener;
    }

    /*
     * (non-Javadoc)
     * @see com.meltavex.mobile.rmsdk.core.interfaces.AuthInterface#hasLogin()
     */
    @Override
    public boolean hasLogin() {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.meltavex.mobile.rmsdk.core.interfaces.AuthInterface#logout()
     */
    @Override
    public void logout() {
        mInternalAuthImpl.logout();
    }

    /**
     * Debug logging; currently does nothing.
     * 
     * @param msg
     */
    private static void LOGD(String msg) {
    }

    /**
     * Actions that ChooseAccountActivity sets on its result intent; INTENT_DATA_ACCOUNT_NAME keys
     * the chosen account name.
     */
    public static final String ACTION_USE_SSO = "ACTION_CHOOSE_ACCOUNT_USE_SSO";

    public static final String ACTION_USE_ANOTHER_ACCOUNT = "ACTION_CHOOSE_ACCOUNT_USE_ANOTHER";

    public static final String INTENT_DATA_ACCOUNT_NAME = "account";

    /* (non-Javadoc)
     * @see com.meltavex.mobile.rmsdk.core.interfaces.AuthInterface#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mInternalAuthImpl.onRestoreInstanceState(savedInstanceState);
    }

    /* (non-Javadoc)
     * @see com.meltavex.mobile.rmsdk.core.interfaces.AuthInterface#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Forwarded unchanged; AuthImpl writes none of its own fields into the bundle.
        mInternalAuthImpl.onSaveInstanceState(outState);
    }

}
