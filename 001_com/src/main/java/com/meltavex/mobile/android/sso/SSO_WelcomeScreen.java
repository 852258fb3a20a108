/*
 * Entry activity for the authorization flow. It reads appid, apikey and secretkey from its intent
 * and loads the default account from the account DAO into shared Variables and ServiceProvider
 * fields. It then opens SSO_Login if a default account exists, or SSO_SwitchoverAccount otherwise.
 * The child's result decides this activity's result: a cancel finishes with RESULT_CANCELED. An OK
 * that carries a secret_key is repackaged, with that key encrypted using the app's secretKey, and
 * returned to the caller.
 */
package com.meltavex.mobile.android.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.CryptUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 客户端欢迎界面
 * 
 */
public class SSO_WelcomeScreen extends SSO_BaseActivity {

    private String appId;

    /**
     * 应用apiKey
     */
    private String apiKey;

    /**
     * 应用的SecretKey
     */
    private String secretKey;

    private Intent intent;

    /**
     * The request code is not checked; only resultCode matters, so both children (codes 1 and 2)
     * are handled alike, and any other result code leaves this activity open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
        case Activity.RESULT_CANCELED:
            setResult(Activity.RESULT_CANCELED);
            finish();
            break;
        case Activity.RESULT_OK:
            // An OK without data, or without a secret_key extra, ends in the cancel branch below.
            String secretKeyCry = null;
            if(data != null){
            	secretKeyCry = data.getStringExtra("secret_key");
            }
            if (secretKeyCry != null) {
                // The secret key is encrypted with the app's secretKey. If encryption throws,
                // secretKeyCry still holds the value read from the extra.
                try {
					secretKeyCry = CryptUtil.encrypt(secretKeyCry, secretKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
                Intent result = new Intent();
                // Keys are renamed for the caller: session_key becomes sessionKey and the
                // encrypted secret becomes userSecretKey. page_id defaults to 0 when it is
                // missing.
                result.putExtra("appid", data.getStringExtra("appid"));
                result.putExtra("sessionKey", data.getStringExtra("session_key"));
                result.putExtra("userSecretKey", secretKeyCry);
                result.putExtra("page_id", data.getLongExtra("page_id", 0));
                setResult(RESULT_OK, result);
                finish();
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }

            break;
        default:
            break;
        }
    }

    /**
     * Rereads the three keys from the launching intent, as onCreate does.
     */
    private void resetState(){
    	intent = getIntent();
        appId = intent.getStringExtra("appid");
        apiKey = intent.getStringExtra("apikey");
        secretKey = intent.getStringExtra("secretkey");
    }

    /** 有默认账户时进入授权界面，否则进入切换账户界面 */
    private void startNextScreen() {
        // Request codes 1 and 2 only mark which child was started; onActivityResult here does not
        // check them.
        if (hasDefaultAccount(this)) {
            Intent loginIntent = new Intent(this,SSO_Login.class);
            loginIntent.putExtra("appid", appId);
            loginIntent.putExtra("apikey", apiKey);
            loginIntent.putExtra("secretkey", secretKey);
            startActivityForResult(loginIntent, 1);
        } else {
            Intent switchIntent = new Intent(this,SSO_SwitchoverAccount.class);
            switchIntent.putExtra("appid", appId);
            switchIntent.putExtra("apikey", apiKey);
            switchIntent.putExtra("secretkey", secretKey);
            startActivityForResult(switchIntent, 2);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Start as cancelled, so the caller sees a cancel unless a child returns an OK with a
        // secret_key.
        setResult(RESULT_CANCELED);
        
        intent = getIntent();
        appId = intent.getStringExtra("appid");
        apiKey = intent.getStringExtra("apikey");
        secretKey = intent.getStringExtra("secretkey");

        // This must be set before SSO_Login starts, because that screen loads its string resources
        // through Variables.applicationContext.
        Variables.applicationContext = this;
        // Same branch as startNextScreen: a default account leads to SSO_Login, otherwise to
        // SSO_SwitchoverAccount.
        if (hasDefaultAccount(this)) {
            Intent loginIntent = new Intent(this,SSO_Login.class);
            loginIntent.putExtra("appid", appId);
            loginIntent.putExtra("apikey", apiKey);
            loginIntent.putExtra("secretkey", secretKey);
            startActivityForResult(loginIntent, 1);
        } else {
            Intent switchIntent = new Intent(this,SSO_SwitchoverAccount.class);
            switchIntent.putExtra("appid", appId);
            switchIntent.putExtra("apikey", apiKey);
            switchIntent.putExtra("secretkey", secretKey);
            startActivityForResult(switchIntent, 2);
        }
    }

    /** 判断是否存在默认账户 */
    private static boolean hasDefaultAccount(Context context) {
        AccountDAO dao = null;
        JsonObject users = null;
        try {  
            dao = (AccountDAO)DAOFactory.getInstance().getDAO(DAOTYPE.ACCOUNT);
            users = dao.getUserInfo(context);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }

        // Each key of the stored users object maps to a user record. The first record whose
        // isdefault is exactly the string "1" is used, and the rest are not read.
        String[] usernames = users.getKeys();
        boolean found = false;
        // With no stored users, or with users but none flagged "1", found stays false.
        if (usernames.length > 0) {

            for (int i = 0; i < usernames.length; i++) {
                String username = usernames[i];
                JsonObject user = users.getJsonObject(username);
                String isdefault = user.getString("isdefault");
                if (isdefault.equals("1")) {
                	// Copies the default account's uid, account, password, ticket, name and
                	// session credentials into shared state that SSO_Login and ServiceProvider
                	// read later. This is a side effect of the check.
                	Variables.userId = user.getLong("uid");
                    Variables.account = user.getString("account");
                    Variables.password = user.getString("pwd");
                    Variables.ticket = user.getString("ticket");
                    Variables.userName = user.getString("name");
                    ServiceProvider.sessionKey = user.getString("sessionkey");
                    ServiceProvider.sessionSecret = user.getString("srt_key");
                    found = true;
                    // A missing sessionkey is stored as an empty string instead of null.
                    if(ServiceProvider.sessionKey == null){
                    	ServiceProvider.sessionKey = "";
                    }
                    break;
                }
            }
        } else {
            found = false;
        }
        return found;
    }
}
