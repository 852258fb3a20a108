/*
 * Returns a neighboring cell's location area code only when Methods.isSdkAtLeast(5) holds,
 * otherwise 0.
 */
package com.meltavex.mobile.android.places;

import android.telephony.NeighboringCellInfo;

import com.meltavex.mobile.android.utils.Methods;

public class CellInfoUtil
{
	public static final int getCellLac(NeighboringCellInfo cinfo)
	{
		if (Methods.isSdkAtLeast(5))
			return cinfo.getLac();
		return 0;
	}
}
