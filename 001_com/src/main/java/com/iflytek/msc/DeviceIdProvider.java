/*
 * Builds the comma-separated key=value parameter strings sent for plain, login, recognition and
 * synthesis sessions. Every builder starts from getProxyParam, which adds a wap_proxy entry based
 * on the active network unless the caller already gave one. Builders then append defaults only for
 * keys the string does not yet contain, so most caller values win over defaults, though entries
 * such as rst, rse and auf are always appended. Device facts come from TelephonyManager
 * identifiers and from Build fields read by reflection. Audio settings come from static
 * SpeechConfig getters, and nothing is cached between calls.
 */
package com.iflytek.msc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.iflytek.msc.network.ApnManager;
import com.iflytek.msc.network.ApnManager.ApnType;
import com.iflytek.msc.network.NetworkState;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.lang.reflect.Field;

public class DeviceIdProvider {
	
	public static String getUserInfo(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = "";
		// Adding the value to an empty string turns a null subscriber id into the text null
		// instead of throwing, e.g. "null|" followed by the device id.
		imsi = imsi + manager.getSubscriberId();
		
		String res = imsi + "|";
		
		
		String imei = manager.getDeviceId();
		res = res + imei;
		
		return res;
	}

	public static String buildParams(Context context, String params) {
		String init = getProxyParam(context, params);
		// ssm=0 is added only when absent, while rst and rse are appended even if the caller set
		// them, so those keys can then appear twice.
		if(!init.contains("ssm=")) init += ",ssm=0";
		init += ",rst=json";
		init += ",rse=utf-8";

		return init;
	}

	public static String buildLoginParams(Context context, String userInfo, String params) {
		// Null, empty or appid-less params raise SpeechError(7, 30000) unchecked through rethrow,
		// which never returns; the throw keyword only lets this compile.
		if(TextUtils.isEmpty(params))
			throw rethrow(new SpeechError(7, 30000));
		if (!params.contains("appid="))
			throw rethrow(new SpeechError(7, 30000));
		String loginparams = getProxyParam(context, params);

		if(!loginparams.contains("usr=")) {
			// usr falls back to the device identifiers when userInfo is empty; if userInfo is
			// empty and context is null, no usr entry is added.
			if(TextUtils.isEmpty(userInfo) && context != null)
				loginparams += ",usr=" + getUserInfo(context);
			else if(!TextUtils.isEmpty(userInfo))
				loginparams += ",usr=" + userInfo;
		}
		if(!loginparams.contains("dvc=") && context != null) {
			loginparams += ",dvc=" + getUserInfo(context);
		}
		if(!loginparams.contains("timeout=")) {
			loginparams += ",timeout=20000";
		}

		
		// Builds the same OS text as getOsInfo, inline; a Build field that can't be read is left
		// out rather than written as null.
		String info = "";
		String manufact = getBuildProperty("MANUFACTURER");
		if (manufact != null) {
			info += ",osmanufact=" + manufact;
		}
		String osmodel = getBuildProperty("MODEL");
		if (osmodel != null) {
			info += ",osmodel=" + osmodel;
		}
		String osproduct = getBuildProperty("PRODUCT");
		if (osproduct != null) {
			info += ",osproduct=" + osproduct;
		}
		info += ",osversion=" + Build.VERSION.RELEASE;
		info += ",ossystem=Android";
		
		loginparams += info;
		
		
		if(!loginparams.contains("auth="))
		{
			loginparams += ",auth=1";
		}

		return loginparams;
	}

	public static String buildRecognizeParams(Context context, String scene,
			String params, boolean longSpeech) {
		String init = getProxyParam(context, params);

		if(!init.contains("aue="))
			init += ",aue=speex-wb";
		init += ",rst=json";
		init += ",rse=utf-8";
		if(!init.contains("ssm="))
			init += ",ssm=1";
		
		// An empty scene or "asr" gets sub=asr and no ent entry; any other scene gets sub=iat and
		// ent made of the scene plus the rate label. For example, scene "sms" at 16000 gives
		// ent=sms16k.
		if(TextUtils.isEmpty(scene)||scene.equals("asr")) {
			if(!init.contains("sub="))
				init += ",sub=asr";
		}
		else {
			if(!init.contains("sub="))
				init += ",sub=iat";
			init += ",ent=" + scene+ getRateLabel(SpeechConfig.getRecognizeRate());
		}
		
		init += ",auf=audio/L16;rate=" + SpeechConfig.getRecognizeRate(); 

		// These checks look at the caller's raw params; defaults are 4000 and 1800 for long
		// speech, and 3000 and 700 otherwise.
		if (longSpeech) {
			
			if(TextUtils.isEmpty(params)|| !params.contains("vad_timeout="))
				init += ",vad_timeout=4000";
			
			if(TextUtils.isEmpty(params)|| !params.contains("vad_speech_tail="))
				init += ",vad_speech_tail=1800";
			
		} else {
			if(TextUtils.isEmpty(params)|| !params.contains("vad_timeout="))
				init += ",vad_timeout=3000";
			
			if(TextUtils.isEmpty(params)|| !params.contains("vad_speech_tail="))
				init += ",vad_speech_tail=700";
			
		}


		return init;
	}

