/*
 * Reads the current Wi-Fi connection and scan results from the system Wi-Fi service and packs them
 * into RenRenWiFiInfo and RenRenNeighborWiFiInfo records. A single lazily created instance holds
 * the WifiManager. Both methods return null unless Wi-Fi is enabled. getNeiborWifiInfo calls
 * getWifiInfo first so it can leave the connected access point out of the neighbour list.
 */
package com.meltavex.mobile.rmsdk.lbstools;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.List;

public class WiFiManager {
	private static WiFiManager mInstance;

	private WifiManager mWm;

	private WiFiManager(Context context) {
		mWm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
	}

	public static WiFiManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new WiFiManager(context);
		}
		return mInstance;
	}

	public RenRenWiFiInfo getWifiInfo() {
		int wifiState = mWm.getWifiState();

		if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
			RenRenWiFiInfo renrenInfo = new RenRenWiFiInfo();
			WifiInfo wifiInfo = mWm.getConnectionInfo();
	        // Missing connection info yields null even though Wi-Fi is enabled.
	        if (wifiInfo == null){
	            return null;
	        }
			renrenInfo.wifiBSSID = wifiInfo.getBSSID();
			renrenInfo.macAddress = wifiInfo.getMacAddress();
			renrenInfo.wifiIPAddress = int2IP(wifiInfo.getIpAddress());
			renrenInfo.wifiSSID = wifiInfo.getSSID();
			renrenInfo.time = String.valueOf(System.currentTimeMillis());
			return renrenInfo;
		}
		return null;
	}

	public RenRenNeighborWiFiInfo getNeiborWifiInfo() {
		int wifiState = mWm.getWifiState();
		if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
			RenRenWiFiInfo connctWifi = getWifiInfo();
			List<ScanResult> results = mWm.getScanResults();
			if (results != null && results.size() > 0) {
				RenRenNeighborWiFiInfo wifiInfo = new RenRenNeighborWiFiInfo();
				wifiInfo.time = String.valueOf(System.currentTimeMillis());
				wifiInfo.neibors = new ArrayList<RenRenNeighborWiFiInfo.NeiborWifi>();
				for (ScanResult result : results) {
					// When getWifiInfo returned null this test fails for every result, so the
					// returned record holds an empty list.
					if (connctWifi != null
							&& !result.BSSID.equals(connctWifi.wifiBSSID)) { // 已经connect的wifi已经在wifiInfo中
						RenRenNeighborWiFiInfo.NeiborWifi neibor = wifiInfo.new NeiborWifi();
						neibor.wifiBSSID = result.BSSID;
						neibor.wifiSSID = result.SSID;
						neibor.signal_strength = result.level + "";
						wifiInfo.neibors.add(neibor);
					}
				}
				return wifiInfo;
			}
		}
		return null;
	}

	private String int2IP(int ip) {
		try {
			byte[] bytes = new byte[4];
			bytes[0] = (byte) (0xff & ip);
			bytes[1] = (byte) ((0xff00 & ip) >> 8);
			bytes[2] = (byte) ((0xff0000 & ip) >> 16);
			bytes[3] = (byte) ((0xff000000 & ip) >> 24);
			return Inet4Address.getByAddress(bytes).getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
