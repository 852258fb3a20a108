/*
 * Holds one app entry's fields as public, mutable values. It prints some of them as JSON-like
 * text, which AppListHolder places inside its list output.
 */
package com.meltavex.mobile.android.service.uapp;

import android.graphics.Bitmap;

public class AppHolder {
    private static int TYPE_ONE = 1;
    private static int TYPE_TWO = 2;
    private static int TYPE_THREE = 3;
    private static int TYPE_UNKNOWN = -1;
    public String startUrl = "";
    public String downloadUrl = "";
    /**
     * Starts at -1 until a caller assigns one of the type codes 1, 2 or 3.
     */
    public int type = TYPE_UNKNOWN;
    public String name = "";
    public String packageName = "";
    public String iconUrl = "";
    public boolean visible = false;
    public int sortOrder = 0;
    public Bitmap iconBitmap = null;
    public int status = 0;
    public boolean available = false;
    
    @Override
    public String toString(){
        // Prints only the name, package, icon URL, type and both URLs, with values appended
        // unquoted. The visible, sortOrder, iconBitmap, status and available fields are left out.
        StringBuilder builder = new StringBuilder();
        builder.append("{\n");
        builder.append("\"name\": ").append(name);
        builder.append(", \"package_name\": ").append(packageName);
        builder.append(", \"icon\": ").append(iconUrl);
        builder.append(", \"type\": ").append(type);
        builder.append(", \"start_url\": ").append(startUrl);
        builder.append(", \"download_url\": ").append(downloadUrl);
        builder.append("\n}");
        return builder.toString();
    }
}
