/*
 * Holds numeric code values as private static int fields, readable only from inside this class.
 */
package com.meltavex.mobile.android.utils;

//错误码常量
public class ErrorCode {
	 private static int ERROR_CODE_102   = 102;
	 private static int ERROR_CODE_20701 = 20701;
	 private static int ERROR_CODE_20105 = 20105;
	 private static int ERROR_CODE_20003 = 20003;
	 private static int ERROR_CODE_200   = 200; 
	 private static int ERROR_CODE_20401 = 20401;
}
