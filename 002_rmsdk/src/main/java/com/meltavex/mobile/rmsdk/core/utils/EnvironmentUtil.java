/*
 * Gathers device and app facts once into a process-wide singleton: device id, OS release, model,
 * screen size in pixels, Wi‑Fi MAC address, network operator code and package name. getClientInfo
 * joins them with fixed project and SDK keys into a JSON-like string. The constructor fills every
 * field, so the Context given to the first getInstance call decides all later values and later
 * contexts are ignored. Reads that need READ_PHONE_STATE or ACCESS_WIFI_STATE fall back to a
 * placeholder or an empty string when the permission is missing.
 */
package com.meltavex.mobile.rmsdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class EnvironmentUtil {

    private final static String TAG = "Environment";
    private static final boolean DEBUG = false;

    public static final String UNIQID_FOR_PAD = "000000000000000";

    private static final String RESOLUTION_SEPRATOR = "x";
    /**
     * Created on the first getInstance call and kept for the life of the process, together with
     * the Context it was built from.
     */
    private static EnvironmentUtil gEnvironment;

    private Context mContext;

    private String mUniqid;

    private String mOS;

    private String mModel;

    private String mScreen;

    private String mMac;

    private String mOperator;

    private String mPackageName;

    /**
     * Read again on each getClientInfo call, so setProjectKey affects every string built
     * afterwards.
     */
    private String mProjectKEY = "01";
    private String mSDKKEY = "023000";
    private String mSDKVersion = "3.0.0"; // the version of SDK
    private int mFrom;

    /**
     * After the first call the context argument is not used at all.
     */
    public final static EnvironmentUtil getInstance(Context context) {
        if (gEnvironment == null) {
            gEnvironment = new EnvironmentUtil(context);
        }
        return gEnvironment;
    }
    
    public void setProjectKey(String projectKey) {
        mProjectKEY = projectKey;
    }

    private EnvironmentUtil(Context context) {

        mContext = context;
        mUniqid = getUniqId();
        mFrom = 9600201;
        mScreen = getSysResolution(mContext);
        mOS = "android" + "_" + Build.VERSION.RELEASE;
        mModel = Build.MODEL;
        // mMac has to be filled before the placeholder check below, which copies it into mUniqid.
        mMac = getMacAddress();
        mOperator = getNetworkOperator();
        mPackageName = getPackageName();
        // When no device id could be read, the MAC stands in as the id; it is an empty string if
        // ACCESS_WIFI_STATE is not granted.
        if (UNIQID_FOR_PAD.equals(mUniqid)) {
            mUniqid = mMac;
        }
    }

    public String getMacAddress() {
        String macAddress = "";
        // 0 is PackageManager.PERMISSION_GRANTED, the same test getUniqId makes by name.
        if (mContext.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE) == 0) {
            WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            macAddress = info.getMacAddress();
        }
        // An empty string instead of null keeps getClientInfo from writing the text null into the
        // mac value.
        return macAddress == null ? "" : macAddress;
    }

    public String getUniqId() {
        String uniqid = null;
        if (mContext.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            uniqid = telephonyManager.getDeviceId();
        }

        // A null id, either from a missing permission or because telephony gives none, becomes
        // UNIQID_FOR_PAD, which the constructor then replaces with the MAC.
        if (uniqid == null) {
            LOGD("mUniqid is null, the device is a pad");
            uniqid = UNIQID_FOR_PAD;
        }
        return uniqid;
    }

    public String getClientInfo() {
        StringBuilder ret = new StringBuilder();
        // The keys come in this order: model, uniqid, os, screen, from, sdkkey, mac, other and
        // version. sdkkey is the project key followed by the SDK key, e.g. "01" + "023000" gives
        // "01023000". other holds operator and package joined by a comma inside one quoted string,
        // and from is the only unquoted number.
        ret.append("{\"model\":").append("\"").append(mModel).append("\",").append(
                "\"uniqid\":").append("\"").append(mUniqid).append("\",").append("\"os\":").append(
                "\"").append(mOS).append("\",").append("\"screen\":").append("\"").append(mScreen)
                .append("\",").append("\"from\":").append(mFrom).append(",").append("\"sdkkey\":")
                .append("\"").append(mProjectKEY).append(mSDKKEY).append("\",").append("\"mac\":")
                .append("\"").append(mMac).append("\",").append("\"other\":").append("\"").append(
                        mOperator).append(",").append(mPackageName).append("\",").append(
                        "\"version\":").append("\"").append(mSDKVersion).append("\"}");
        return ret.toString();

    }

    public static String getSysResolution(Context mContext) {
        Configuration conf = mContext.getResources().getConfiguration();
        DisplayMetrics disMetrix = mContext.getResources().getDisplayMetrics();
        // Width and height swap in landscape, so the string keeps portrait order. For example a
        // 1920‑wide by 1080‑high landscape display gives "1080x1920", the same as the upright
        // device.
        if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return Integer.toString(disMetrix.heightPixels) + RESOLUTION_SEPRATOR
                    + Integer.toString(disMetrix.widthPixels);
        } else {
            return Integer.toString(disMetrix.widthPixels) + RESOLUTION_SEPRATOR
                    + Integer.toString(disMetrix.heightPixels);
        }
    }

    public String getNetworkOperator() {
        String networkOperator = "";
        if (mContext.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager mTelephonyManager = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            networkOperator = mTelephonyManager.getNetworkOperator();
        }
        // null becomes an empty string so the other value never holds the text null.
        return networkOperator == null ? "" : networkOperator;
    }

    public String getPackageName() {
        String pn = mContext.getPackageName();
        return pn == null ? "" : pn;
    }

    // below are for debug
    private final static void LOGD(String msg) {
    }
}
