package com.meltavex.mobile.rmsdk.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.meltavex.mobile.rmsdk.core.config.Config;

public class EnvironmentUtil {
	private static final String TAG = "Environment";
	private static final boolean DEBUG = Config.DEBUG;
	//当读取不到imei时的默认IMEI，比如pad上无法读取到IMEI
	public static final String UNIQID_FOR_PAD = "000000000000000";
	private static final String RESOLUTION_SEPRATOR = "x";
	private static EnvironmentUtil gEnvironment;

	public static final EnvironmentUtil getInstance(Context context) {

		if (gEnvironment == null) {
			gEnvironment = new EnvironmentUtil(context);
		}

		return gEnvironment;
	}

	private Context mContext;
	private String mProjectKEY = "01";

	private String mSDKKEY = "023000";
	private String mSDKVersion = Config.SDK_VERSION;

	private String mModel;
	private String mUniqid;
	private String mOS;
	private String mScreen;
	private int mFrom;
	private String mMac;

	private String mOperator;
	private String mPackageName;

	public void setProjectKey(String key) {
		mProjectKEY = key;
	}
	
	private EnvironmentUtil(Context context) {
		mContext = context;
		mUniqid = getUniqId();
		mFrom = 9600201;
		// 分辨率
		mScreen = getSysResolution(mContext);
		// 操作系统
		mOS = "android_" + Build.VERSION.RELEASE;
		// 手机型号
		mModel = Build.MODEL;
		//mac地址
		mMac = getMacAddress();
		//运营商信息
		mOperator = getNetworkOperator();
		//包名信息
		mPackageName = getPackageName();
		if(UNIQID_FOR_PAD.equals(mUniqid)){
			mUniqid=mMac;
		}
	}

	//MAC获取方法
	public String getMacAddress() {
		String mac = "";
		int permissionCheck = mContext
				.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE);
		if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
			WifiManager wifiManager = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			mac = wifiInfo.getMacAddress();	
		}
		mac = mac == null ? "" : mac;
		return mac;
	}

	//获得IMEI号
	public String getUniqId() {
		String uniqId = null;
		int permissionCheck = mContext
				.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
		if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			uniqId = telephonyManager.getDeviceId();
		}

		if (uniqId == null) {
			LOGD("mUniqid is null, the device is a pad");
			uniqId = UNIQID_FOR_PAD;
		}
		return uniqId;
	}

	public String getClientInfo() {
		StringBuilder builder = new StringBuilder();
		builder
				.append("{")
				.append("\"model\":").append("\"").append(mModel).append("\",") 
				.append("\"uniqid\":").append("\"").append(mUniqid).append("\",")
				.append("\"os\":").append("\"").append(mOS).append("\",")
				.append("\"screen\":").append("\"").append(mScreen).append("\",")
				.append("\"from\":").append(mFrom).append(",")
				.append("\"sdkkey\":").append("\"").append(mProjectKEY + mSDKKEY).append("\",")
				.append("\"mac\":").append("\"").append(mMac).append("\",")
				.append("\"other\":").append("\"").append(mOperator).append(",").append(mPackageName).append("\",")
				.append("\"version\":").append("\"").append(mSDKVersion).append("\"}");
		return builder.toString();
	}


	//获得分辨率信息
	public static String getSysResolution(Context context) {
		Configuration conf = context.getResources().getConfiguration();
		DisplayMetrics disMetrics = context.getResources().getDisplayMetrics();
		if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return Integer.toString(disMetrics.heightPixels) + RESOLUTION_SEPRATOR + Integer.toString(disMetrics.widthPixels);
		} else {
			return Integer.toString(disMetrics.widthPixels) + RESOLUTION_SEPRATOR + Integer.toString(disMetrics.heightPixels);
		}
	}
	
	//获得线路运营商信息
	public String getNetworkOperator(){
		String operator = "";
		int permissionCheck = mContext
				.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
		if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			operator = telephonyManager.getNetworkOperator();
		}
		operator = operator == null ? "" : operator;
		return operator;
	}
	
	//获得包名信息
	public String getPackageName(){
		String packageName = mContext.getPackageName();
		packageName = packageName == null ? "" : packageName;
		return packageName;
	}
	
	private final static void LOGD(String msg) {
		if (DEBUG)
			Log.d(TAG, msg);
	}
}
