/*
 * Reports the SDK version as a fixed string from one static method.
 */
package com.iflytek;


public class Version {

	public static String getVersion() {
		return "2.0.1004";
	}
}
