/*
 * Converts objects to and from hex strings through Java serialization. serialize writes one object
 * with ObjectOutputStream and hex-encodes the bytes as lowercase pairs. deserialize uppercases
 * that text, decodes it back to bytes and reads objects until the stream ends. writeObject fails
 * for an object graph that is not Serializable.
 */
package com.meltavex.platform.sso.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Serializer
{
    /**
     * Maps '0'-'9' and 'A'-'F' to 0-15. indexOf gives -1 for any other char, which is why
     * hexToBytes uppercases its input first.
     */
    private static byte hexNibble(final char ch) {
        return (byte)"0123456789ABCDEF".indexOf(ch);
    }

    /**
     * Keeps reading objects until EOFException and returns the last one read. Null or empty input
     * returns null without reading anything.
     */
    public static Object deserialize(final String string) throws IOException, ClassNotFoundException {
        Object obj = null;
        Object rval = null;

        if (string != null && string.length() > 0) {
            final ObjectInputStream objIn = new ObjectInputStream(new ByteArrayInputStream(hexToBytes(string)));
            while (true) {
                try {
                    obj = objIn.readObject();
                }
                catch (EOFException e) {
                    rval = obj;
                    break;
                }
            }
        }
        return rval;
    }

    @Deprecated
    private static Object deserialize(final byte[] bytes) throws IOException, ClassNotFoundException {
        final ObjectInputStream objIn = new ObjectInputStream(new ByteArrayInputStream(bytes));
        Object obj = null;
        Object rval = null;
        while (true) {
            try {
                obj = objIn.readObject();
            }
            catch (EOFException e) {
                rval = obj;
                break;
            }
        }
        return rval;
    }

    public static String serialize(final Object object) throws IOException {
        final ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        new ObjectOutputStream(byteOut).writeObject(object);
        return bytesToHex(byteOut.toByteArray());
    }

    /**
     * Values below 16 get a leading 0, so byte 0x0a becomes "0a" rather than "a". Null or empty
     * input returns null.
     */
    private static String bytesToHex(final byte[] bytes) {
        final StringBuilder hexString = new StringBuilder("");
        String s;
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; ++i) {
                final String tmp = Integer.toHexString(0xFF & bytes[i]);
                if (tmp.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(tmp);
            }
            s = hexString.toString();
        }
        else
            s = null;
        return s;
    }

    @Deprecated
    private static byte[] serializeToBytes(final Object key) throws IOException {
        final ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        new ObjectOutputStream(byteOut).writeObject(key);
        return byteOut.toByteArray();
    }

    /**
     * Length is halved, so an odd trailing character is dropped. "0a" is uppercased to "0A" and
     * decodes to 0 << 4 | 10 = 10.
     */
    private static byte[] hexToBytes(final String hexString) {
        byte[] rval;
        int i;
        if (hexString == null || hexString.equals("")) {
            rval = null;
        }
        else {
            final String upperHexString = hexString.toUpperCase();
            final int length = upperHexString.length() / 2;
            final char[] hexChars = upperHexString.toCharArray();
            final byte[] d = new byte[length];
            for (i = 0; i < length; ++i) {
                final int pos = i * 2;
                d[i] = (byte)(hexNibble(hexChars[pos]) << 4 | hexNibble(hexChars[pos + 1]));
            }
            rval = d;
        }
        return rval;
    }
}
