/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, keyed by the key's UTF-8
 * bytes. Ciphertext travels as unwrapped Base64, and Decrypt reverses Encrypt only when given the
 * same key.
 */
package com.meltavex.mobile.rmsdk.core;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 16-byte key, text in Base64.
 */
class EncryptUtils {

    static String Encrypt(String msg, String key) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(msg.getBytes("UTF-8")),
                Base64.NO_WRAP);
    }

    static String Decrypt(String msg, String key) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(msg, Base64.NO_WRAP)),
                "UTF-8");
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes must form a valid AES key length, such as 16 bytes, or init throws
        // InvalidKeyException.
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher;
    }
}
