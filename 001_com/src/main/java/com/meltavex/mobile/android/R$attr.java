/*
 * Gives each custom attribute name a constant int identifier; the 15 values run consecutively from
 * 2130771968 to 2130771982, declared in numeric rather than alphabetical order.
 */
package com.meltavex.mobile.android;

/* loaded from: classes.dex */
public final class R$attr {
    public static final int img_background_default = 2130771968;
    public static final int img_background_hover = 2130771969;
    public static final int rawText = 2130771970;
    public static final int textSize = 2130771971;
    public static final int textColor = 2130771972;
    public static final int startDelimiter = 2130771973;
    public static final int endDelimiter = 2130771974;
    public static final int rightOffset = 2130771975;
    public static final int leftOffset = 2130771976;
    public static final int allowSingleTap = 2130771977;
    /**
     * Differs from the style also named content, 2131165207, so the class named in a reference
     * decides which resource is meant.
     */
    public static final int content = 2130771978;
    public static final int head = 2130771979;
    public static final int handle = 2130771980;
    public static final int title = 2130771981;
    public static final int icon = 2130771982;
}
