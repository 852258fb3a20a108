/*
 * Account authenticator screen that gets an OAuth access token in a WebView for an account passed
 * in the intent. onCreate picks the start: an account flagged as switched submits its stored
 * password, and any other account loads the login form to test an existing session. The WebView
 * client then advances step through the OAuth page until a redirect URL carries the token.
 * finishWithToken packs the token into the authenticator result and closes the screen, while
 * errors show a dialog that offers a retry or an exit. Each loader stops the current page and
 * blanks the view before it loads the next URL.
 */
package com.meltavex.renren_account_manager.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import com.meltavex.renren_account_manager.R;
import com.meltavex.renren_account_manager.util.AuthUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthActivity extends AccountAuthenticatorActivity {
    private static String KEY_ACCOUNT = "key_account";
    private static String KEY_CLIENT_ID = "key_client_id";
    private static String KEY_SCOPE = "key_scope";
    private static final String TAG = "[RenrenAccountManager]AuthActivity";
    Account account;
    AccountAuthenticatorResponse authenticatorResponse;
    /**
     * Mirrors the account's switched user-data flag read in onCreate; it is cleared when the auth
     * URL starts loading.
     */
    boolean accountSwitched;
    String clientId;
    AlertDialog errorDialog;
    /**
     * Set by loadWithCookie from the account manager and never null afterwards.
     */
    String password;
    ProgressDialog progressDialog;
    String scope;
    /**
     * Current flow state; the WebView client reads it to interpret each URL and writes it when the
     * auth page loads and on errors.
     */
    AuthActivity$Step step;
    WebView webView;
    AccountManager accountManager;

    // Returns the value of the query parameter "name" in url, or "" if absent.
    static String extractParam(String url, String name) {
        String nameBegin = name + "=";
        String result = "";
        // The first match anywhere wins, so for "x#access_token=abc&expires_in=60" and name
        // "access_token" the result is "abc"; a longer name ending in name, like "my_scope", would
        // also match "scope".
        int beginIndex = url.indexOf(nameBegin);

        if (beginIndex == -1) {
            return result;
        }
        else {
            beginIndex += nameBegin.length();
            // A name found at the very end, with no value after "=", returns the empty result.
            if (beginIndex >= url.length()) {
                return result;
            }
        }
        String nextString = url.substring(beginIndex);
        int nameEnd = nextString.indexOf('&');

        // For the last parameter the value runs to the end of the string.
        if (nameEnd == -1) {
            nameEnd = nextString.length();
        }
        result = nextString.substring(0, nameEnd);
        return result;
    }
    private void initWebView() {
        webView = (WebView)findViewById(R.id.web_view);
        webView.setScrollContainer(true);
        webView.setWebViewClient(new AuthActivity$OAuthWebWebViewClient(this,(byte)0));
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
    }
    void finishWithToken(String url) {
        dismissProgressDialog();
        webView.stopLoading();
        // Missing parameters come back empty, so the JSON always has the access_token and expires
        // keys, while scope is added only when present.
        String token = extractParam(url, "access_token");
        String scope = extractParam(url, "scope");
        String expires = extractParam(url, "expires_in");
        JSONObject json = new JSONObject();

        try {
            json.put("access_token", token);
            json.put("expires", expires);
            if (!TextUtils.isEmpty(scope)) {
                json.put("scope", scope);
            }
        }
        catch (JSONException e1) {
            e1.printStackTrace();
        }


        String accessToken = json.toString();
        Bundle bundle = new Bundle();

        bundle.putString("authAccount", account.name);
        bundle.putString("accountType", account.type);
        // The token returned is JSON text such as {"access_token":"abc","expires":"60"}, stored
        // under both authtoken and a second key.
        bundle.putString("authtoken", accessToken);
        bundle.putString("key_for_fix_4_0_bug_token", accessToken);
        // The result must be set before finish, because the base class delivers this bundle to the
        // waiting response when the activity finishes.
        setAccountAuthenticatorResult(bundle);
        finish();
    }
    void setAccountSwitched(boolean switched) {
        // "switched" is the only value onCreate treats as set; null clears it.
        if (switched)
            accountManager.setUserData(account, "account_be_switched", "switched");
        else
            accountManager.setUserData(account, "account_be_switched", null);
    }
    /**
     * Restarts from the cookie check with the view hidden and images blocked; it is used on first
     * launch and by the error dialog's retry button.
     */
    final void loadAuthPage() {
        webView.setVisibility(View.INVISIBLE);
        webView.stopLoading();
        webView.loadData("", "text/html", "utf-8");
        // step changes only after the blank load is issued; the client skips data URLs, so the
        // blank page cannot be taken for a step page.
        step = AuthActivity$Step.VALIDATE_COOKIE;
        webView.getSettings().setBlockNetworkImage(true);
        webView.loadUrl(AuthUtil.getLoginFromUrl());
    }
    /**
     * Submits the stored credentials through the login URL; it is called from onCreate for
     * switched accounts and when the login form finishes loading during validation.
     */
    final void loadWithCookie() {
        password = accountManager.getPassword(account);
        if (password == null)
            password = "";
        webView.setVisibility(View.INVISIBLE);
        webView.stopLoading();
        webView.loadData("", "text/html", "utf-8");
        step = AuthActivity$Step.LOADING_COOKIE;
        webView.getSettings().setBlockNetworkImage(true);        
        webView.loadUrl(AuthUtil.buildLoginUrl(account.name, password));
    }
    /**
     * Leaves visibility unchanged and turns images back on; the view stays hidden until the auth
     * page finishes loading.
     */
    void loadOAuthPage() {
        webView.stopLoading();
        webView.loadData("", "text/html", "utf-8");
        step = AuthActivity$Step.LOADING_AUTH;
        webView.getSettings().setBlockNetworkImage(false);
        webView.loadUrl(AuthUtil.buildAuthUrl(clientId, scope));
    }
    void dismissAndFinish() {
        dismissProgressDialog();
        webView.setVisibility(View.INVISIBLE);
        webView.stopLoading();
        webView.loadData("", "text/html", "utf-8");
        finish();
    }
    void reportAccountVerifyError() {
        webView.stopLoading();
        webView.loadData("", "text/html", "utf-8");
        // Error code 5 is sent both straight to the waiting response and in the result bundle
        // before finishing.
        String errorMessage = "[ACCOUNT_VERIFY_HEAD]" + account.name;
        Bundle bundle = new Bundle();

        bundle.putInt("errorCode", 5);
        bundle.putString("errorMessage", errorMessage);
        authenticatorResponse.onError(5, errorMessage);
        setAccountAuthenticatorResult(bundle);
        finish();
    }
    void showErrorDialog() {
        dismissProgressDialog();
        webView.stopLoading();
        webView.loadData("", "text/html", "utf-8");
        // A new dialog is built only when none is showing, so repeated failures during one load
        // produce a single dialog.
        if (errorDialog == null || ! errorDialog.isShowing()) {
            errorDialog = (new AlertDialog.Builder(this)).setTitle(R.string.ram_auth_error_dialog_title).setMessage(R.string.ram_auth_error_dialog_message).setCancelable(true).setOnCancelListener(new AuthActivity$3(this)).setPositiveButton(17039370, new AuthActivity$2(this)).setNegativeButton(17039360, new AuthActivity$1(this)).create();
            errorDialog.show();
        }
    }
    void showProgressDialog() {
        // As with the error dialog, a second request while one is showing does nothing.
        if (progressDialog == null || ! progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            String message = getString(R.string.ram_prepare_authing);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new AuthActivity$4(this));
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }
    final void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ram_auth_activity);
        // The account, client id and scope come from the launching intent; later code uses account
        // without a null check.
        account = (Account)getIntent().getParcelableExtra(KEY_ACCOUNT);
        clientId = getIntent().getStringExtra(KEY_CLIENT_ID);
        scope = getIntent().getStringExtra(KEY_SCOPE);
        accountManager = AccountManager.get(this);
        authenticatorResponse = (AccountAuthenticatorResponse)getIntent().getParcelableExtra("accountAuthenticatorResponse");
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.ram_progress);
        ((ImageView)findViewById(R.id.bottom_bar_img)).startAnimation(animation);
        initWebView();
        // Only the exact value "switched" selects the credential login; any other or missing value
        // starts with the cookie check.
        accountSwitched = "switched".equals(accountManager.getUserData(account, "account_be_switched"));
        if (accountSwitched)
            loadWithCookie();
        else
            loadAuthPage();
    }
    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
