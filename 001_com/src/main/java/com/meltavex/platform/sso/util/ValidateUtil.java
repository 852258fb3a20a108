/*
 * Returns the Base64 SHA-1 of the first signing certificate of the package that started this
 * activity for a result. Null comes back when there is no calling activity, the package is not
 * found, or SHA-1 is unavailable.
 */
package com.meltavex.platform.sso.util;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ValidateUtil
{
    private static final String TAG;
    private static String PROXY_AUTH_NAME;

    static {
        TAG = "ValidateUtil";
        ValidateUtil.PROXY_AUTH_NAME = "RenRen-ProxyAuth";
    }

    public static String getSignatureHash(final Activity mActivity) {
        String sigHash = null;
        if (mActivity.getCallingActivity() == null) {
            return sigHash;
        }
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, and only signatures[0] is hashed.
            final Signature[] signatures = mActivity.getPackageManager().getPackageInfo(mActivity.getCallingActivity().getPackageName(), 64).signatures;
            try {
                final MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(signatures[0].toByteArray());
                sigHash = Base64.encode(md.digest());
            }
            catch (NoSuchAlgorithmException ex) {}
        }
        catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return sigHash;
    }
}
