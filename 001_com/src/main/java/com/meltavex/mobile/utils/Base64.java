/*
 * Converts bytes to and from Base64 text with the standard alphabet and '=' padding. Encoding
 * packs every three input bytes into 24 bits and emits four 6-bit table lookups, then pads a one-
 * or two-byte tail. Decoding first drops every byte that is not an alphabet character or '=',
 * sizes the output from the padding at the end, then reverses the packing four characters at a
 * time. It handles the last quartet separately. encode and decode are the public entry points, and
 * the private helpers repeat the same steps for char-based or byte-array input.
 */
package com.meltavex.mobile.utils;

import java.io.UnsupportedEncodingException;

/**
 * <p>
 * Encodes and decodes to and from Base64 notation.
 * </p>
 */
public class Base64 {
    /**
     * Index 0 to 63 maps a 6-bit value to its Base64 character, so 0 is 'A', 26 is 'a', 52 is '0'
     * and 63 is '/'.
     */
    private static final byte[] ENCODE_TABLE = new byte[] { 'A', 'B', 'C', 'D',
            'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
            'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd',
            'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
            'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', '+', '/' };
    /**
     * Indexed by ASCII code and filled in the static block; entries left at -1 mark characters
     * outside the alphabet, including '='.
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    private static final String ENCODING_UTF8 = "UTF-8";

    // static constructor to initialize DECODE_TABLE
    static {
        // Every code starts as -1 so that only the ranges set below count as valid.
        for (int i = 0; i < 128; i++)
            DECODE_TABLE[i] = -1;

        // 'A' to 'Z' become 0 to 25, so 'T' becomes 19.
        for (int i = 'A'; i <= 'Z'; i++)
            DECODE_TABLE[i] = (byte) (i - 'A');

        // 'a' to 'z' follow the capitals at 26 to 51.
        for (int i = 'a'; i <= 'z'; i++)
            DECODE_TABLE[i] = (byte) (26 + i - 'a');

        // Digits take 52 to 61, so '0' becomes 52.
        for (int i = '0'; i <= '9'; i++)
            DECODE_TABLE[i] = (byte) (52 + i - '0');

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }

    /**
     * Returns null for null input and "" for an empty array, since the output size is then 0.
     */
    public static String encode(byte[] source) {
        String encoded;
        byte[] encode;
        byte[] byteSource;

        if (source == null) {
            encoded = null;
        } else {
            byteSource = source;
            // Output is four characters per started group of three, so 6 bytes need 8 characters
            // and 4 bytes need 4 * (1 + 1) = 8.
            if (source.length % 3 == 0) {
                encode = new byte[4 * source.length / 3];
            } else {
                encode = new byte[4 * (1 + source.length / 3)];
            }

            int off = 0;
            int eOff = 0;
            // Counts the bytes in complete groups of three, for example 5 bytes give 3 here and
            // leave a tail of 2.
            int i = source.length - source.length % 3;
            int inBuff = 0;
            while (off < i) {
                // Shifting left by 24 and then unsigned right places the byte in bits 16 to 23
                // without sign extension, so byte -1 becomes 0x00FF0000 instead of all ones.
                inBuff = (byteSource[off++] << 24) >>> 8;
                inBuff |= (byteSource[off++] << 24) >>> 16;
                inBuff |= (byteSource[off++] << 24) >>> 24;

                // Each character takes six bits from high to low: bits 18 to 23, then 12, 6 and 0.
                encode[eOff++] = ENCODE_TABLE[(inBuff >>> 18) & 0x3f];
                encode[eOff++] = ENCODE_TABLE[(inBuff >>> 12) & 0x3f];
                encode[eOff++] = ENCODE_TABLE[(inBuff >>> 6) & 0x3f];
                encode[eOff++] = ENCODE_TABLE[(inBuff) & 0x3f];
            }

            // The tail fills the last four slots: one leftover byte such as 'M' gives "TQ==", and
            // two bytes "Ma" give "TWE=".
            switch (source.length % 3) {
            case 1:
                inBuff = (byteSource[source.length - 1] << 24) >>> 8;
                encode[encode.length - 4] = ENCODE_TABLE[(inBuff >>> 18) & 0x3f];
                encode[encode.length - 3] = ENCODE_TABLE[(inBuff >>> 12) & 0x3f];
                encode[encode.length - 2] = '=';
                encode[encode.length - 1] = '=';
                break;

            case 2:
                inBuff = (byteSource[source.length - 2] << 24) >>> 8;
                inBuff |= (byteSource[source.length - 1] << 24) >>> 16;
                encode[encode.length - 4] = ENCODE_TABLE[(inBuff >>> 18) & 0x3f];
                encode[encode.length - 3] = ENCODE_TABLE[(inBuff >>> 12) & 0x3f];
                encode[encode.length - 2] = ENCODE_TABLE[(inBuff >>> 6) & 0x3f];
                encode[encode.length - 1] = '=';
                break;

            }
            try {
                // The output holds only ASCII letters, digits, '+', '/' and '=', so the UTF-8
                // conversion maps each byte to one character.
                encoded = new String(encode, ENCODING_UTF8);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encoded = null;
            }
        }
        return encoded;
    }

