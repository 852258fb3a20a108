/*
 * Keeps a single shared instance, created eagerly behind a private constructor, that hands the
 * current login to the companion chat app. isChatAppInstalled scans installed packages for that
 * app at version 2.0.1 or later. launchRenren and openChat build an Intent aimed at that package
 * and add the login extras, plus the peer's extras for openChat. Each then delivers the Intent
 * both as a service start and as a broadcast.
 */
package com.meltavex.mobile.android.sixin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.util.List;

public class SixinProxy implements ISixinProxy {
    private static SixinProxy instance = new SixinProxy();

    private SixinProxy() {}

    public static SixinProxy getInstance() {
        return instance;
    }

    /**
     * Compares dot-separated versions numerically and pads the shorter one with 0s. For 2.1 vs
     * 2.0.1 it stops at 1>0 and returns true; for 2.0 vs 2.0.1 it returns false at 0<1. Equal
     * versions return true, and a null version returns false.
     */
    private static boolean isVersionAtLeast(String version, String min) {
        if (version == null) return false;
        String[] a = version.split("\\.");
        String[] b = min.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = versionPart(a, i);
            int y = versionPart(b, i);
            if (x != y) return x > y;
        }
        return true;
    }

    private static int versionPart(String[] parts, int i) {
        if (i >= parts.length) return 0;
        // Keeps only the leading digits and drops everything from the first non-digit on: "1-beta"
        // gives 1, and "rc1" gives 0.
        String digits = parts[i].replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static void putUserInfoExtras(Intent it, UserInfo u) {
        it.putExtra("userinfo_head_url", u.headUrl);
        it.putExtra("userinfo_userid", u.userId);
        it.putExtra("userinfo_user_name", u.userName);
    }

    @Override
    public final void launchRenren(Context context, LoginInfo loginInfo) {
        Intent it = new Intent();
        it.setAction("com.meltavex.mobile.chat.ACTION_SESSION");
        it.setPackage("com.meltavex.mobile.chat");
        loginInfo.saveToIntent(it);
        it.putExtra("action_name", "com.meltavex.mobile.android.SIXIN_LAUNCH_RENREN");
        it.putExtra("app_name", "com.meltavex.mobile.android");
        context.startService(it);
        context.sendBroadcast(it);
    }

    @Override
    public final boolean isChatAppInstalled(Context context) {
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(8192);
        for (PackageInfo pi : list) {
            if (pi.packageName.equals("com.meltavex.mobile.chat") && isVersionAtLeast(pi.versionName, "2.0.1"))
                return true;
        }
        return false;
    }

    @Override
    public final void openChat(Context context, LoginInfo loginInfo, UserInfo userInfo) {
        Intent it = new Intent();
        it.setAction("com.meltavex.mobile.chat.ACTION_CHAT");
        it.setPackage("com.meltavex.mobile.chat");
        loginInfo.saveToIntent(it);
        putUserInfoExtras(it, userInfo);
        it.putExtra("action_name", "com.meltavex.mobile.android.SIXIN_LAUNCH_RENREN");
        it.putExtra("app_name", "com.meltavex.mobile.android");
        context.startService(it);
        context.sendBroadcast(it);
    }
}
