/*
 * Holds styleable attribute tables. Each int array lists the attribute resource ids for one custom
 * view. Each companion constant is the index of one attribute within that array. Code that reads
 * typed attributes passes the array to obtain them and uses the index constants to pick out each
 * value.
 */
package com.meltavex.renren_account_manager;

public final class R$styleable {
    public static final int[] BaseSecondList = { 2130771981, 2130771982 };
    public static final int BaseSecondList_icon = 1;
    public static final int BaseSecondList_title = 0;
    public static final int[] Flipper = { 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980 };
    public static final int Flipper_allowSingleTap = 2;
    public static final int Flipper_content = 3;
    /**
     * Index 5 selects the sixth id in Flipper, 2130771980; the order of the indexes differs from
     * the order of the declarations.
     */
    public static final int Flipper_handle = 5;
    public static final int Flipper_head = 4;
    public static final int Flipper_leftOffset = 1;
    public static final int Flipper_rightOffset = 0;
    public static final int[] MyEditText = { 2130771968, 2130771969 };
    public static final int MyEditText_img_background_default = 0;
    public static final int MyEditText_img_background_hover = 1;
    public static final int[] TextImageView = { 2130771970, 2130771971, 2130771972, 2130771973, 2130771974 };
    public static final int TextImageView_endDelimiter = 4;
    public static final int TextImageView_rawText = 0;
    public static final int TextImageView_startDelimiter = 3;
    public static final int TextImageView_textColor = 2;
    public static final int TextImageView_textSize = 1;
}