    /**
     * '=' is accepted although its table entry is -1; negative bytes, which come from non-ASCII
     * characters, are rejected before the table is indexed.
     */
    private static boolean isValidBase64Byte(byte b) {
        if (b == '=')
            return true;
        else if ((b < 0) || (b >= 128))
            return false;
        else if (DECODE_TABLE[b] == -1)
            return false;
        else
            return true;
    }

    /**
     * Returns null for null input; characters outside the alphabet, such as line breaks, are
     * skipped rather than treated as errors.
     */
    public static byte[] decode(String s) {
        byte[] decoded;
        if (s == null) {
            decoded = null;
        } else {
            try {
                // ASCII characters become single UTF-8 bytes, while any non-ASCII character
                // becomes negative bytes that the filter drops.
                byte[] ssBytes = s.getBytes(ENCODING_UTF8);
                int len = ssBytes.length;
                byte[] temp = new byte[len];

                int tempLen = 0;
                for (int i = 0; i < len; i++) {
                    if (isValidBase64Byte(ssBytes[i])) {
                        temp[tempLen++] = ssBytes[i];
                    }
                }
                byte[] tempByte = new byte[tempLen];
                System.arraycopy(temp, 0, tempByte, 0, tempLen);

                int cbDecode = tempByte.length;
                // Fewer than two valid characters cannot form a byte, and the padding checks below
                // read index length - 2, so such input yields an empty array.
                if (cbDecode < 2) {
                    return new byte[0];
                }
                byte[] DECODABET = DECODE_TABLE;
                // Size comes from the padding and assumes a length that is a multiple of four:
                // "TQ==" gives 1, "TWE=" gives 2 and "TWFu" gives 3.
                if (tempByte[cbDecode - 2] == '=') {
                    decoded = new byte[1 + 3 * (tempByte.length / 4 - 1)];
                } else if (tempByte[cbDecode - 1] == '=') {
                    decoded = new byte[2 + 3 * (tempByte.length / 4 - 1)];
                } else {
                    decoded = new byte[3 * (tempByte.length / 4)];
                }
                byte b4, b3, b2, b1;
                int x1;
                int x2;
                int x3;

                int outBuffPosn = 0;
                // The loop stops before the final quartet because that one may hold padding; with
                // 8 characters it runs only for i = 0.
                for (int i = 0; i < tempByte.length - 4; i += 4) {
                    b1 = DECODABET[tempByte[i]];
                    b2 = DECODABET[tempByte[i + 1]];
                    b3 = DECODABET[tempByte[i + 2]];
                    b4 = DECODABET[tempByte[i + 3]];

                    // Six bits of b1 and the top two bits of b2 make the first byte: for "TQ", 19
                    // << 2 = 76 plus 16 >> 4 = 1 gives 77, the byte for 'M'.
                    x1 = (b1 << 2 | (b2 >> 4));
                    x2 = ((b2 & 0x0f) << 4 | (b3 >> 2));
                    x3 = ((b3 & 3) << 6 | b4);

                    decoded[outBuffPosn++] = (byte) x1;
                    decoded[outBuffPosn++] = (byte) x2;
                    decoded[outBuffPosn++] = (byte) x3;
                }

                // The padding pattern of the last quartet decides how many of the final one to
                // three output slots are written.
                if (tempByte[tempByte.length - 2] == '=') {
                    b1 = DECODABET[tempByte[tempByte.length - 4]];
                    b2 = DECODABET[tempByte[tempByte.length - 3]];
                    x1 = (b1 << 2 | (b2 >> 4));
                    decoded[decoded.length - 1] = (byte) x1;
                } else if (tempByte[tempByte.length - 1] == '=') {
                    b1 = DECODABET[tempByte[tempByte.length - 4]];
                    b2 = DECODABET[tempByte[tempByte.length - 3]];
                    b3 = DECODABET[tempByte[tempByte.length - 2]];
                    x1 = (b1 << 2 | (b2 >> 4));
                    x2 = ((b2 & 0x0f) << 4 | (b3 >> 2));
                    decoded[decoded.length - 2] = (byte) x1;
                    decoded[decoded.length - 1] = (byte) x2;
                } else {
                    b1 = DECODABET[tempByte[tempByte.length - 4]];
                    b2 = DECODABET[tempByte[tempByte.length - 3]];
                    b3 = DECODABET[tempByte[tempByte.length - 2]];
                    b4 = DECODABET[tempByte[tempByte.length - 1]];

                    x1 = (b1 << 2 | (b2 >> 4));
                    x2 = ((b2 & 0x0f) << 4 | (b3 >> 2));
                    x3 = ((b3 & 3) << 6 | b4);

                    decoded[decoded.length - 3] = (byte) x1;
                    decoded[decoded.length - 2] = (byte) x2;
                    decoded[decoded.length - 1] = (byte) x3;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                decoded = null;
            }
        }
        return decoded;
    }

    /**
     * Works like decode but on characters of a String; callers must pass a non-null string with at
     * least two valid characters, or charAt(cbDecode - 2) throws.
     */
    private static byte[] decodeFiltered(String s) {
        StringBuffer sbIn = new StringBuffer();

        int sLen = s.length();
        for (int i = 0; i < sLen; i++) {
            if (isValidBase64Byte((byte) s.charAt(i))) {
                sbIn.append(s.charAt(i));
            }
        }
        String filtered = sbIn.toString();

        byte[] decoded;
        int cbDecode = filtered.length();
        byte[] DECODABET = DECODE_TABLE;
        // The same padding rule as in decode sets the output size.
        if (filtered.charAt(cbDecode - 2) == '=') {
            decoded = new byte[1 + 3 * (cbDecode / 4 - 1)];
        } else if (filtered.charAt(cbDecode - 1) == '=') {
            decoded = new byte[2 + 3 * (cbDecode / 4 - 1)];
        } else {
            decoded = new byte[3 * (cbDecode / 4)];
        }
        byte b4, b3, b2, b1;
        int x1;
        int x2;
        int x3;

        int outBuffPosn = 0;
        // As in decode, the final quartet is left to the padding branches below.
        for (int i = 0; i < cbDecode - 4; i += 4) {
            b1 = DECODABET[filtered.charAt(i)];
            b2 = DECODABET[filtered.charAt(i + 1)];
            b3 = DECODABET[filtered.charAt(i + 2)];
            b4 = DECODABET[filtered.charAt(i + 3)];

            x1 = (b1 << 2 | (b2 >> 4));
            x2 = ((b2 & 0x0f) << 4 | (b3 >> 2));
            x3 = ((b3 & 3) << 6 | b4);

            decoded[outBuffPosn++] = (byte) x1;
            decoded[outBuffPosn++] = (byte) x2;
            decoded[outBuffPosn++] = (byte) x3;
        }

        if (filtered.charAt(cbDecode - 2) == '=') {
            b1 = DECODABET[filtered.charAt(cbDecode - 4)];
            b2 = DECODABET[filtered.charAt(cbDecode - 3)];
            x1 = (b1 << 2 | (b2 >> 4));
            decoded[decoded.length - 1] = (byte) x1;
        } else if (filtered.charAt(cbDecode - 1) == '=') {
            b1 = DECODABET[filtered.charAt(cbDecode - 4)];
            b2 = DECODABET[filtered.charAt(cbDecode - 3)];
            b3 = DECODABET[filtered.charAt(cbDecode - 2)];
            x1 = (b1 << 2 | (b2 >> 4));
            x2 = ((b2 & 0x0f) << 4 | (b3 >> 2));
            decoded[decoded.length - 2] = (byte) x1;
            decoded[decoded.length - 1] = (byte) x2;
        } else {
            b1 = DECODABET[filtered.charAt(cbDecode - 4)];
            b2 = DECODABET[filtered.charAt(cbDecode - 3)];
            b3 = DECODABET[filtered.charAt(cbDecode - 2)];
            b4 = DECODABET[filtered.charAt(cbDecode - 1)];

            x1 = (b1 << 2 | (b2 >> 4));
            x2 = ((b2 & 0x0f) << 4 | (b3 >> 2));
            x3 = ((b3 & 3) << 6 | b4);

            decoded[decoded.length - 3] = (byte) x1;
            decoded[decoded.length - 2] = (byte) x2;
            decoded[decoded.length - 1] = (byte) x3;
        }
        return decoded;
    }

    /**
     * The same algorithm as encode, but the ASCII result is returned as bytes without a String
     * conversion; the source must not be null.
     */
    private static byte[] encodeToBytes(byte[] source) {
        byte[] encode;
        byte[] byteSource;

        byteSource = source;
        if (source.length % 3 == 0) {
            encode = new byte[4 * source.length / 3];
        } else {
            encode = new byte[4 * (1 + source.length / 3)];
        }

        int off = 0;
        int eOff = 0;
        int i = source.length - source.length % 3;
        int inBuff = 0;
        while (off < i) {
            inBuff = (byteSource[off++] << 24) >>> 8;
            inBuff |= (byteSource[off++] << 24) >>> 16;
            inBuff |= (byteSource[off++] << 24) >>> 24;

            encode[eOff++] = ENCODE_TABLE[(inBuff >>> 18) & 0x3f];
            encode[eOff++] = ENCODE_TABLE[(inBuff >>> 12) & 0x3f];
            encode[eOff++] = ENCODE_TABLE[(inBuff >>> 6) & 0x3f];
            encode[eOff++] = ENCODE_TABLE[(inBuff) & 0x3f];
        }

        switch (source.length % 3) {
        case 1:
            inBuff = (byteSource[source.length - 1] << 24) >>> 8;
            encode[encode.length - 4] = ENCODE_TABLE[(inBuff >>> 18) & 0x3f];
            encode[encode.length - 3] = ENCODE_TABLE[(inBuff >>> 12) & 0x3f];
            encode[encode.length - 2] = '=';
            encode[encode.length - 1] = '=';
            break;

        case 2:
            inBuff = (byteSource[source.length - 2] << 24) >>> 8;
            inBuff |= (byteSource[source.length - 1] << 24) >>> 16;
            encode[encode.length - 4] = ENCODE_TABLE[(inBuff >>> 18) & 0x3f];
            encode[encode.length - 3] = ENCODE_TABLE[(inBuff >>> 12) & 0x3f];
            encode[encode.length - 2] = ENCODE_TABLE[(inBuff >>> 6) & 0x3f];
            encode[encode.length - 1] = '=';
            break;

        }
        return encode;
    }

    /**
     * Keeps only alphabet characters and '=', in their original order.
     */
    private static String stripInvalidChars(String str) {
        StringBuffer sbIn = new StringBuffer();

        int sLen = str.length();
        for (int i = 0; i < sLen; i++) {
            if (isValidBase64Byte((byte) str.charAt(i))) {
                sbIn.append(str.charAt(i));
            }
        }
        return sbIn.toString();
    }

    /**
     * The byte-array form of decode, with no null or short-input guard, so input needs at least
     * two valid bytes after filtering.
     */
    private static byte[] decodeFilteredBytes(byte[] str) {
        byte[] bytes = new byte[str.length];
        int bytesLen = 0;

        for (int i = 0; i < str.length; i++) {
            if (isValidBase64Byte(str[i])) {
                bytes[bytesLen++] = str[i];
            }
        }
        byte[] tempByte = new byte[bytesLen];
        System.arraycopy(bytes, 0, tempByte, 0, bytesLen);

        byte[] decoded;
        int cbDecode = tempByte.length;
        byte[] DECODABET = DECODE_TABLE;
        // The padding checks below set the output length exactly as in decode.
        if (tempByte[cbDecode - 2] == '=') {
            decoded = new byte[1 + 3 * (tempByte.length / 4 - 1)];
        } else if (tempByte[cbDecode - 1] == '=') {
            decoded = new byte[2 + 3 * (tempByte.length / 4 - 1)];
        } else {
            decoded = new byte[3 * (tempByte.length / 4)];
        }
        byte b4, b3, b2, b1;
        int x1;
        int x2;
        int x3;

        int outBuffPosn = 0;
        for (int i = 0; i < tempByte.length - 4; i += 4) {
            b1 = DECODABET[tempByte[i]];
            b2 = DECODABET[tempByte[i + 1]];
            b3 = DECODABET[tempByte[i + 2]];
            b4 = DECODABET[tempByte[i + 3]];

            x1 = (b1 << 2 | (b2 >> 4));
            x2 = ((b2 & 0x0f) << 4 | (b3 >> 2));
            x3 = ((b3 & 3) << 6 | b4);

            decoded[outBuffPosn++] = (byte) x1;
            decoded[outBuffPosn++] = (byte) x2;
            decoded[outBuffPosn++] = (byte) x3;
        }

        if (tempByte[tempByte.length - 2] == '=') {
            b1 = DECODABET[tempByte[tempByte.length - 4]];
            b2 = DECODABET[tempByte[tempByte.length - 3]];
            x1 = (b1 << 2 | (b2 >> 4));
            decoded[decoded.length - 1] = (byte) x1;
        } else if (tempByte[tempByte.length - 1] == '=') {
            b1 = DECODABET[tempByte[tempByte.length - 4]];
            b2 = DECODABET[tempByte[tempByte.length - 3]];
            b3 = DECODABET[tempByte[tempByte.length - 2]];
            x1 = (b1 << 2 | (b2 >> 4));
            x2 = ((b2 & 0x0f) << 4 | (b3 >> 2));
            decoded[decoded.length - 2] = (byte) x1;
            decoded[decoded.length - 1] = (byte) x2;
        } else {
            b1 = DECODABET[tempByte[tempByte.length - 4]];
            b2 = DECODABET[tempByte[tempByte.length - 3]];
            b3 = DECODABET[tempByte[tempByte.length - 2]];
            b4 = DECODABET[tempByte[tempByte.length - 1]];

            x1 = (b1 << 2 | (b2 >> 4));
            x2 = ((b2 & 0x0f) << 4 | (b3 >> 2));
            x3 = ((b3 & 3) << 6 | b4);

            decoded[decoded.length - 3] = (byte) x1;
            decoded[decoded.length - 2] = (byte) x2;
            decoded[decoded.length - 1] = (byte) x3;
        }
        return decoded;
    }

    /**
     * Returns a new array of exactly the kept length, so input with no valid bytes gives an empty
     * array.
     */
    private static byte[] stripInvalidBytes(byte[] in) {
        byte[] out = new byte[in.length];
        int outLength = 0;
        
        for (int i = 0; i < in.length; i++)
        {
            if (isValidBase64Byte(in[i]))
                out[outLength++] = in[i];
        }
        
        byte[] outArr = new byte[outLength];
        
        System.arraycopy(out,0,outArr,0,outLength); 
        return outArr;
    }
}
