/*
 * Responds to any broadcast by calling Methods.cleanup. Unless the intent's "from" extra is
 * "renren", it also logs the account out through the account DAO and ends the app's own process.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.utils.Methods;

public class AccountReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
    	Methods.cleanup();
    	
    	// Stays true for a null intent, a missing "from" extra, or any value other than "renren";
    	// only that exact string skips the logout.
    	boolean fromXiaoNei = true;
    	if(intent != null){
	        String from = intent.getStringExtra("from");
	        if(from != null){
	        	if(from.equals("renren")){
	        		fromXiaoNei = false;
	        	}
	        }
    	}
        
        if(fromXiaoNei){
            //注销xiaonei 账号信息
            try {
                ((AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).logOut(context, true);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            // Runs even when the DAO lookup failed, since that exception is only printed.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        
    }
}
