/*
 * Reads the serving cell from the telephony service and turns it into a GSM or CDMA station
 * record, and lists GSM neighbouring cells. One lazily created instance keeps the TelephonyManager
 * and remembers, from the last getStationInfo call, whether the cell was GSM and what its LAC was.
 * getNeiborStationInfo relies on that state, so it returns null until getStationInfo has found a
 * GSM cell, and its neighbours reuse that LAC. A null or short operator string makes either method
 * return null rather than a partial record.
 */
package com.meltavex.mobile.rmsdk.lbstools;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StationManager {
	private static StationManager mInstance;

	private TelephonyManager mTm;

	private String imsi;

	private String imei;

	private boolean isGSM;

	private String lac;

	private StationManager(Context context) {
		mTm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		isGSM = false;
	}

	/**
	 * Creates the instance on the first call; later calls return it and ignore their context.
	 */
	public static StationManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new StationManager(context);
		}
		return mInstance;
	}

	public boolean isGSM() {
		return isGSM;
	}

	public String getIMSI() {
		return mTm.getSubscriberId();
	}

	public String getIMEI() {
		return mTm.getDeviceId();
	}

	public RenRenStationInfo getStationInfo() {
		if (mTm == null) {
			return null;
		}
		imsi = mTm.getSubscriberId();
		imei = mTm.getDeviceId();
		mTm.getNetworkType();
		CellLocation cellLoc = mTm.getCellLocation();
		// A GSM location takes the first branch and anything else goes down the CDMA path. A null
		// location then fails when the reflected methods are invoked, which ends in null.
		if (cellLoc instanceof GsmCellLocation) {
			isGSM = true;
			GsmCellLocation gsmCell = (GsmCellLocation) mTm.getCellLocation();
			RenRenGSMInfo info = new RenRenGSMInfo();

			String opr = mTm.getNetworkOperator();
			if (opr != null) {
				// The operator string is MCC followed by MNC, so "12345" gives MCC "123" and MNC
				// "45". Fewer than five characters aborts with null.
				if (opr.length() >= 5) {
					info.homeMobileCountryCode = opr.substring(0, 3); // mcc
					info.homeMobileNetworkCode = opr.substring(3, 5); // mnc

					info.locationAreaCode = gsmCell.getLac() + "";
					// Saved for getNeiborStationInfo, which copies it into every neighbour.
					lac = info.locationAreaCode;

					info.cellId = gsmCell.getCid() + ""; // cid
					info.imei = imei;
					info.imsi = imsi;
					info.time = String.valueOf(System.currentTimeMillis());
					info.radioType = "gsm";
					info.carrier = getCarrier(info.homeMobileNetworkCode);
				} else {
					return null;
				}

			} else {
				return null;
			}
			return info;
		} else {
			isGSM = false;
			Class<?> cdmaClass = null;
			try {
				cdmaClass = Class
						.forName("android.telephony.cdma.CdmaCellLocation");
			} catch (ClassNotFoundException e1) {
				return null;
			}
			if (cdmaClass == null) {
				return null;
			}
			// CdmaCellLocation is accessed through reflection
			try {
				Method methodBid = cdmaClass
						.getDeclaredMethod("getBaseStationId");
				Method methodNid = cdmaClass.getDeclaredMethod("getNetworkId");
				Method methodLat = cdmaClass
						.getDeclaredMethod("getBaseStationLatitude");
				Method methodLon = cdmaClass
						.getDeclaredMethod("getBaseStationLongitude");

				RenRenCDMAInfo info = new RenRenCDMAInfo();
				info.bid = methodBid.invoke(cellLoc).toString(); // bid(cell_id)
				info.nid = methodNid.invoke(cellLoc).toString(); // nid

				// For CDMA the SIM operator string is split the same way, and its two characters
				// after the MCC serve as both SID and MNC.
				String opr = mTm.getSimOperator();
				if (opr != null) {
					if (opr.length() >= 5) {
						info.homeMobileCountryCode = opr.substring(0, 3);
						info.sid = opr.substring(3, 5); // sid
						info.homeMobileNetworkCode = info.sid; // mnc

						info.baseStationLatitude = methodLat.invoke(cellLoc)
								.toString(); // 纬度
						info.baseStationLongitude = methodLon.invoke(cellLoc)
								.toString(); // 经度

						info.carrier = getCarrier(info.homeMobileNetworkCode);
						info.imei = imei;
						info.imsi = imsi;
						info.time = String
								.valueOf(System.currentTimeMillis());
						info.radioType = "cdma";
					} else {
						return null;
					}
				} else {
					return null;
				}
				return info;
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public RenRenNeighborsInfo getNeiborStationInfo() {
		// Only getStationInfo sets isGSM to true, so this returns null until that call has seen a
		// GSM cell.
		if (isGSM) {
			List<NeighboringCellInfo> neighbors = mTm.getNeighboringCellInfo();
			if (neighbors != null && neighbors.size() > 0) {
				RenRenNeighborsInfo neiborsInfo = new RenRenNeighborsInfo();
				neiborsInfo.time = String.valueOf(System.currentTimeMillis());
				neiborsInfo.neiborList = new ArrayList<RenRenNeighborsInfo.Neighbor>();
				for (NeighboringCellInfo nc : neighbors) {
					RenRenNeighborsInfo.Neighbor neibor = neiborsInfo.new Neighbor();
					String opr = mTm.getNetworkOperator();
					if (opr != null) {
						if (opr.length() >= 5) {
							neibor.homeMobileCountryCode = opr.substring(0, 3); // mcc
							neibor.homeMobileNetworkCode = opr.substring(3, 5); // mnc
							neibor.locationAreaCode = lac;
							neibor.cellId = nc.getCid() + "";
							// Converts the reported value with 2 * rssi - 113, so 10 becomes
							// "-93".
							neibor.signalStrength = (nc.getRssi() * 2 - 113)
									+ "";
							neiborsInfo.neiborList.add(neibor);
						} else {
							// One null or short operator string discards the whole list, not just
							// this neighbour.
							return null;
						}
					} else {
						return null;
					}
				}
				return neiborsInfo;
			}
		}
		return null;
	}

	/**
	 * Maps MNC "00", "01", "03" and "04" to fixed carrier names, and any other value, including
	 * null, to a fallback label.
	 */
	private String getCarrier(String mnc) {
		if ("00".equals(mnc)) {
			return "中国移动";
		} else if ("01".equals(mnc)) {
			return "中国联通";
		} else if ("03".equals(mnc)) {
			return "中国电信";
		} else if ("04".equals(mnc)) {
			return "全球卫星网络";
		} else {
			return "未知的运营商";
		}
	}
}
