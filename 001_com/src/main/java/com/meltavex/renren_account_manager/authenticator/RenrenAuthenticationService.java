/*
 * Hosts RenrenAccountAuthenticator as a bound service: onCreate builds it and onBind hands out its
 * binder for the framework's account requests.
 */
package com.meltavex.renren_account_manager.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meltavex.renren_account_manager.Config;

public class RenrenAuthenticationService extends Service {
	private RenrenAccountAuthenticator authenticator;
	private static final String TAG = "[RenenAccountManager]RenrenAuthenticationService -- 2";
	
	@Override
	public IBinder onBind(Intent intent) {
		// Relies on onCreate having already set authenticator, which Android runs before any bind.
		return authenticator.getIBinder();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		Config.init();
		
		authenticator = new RenrenAccountAuthenticator(this);
	}

	@Override
	public void onDestroy() {
		Config.init();
		
		super.onDestroy();
	}
	
}
