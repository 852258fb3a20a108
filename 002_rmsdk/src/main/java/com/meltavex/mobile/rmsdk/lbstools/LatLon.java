/*
 * Gathers the serving cell, neighbor cells, connected Wi-Fi, neighbor Wi-Fi and the newest GPS or
 * network fix from three shared managers into one location report. In JSON mode each source
 * becomes a keyed member of one object, returned as text. Otherwise a device-info segment comes
 * first and each source appends its own "&key=" pipe-separated segment. The joined text is then
 * gzipped, DES-encrypted and Base64 encoded. getFormatLatLonStringWaitingGPS first requests fresh
 * fixes, then builds the report on a timer thread after a delay.
 */
package com.meltavex.mobile.rmsdk.lbstools;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class LatLon {
	private WiFiManager mWiFiManager;
	private StationManager mStationManager;
	private GPSManager mGPSManager;

	private Context mContext;

	public LatLon(Context context) {
		mWiFiManager = WiFiManager.getInstance(context);
		mStationManager = StationManager.getInstance(context);
		mGPSManager = GPSManager.getInstance(context);
		mContext = context;
	}

	/**
	 * Sources that return null are left out. String mode keeps this order: device info, location,
	 * serving cell, neighbor cells, Wi-Fi, neighbor Wi-Fi.
	 */
	public String getFormatLatLonString(boolean useJson) {
		RenRenWiFiInfo wifiInfo = mWiFiManager.getWifiInfo();
		RenRenNeighborWiFiInfo neiborWifiInfo = mWiFiManager.getNeiborWifiInfo();
		RenRenStationInfo stationInfo = mStationManager.getStationInfo();
		RenRenNeighborsInfo neiborStationInfo = mStationManager.getNeiborStationInfo();
		Location loc = mGPSManager.getLastLocation();
		String lonlat = "";
		JSONObject latLonJson = new JSONObject();
		if (useJson) {
			try {
				latLonJson.put("os_type", Build.MODEL + " " + Build.VERSION.RELEASE);
				// "1" marks a GSM phone; anything else gets "2".
				latLonJson.put("mobile_code", mStationManager.isGSM() ? "1" : "2");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			lonlat = lonlat + getMobileInfo();
		}
		// Only the single fix from getLastLocation is reported. Its provider picks the key and
		// type: gps_location with 1, or network_location with 2. Fixes from any other provider are
		// dropped.
		if (loc != null) {
			String provider = loc.getProvider();
			if (provider != null) {
				if (LocationManager.GPS_PROVIDER.equals(provider)) {
					if (useJson) {
						try {
							latLonJson.put("gps_location", getLocationJson(loc, 1));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						lonlat = lonlat + getLocationString(loc, 1);
					}
				} else if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
					if (useJson) {
						try {
							latLonJson.put("network_location", getLocationJson(loc, 2));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						lonlat = lonlat + getLocationString(loc, 2);
					}
				}
			}
		}

		if (stationInfo != null) {
			if (useJson) {
				JSONObject stationJson = stationInfo.toJsonObject();
				try {
					latLonJson.put(stationInfo.getJSONKey(), stationJson);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				lonlat = lonlat + stationInfo.toFormatString();
			}
		}
		if (neiborStationInfo != null) {
			if (useJson) {
				JSONObject neiborStationJson = neiborStationInfo.toJsonObject();
				try {
					latLonJson.put(neiborStationInfo.getJSONKey(), neiborStationJson);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				lonlat = lonlat + neiborStationInfo.toFormatString();
			}
		}

		if (wifiInfo != null) {
			if (useJson) {
				JSONObject wifiJson = wifiInfo.toJsonObject();
				try {
					latLonJson.put(wifiInfo.getJSONKey(), wifiJson);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				lonlat = lonlat + wifiInfo.toFormatString();
			}
		}
		if (neiborWifiInfo != null) {
			if (useJson) {
				JSONObject neiborWifiJson = neiborWifiInfo.toJsonObject();
				try {
					latLonJson.put(neiborWifiInfo.getJSONKey(), neiborWifiJson);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				lonlat = lonlat + neiborWifiInfo.toFormatString();
			}
		}

		if (useJson) {
			lonlat = latLonJson.toString();
		}

		// JSON text is returned as is. String mode is compressed and encrypted, and gives null if
		// that step throws.
		String base = null;
		if (useJson) {
			base = lonlat;
		} else {
			base = zipDESBase64(lonlat);
		}

		return base;
	}

	/**
	 * timeout is in milliseconds. The listener's callbacks ignore each fix; the report is read
	 * from last-known locations when the TimerTask runs. onTimeout is then called once on the
	 * timer's thread, after which updates are removed.
	 */
	public void getFormatLatLonStringWaitingGPS(final boolean useJson,int timeout,final WaitGPSListener listener){
		final LocationManager lm=(LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		final LocationListener locListener=new LocationListener() {
			
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				
			}
			
			@Override
			public void onProviderEnabled(String provider) {
				
			}
			
			@Override
			public void onProviderDisabled(String provider) {
				
			}
			
			@Override
			public void onLocationChanged(Location location) {
				
			}
		};
		try {
			if(lm!=null){
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 1000, locListener);
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 1000, locListener);
			}
			final Timer timer=new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					try {
						listener.onTimeout(getFormatLatLonString(useJson));
						if(lm!=null){
							lm.removeUpdates(locListener);
						}
					} finally {
						// Cancelling in finally ends the timer thread even if onTimeout throws.
						timer.cancel();
					}
				}
			}, timeout);
		} catch (Exception e) {
			// If registering or scheduling throws, the report is built at once and onTimeout runs
			// on the caller's thread.
			if(lm!=null){
				lm.removeUpdates(locListener);
			}
			listener.onTimeout(getFormatLatLonString(useJson));
		}
	}
	
	public RenRenStationInfo getStationInfo(){
		return mStationManager.getStationInfo();
	}
	
	public RenRenWiFiInfo getWifiInfo(){
		return mWiFiManager.getWifiInfo();
	}
	
	
	public interface WaitGPSListener{
		
		public void onTimeout(String renrenLatLon);
	}

	private String getMobileInfo() {
		// Yields "&inf=IMEI|IMSI|model|release|appId|", with each value followed by a pipe.
		StringBuilder bf = new StringBuilder("&inf=");
		bf.append(mStationManager.getIMEI()).append("|").append(mStationManager.getIMSI()).append("|").append(Build.MODEL).append("|")
				.append(Build.VERSION.RELEASE).append("|").append(RMConnectCenter.getInstance(mContext).getAppId()).append("|");
		return bf.toString();
	}

	/*
	 * "&ll=g|"
	 */
	private String getLocationString(Location loc, int type) {
		StringBuilder bf = new StringBuilder();
		if (type == 1) {
			bf.append("&ll=g").append("|");
		} else {
			bf.append("&ll=n").append("|");
		}
		// Degrees are scaled to millionths and truncated to int; e.g. longitude 116.397128 becomes
		// 116397128. Accuracy and speed are cut to whole numbers, and time is epoch milliseconds.
		bf.append((int) (loc.getLongitude() * 1e6)).append("|").append((int) (loc.getLatitude() * 1e6)).append("|").append((int) loc.getAccuracy()).append("|")
				.append(loc.getTime()).append("|").append((int) loc.getSpeed()).append("|");
		return bf.toString();
	}

	/**
	 * Carries the same values as getLocationString but as strings, with coordinates cast to long
	 * and no speed. They are wrapped in a one-element array with keys prefixed gps_ or network_;
	 * the result is null if a put throws.
	 */
	private JSONArray getLocationJson(Location loc, int type) {

		try {
			JSONArray arr = new JSONArray();
			if (type == 1) {
				JSONObject subObj = new JSONObject();
				subObj.put("gps_lon", (long) (loc.getLongitude() * 1e6) + "");
				subObj.put("gps_lat", (long) (loc.getLatitude() * 1e6) + "");
				subObj.put("gps_accuracy", (int) loc.getAccuracy() + "");
				subObj.put("gps_time", loc.getTime() + "");
				arr.put(subObj);
				return arr;
			} else {
				JSONObject subObj = new JSONObject();
				subObj.put("network_lon", (long) (loc.getLongitude() * 1e6) + "");
				subObj.put("network_lat", (long) (loc.getLatitude() * 1e6) + "");
				subObj.put("network_accuracy", (int) loc.getAccuracy() + "");
				subObj.put("network_time", loc.getTime() + "");
				arr.put(subObj);
				return arr;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gzip and Base64 without line breaks and without encryption; returns null on failure.
	 */
	private static String zipAndBase64(String content) {
		try {
			byte[] zip = gzip(content);
			return new String(Base64.encode(zip, Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String zipDESBase64(String content) {
		try {
			byte[] zip = gzip(content);
			byte[] des = desEncoding(zip);
			return new String(Base64.encode(des, Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static byte[] gzip(String str) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPOutputStream zos = new GZIPOutputStream(new BufferedOutputStream(baos));
		try {
			zos.write(str.getBytes("UTF-8"));
		} finally {
			// Closing writes the gzip trailer and flushes the buffered stream into baos, so
			// toByteArray must come after close.
			zos.close();
		}
		return baos.toByteArray();
	}

	/**
	 * Built on the first desEncoding call and reused by every later call.
	 */
	private static SecretKey desKey = null;

	private static byte[] desEncoding(byte[] data) {
		try {
			if (desKey == null) {
				String key = "YOUR_DES_KEY";
				// DESKeySpec takes the first 8 bytes of the UTF-8 key text and throws if there are
				// fewer.
				DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				desKey = keyFactory.generateSecret(dks);

			}
			// "DES" with no mode or padding uses the provider's defaults.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, desKey);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On failure an empty array is returned, so zipDESBase64 then yields an empty string
		// rather than null.
		return new byte[0];
	}
}
