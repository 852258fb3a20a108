/*
 * Wraps the system LocationManager in one shared instance. It checks whether the GPS or network
 * providers are on, starts and stops location updates for a caller's listener, and picks the
 * newest last-known fix. startGPS stores the listener in a shared field and posts two messages.
 * The Handler then registers that listener with each provider on the handler's thread.
 */
package com.meltavex.mobile.rmsdk.lbstools;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

public class GPSManager {
	private static final String TAG = "GPSManager";
	private LocationManager mLm;
	private static GPSManager mInstance;
	private LocationListener mListener;

	private GPSManager(Context context) {
		mLm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

	}

	/**
	 * The Context from the first call is the one used to look up the LocationManager; later calls
	 * return that same instance whatever context they pass.
	 */
	public static GPSManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new GPSManager(context);
		}
		return mInstance;
	}

	/**
	 * 判断GPS是否可用
	 */
	public boolean isGPSEnable() {
		if (mLm == null) {
			return false;
		}
		return mLm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public boolean isGPSOrNetworkProviderEnable() {
		if (mLm == null) {
			return false;
		}
		return mLm.isProviderEnabled(LocationManager.GPS_PROVIDER) || mLm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * 开始获取GPS位置
	 */
	public void startGPS(LocationListener listener) {
		// Without a LocationManager the listener is called at once with a null location, so
		// listeners must accept null.
		if (mLm == null) {
			listener.onLocationChanged((Location) null);
			return;
		}
		mListener = listener;
		// Message 0 registers the GPS provider and message 1 the network provider. Both read
		// mListener when handled, so a second startGPS before they run registers the newer
		// listener.
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(1);

	}

	public Location getLastLocation() {
		Location locGPS = mLm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location locNet = mLm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (locGPS != null && locNet != null) {
			// When both providers have a fix, the later timestamp wins; e.g. GPS at 1000 ms and
			// network at 1500 ms returns the network fix.
			return locGPS.getTime() > locNet.getTime() ? locGPS : locNet;
		} else if (locGPS != null) {
			return locGPS;
		} else if (locNet != null) {
			return locNet;
		} else {
			return null;
		}
	}

	public void stopGPS(LocationListener listener) {
		try {
			if (mLm != null) {
				// removeUpdates unregisters this listener from every provider it was given to; any
				// exception is printed and dropped.
				mLm.removeUpdates(listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				try {
					// Updates come at most every 2000 ms and only after a 1000 m move; a failure
					// to register is printed and that provider is skipped.
					mLm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 1000, mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					mLm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 1000, mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

}
