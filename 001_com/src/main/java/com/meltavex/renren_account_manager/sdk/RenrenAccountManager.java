/*
 * Works on the app's side of the account flow that RenrenAccountAuthenticator starts. A screen
 * builds it from its launching Intent, which records whether AccountManager started it and keeps
 * the authenticator response. After login the screen calls setDefaultAccount2 to store the one
 * allowed account, then sendResultToAM to answer the framework. removeAllAccounts marks accounts
 * with account_can_be_removed, which the authenticator requires before allowing removal, and
 * setDefaultAccount2 waits on that mark while switching users.
 */
package com.meltavex.renren_account_manager.sdk;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.meltavex.renren_account_manager.Config;

public class RenrenAccountManager {
	private static final String TAG = "[RenrenAccountManager]RenrenAccountManager";
	
	/**
	 * Set only when the launching Intent carries key_from_am_boolean; sendResultToAM does nothing
	 * otherwise.
	 */
	private boolean fromAccountManager = false;
	/**
	 * Becomes true only after setDefaultAccount2 adds or updates an account; while it is false,
	 * sendResultToAM reports cancellation.
	 */
	private boolean accountSet = false;
	private AccountAuthenticatorResponse response = null;
	
	private Context context = null;
	private String accountName = null;
	
	public RenrenAccountManager(Context context, Intent intent) {
		if (context == null) {
			throw new IllegalArgumentException("context is null for RenrenAccountManager()");
		} else {
			this.context = context;
		}
		
		if (null != intent) {
			if (intent.getBooleanExtra("key_from_am_boolean", false)) {
				this.fromAccountManager = true;
				this.accountSet = false;
				// The authenticator puts its response into the login and verify Intents, and it is
				// kept here for sendResultToAM.
				this.response = (AccountAuthenticatorResponse) intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
			}
		}
	}
	
	/**
	 * Its private fields are read directly by setDefaultAccount2, which requires both to be
	 * non-empty.
	 */
	public final static class AccountInfo {
		private String accountName;
		private String password;
		
		public AccountInfo(String account, String password) {
			accountName = account;
			this.password = password;
		}
	}
	
	/**
	 * should invoke this method when login succeed
	 */
	private static void sendLoginBroadcast(Context context) {
		Config.init();
		
		context.sendBroadcast(new Intent("com.meltavex.renren_account_manager.RENREN_MOBILE_LOGIN_BROADCAST"));
	}
	
	/**
	 * should invoke this method when logout
	 */
	private static void sendLogoutBroadcast(Context context) {
		Config.init();
		
		context.sendBroadcast(new Intent("com.meltavex.renren_account_manager.RENREN_MOBILE_LOGOUT_BROADCAST"));
	}
	
	public final void removeAllAccounts() {
		AccountManager am = AccountManager.get(this.context);
		
		final Account[] accounts = am.getAccountsByType("com.meltavex.renren_account_manager");
		
		for (int i = 0; i < accounts.length; i++) {
			final Account remove_account = accounts[i];
			
			// mark the account so that the authenticator allows its removal
			am.setUserData(remove_account, "account_can_be_removed", "");
			
			// Each removal gets its own looper thread for its callback, and the callback quits
			// that thread once the removal has finished.
			final HandlerThread ht = new HandlerThread("deleteAccountThread");
            ht.start();
            Handler h = new Handler(ht.getLooper());

			am.removeAccount(remove_account, new AccountManagerCallback<Boolean>() {
	        	private Account account = remove_account;
	            private HandlerThread thread = ht;
	            
	            public void run(AccountManagerFuture<Boolean> future) {
	            	StringBuilder sb = new StringBuilder("removeDefaultAccount() is called, the account ");
	    			sb.append(this.account.name);
	    			sb.append(" is removed");
	    			
	    			Config.init();
	    			
	                this.thread.quit();
	            }
	        }, h);
		}
		
		// The logout broadcast goes out as soon as the removals are queued, not after they
		// complete, and is skipped when there was nothing to remove.
		if (accounts.length > 0) {
			// notify that the user has logged out
			RenrenAccountManager.sendLogoutBroadcast(this.context);
		}
	}
	
