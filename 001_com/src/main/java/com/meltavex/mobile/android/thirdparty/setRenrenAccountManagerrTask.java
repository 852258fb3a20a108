/*
 * Background task that hands the stored Variables.account and Variables.password to
 * ActionDealer.accountManager as its default account, keeping that call off the UI thread; it
 * returns null and does nothing afterwards.
 */
package com.meltavex.mobile.android.thirdparty;

import android.os.AsyncTask;

import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

class setRenrenAccountManagerrTask extends AsyncTask {
	setRenrenAccountManagerrTask(){
		
	}
	private static Void sendAccountInfo() {
		ActionDealer.accountManager.setDefaultAccount2(new RenrenAccountManager.AccountInfo(Variables.account,
				Variables.password));
		return null;
	}

	private static void doNothing() {

	}

	@Override
	protected Object doInBackground(Object... params) {
		return sendAccountInfo();
	}

	@Override
	protected void onPostExecute(Object result) {
		
	}
}