	public static boolean isNetDisabled(String params)   {
		// Plain substring test, so "net_enabled=false" counts wherever it appears in the string.
		return !TextUtils.isEmpty(params) && params.contains("net_enabled=false");
	}

	private static String getOsInfo() {
		StringBuilder sb = new StringBuilder();
		
		String manufact = getBuildProperty("MANUFACTURER");
		if (manufact != null) {
			sb.append(",osmanufact=").append(manufact);
		}
		String osmodel = getBuildProperty("MODEL");
		if (osmodel != null) {
			sb.append(",osmodel=").append(osmodel);
		}
		String osproduct = getBuildProperty("PRODUCT");
		if (osproduct != null) {
			sb.append(",osproduct=").append(osproduct);
		}
		sb.append(",osversion=").append(Build.VERSION.RELEASE);
		sb.append(",ossystem=Android");
		
		return sb.toString();
	}
	
	private static String getProxyParam(Context context, String params) {
		String init = "";
		// When params already name wap_proxy, they are returned with edge commas trimmed and
		// nothing is added. Otherwise wifi, cmnet, uninet and ctnet (ignoring case) map to none,
		// other APN types use their own text, and a null context also gives none.
		if(!TextUtils.isEmpty(params) && params.contains("wap_proxy="))
			init = trimCommas(params);
		else {
			if(context != null) {
				String at = getNetworkType(context).toString();
				if(at.equalsIgnoreCase("wifi")||at.equalsIgnoreCase("cmnet")||
						at.equalsIgnoreCase("uninet")||at.equalsIgnoreCase("ctnet"))
					init = "wap_proxy=none";
				else
					init = "wap_proxy=" + at;
			}
			else
				init = "wap_proxy=none";
			if(!TextUtils.isEmpty(params))
				init += "," + trimCommas(params);
		}
	    return init;
	}
	
	// reads a public field of android.os.Build by reflection, null if unavailable
	private static final String getBuildProperty(String name) {
		try {
			Class<Build> klass = Build.class;
			Field field = null;
			String prop = null;
			if (klass != null) {
				field = klass.getField(name);
				Build obj = new Build();
				if (field != null) {
					// The Build fields read here are static, so the instance passed to get is
					// ignored; a null value throws, and the catch turns that into null.
					Object value = field.get(obj);
					prop = value.toString();
				}
			}
			return prop;
		} catch (Exception exp) {
			return null;
		}
	}

	public static String buildTtsParams(Context context, String params, String text) {
		String init = getProxyParam(context, params);

		if(!init.contains("aue="))
			init += ",aue=speex-wb";
		if(!init.contains("ssm="))
			init += ",ssm=1";
		
		init += ",auf=audio/L16;rate=" + SpeechConfig.getSynthesizeRate();
		init += ",vcn=" + SpeechConfig.getVoiceName();
		init += ",spd=" + SpeechConfig.getSpeed();
		init += ",vol=" + SpeechConfig.getVolume();
		init += ",pch=" + SpeechConfig.getPitch();
		// bgs is sent only when a background sound is set, and tte only when text is non-empty.
		if(!TextUtils.isEmpty(SpeechConfig.getBackgroundSound())) {
			init += ",bgs=" + SpeechConfig.getBackgroundSound();
		}

		if (!TextUtils.isEmpty(text)) {
			init += ",tte=" + text;
		}

		return init;
	}

	private static ApnType getNetworkType(Context context)  {
		NetworkState networkstate = new NetworkState(context);
		// An active wifi network wins; otherwise ApnManager decides the APN type.
		if(networkstate.getActiveNetworkType() == ConnectivityManager.TYPE_WIFI)
			return ApnType.wifi;
		else
			return new ApnManager(context).getApnType();
	}
	
	private static String trimCommas(String init) {
		// Removes at most one comma from each end, e.g. ",a=1,," becomes "a=1,"; null becomes "".
		if(TextUtils.isEmpty(init))
			init = "";
		else if(init.startsWith(",") && init.endsWith(","))
			init = init.substring(1, init.length()-1);
		else if(init.startsWith(","))
			init = init.substring(1, init.length());
		else if(init.endsWith(","))
			init = init.substring(0, init.length()-1);
		return init;
	}

	private static String getRateLabel(int rate)
	{
		// Any rate other than 8000, 11000 or 16000 maps to "22k", e.g. 44100 gives "22k".
		return  rate == 8000 ? "8k"
				:rate == 11000 ? "11k"
					:rate == 16000 ? "16k" : "22k";
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked exception such as SpeechError escape callers with
		// no throws clause.
		throw (T) thrown;
	}

}
