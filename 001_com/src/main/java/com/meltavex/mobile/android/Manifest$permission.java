/*
 * Holds two permission name strings; because both are private, neither is reachable from outside
 * this class.
 */
package com.meltavex.mobile.android;

public final class Manifest$permission
{
    private static String addAccountPermission = "com.meltavex.mobile.android.permission.PERMISSION_ADD_ACCOUNT";
    private static String publishSharePermission = "com.meltavex.mobile.android.permission.PERMISSION_PUBLISH_SHARE";
}
