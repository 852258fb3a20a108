/*
 * Listens, once register is called, for connectivity and background-data broadcasts and records in
 * networkState whether the active network is mobile, Wi-Fi or absent. Each broadcast reads the
 * current active network from ConnectivityManager instead of the intent extras. Moving onto mobile
 * data shows a toast, and the first Wi-Fi broadcast turns Wi-Fi on and acquires a Wi-Fi lock that
 * stays held until unregister releases it. register must come before unregister, because
 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
 */
package com.meltavex.mobile.android.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class NetworkMonitor extends BroadcastReceiver{

	private static final int STATE_NONE = 0;
	private static final int STATE_MOBILE = 1;
	private static final int STATE_WIFI = 2;
	
	private ConnectivityManager connectivityManager = null;
	private Context context = null;
	
	/**
	 * Starts as Wi-Fi, so a first broadcast on Wi-Fi changes nothing, while a first broadcast on
	 * mobile data already shows the switch toast.
	 */
	private int networkState = STATE_WIFI;
	
	private WifiLock wifiLock;
	
	public NetworkMonitor(Context c){
		this.context = c;
		connectivityManager = (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	public final void register(){
		IntentFilter filter = new IntentFilter();  
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
        //当后台数据开关时被修改时候，触发此事件。  
        filter.addAction("android.net.conn.BACKGROUND_DATA_SETTING_CHANGED");  
        
        context.registerReceiver(this, filter);
	}
	
	public final void unregister(){
		context.unregisterReceiver(this);
		
		if(this.wifiLock != null){
			this.wifiLock.release();
		}
	}
	
	@Override
	public void onReceive(Context ctx, Intent intent) {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		boolean hasNetwork = false;
		// A null NetworkInfo means there is no active network, so hasNetwork stays false and the
		// state becomes STATE_NONE below.
		if (info != null && info.isConnected()) {
			// Connected types other than mobile and Wi-Fi also leave hasNetwork false and are
			// recorded as STATE_NONE.
			switch (info.getType()) {
			case ConnectivityManager.TYPE_MOBILE: {
				hasNetwork = true;
				if (this.networkState != STATE_MOBILE) {
					this.networkState = STATE_MOBILE;
					
					Methods.showToast(Variables.applicationContext.getResources().getString(
							R.string.video_network_switch_mobile), true);
				}
				break;
			}
			case ConnectivityManager.TYPE_WIFI: {
				hasNetwork = true;
				// The lock is created only once per monitor and is kept after the device leaves
				// Wi-Fi; only unregister releases it.
				if (this.wifiLock == null) {
					WifiManager wm = (WifiManager) ctx
							.getSystemService(Context.WIFI_SERVICE);
					/** turn on wifi */
					wm.setWifiEnabled(true);
					this.wifiLock = wm.createWifiLock("demoapp_video");
					this.wifiLock.acquire();
				}

				if (this.networkState != STATE_WIFI) {
					this.networkState = STATE_WIFI;
				}
				break;
			}
			}
		}

		if (!hasNetwork) {
			if (this.networkState != STATE_NONE) {
				this.networkState = STATE_NONE;
			}
		}
	}

}
