/*
 * Encodes bytes to standard Base64 with the A-Z, a-z, 0-9, '+', '/' alphabet and '=' padding, and
 * decodes such bytes back. A static block fills ENCODE_TABLE, which maps a 6-bit value to a
 * character, and DECODE_TABLE, which maps a character code to a 6-bit value or -1 for any other
 * code. The block runs once when the class loads, and encode and decode only read the tables.
 * Encode works in 24-bit groups of three input bytes, and decode works in groups of four
 * characters.
 */
package com.meltavex.mobile.android.utils;

final public class Base64 {
	private static final int BASE64_TABLE_SIZE = 64;

	// 位运算符相关常数
	private static final int BYTE_MASK = 0xFF;
	private static final int GROUP_BITS = 24;
	private static final int BYTE_BITS = 8;
	private static final int TWO_BYTE_BITS = 16;
	private static final int ENCODED_GROUP_SIZE = 4;
	private static final int HIGH_BIT_MASK = -128;

	// 填充字符"="的ASCII码
	private static final byte PAD_BYTE = 0x3D; // '='
	// 解码表
	private static byte[] DECODE_TABLE = new byte[BYTE_MASK];
	// 编码表
	private static byte[] ENCODE_TABLE = new byte[BASE64_TABLE_SIZE];

	static {
		/*
		 * 初始化解码表 只用到编码表中A-Z，a-z，0-9，+，/等字符的位置。因此字符数为255个，剩下的位置定义为无效值
		 */
		for (int i = 0; i < BYTE_MASK; i++) {
			// Every code starts as -1, so the validity checks below reject any byte that is
			// neither a Base64 character nor '='.
			DECODE_TABLE[i] = (byte) -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}
		DECODE_TABLE[(int) '+'] = 62; // '+'
		DECODE_TABLE[(int) '/'] = 63; // '/'

		/*
		 * 初始化编码表 在base64中最多有64个字符，因此编码表长度为64
		 */
		for (int i = 0; i <= 'Z' - 'A'; i++) {
			ENCODE_TABLE[i] = (byte) ('A' + i);
		}
		for (int i = 0, j = 'Z' - 'A' + 1; j <= 'z' - 'a' + 'Z' - 'A' + 1; i++, j++) {
			ENCODE_TABLE[j] = (byte) ('a' + i);
		}
		for (int i = 0, j = 'z' - 'a' + 'Z' - 'A' + 2; j <= 'z' - 'a' + 'Z' - 'A' + '9' - '0' + 2; i++, j++) {
			ENCODE_TABLE[j] = (byte) ('0' + i);
		}
		// Index 62 holds '+' and index 63 holds '/', after 26 upper-case, 26 lower-case and 10
		// digit entries.
		ENCODE_TABLE['z' - 'a' + 'Z' - 'A' + '9' - '0' + 3] = '+';
		ENCODE_TABLE['z' - 'a' + 'Z' - 'A' + '9' - '0' + 4] = '/';
	}

	private static boolean isValidByte(byte b) {
		return (b == PAD_BYTE || DECODE_TABLE[b] != -1) ? true : false;
	}

	/**
	 * 判断字节数组中的每一个字符是否属于base 64范围内。
	 */
	private static boolean isValidBytes(byte[] data) {
		// Returns true for an empty array, or when every byte is '=' or has a decode table entry.
		int length = data.length;
		if (length == 0) {
			return true;
		}
		for (int i = 0; i < length; i++) {
			if (!isValidByte(data[i])) {
				return false;
			}
		}
		return true;
	}

