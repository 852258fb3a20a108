/*
 * Queries ConnectivityManager to check whether a network is usable and which connected network
 * type to report. The constructor captures the active network once, while the static check and
 * getActiveNetworkType ask the system afresh.
 */
package com.iflytek.msc.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iflytek.resource.MscSetting;
import com.iflytek.speech.SpeechError;

public class NetworkState
{
	private ConnectivityManager connectivityManager;
	private NetworkInfo activeNetwork;

	public NetworkState(Context context)
	{
		this.connectivityManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));

		this.activeNetwork = this.connectivityManager.getActiveNetworkInfo();
	}

	/**
	 * Does nothing unless MscSetting.f is set and context is non-null; otherwise throws
	 * SpeechError(1, 30000) when there is no active network or it is unavailable.
	 */
	public static void checkNetworkAvailable(Context context)
	{
		try
		{
			if (!MscSetting.f)
				return;
			if (context == null)
				return;

			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if ((networkInfo == null) || (!networkInfo.isAvailable()))
				throw new SpeechError(1, 30000);
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Returns -1 when no network is connected. Among connected networks the last one's type wins,
	 * except that once a Wi-Fi type is recorded the loop stops, keeping Wi-Fi over later entries.
	 */
	public int getActiveNetworkType()
	{
		int type = -1;
		NetworkInfo[] allNetworkInfo = this.connectivityManager.getAllNetworkInfo();
		if ((allNetworkInfo == null) || (allNetworkInfo.length <= 0))
			return type;
		for (NetworkInfo networkInfo : allNetworkInfo){
			if (!networkInfo.isConnected()){
				continue;
			}
			if(type==ConnectivityManager.TYPE_WIFI){
				break;
			}
			type = networkInfo.getType();
		}
		return type;
	}

	// Rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
