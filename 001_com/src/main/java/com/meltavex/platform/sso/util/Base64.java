/*
 * Encodes bytes as Base64 with the standard alphabet, taking six bits per output character and
 * tracking how each group straddles byte boundaries.
 */
package com.meltavex.platform.sso.util;

/**
 * 工具类
 * 
 */
class Base64 {
	public static String encode(byte[] datas) {
		StringBuilder result = new StringBuilder();

		int over = 0; // 余位
		int index = 0; // 字符下标
		final String base64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
		int byteLength = 8 * datas.length;
		int consumed = 0; // 已处理位数
		int pos = 0; // 字节位置
		int bits = 6; // 向右移位数
		int currentByteLength;
		do {
			if ((over > 0) && (bits > 0)) {
				index = 0x3f & (byte) (((datas[pos] & 0xff) << bits) | ((datas[pos + 1] & 0xff) >> (8 - bits)));
				over = 8 - bits;
				bits = 6 - over;
			} else if (over == 0) {
				index = (byte) ((datas[pos] & 0xff) >> (8 - bits));
				over = 2;
				bits = 4;
			} else if (bits == 0) {
				index = (byte) (datas[pos] & 0x3f);
				bits = 6;
				over = 0;
			}
			result.append(base64.charAt(index));
			consumed += 6;
			pos = consumed / 8;
			currentByteLength = byteLength - consumed;
		} while (currentByteLength >= 6);

		// Two or four leftover bits are shifted left to fill six, and byteLength (counted in bits)
		// % 3 gives the '=' count; one byte 0x4D yields 19 'T', then (0x4D << 4) & 0x3f = 16 'Q',
		// then two '=' for "TQ==".
		if (currentByteLength > 0) {
			result.append(base64.charAt((byte) (datas[datas.length - 1] << (6 - currentByteLength) & 0x3f)));
		}

		int num = byteLength % 3;
		for (int i = 0; i < num; i++) {
			result.append("=");
		}
		return result.toString();
	}
}