	private static boolean isValidString(String data) {
		byte[] bytes = data.getBytes();
		int length = bytes.length;
		if (length == 0) {
			return true;
		}
		for (int i = 0; i < length; i++) {
			if (!isValidByte(bytes[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 如果字节数组b的长度不是4的倍数，将字节数组长度扩充为往上的4的最近的倍数。实际意义是，保证用于存储编码后字节数组空间的长度符合legal
	 * base64 Encode的标准。
	 */
	public static byte[] encode(byte[] data) {

		// Output length rounds up to whole 4-character groups: 4 input bytes are 32 bits, 32 % 24
		// = 8, so the result holds (1 + 1) * 4 = 8 bytes, and the last two of them are '='.
		int inputBytesTotal = data.length * BYTE_BITS;
		int numOfRemainingBits = inputBytesTotal % GROUP_BITS;

		byte[] results = null;

		if (numOfRemainingBits != 0) {
			results = new byte[(inputBytesTotal / GROUP_BITS + 1)
					* ENCODED_GROUP_SIZE];
		} else {
			results = new byte[(inputBytesTotal / GROUP_BITS)
					* ENCODED_GROUP_SIZE];
		}

		int inputBytesIndex = 0;
		int resultsIndex = 0;

		int numExecutions = inputBytesTotal / GROUP_BITS;

		// 每3个字节转换为四个base64编码的字节
		for (int i = 0; i < numExecutions; i++, inputBytesIndex += 3, resultsIndex += 4) {
			byte b1 = data[inputBytesIndex];
			byte b2 = data[inputBytesIndex + 1];
			byte b3 = data[inputBytesIndex + 2];
			byte leftBits = 0;
			byte middleBits = 0;

			middleBits = (byte) (b2 & 0xF); // 保留b2的低4位字节。用于填充下一个输出字节的高4位
			leftBits = (byte) (b1 & 0x3); // 保留b1的低两位字节。用于填充下一个输出字节的高2位
			// 负数右移后高位补1，通过异或清除高位，保证结果不为负数
			byte leftShiftDownByte = (b1 & (0x80)) == 0 ? (byte) (b1 >> 2) : (byte) (0xC0 ^ b1 >> 2);
			byte middleShiftDownByte = (b2 & (0x80)) == 0 ? (byte) (b2 >> 4) : (byte) (0xF0 ^ b2 >> 4);
			byte rightShiftDownByte = (b3 & 0x80) == 0 ? (byte) (b3 >> 6) : (byte) (0xFC ^ b3 >> 6);

			// For 'Man' (0x4D 0x61 0x6E) the four indices are 19, 1<<4|6 = 22, 1<<2|1 = 5 and 46,
			// which gives 'TWFu'.
			results[resultsIndex] = ENCODE_TABLE[leftShiftDownByte];
			results[resultsIndex + 1] = ENCODE_TABLE[leftBits << 4
					| middleShiftDownByte];
			results[resultsIndex + 2] = ENCODE_TABLE[middleBits << 2
					| rightShiftDownByte];
			results[resultsIndex + 3] = ENCODE_TABLE[(b3 & 0x3F)];
		}

		// 剩余的字节为0，1或2个（3的余数），因此不能填充完为输出的4个字节。
		if (numOfRemainingBits == BYTE_BITS) {
			byte b1 = data[inputBytesIndex];
			byte leftBits = (byte) (b1 & 0x3); // 获取b1的低两位字节
			// 负数右移后高位补1，通过异或清除高位，保证结果不为负数
			byte leftShiftDownByte = (b1 & (0x80)) == 0 ? (byte) (b1 >> 2) : (byte) (0xC0 ^ b1 >> 2);
			results[resultsIndex] = ENCODE_TABLE[leftShiftDownByte];
			results[resultsIndex + 1] = ENCODE_TABLE[leftBits << 4];
			results[resultsIndex + 2] = PAD_BYTE;
			results[resultsIndex + 3] = PAD_BYTE;
		}

		// Two leftover bytes yield three characters and one '='.
		if (numOfRemainingBits == TWO_BYTE_BITS) {
			byte b1 = data[inputBytesIndex];
			byte b2 = data[inputBytesIndex + 1];
			byte middleBits = 0;
			byte leftBits = 0;

			middleBits = (byte) (b2 & 0xF); // 保留b2的低4位字节
			leftBits = (byte) (b1 & 0x3); // 保留b1的低两位字节
			byte leftShiftDownByte = (b1 & (0x80)) == 0 ? (byte) (b1 >> 2) : (byte) (0xC0 ^ b1 >> 2);
			byte middleShiftDownByte = (b2 & (0x80)) == 0 ? (byte) (b2 >> 4) : (byte) (0xF0 ^ b2 >> 4);
			results[resultsIndex] = ENCODE_TABLE[leftShiftDownByte];
			results[resultsIndex + 1] = ENCODE_TABLE[leftBits << 4
					| middleShiftDownByte];
			results[resultsIndex + 2] = ENCODE_TABLE[middleBits << 2];
			results[resultsIndex + 3] = PAD_BYTE;
		}
		return results;
	}

	/**
	 * base64解码
	 */
	public static byte[] decode(byte[] data) {

		byte[] bytes;

		if (data.length == 0) {
			return new byte[0];
		}

		// 末尾填充字符"="的个数
		int numberOfPaddingBytes = 0;
		int dataCursor = data.length;
		int pos = data.length / 4;
		int outputCursor = 0;

		// Counts trailing '=' from the end; the loop stops at the first other byte or at the start
		// of the array.
		do {
			if (data[--dataCursor] == PAD_BYTE) {
				numberOfPaddingBytes++;
			} else {
				break;
			}
		} while (dataCursor != 0);

		// 全部为填充字符
		if (numberOfPaddingBytes == data.length) {
			return new byte[0];
		}

		// 根据去掉填充字符后的长度，构造返回字节数组
		bytes = new byte[data.length - numberOfPaddingBytes - pos];

		// Only whole groups of four are read; pos = length / 4 drops any trailing partial group.
		for (int i = 0, j = 0; i < pos; i++, j += 3) {

			int dataPosition = i * 4;

			byte b1 = data[dataPosition];
			byte b2 = data[dataPosition + 1];
			byte b3 = data[dataPosition + 2];
			byte b4 = data[dataPosition + 3];
			byte b1V = DECODE_TABLE[b1];
			byte b2V = DECODE_TABLE[b2];

			// 填充结果字节数组的剩余字节。
			if (b3 == PAD_BYTE || b4 == PAD_BYTE) {

				if (b3 == PAD_BYTE) {
					bytes[outputCursor] = (byte) ((b1V) << 2 | (b2V) >> 4);

				} else if (b4 == PAD_BYTE) {
					byte b3V = DECODE_TABLE[b3];
					bytes[outputCursor] = (byte) ((b1V) << 2 | (b2V) >> 4);
					bytes[outputCursor + 1] = (byte) ((b2V & 0xF) << 4 | 0xF & b3V >> 2);
				}
			} else {
				byte b3V = DECODE_TABLE[b3];
				byte b4V = DECODE_TABLE[b4];
				bytes[outputCursor] = (byte) ((b1V) << 2 | (b2V) >> 4);
				bytes[outputCursor + 1] = (byte) ((b2V & 0xF) << 4 | 0xF & b3V >> 2);
				// The third byte joins the low two bits of the third value, shifted to the top,
				// with all six bits of the fourth value.
				bytes[outputCursor + 2] = (byte) (b4V | (b3V) << 6);
			}
			outputCursor += 3;
		}
		return bytes;
	}
}
