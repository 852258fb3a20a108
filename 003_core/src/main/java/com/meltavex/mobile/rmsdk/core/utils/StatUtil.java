package com.meltavex.mobile.rmsdk.core.utils;

import android.content.Context;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

public class StatUtil {
	private static long feedServerTime = System.currentTimeMillis();
	private static long pageServerTime = System.currentTimeMillis();
	private static long lastInqueryTime = System.currentTimeMillis();
	private static boolean requesting = false;
	
	public static void loginStat(Context context) {
		final RMConnectCenter client = RMConnectCenter.getInstance(context);
		final GetClientCountRequest getClientCountRequest = new GetClientCountRequest(
				feedServerTime, pageServerTime, lastInqueryTime);
		if (requesting) {

		} else {
			requesting = true;
			client.request(getClientCountRequest,
					new ResponseListener<GetClientCountResponse>() {

						@Override
						public void onComplete(GetClientCountResponse response) {
							requesting = false;

							if (response != null) {
								feedServerTime = response.getUpdateTime();
								pageServerTime = response.getUpdateTime();
								lastInqueryTime = response.getUpdateTime();
							}
						}

						@Override
						public void onRRException(RRException exception) {
							requesting = false;

						}
					});
		}
	}
}
