/*
 * Reacts to the outcome of an automatic login started by the command worker thread. On failure it
 * fills the worker's fail intent, which already carries the request id, with result false and the
 * server's error message, and broadcasts it under the login-failure return action.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Intent;

import com.meltavex.mobile.android.ui.Login;

class ActionDealer$1$1 implements Login.LoginStatusListener{
      
	private Intent intent;
	private ActionDealer$1 owner;
 
	ActionDealer$1$1(ActionDealer$1 owner, Intent intent){
		this.owner = owner;
		this.intent = intent;
	}
	
	@Override
	public final void onLoginSuccess() {
		new setRenrenAccountManagerrTask().execute();
	}

	@Override
	public final void onLoginFinished() {
	}

	@Override
	public final void onLoginFailed(long errorCode, String errorMsg) {
		intent.putExtra("result", false);
		intent.putExtra("error_msg", errorMsg);
        intent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_LOG_FAIL");
        owner.context.sendBroadcast(intent);
	}

}