	/**
	 * Adds the given account, changes its password if it already exists, or
	 * removes the current account and then adds the given one.
	 */
	public final void setDefaultAccount2(AccountInfo accountInfo) {
		if (null == accountInfo || TextUtils.isEmpty(accountInfo.accountName) || TextUtils.isEmpty(accountInfo.password)) {
			throw new IllegalArgumentException("the accountInfo for RenrenAccountManager.setDefaultAccount() is wrong");
		}
		
		AccountManager am = AccountManager.get(this.context);
		
		// Loops until an add or a password change happens. With account a stored and b requested,
		// the first pass calls removeAllAccounts, later passes sleep 200 ms while a still carries
		// its mark, and once a is gone the empty list leads to adding b.
		while (true) {
			Account[] accounts = am.getAccountsByType("com.meltavex.renren_account_manager");
			
			boolean is_in_remove_progress = false;
			for (Account account : accounts) {
				if (am.getUserData(account, "account_can_be_removed") != null) {
					is_in_remove_progress = true;
					break;
				}
			}
			
			if (is_in_remove_progress) {
				// waiting for a moment to make sure the account is removed complete
				
				Config.init();
				
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					// Restores the interrupt flag and returns without setting accountSet, so a
					// later sendResultToAM reports cancellation.
					Thread.currentThread().interrupt();
					return;
				}
				
				continue;
			}
			
			if (accounts.length == 0) {
				// the account is not exist, add it
				StringBuilder sb = new StringBuilder("setDefaultAccount() is called, the account ");
				sb.append(accountInfo.accountName);
				sb.append(" is added");
				
				Config.init();
				
				Bundle userInfo = new Bundle();
				// The new account gets no account_can_be_removed entry, so the authenticator
				// refuses its removal until removeAllAccounts marks it.
				userInfo.putString("account_be_switched", "switched");
				
				am.addAccountExplicitly(new Account(accountInfo.accountName, "com.meltavex.renren_account_manager"), accountInfo.password, userInfo);
				
				RenrenAccountManager.sendLoginBroadcast(this.context);
				
				this.accountSet = true;
				this.accountName = accountInfo.accountName;
			} else if (!accounts[0].name.equals(accountInfo.accountName)) {
				// the account is not right, remove it and add the right account once the removal is done
				StringBuilder sb = new StringBuilder("setDefaultAccount() is called, current account is ");
				sb.append(accounts[0].name);
				sb.append(", it will change to ");
				sb.append(accountInfo.accountName);
				
				Config.init();
				
				// Only accounts[0] is compared, which matches the one-account rule; continue
				// re-reads the list so the next pass waits for the marked removal.
				this.removeAllAccounts();
				
				continue;
			} else {
				// the account is exist, change the password
				StringBuilder sb = new StringBuilder("setDefaultAccount() is called, the account ");
				sb.append(accountInfo.accountName);
				sb.append(" is changed password");
				
				Config.init();
				
				// Same name: only the password changes, and the account and its user data stay as
				// they are.
				am.setPassword(accounts[0], accountInfo.password);
				
				this.accountSet = true;
				this.accountName = accountInfo.accountName;
			}
			
			break;
		}
	}
	
	public final void sendResultToAM() {
		if (this.fromAccountManager) {
			Bundle result = new Bundle();
			
			if (this.accountSet) {
				StringBuilder sb = new StringBuilder("setResultForAM() is called in ok mode for account(");
				sb.append(this.accountName);
				sb.append(")");
				
				Config.init();
				
				// The result names the stored account and its type so the framework can finish the
				// pending add or verify request.
				result.putString(AccountManager.KEY_ACCOUNT_NAME, this.accountName);
				result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.meltavex.renren_account_manager");
				
				this.response.onResult(result);
			} else {
				Config.init();
				
				this.response.onError(AccountManager.ERROR_CODE_CANCELED, "user cancels the step to add/verify account for RenrenAccountManager");
			}
		}
	}
	
}
