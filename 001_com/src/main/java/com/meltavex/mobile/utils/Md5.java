/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 32-character lower-case hex digest, or
 * null when the input is null or the encoding or algorithm lookup fails.
 */
package com.meltavex.mobile.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5
{
    public static String md5(String str)
    {
        if (str != null)
        {
            try
            {
                return digestToHex(str.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static synchronized String digestToHex(byte[] s)
    {
        String result = null;
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(s);
            byte[] digestedBytes = md5.digest();
            StringBuilder hexStringBuilder = new StringBuilder();
            // OR-ing with 0xFFFFFF00 always yields eight hex digits, so substring(6) keeps the
            // last two: byte 0x0A becomes "ffffff0a", then "0a".
            for (int i = 0; i < digestedBytes.length; i++)
            {
                // two lower-case hex digits per byte, zero-padded
                hexStringBuilder.append(Integer.toHexString(0xFFFFFF00 | (0xFF & digestedBytes[i])).substring(6));
            }
            result = hexStringBuilder.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        return result;
    }
}
