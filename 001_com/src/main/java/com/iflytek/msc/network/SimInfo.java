/*
 * Reads the SIM operator code from TelephonyManager and splits it into country and network codes
 * to pick an Operator.
 */
package com.iflytek.msc.network;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimInfo
{
	private TelephonyManager telephonyManager;

	public SimInfo(Context context)
	{
		this.telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
	}

	public String getSimOperator()
	{
		return this.telephonyManager.getSimOperator();
	}

	/**
	 * Needs at least five characters; "46001" gives mcc "460" and mnc "01".
	 */
	public String getMcc()
	{
		String mcc = null;
		String str = getSimOperator();
		if ((str != null) && (str.length() >= 5))
			mcc = str.substring(0, 3);
		return mcc;
	}

	public String getMnc()
	{
		String mnc = null;
		String simOperator = getSimOperator();
		if ((simOperator != null) && (simOperator.length() >= 5))
			mnc = simOperator.substring(3, 5);
		return mnc;
	}

	/**
	 * Maps the network code alone: "00" or "02" is China_Mobile, "01" is China_Unicom, "03" or
	 * "05" is China_Telecom, and anything else or null is Unknown.
	 */
	public Operator getOperator()
	{
		String str = getMnc();
		if (str != null)
		{
			if ((str.equals("00")) || (str.equals("02")))
				return Operator.China_Mobile;
			if (str.equals("01"))
				return Operator.China_Unicom;
			if ((str.equals("03")) || (str.equals("05")))
				return Operator.China_Telecom;
		}
		return Operator.Unknown;
	}
}
