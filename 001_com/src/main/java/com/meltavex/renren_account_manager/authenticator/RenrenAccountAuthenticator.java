/*
 * Acts as the Android account authenticator for the single account type
 * com.meltavex.renren_account_manager, answering each framework request with a result bundle.
 * Requests flagged with key_for_renren_service are refused. Token requests and the fixed add path
 * parse a JSON authTokenType and return an Intent for AuthActivity. A plain add returns either a
 * reject screen, when an account already exists, or a login action kept inside this package. Every
 * error path both calls response.onError and returns a bundle with the same code and message.
 */
package com.meltavex.renren_account_manager.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.meltavex.renren_account_manager.Config;
import com.meltavex.renren_account_manager.R;
import com.meltavex.renren_account_manager.activity.AddMoreAccountRejectActivity;
import com.meltavex.renren_account_manager.activity.AuthActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RenrenAccountAuthenticator extends AbstractAccountAuthenticator {
	private static final String TAG = "[RenrenAccountManager]RenrenAccountAuthenticator";
	/**
	 * Kept from the constructor so the Intents and the label lookup can resolve classes and
	 * resources in this package.
	 */
	private Context context = null;
	/**
	 * Obtained once in the constructor and reused to count existing accounts and to read the
	 * removal mark.
	 */
	private AccountManager accountManager = null;
	
	public RenrenAccountAuthenticator(Context context) {
		super(context);
		this.context = context;
		this.accountManager = AccountManager.get(this.context);
	}

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
		Bundle result = new Bundle();
		
		// Probe branch: the answer is always an error carrying the marker message, so a caller
		// checking support reads the outcome from the error rather than from a result.
		if (options != null && options.getBoolean("key_check_support_for_renren_service", false)) {
			Config.init();
			
			result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_INVALID_RESPONSE);
    		result.putString(AccountManager.KEY_ERROR_MESSAGE, "[check_support_for_renren_service_result_no]");
    		
    		response.onError(AccountManager.ERROR_CODE_INVALID_RESPONSE, "[check_support_for_renren_service_result_no]");
		} else if (options != null && options.getBoolean("key_for_fix_4_0_bug", false)) {
			Config.init();
			
			boolean is_for_renren_service = options.getBoolean("key_for_renren_service", false);
        	if (is_for_renren_service) {
    	    	// does not support for Renren Mobile Service to get auth token
    			result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
        		result.putString(AccountManager.KEY_ERROR_MESSAGE, "does not support for Renren Service to get auth token");
        		
        		response.onError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "does not support for Renren Service to get auth token");
        	} else {
        		String clientId = null;
        		String scope = null;
        		try {
					// authTokenType must be a JSON object; for example {"client_id":"abc"} yields
					// clientId abc and scope as an empty string, while a missing client_id or
					// non-JSON text throws JSONException and ends the call with
					// ERROR_CODE_BAD_ARGUMENTS.
					JSONObject json = new JSONObject(authTokenType);
					clientId = json.getString("client_id");
					scope = json.optString("scope", "");
        		} catch(JSONException e) {
        			String errorMessage = "the authTokenType(" + authTokenType + ") for method getAuthToken with wrong format";
        			
        			Config.init();
        			
        			result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_ARGUMENTS);
    	    		result.putString(AccountManager.KEY_ERROR_MESSAGE, errorMessage);
    	    		
    	    		response.onError(AccountManager.ERROR_CODE_BAD_ARGUMENTS, errorMessage);
        			
        			return result;
        		}
        		
        		Intent intent_auth = new Intent(this.context, AuthActivity.class);
        		// addAccount has no Account parameter, so the account comes from the options under
        		// key_for_fix_4_0_bug_account; if that key is absent the extra is null.
        		intent_auth.putExtra("key_account", (Parcelable) options.getParcelable("key_for_fix_4_0_bug_account"));
        		intent_auth.putExtra("key_client_id", clientId);
        		intent_auth.putExtra("key_scope", scope);
        		// The response rides inside the Intent and the bundle holds only KEY_INTENT, so
        		// the outcome has to come from the launched screen rather than from this method.
        		intent_auth.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        		
        		result.putParcelable(AccountManager.KEY_INTENT, intent_auth);
        	}
		} else if (options != null && options.getBoolean("key_for_renren_service", false)) {
	    	// does not support for Renren Mobile Service to get auth token
			result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
    		result.putString(AccountManager.KEY_ERROR_MESSAGE, "does not support for Renren Service to get auth token");
    		
    		response.onError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "does not support for Renren Service to get auth token");
		} else {
			//两种情况，一种是getAccountsByType("com.meltavex.renren_account_manager")返回数组为空，
			//一种是不为空
			int length = this.accountManager.getAccountsByType("com.meltavex.renren_account_manager").length;
			
			// Counts every account of this type, including one whose removal is still pending, so
			// an add during a user switch is rejected as well.
			if (length != 0) {
				// multi-account is not allowed
	    		Config.init();
	    		Intent intent = new Intent(this.context, AddMoreAccountRejectActivity.class);
	    		intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
				
	    		result.putParcelable(AccountManager.KEY_INTENT, intent);
			} else {
				// the account is not exist, login in
				Intent intent = new Intent("com.meltavex.renren_account_manager.RENREN_MOBILE_LOGIN_FOR_AM_ACTION");
	    		// setPackage keeps the login action inside this app; mode 1 marks a login, against
	    		// mode 2 for verification in updateCredentials. key_from_am_boolean and the
	    		// response are what RenrenAccountManager's constructor reads so that
	    		// sendResultToAM can answer later.
	    		intent.putExtra("key_from_am_boolean", true);
	    		intent.putExtra("key_am_mode_int", 1);
	    		intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
	    		intent.setPackage(this.context.getPackageName());
				
	    		result.putParcelable(AccountManager.KEY_INTENT, intent);
	    		
	    		Config.init();
			}
		}
		
		return result;
	}
	
	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
		Bundle result = new Bundle();
		
		// the confirmCredentials() of RenrenAccountAuthenticator is unsupported
		result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
		result.putString(AccountManager.KEY_ERROR_MESSAGE, "the confirmCredentials() of RenrenAccountAuthenticator is unsupported");
		
		response.onError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "the confirmCredentials() of RenrenAccountAuthenticator is unsupported");
		
		return result;
	}
	
	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		Bundle bundle = new Bundle();
		
		// the editProperties() of RenrenAccountAuthenticator is unsupported
		bundle.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
		bundle.putString(AccountManager.KEY_ERROR_MESSAGE, "the editProperties() of RenrenAccountAuthenticator is unsupported");
		
		response.onError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "the editProperties() of RenrenAccountAuthenticator is unsupported");
		
		return bundle;
	}
	
	@Override
	public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account) {
		Bundle bundle = new Bundle();
		
		// removal is only allowed once the account has been marked for it
		boolean is_removal_allowed = (this.accountManager.getUserData(account, "account_can_be_removed") != null);
		
		// RenrenAccountManager.removeAllAccounts stores an empty string under
		// account_can_be_removed. Only presence is checked, so even an empty value allows removal
		// and a missing key refuses it. The answer goes back only in the bundle; response is not
		// called here.
		bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, is_removal_allowed);
		
		StringBuilder sb = new StringBuilder("account(");
		sb.append(account);
		sb.append(")");
		sb.append(is_removal_allowed ? " can" : " can not");
		sb.append(" be removed");
		
		Config.init();
		
		return bundle;
	}
	
	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
		StringBuilder sb = new StringBuilder("get auth token for account(");
		sb.append(account);
		sb.append(")");
		
		Config.init();
		
		Bundle result = new Bundle();
		
		// Null options count as not for the service, so the request goes on to the JSON parse.
		boolean is_for_renren_service = options != null && options.getBoolean("key_for_renren_service", false);
		if (is_for_renren_service) {
	    	// does not support for Renren Mobile Service to get auth token
			result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
    		result.putString(AccountManager.KEY_ERROR_MESSAGE, "does not support for Renren Service to get auth token");
    		
    		response.onError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "does not support for Renren Service to get auth token");
		} else {
	    	String clientId = null;
    		String scope = null;
    		try {
				// Same parsing as the fixed addAccount path. The returned bundle never holds a
				// token itself, only KEY_INTENT for AuthActivity or an error.
				JSONObject json = new JSONObject(authTokenType);
				clientId = json.getString("client_id");
				scope = json.optString("scope", "");
    		} catch(JSONException e) {
    			String errorMessage = "the authTokenType(" + authTokenType + ") for method getAuthToken with wrong format";
    			
    			Config.init();
    			
    			result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_ARGUMENTS);
	    		result.putString(AccountManager.KEY_ERROR_MESSAGE, errorMessage);
	    		
	    		response.onError(AccountManager.ERROR_CODE_BAD_ARGUMENTS, errorMessage);
    			
    			return result;
    		}
    		
    		Intent intent_auth = new Intent(this.context, AuthActivity.class);
    		// Here the account comes straight from the caller's parameter.
    		intent_auth.putExtra("key_account", account);
    		intent_auth.putExtra("key_client_id", clientId);
    		intent_auth.putExtra("key_scope", scope);
    		intent_auth.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
    		
    		result.putParcelable(AccountManager.KEY_INTENT, intent_auth);
		}
		
		return result;
	}
	
	@Override
	public String getAuthTokenLabel(String authTokenType) {
		// Every authTokenType gets the same label resource.
		return context.getString(R.string.ram_auth_token_label);
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
		Bundle bundle = new Bundle();
		
		// the hasFeatures() of RenrenAccountAuthenticator is unsupported
		bundle.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
		bundle.putString(AccountManager.KEY_ERROR_MESSAGE, "the hasFeatures() of RenrenAccountAuthenticator is unsupported");
		
		response.onError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "the hasFeatures() of RenrenAccountAuthenticator is unsupported");
		
		return bundle;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
		Bundle result = new Bundle();
		
		// Null options take the verify path below.
		boolean is_for_renren_service = options != null && options.getBoolean("key_for_renren_service", false);
		if (is_for_renren_service) {
	    	// does not support for Renren Mobile Service to get auth token
			result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
    		result.putString(AccountManager.KEY_ERROR_MESSAGE, "does not support for Renren Service to get auth token");
    		
    		response.onError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "does not support for Renren Service to get auth token");
		} else {
			// error for auth token, to verify right account/password and get right auth token
			Config.init();
			
			// Sent as a broadcast limited to this package instead of being returned as KEY_INTENT.
			// Mode 2 and the account name mark it as verifying an existing account.
			Intent intent = new Intent("com.meltavex.renren_account_manager.RENREN_MOBILE_VERIFY_FOR_AM_ACTION");
			intent.putExtra("key_from_am_boolean", true);
			intent.putExtra("key_am_mode_int", 2);
			intent.putExtra("key_am_account_name_string", account.name);
			intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
			intent.setPackage(this.context.getPackageName());
			
			this.context.sendBroadcast(intent);
			
			// Returning null tells the framework that the result will come later through response,
			// which travels inside the broadcast for the receiving side to answer.
			result = null;
		}
		
		return result;
	}

}
