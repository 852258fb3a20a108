/*
 * Turns a string into a keyed, checksummed text form and back. encrypt encodes the text as UTF-8
 * and GZIP-compresses it, then XORs the bytes against the bytes of Md5.md5(key), starting at a
 * random offset. It Base64-encodes the result and prefixes Md5.md5(encoded + key). decrypt takes
 * the first 32 characters as that digest and checks it against the rest, then reverses the XOR and
 * decompresses. Failures in either direction print a stack trace and return null rather than
 * throwing.
 */
package com.meltavex.mobile.android.utils;

import com.meltavex.mobile.utils.Md5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CryptUtil {

	private static final String CHARSET_NAME = "UTF-8";

	/**
	 * 数据加密：加密后的数据以md5(encryptedData+key) + encryptedData的方式加密。
	 */
	public static String encrypt(String data, String key) {

		if (data == null || key == null) {
			return null;
		}

		String finalData = null;
		String encryptedData = null;

		try {
			/*
			 * 1.压缩数据
			 */
			byte[] rawData = null;
			rawData = data.getBytes(CHARSET_NAME);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			GZIPOutputStream gZipOutputStream = new GZIPOutputStream(
					outputStream);
			gZipOutputStream.write(rawData);
			// finish writes the GZIP trailer into outputStream, so toByteArray below sees a
			// complete stream.
			gZipOutputStream.finish();
			gZipOutputStream.close();
			// 2.获取可供加密的byte[]
			byte[] compressedData = outputStream.toByteArray();
			outputStream.close();
			// 3.加密
			String xorAndEncodeString = xorAndEncode(compressedData, key);

			// 4.返回md5value+xorAndEncode
			String myfinalData = Md5.md5(xorAndEncodeString + key);
			// The digest covers the encoded text plus the key, and decrypt recomputes it the same
			// way.
			finalData = myfinalData + xorAndEncodeString;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return finalData;
	}

	private static String toBase64String(byte[] b) {
		String encodeData = null;
		if (b != null) {
			byte[] base64EncodedData = Base64.encode(b);
			String base64EncodedString = null;
			try {
				base64EncodedString = new String(base64EncodedData,
						CHARSET_NAME);
			} catch (UnsupportedEncodingException e) {
				base64EncodedString = null;
				e.printStackTrace();
			}
			encodeData = base64EncodedString;
		}
		return encodeData;
	}

	private static String xorAndEncode(byte[] data, String key) {

		String xorAndEncodeString = null;

		if ((data == null) || (key == null)) {
			return xorAndEncodeString;
		}

		try {
			/*
			 * 1.封装加密数据，在第0位置上加一位随机数值
			 */
			int intRandomValue = new Random().nextInt() >>> 1;
			byte byteRandomValue = (byte) (intRandomValue % 10);
			byte[] keyBytes = Md5.md5(key).getBytes(CHARSET_NAME);
			int keyByteIndex = byteRandomValue;
			byte[] resultByteValue = new byte[data.length + 1];

			// The offset is stored unencrypted as the first byte, so xorDecodeBytes can start the
			// key walk at the same place.
			resultByteValue[0] = byteRandomValue;

			/*
			 * 2.逐字节异或加密
			 */
			for (int i = 0; i < data.length; i++) {
				// The key index wraps to 0 after the last key byte. With offset 7, the first data
				// byte uses keyBytes[7], the next uses keyBytes[8], and so on.
				if (keyByteIndex == keyBytes.length) {
					keyByteIndex = 0;
				}
				resultByteValue[i + 1] = (byte) (data[i] ^ keyBytes[keyByteIndex++]);
			}

			/*
			 * 3.进行base64编码
			 */
			xorAndEncodeString = toBase64String(resultByteValue);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xorAndEncodeString;
	}

	private static byte[] fromBase64(String str) {
		byte[] bytes = null;
		if (str != null) {
			try {
				bytes = Base64.decode(str.getBytes(CHARSET_NAME));
			} catch (UnsupportedEncodingException e) {
				bytes = null;
				e.printStackTrace();
			}
		}
		return bytes;

	}

	private static String decrypt(String data, String key) {
		try {
			// Input of 32 characters or fewer has no body after the digest, so the method returns
			// null.
			if (data.length() > 32) {
				String head = data.substring(0, 32);
				String body = data.substring(32);

				/*
				 * 数据校验
				 */
				if (head.equals(Md5.md5(body + key))) {

					GZIPInputStream gzipInput = new GZIPInputStream(
							new ByteArrayInputStream(xorDecodeBytes(body, key)));
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int n = 0;
					// read returns -1 at the end of the stream, which ends the loop.
					while ((n = gzipInput.read(buffer)) > 0) {
						output.write(buffer, 0, n);
					}
					String ret = new String(output.toByteArray(), CHARSET_NAME);
					return ret;
				}
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static byte[] xorDecodeBytes(String base64Str, String key) {
		byte[] originBytes = null;
		if ((base64Str == null) || (key == null)) {
			return originBytes;
		}

		try {
			/*
			 * 1.base64解码
			 */
			byte[] sourceBytes = fromBase64(base64Str);
			byte[] keyBytes = Md5.md5(key).getBytes(CHARSET_NAME);
			/*
			 * 2.异或解码
			 */
			int position = sourceBytes[0];
			originBytes = new byte[sourceBytes.length - 1];
			for (int i = 1; i < sourceBytes.length; i++) {
				if (position == keyBytes.length) {
					position = 0;
				}
				originBytes[i - 1] = (byte) (sourceBytes[i] ^ keyBytes[position++]);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return originBytes;
	}

}
