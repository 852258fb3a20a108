/*
 * Defines fifteen int constants with upper half 0x7f01, whose lower halves cover 0x0000 to 0x000e
 * once each, in an order unrelated to the alphabetical field order.
 */
package com.meltavex.downloadprovider;

public final class R$attr {
    public static final int allowSingleTap=0x7f010009;
    public static final int content=0x7f01000a;
    public static final int endDelimiter=0x7f010006;
    public static final int handle=0x7f01000c;
    public static final int head=0x7f01000b;
    public static final int icon=0x7f01000e;
    /**
     * This img_background pair takes the two lowest values, 0x7f010000 and 0x7f010001.
     */
    public static final int img_background_default=0x7f010000;
    public static final int img_background_hover=0x7f010001;
    public static final int leftOffset=0x7f010008;
    public static final int rawText=0x7f010002;
    public static final int rightOffset=0x7f010007;
    public static final int startDelimiter=0x7f010005;
    public static final int textColor=0x7f010004;
    public static final int textSize=0x7f010003;
    public static final int title=0x7f01000d;
}
