/*
 * Hex-encoding helpers turn each byte into two lowercase hex digits, and md5Hex does the same for
 * the MD5 digest of a string. All methods are private, so nothing outside the class can call them.
 */
package com.meltavex.renren_account_manager.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {
	
	/**
	 * 十六进制转换
	 */
	private static final String[] hexDigits = new String[] { "0", "1", "2",
		"3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
	/**
	 * 十六进制转换
	 */
	private static String byteToHex(byte b) {
		// Java bytes are signed, so -1 becomes 255 first; its high and low nibbles, 15 and 15,
		// then give "ff".
		int n = b;
		if (n < 0)
			n += 256;
		int d1 = n >>> 4;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}

	/**
	 * MD5后十六进制转换
	 */
	private static String md5Hex(String bt) {
		String value = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input can digest
			// differently across platforms. If MD5 is unavailable, the exception is swallowed and
			// null is returned.
			byte[] b = md.digest(bt.getBytes());
			StringBuffer buf = new StringBuffer();
			for (int offset = 0; offset < b.length; offset++) {
				int i = b[offset];
				if (i < 0)
					i += 256;
				int d1 = i >>> 4;
				int d2 = i % 16;
				buf.append(hexDigits[d1] + hexDigits[d2]);
			}
			value = buf.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		return value;
	}

	/**
	 * 十六进制转换
	 */
	private static String bytesToHex(byte[] bt) {
		StringBuffer buf = new StringBuffer();
		for (int offset = 0; offset < bt.length; offset++) {
			int i = bt[offset];
			if (i < 0)
				i += 256;
			int d1 = i >>> 4;
			int d2 = i % 16;
			buf.append(hexDigits[d1] + hexDigits[d2]);
		}
		return buf.toString();
	}
}
