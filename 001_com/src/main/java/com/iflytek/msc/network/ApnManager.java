/*
 * Classifies the current data connection by reading the preferred APN row from the telephony
 * carriers provider and matching its APN name against prefixes that depend on the SIM operator.
 * For China_Telecom the proxy is also checked. The constructor resolves the operator once through
 * SimInfo, so getApnType always judges against the SIM seen at construction. Any failure, an
 * unrecognised operator or a missing preferred APN falls back to wifi.
 */
package com.iflytek.msc.network;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ApnManager
{
	public enum ApnType { wifi, cmwap, cmnet, uniwap, uninet, ctwap, ctnet }

	private Operator operator;

	private Context context;

	private String mcc;
	private String mnc;
	private String simOperator;
	private List apnList;

	private static final Uri CARRIERS_URI = Uri.parse("content://telephony/carriers");
	private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	public ApnManager(Context context)
	{
		this.context = context;

		SimInfo simInfo = new SimInfo(this.context);
		this.operator = simInfo.getOperator();
		this.mcc = simInfo.getMcc();
		this.mnc = simInfo.getMnc();
		this.simOperator = simInfo.getSimOperator();

		this.apnList = new ArrayList();
	}

	/**
	 * Returns wifi when no preferred APN row exists, when the operator matches no case, or when
	 * anything in the lookup throws. Example: a China_Unicom SIM whose APN is "3gwap" gives
	 * uniwap, and the same SIM with any non-matching APN gives uninet.
	 */
	public ApnType getApnType()
	{
		String apn = null;
		try
		{
			ApnInfo apnInfo = queryPreferredApn();
			if ((apnInfo != null))
			{
				apn = apnInfo.getApn();
				String proxy = apnInfo.getProxy();
				switch (this.operator)
				{
				case China_Mobile:
					if (apn.startsWith("cmwap"))
						return ApnType.cmwap;
					else
						return ApnType.cmnet;
				case China_Unicom:
					if ((apn.startsWith("uniwap")) || (apn.startsWith("3gwap")) || (apn.startsWith("cmwap")))
						return ApnType.uniwap;
					else
						return ApnType.uninet;
				case China_Telecom:
					// The proxy is checked too, so a proxy starting with "ctwap" marks the
					// connection ctwap even when the APN name does not.
					if ((apn.startsWith("ctwap")) || ((proxy != null) && (proxy.startsWith("ctwap"))))
						return ApnType.ctwap;
					else
						return ApnType.ctnet;
				}
			}
		}
		catch (Exception exception)
		{
			System.out.print("");
		}
		return ApnType.wifi;
	}

	/**
	 * Returns null when the query yields no cursor or an empty one; otherwise only the first row
	 * is read, and the cursor is closed either way.
	 */
	public ApnInfo queryPreferredApn()
	{
		ContentResolver contentResolver = this.context.getContentResolver();
		Cursor cursor = contentResolver.query(PREFERRED_APN_URI, null, null, null, null);
		ApnInfo apnInfo = null;
		if ((cursor != null) && (cursor.getCount() > 0))
		{
			cursor.moveToFirst();
			int idIndex = cursor.getColumnIndex("_id");
			int nameIndex = cursor.getColumnIndex("name");
			int apnIndex = cursor.getColumnIndex("apn");
			int proxyIndex = cursor.getColumnIndex("proxy");
			int portIndex = cursor.getColumnIndex("port");
			int userIndex = cursor.getColumnIndex("user");
			int passwordIndex = cursor.getColumnIndex("password");
			apnInfo = new ApnInfo();
			// Each column is copied only if the provider exposes it, so an absent column leaves
			// the matching ApnInfo field unset.
			if (idIndex != -1)
				apnInfo.setId(cursor.getShort(idIndex));
			if (nameIndex != -1)
				apnInfo.setName(cursor.getString(nameIndex));
			if (apnIndex != -1)
				apnInfo.setApn(cursor.getString(apnIndex));
			if (proxyIndex != -1)
				apnInfo.setProxy(cursor.getString(proxyIndex));
			if (portIndex != -1)
				apnInfo.setPort(cursor.getString(portIndex));
			if (userIndex != -1)
				apnInfo.setUser(cursor.getString(userIndex));
			if (passwordIndex != -1)
				apnInfo.setPassword(cursor.getString(passwordIndex));
		}
		if (cursor != null)
			cursor.close();

		return apnInfo;
	}
}
