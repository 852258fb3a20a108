package com.meltavex.mobile.rmsdk.phoneclient;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * online.
 * 
 */
@NoSessionKey
@RestMethodName("phoneclient.activeClient")
public class ActiveClientRequest extends RequestBase<ActiveClientResponse> {

	@RequiredParam("data")
	private String data;

	@RequiredParam("client_info")
	private String clientInfo;

	@RequiredParam("uniq_id")
	private String uniqId;

	private String from;

	private String cellId;

	private String version;

	private String type;

	private String num;

	private ActiveClientRequest() {
	}

	/**
	 * The class to create {@link ActiveClientRequest}.
	 * 
	 */
	public static class Builder {
		/**
		 * The {@link ActiveClientRequest} to create.
		 */
		private ActiveClientRequest request = new ActiveClientRequest();

		/**
		 * create online.
		 * 
		 * @param from
		 *            the from value of the client
		 * @param cellId
		 *            phone's mobile signal tower's id || base station id
		 * @param version
		 *            the version of the client
		 * @param type
		 *            online type
		 * @param num
		 *            online num
		 * @param uniqId
		 *            the unique id of the device
		 * @param screen
		 *            for eg. 480x800
		 * 
		 */
		public Builder(final String from, final String cellId,
				final String version, final String type, final String num,
				final String uniqId, final String screen) {
			// type and num go in unquoted, so they must already be JSON literals. For example,
			// type "1" and num "2" give [{"type":1,"num":2}].
			this.request.data = "[" + "{\"type\":" + type + ",\"num\":" + num
					+ "}" + "]";
			this.request.uniqId = uniqId;
			// from and cellID are added unquoted, while screen and version are quoted. For
			// example, screen "480x800" gives "screen":"480x800". model, os, font and ua are fixed
			// values.
			StringBuilder client = new StringBuilder();
			client.append("{\"model\":\"android\",")
					.append("\"os\":\"android\",").append("\"screen\":")
					.append("\"").append(screen).append("\"")
					.append(",\"font\":\"12\",\"ua\":\"xiaonei_android\"")
					.append(",\"from\":").append(from)
					.append(",\"cellID\":").append(cellId)
					.append(",\"version\":").append("\"").append(version)
					.append("\"").append("}");
			this.request.clientInfo = client.toString();
		}

		/**
		 * Create ActiveClientRequest.
		 */
		public ActiveClientRequest create() {
			return request;
		}

		/**
		 * get screen.
		 * 
		 * @param context
		 *            :the context of interface.
		 * @return the resolution as width x height for the current orientation
		 */
		private static String getSysResolution(Context context) {
			Configuration conf = context.getResources().getConfiguration();
			DisplayMetrics disMetrics = context.getResources()
					.getDisplayMetrics();
			/*
			 * diff the orientation for better I know that is not suitable for
			 * some other Adaptive Screen Size devices
			 */
			if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// In landscape the two sides are swapped so the string keeps its portrait order. A
				// 480x800 portrait screen whose metrics read 800 wide and 480 high still returns
				// "480x800".
				return Integer.toString(disMetrics.heightPixels) + "x"
						+ Integer.toString(disMetrics.widthPixels);
			} else {
				return Integer.toString(disMetrics.widthPixels) + "x"
						+ Integer.toString(disMetrics.heightPixels);
			}
		}
	}
}
