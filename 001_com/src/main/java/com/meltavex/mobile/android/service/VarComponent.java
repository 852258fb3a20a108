/*
 * Holds static references to a current and a default BaseActivity, so code without its own Context
 * can reach resources and a content resolver or start activities. Callers set the current activity
 * as screens change and clear it when they leave. Lookups prefer the current activity and fall
 * back to the default. The fields are read and written without synchronization.
 */
package com.meltavex.mobile.android.service;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;

import com.meltavex.mobile.android.ui.base.BaseActivity;

public final class VarComponent {
    /**
     * Evaluated once at class load from the external storage root plus a fixed subfolder; the
     * trailing slash lets a file name be appended directly.
     */
    public static final String audioDirectory = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Sampleapp/Audio/");
    public static String audioFileName = null;
    private static byte[] buffer = null;
    private static BaseActivity currentActivity = null;
    private static BaseActivity defaultActivity = null;

    // Falls back to the default activity when no current one is set.
    public static BaseActivity getActivity() {
        return currentActivity != null ? currentActivity : defaultActivity;
    }

    /**
     * Does nothing when no current activity is set; the default activity is not used here.
     */
    private static void startActivity(Intent intent) {
        if (currentActivity != null) {
            currentActivity.startActivity(intent);
        }
    }

    public static void setCurrentActivity(BaseActivity baseActivity) {
        currentActivity = baseActivity;
    }

    private static void launchActivity(Class cls) {
        // Both the class and a current activity are required; if either is null the call does
        // nothing.
        if (!(cls == null || currentActivity == null)) {
            currentActivity.startActivity(new Intent(currentActivity, cls));
        }
    }

    private static void launchActivityWithBundle(Class cls, Bundle bundle) {
        if (cls != null && currentActivity != null) {
            Intent intent = new Intent(currentActivity, cls);
            currentActivity.startActivity(intent);
        }
    }

    public static void clearCurrentActivity() {
        if (currentActivity != null) {
            currentActivity = null;
        }
    }

    public static void setDefaultActivity(BaseActivity baseActivity) {
        defaultActivity = baseActivity;
    }

    /**
     * Unlike getActivity this calls through directly, so with neither activity set it throws
     * NullPointerException.
     */
    public static Resources getResources() {
        return currentActivity != null ? currentActivity.getResources() : defaultActivity.getResources();
    }

    public static ContentResolver getContentResolver() {
        // Throws NullPointerException when neither activity is set, because getActivity then
        // returns null.
        return getActivity().getContentResolver();
    }

    public static BaseActivity getDefaultActivity() {
        return defaultActivity;
    }

    private static void clearDefaultActivity() {
        if (defaultActivity != null) {
            defaultActivity = null;
        }
    }
}
